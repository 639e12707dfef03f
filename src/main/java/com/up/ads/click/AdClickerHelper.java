/*
 * Turns the next activity pause after register into a single click report with a timestamp.
 * register stores the listener and attaches one lifecycle callback to the application context from
 * UPAdsSdk. onActivityPaused uses up the listener, so later pauses report nothing until register
 * is called again. reset drops a listener that is still waiting.
 */
package com.up.ads.click;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.up.ads.UPAdsSdk;

/**
 * Tells a click on an ad that reports none: the first activity pause after register (the ad
 * sends the user out of the app) counts as one click.
 */
public class AdClickerHelper {
    public interface ClickListener {
        void onClick(long time);
    }

    private static ClickListener clickListener;
    private static Application watchedApplication;

    public static void register(ClickListener listener) {
        clickListener = listener;
        // Before UPAdsSdk.init this is null, which equals the initial watchedApplication, so no
        // callback is registered and the listener just waits.
        Application application = (Application) UPAdsSdk.getContext();
        // Registers once per application, so repeated register calls do not stack callbacks that
        // would each fire.
        if (watchedApplication != application) {
            watchedApplication = application;
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static void reset() {
        clickListener = null;
    }

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPaused(Activity activity) {
            // Read into a local and cleared before the call, so a listener that registers again
            // inside onClick is not wiped.
            ClickListener listener = clickListener;
            if (listener != null) {
                clickListener = null;
                listener.onClick(System.currentTimeMillis());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
