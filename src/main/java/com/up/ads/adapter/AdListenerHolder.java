package com.up.ads.adapter;

/**
 * One listener shared by the adapters whose SDK has a single process-wide listener.
 */
public class AdListenerHolder {
    private static BaseAdListener listener;

    public static BaseAdListener getListener() {
        return listener;
    }

    public static void setListener(BaseAdListener baseAdListener) {
        listener = baseAdListener;
    }
}
