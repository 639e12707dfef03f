// Stand-in for the GDT SDK (outside code, not rebuilt here): in-memory rewarded video that expires 30 minutes after load; events are posted on the main looper.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Unlike the real SDK, loading fetches nothing, succeeding whenever both ids are non-empty; showAD
 * plays no video and posts show, expose, complete, reward and close straight away, so every show
 * grants the reward.
 */
public class RewardVideoAD {
    private static final long EXPIRE_AFTER_MS = 30L * 60L * 1000L;

    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private volatile boolean loaded;
    private volatile boolean shown;
    private volatile long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                if (listener != null) {
                    listener.onError(new AdError(4001, "appId and posId are required"));
                }
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_AFTER_MS;
            shown = false;
            loaded = true;
            if (listener != null) {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        if (!loaded || shown || SystemClock.elapsedRealtime() >= expireTimestamp) {
            return;
        }
        shown = true;
        loaded = false;
        if (listener == null) {
            return;
        }
        post(listener::onADShow);
        post(listener::onADExpose);
        post(listener::onVideoComplete);
        post(listener::onReward);
        post(listener::onADClose);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
