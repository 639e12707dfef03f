// Stand-in for the Sigmob SDK (outside code, not rebuilt here): an error code plus message.
package com.sigmob.windad;

public class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindAdError(" + errorCode + ", " + message + ")";
    }
}
