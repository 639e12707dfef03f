// Stand-in for outside code: the unicomPay billing SDK's purchase callback, as Native calls it.
package unicomPay;

public interface PayCallback {
    void paySuccess();

    void payFail();
}
