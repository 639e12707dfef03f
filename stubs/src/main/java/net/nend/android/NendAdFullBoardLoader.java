// Stand-in for the Nend SDK (outside code, not rebuilt here): loads an in-memory full-board ad; the result is posted on the main looper.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NendAdFullBoardLoader {
    private final int spotId;
    private final String apiKey;

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void loadAd(Callback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (spotId <= 0 || TextUtils.isEmpty(apiKey)) {
                callback.onFailure(FullBoardAdError.INVALID_SPOT);
            } else {
                callback.onSuccess(new NendAdFullBoard());
            }
        });
    }

    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    public enum FullBoardAdError {
        INVALID_SPOT
    }
}
