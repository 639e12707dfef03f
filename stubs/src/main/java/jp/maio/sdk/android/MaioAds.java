// Stand-in for the maio SDK (outside code, not rebuilt here): process-wide SDK; after init every zone can show, and can again two seconds after each show has closed, events posted on the main looper.
package jp.maio.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MaioAds {
    private static final int VIDEO_SECONDS = 30;
    private static final long NEXT_VIDEO_DELAY_MILLIS = 2000;

    private static final Set<String> SHOWN_ZONES = ConcurrentHashMap.newKeySet();
    private static volatile boolean initialised;
    private static volatile MaioAdsListener listener;

    public static void init(Activity activity, String mediaId, MaioAdsListener adsListener) {
        listener = adsListener;
        post(() -> {
            MaioAdsListener l = listener;
            if (TextUtils.isEmpty(mediaId)) {
                if (l != null) {
                    l.onFailed(FailNotificationReason.UNKNOWN, mediaId);
                }
                return;
            }
            initialised = true;
            if (l != null) {
                l.onInitialized();
                // No zone list server here: the media id stands in as the zone that became showable.
                l.onChangedCanShow(mediaId, true);
            }
        });
    }

    public static boolean canShow(String zoneId) {
        return initialised && zoneId != null && !SHOWN_ZONES.contains(zoneId);
    }

    public static void show(String zoneId) {
        if (!canShow(zoneId) || !SHOWN_ZONES.add(zoneId)) {
            return;
        }
        post(() -> {
            MaioAdsListener l = listener;
            if (l != null) {
                l.onOpenAd(zoneId);
            }
        });
        post(() -> {
            MaioAdsListener l = listener;
            if (l != null) {
                l.onStartedAd(zoneId);
            }
        });
        post(() -> {
            MaioAdsListener l = listener;
            if (l != null) {
                l.onFinishedAd(VIDEO_SECONDS, false, VIDEO_SECONDS, zoneId);
            }
        });
        post(() -> {
            MaioAdsListener l = listener;
            if (l != null) {
                l.onClosedAd(zoneId);
            }
        });
        // The SDK loads the next video of that zone by itself, a while after this one has closed.
        postDelayed(() -> {
            SHOWN_ZONES.remove(zoneId);
            MaioAdsListener l = listener;
            if (l != null) {
                l.onChangedCanShow(zoneId, true);
            }
        }, NEXT_VIDEO_DELAY_MILLIS);
    }

    public static String getSdkVersion() {
        return "stub-maio-1.0";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
