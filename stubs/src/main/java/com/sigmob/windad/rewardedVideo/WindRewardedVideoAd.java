// Stand-in for the Sigmob SDK (outside code, not rebuilt here): single rewarded video object holding one in-memory ad per slot; needs the SDK started; events posted on the main looper.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike the real SDK, loading fetches nothing: once the SDK is started, any non-empty slot id
 * becomes ready, and onVideoAdLoadReceived is never sent. Show plays no video, posting play start
 * and then a close whose reward info is always complete.
 */
public class WindRewardedVideoAd {
    private static final int ERROR_NOT_INITED = 600100;
    private static final int ERROR_NO_SLOT = 600101;
    private static final int ERROR_NOT_READY = 600102;

    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();

    private final Set<String> readySlots = ConcurrentHashMap.newKeySet();
    private volatile WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindAdRequest request) {
        String slotId = request == null ? null : request.getPlacementId();
        post(() -> {
            WindRewardedVideoAdListener l = listener;
            WindAdError error = null;
            if (!WindAds.isInited) {
                error = new WindAdError(ERROR_NOT_INITED, "sdk not started");
            } else if (TextUtils.isEmpty(slotId)) {
                error = new WindAdError(ERROR_NO_SLOT, "slot id is required");
            }
            if (error != null) {
                if (l != null) {
                    l.onVideoAdLoadError(error, slotId);
                }
                return;
            }
            readySlots.add(slotId);
            if (l != null) {
                l.onVideoAdLoadSuccess(slotId);
            }
        });
    }

    public boolean isReady(String slotId) {
        return slotId != null && readySlots.contains(slotId);
    }

    public void show(Activity activity, WindAdRequest request) {
        String slotId = request == null ? null : request.getPlacementId();
        if (slotId == null || !readySlots.remove(slotId)) {
            post(() -> {
                WindRewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onVideoAdPlayError(new WindAdError(ERROR_NOT_READY, "no ad ready"), slotId);
                }
            });
            return;
        }
        post(() -> {
            WindRewardedVideoAdListener l = listener;
            if (l != null) {
                l.onVideoAdPlayStart(slotId);
            }
        });
        post(() -> {
            WindRewardedVideoAdListener l = listener;
            if (l != null) {
                l.onVideoAdClosed(new WindRewardInfo(true), slotId);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
