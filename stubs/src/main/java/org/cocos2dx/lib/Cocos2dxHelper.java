// Stand-in for outside code: the cocos2d-x engine's helper. It only keeps the activity that
// Cocos2dxActivity hands it and returns it from getActivity().
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
