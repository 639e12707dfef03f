/*
 * Serves the game's rewarded video from the reward adapters that AdManager holds. load waits for
 * AdConfig when it is not loaded yet, counts the units that are already ready and loads the rest
 * through AdManager. A LoadAnswer made for each call turns those many results into one success or
 * failure for the caller. show picks the first ready adapter in AdManager's order, sets the
 * placement on it, makes this object its listener and shows it. Its display events then come back
 * through the BaseAdListener methods and go on to the listener set by setUpVideoAdListener.
 */
package com.up.ads;

import android.app.Activity;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.info.AdFormat;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.core.config.AdConfig;
import com.up.ads.core.config.ConfigLoadListener;
import com.up.ads.core.manager.AdManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's rewarded video: loads the configured reward units and shows the first ready one.
 * It listens to the adapter it shows and passes the events on to the game's listener.
 */
public class UPRewardVideoAd implements BaseAdListener {
    private static UPRewardVideoAd instance;

    /**
     * Receives the forwarded display events; while it is null, those events are dropped.
     */
    private UPRewardVideoAdListener videoAdListener;

    private UPRewardVideoAd() {
    }

    public static synchronized UPRewardVideoAd getInstance(Activity activity) {
        if (instance == null) {
            instance = new UPRewardVideoAd();
        }
        return instance;
    }

    public void setUpVideoAdListener(UPRewardVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    /**
     * Waits for the config when it is not loaded yet. The callback is answered once: success as
     * soon as one unit is ready, failure when every unit that loads has failed or none is
     * configured.
     */
    public void load(final UPRewardVideoLoadCallback callback) {
        // AdConfig.apply sets loaded only after AdManager has its units, so true here means the
        // reward adapters already exist.
        if (AdConfig.getInstance().loaded) {
            loadAdapters(callback);
        } else {
            // The listener runs once, after the next config apply; if that apply never happens,
            // the callback is never answered.
            AdConfig.getInstance().addListener(new ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    loadAdapters(callback);
                }
            });
        }
    }

    private void loadAdapters(final UPRewardVideoLoadCallback callback) {
        // A fresh list of reward adapters in AdManager's insertion order, which is config order.
        List<AdAdapter> adapters = AdManager.getInstance().getAdapters(AdFormat.REWARDVIDEO);
        final LoadAnswer answer = new LoadAnswer(callback);
        List<AdAdapter> notReady = new ArrayList<>();
        for (AdAdapter adapter : adapters) {
            // Each ready unit calls success, but only the first call answers, so two ready units
            // still give one onLoadSuccessed.
            if (adapter.isReady()) {
                answer.success();
            } else {
                notReady.add(adapter);
            }
        }
        // No reward unit was configured or available, so fail at once, since no load will report
        // back.
        if (adapters.isEmpty()) {
            answer.failure();
        }
        // Set before any load starts, so a failure reported synchronously inside load counts down
        // from the full number; set afterwards, pending would go below 0 and never reach 0.
        // Example: with 3 units not ready, 2 failures then 1 load gives success, and 3 failures
        // give failure on the third.
        answer.pending = notReady.size();
        for (AdAdapter adapter : notReady) {
            // Goes through AdManager.load, so the manager logs each result before this callback
            // sees it.
            AdManager.getInstance().load(adapter, new AdLoadCallback() {
                @Override
                public void onLoaded(String key) {
                    answer.success();
                }

                @Override
                public void onLoadFailed(String key, String message) {
                    answer.failed();
                }

                // AdManager settles bids itself and does not pass them on, so nothing arrives
                // here.
                @Override
                public void onBidResponse(String key, double price, String unitKey, String priceJson) {
                }
            });
        }
    }

    public boolean isReady() {
        for (AdAdapter adapter : AdManager.getInstance().getAdapters(AdFormat.REWARDVIDEO)) {
            if (adapter.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first ready unit in config order wins; the placement stays on that unit's config until
     * the next show overwrites it.
     */
    public void show(String placement) {
        for (AdAdapter adapter : AdManager.getInstance().getAdapters(AdFormat.REWARDVIDEO)) {
            if (adapter.isReady()) {
                adapter.getConfig().placement = placement;
                // From here on the adapter reports to this object until another listener is set on
                // it.
                adapter.setAdListener(this);
                adapter.show();
                return;
            }
        }
        LogHelper.w("UPRewardVideoAd 没有准备好的广告");
    }

    @Override
    public void onAdOpened() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdDisplayed();
        }
    }

    @Override
    public void onAdClosed() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdClosed();
        }
    }

    @Override
    public void onAdClicked() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdClicked();
        }
    }

    @Override
    public void onAdRewarded() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdReward();
        }
    }

    /**
     * A display error reaches the game as a missed reward, carrying the adapter's message.
     */
    @Override
    public void onAdError(String error) {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdDontReward(error);
        }
    }

    // One answer per load call.
    private static class LoadAnswer {
        private final UPRewardVideoLoadCallback callback;
        /**
         * Latches on the first success or failure, and later calls then do nothing.
         */
        private boolean answered = false;
        /**
         * Units still loading; failed counts this down and fails the call when it reaches 0.
         */
        int pending = 0;

        LoadAnswer(UPRewardVideoLoadCallback callback) {
            this.callback = callback;
        }

        synchronized void success() {
            // With a null callback answered stays false, and nothing is ever reported.
            if (!answered && callback != null) {
                answered = true;
                callback.onLoadSuccessed();
            }
        }

        synchronized void failed() {
            pending--;
            // If a success came first it has already set answered, so this late failure is
            // ignored.
            if (pending == 0) {
                failure();
            }
        }

        synchronized void failure() {
            if (!answered && callback != null) {
                answered = true;
                callback.onLoadFailed();
            }
        }
    }
}
