// Stand-in for the IronSource SDK (outside code, not rebuilt here): demand-only static API with process-wide listeners; serves rewarded instance "0" after init and again two seconds after each rewarded show has closed, interstitials per instance id, all events posted on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IronSource {
    private static final String REWARDED_INSTANCE_ID = "0";
    private static final int ERROR_NOT_INITIALISED = 508;
    private static final int ERROR_NO_AD = 509;
    private static final long NEXT_VIDEO_DELAY_MILLIS = 2000;

    private static final Set<AD_UNIT> INITIALISED_UNITS = ConcurrentHashMap.newKeySet();
    private static final Set<String> READY_INTERSTITIALS = ConcurrentHashMap.newKeySet();
    private static final Set<String> AVAILABLE_REWARDED = ConcurrentHashMap.newKeySet();

    private static volatile ISDemandOnlyInterstitialListener interstitialListener;
    private static volatile ISDemandOnlyRewardedVideoListener rewardedListener;
    private static volatile IronSourceSegment segment;
    private static volatile boolean consent;

    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }

    /**
     * This stub only stores the segment; nothing reads it.
     */
    public static void setSegment(IronSourceSegment ironSourceSegment) {
        segment = ironSourceSegment;
    }

    /**
     * This stub only stores the consent flag; nothing reads it.
     */
    public static void setConsent(boolean hasConsent) {
        consent = hasConsent;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (TextUtils.isEmpty(appKey) || adUnits == null) {
            return;
        }
        for (AD_UNIT unit : adUnits) {
            // This stub makes only instance "0" available, once, on the first init that names
            // REWARDED_VIDEO; add returns false on later inits, so no other rewarded id ever
            // becomes available.
            if (unit != null && INITIALISED_UNITS.add(unit) && unit == AD_UNIT.REWARDED_VIDEO) {
                post(() -> makeRewardedAvailable(REWARDED_INSTANCE_ID));
            }
        }
    }

    /**
     * This stub makes no request: any non-empty id succeeds once INTERSTITIAL was initialised, and
     * an empty id reports the same not-initialised error.
     */
    public static void loadISDemandOnlyInterstitial(String instanceId) {
        post(() -> {
            ISDemandOnlyInterstitialListener l = interstitialListener;
            if (!INITIALISED_UNITS.contains(AD_UNIT.INTERSTITIAL) || TextUtils.isEmpty(instanceId)) {
                if (l != null) {
                    l.onInterstitialAdLoadFailed(instanceId,
                            new IronSourceError(ERROR_NOT_INITIALISED, "interstitial not initialised"));
                }
                return;
            }
            READY_INTERSTITIALS.add(instanceId);
            if (l != null) {
                l.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return instanceId != null && READY_INTERSTITIALS.contains(instanceId);
    }

    /**
     * No ad is displayed here; opened, succeeded and closed are posted back to back.
     */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (instanceId == null || !READY_INTERSTITIALS.remove(instanceId)) {
            post(() -> {
                ISDemandOnlyInterstitialListener l = interstitialListener;
                if (l != null) {
                    l.onInterstitialAdShowFailed(instanceId, new IronSourceError(ERROR_NO_AD, "no ad to show"));
                }
            });
            return;
        }
        post(() -> {
            ISDemandOnlyInterstitialListener l = interstitialListener;
            if (l != null) {
                l.onInterstitialAdOpened(instanceId);
            }
        });
        post(() -> {
            ISDemandOnlyInterstitialListener l = interstitialListener;
            if (l != null) {
                l.onInterstitialAdShowSucceeded(instanceId);
            }
        });
        post(() -> {
            ISDemandOnlyInterstitialListener l = interstitialListener;
            if (l != null) {
                l.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return instanceId != null && AVAILABLE_REWARDED.contains(instanceId);
    }

    /**
     * No video plays here; opened, rewarded with an empty Placement, closed and unavailable are
     * posted back to back.
     */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (instanceId == null || !AVAILABLE_REWARDED.remove(instanceId)) {
            post(() -> {
                ISDemandOnlyRewardedVideoListener l = rewardedListener;
                if (l != null) {
                    l.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(ERROR_NO_AD, "no ad to show"));
                }
            });
            return;
        }
        post(() -> {
            ISDemandOnlyRewardedVideoListener l = rewardedListener;
            if (l != null) {
                l.onRewardedVideoAdOpened(instanceId);
            }
        });
        post(() -> {
            ISDemandOnlyRewardedVideoListener l = rewardedListener;
            if (l != null) {
                l.onRewardedVideoAdRewarded(instanceId, new Placement());
            }
        });
        post(() -> {
            ISDemandOnlyRewardedVideoListener l = rewardedListener;
            if (l != null) {
                l.onRewardedVideoAdClosed(instanceId);
            }
        });
        post(() -> {
            ISDemandOnlyRewardedVideoListener l = rewardedListener;
            if (l != null) {
                l.onRewardedVideoAvailabilityChanged(instanceId, false);
            }
        });
        // The SDK loads the next video of that instance by itself, a while after this one has closed.
        postDelayed(() -> makeRewardedAvailable(instanceId), NEXT_VIDEO_DELAY_MILLIS);
    }

    private static void makeRewardedAvailable(String instanceId) {
        AVAILABLE_REWARDED.add(instanceId);
        ISDemandOnlyRewardedVideoListener l = rewardedListener;
        if (l != null) {
            l.onRewardedVideoAvailabilityChanged(instanceId, true);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
