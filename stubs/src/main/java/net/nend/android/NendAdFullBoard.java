// Stand-in for the Nend SDK (outside code, not rebuilt here): a loaded full-board ad, shown at most once (show then dismiss, posted on the main looper).
package net.nend.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class NendAdFullBoard {
    private volatile FullBoardAdListener listener;
    private volatile boolean shown;

    NendAdFullBoard() {
    }

    public void setAdListener(FullBoardAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            FullBoardAdListener l = listener;
            if (l != null) {
                l.onShowAd(this);
            }
        });
        main.post(() -> {
            FullBoardAdListener l = listener;
            if (l != null) {
                l.onDismissAd(this);
            }
        });
    }

    public interface FullBoardAdListener {
        void onShowAd(NendAdFullBoard ad);

        void onDismissAd(NendAdFullBoard ad);

        void onClickAd(NendAdFullBoard ad);
    }
}
