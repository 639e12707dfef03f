// Stand-in for outside code: the unicomPay billing SDK's helpers. Shows a real Toast, reads the
// IMSI from the TelephonyManager, and gives the current month as yyyyMM.
package unicomPay;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SDKUtils {
    public static void makeToast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static String getIMSI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    public static String getCurrentMonth() {
        return new SimpleDateFormat("yyyyMM", Locale.US).format(new Date());
    }
}
