// Stand-in for outside code: the unicomPay billing SDK. It answers unpaid (payFail) unless a test
// calls setAnswerPaid(true). The subscription and the claimed gift months are recorded in the
// app's SharedPreferences file "unicomPay_stub"; the query methods copy that record into the
// public static fields getStatus and subscription. Callbacks are called synchronously.
package unicomPay;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SDKpay {
    private static final String PREFS = "unicomPay_stub";
    private static final String KEY_SUBSCRIBED = "subscribed";
    private static final String KEY_CLAIMED = "claimedMonths";

    public static boolean getStatus;
    public static boolean subscription;

    private static boolean answerPaid = false;
    private static int delay;

    /** Test switch: when true, buy and subscribeMonth answer paid. Default false. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void buy(Context ctx, String code, String serviceId, PayCallback callback) {
        if (answerPaid) {
            callback.paySuccess();
        } else {
            callback.payFail();
        }
    }

    public static void subscribeMonth(Context ctx, String code, String serviceId, PayCallback callback) {
        if (!answerPaid) {
            callback.payFail();
            return;
        }
        prefs(ctx).edit().putBoolean(KEY_SUBSCRIBED, true).commit();
        subscription = true;
        callback.paySuccess();
    }

    public static void uploadGetState(Context ctx, String imsi, String month, GetCallback callback) {
        SharedPreferences prefs = prefs(ctx);
        Set<String> claimed = new HashSet<>(prefs.getStringSet(KEY_CLAIMED, new HashSet<>()));
        if (!prefs.getBoolean(KEY_SUBSCRIBED, false) || claimed.contains(month)) {
            callback.getFail();
            return;
        }
        claimed.add(month);
        prefs.edit().putStringSet(KEY_CLAIMED, claimed).commit();
        getStatus = true;
        callback.getSuccessfully();
    }

    public static void queryMonthStatus(Context ctx, String imsi, String month) {
        getStatus = prefs(ctx).getStringSet(KEY_CLAIMED, new HashSet<>()).contains(month);
    }

    public static void queryOrderRecord(Context ctx) {
        subscription = prefs(ctx).getBoolean(KEY_SUBSCRIBED, false);
    }

    public static void setDelay(Context ctx, int seconds) {
        delay = seconds;
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
