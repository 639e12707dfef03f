package org.cocos2dx.cpp;

import android.os.Bundle;

import com.up.ads.UPAdsSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine starts here, then the ad SDK.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UPAdsSdk.init(this);
    }
}
