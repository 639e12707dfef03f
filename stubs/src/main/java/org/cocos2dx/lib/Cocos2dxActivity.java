// Stand-in for outside code: the cocos2d-x engine's activity. onCreate hands itself to
// Cocos2dxHelper so that Cocos2dxHelper.getActivity() returns it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
