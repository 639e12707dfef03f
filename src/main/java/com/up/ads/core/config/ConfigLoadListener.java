/*
 * Called on the main thread once AdConfig has applied a config.
 */
package com.up.ads.core.config;

public interface ConfigLoadListener {
    void onConfigLoaded();
}
