// Stand-in for the Baidu Mobads SDK (outside code, not rebuilt here): in-memory rewarded video, shown at most once per load; events posted on the main looper.
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    private final String placementId;
    private final RewardVideoAdListener listener;
    private volatile boolean ready;

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        ready = false;
        if (listener == null) {
            return;
        }
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onAdFailed("placement id is required");
                return;
            }
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike Baidu's SDK, which plays a video, this stub plays nothing and at once posts show,
     * completion and a close with a full play scale.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        post(listener::onAdShow);
        post(listener::playCompletion);
        post(() -> listener.onAdClose(1.0f));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void onAdClick();

        void playCompletion();
    }
}
