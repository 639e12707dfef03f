// Stand-in for the Pangle (bytedance) SDK (outside code, not rebuilt here): loads in-memory full-screen video ads; results are posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    private static final int ERROR_NOT_INITIALISED = 4000;
    private static final int ERROR_NO_CODE_ID = 4001;

    TTAdNative() {
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TTAdSdk.isInitialised()) {
                listener.onError(ERROR_NOT_INITIALISED, "sdk not initialised");
            } else if (adSlot == null || TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "code id is required");
            } else {
                // This stub fetches nothing and shows no video; it reports the load and the cached
                // event back to back in one posted task.
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
