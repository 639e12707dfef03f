package com.up.ads.common.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.up.ads.util.DeviceUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One background worker thread for SDK work, and the main thread for callbacks and views.
 */
public class AdExecutor {
    private static final ScheduledExecutorService sWorker = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable runnable) {
        sWorker.execute(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        sWorker.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Always posts, even when called on the main thread.
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Runs at once when already on the main thread, otherwise posts.
     */
    public static void executeOnMainThread(Runnable runnable) {
        if (DeviceUtils.isOnMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static boolean isEnabled() {
        return !sWorker.isShutdown();
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 0 when the app has no resource of that type and name.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
