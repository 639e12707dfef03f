// Stand-in for outside code: the unicomPay billing SDK's monthly-gift claim callback, as Native calls it.
package unicomPay;

public interface GetCallback {
    void getSuccessfully();

    void getFail();
}
