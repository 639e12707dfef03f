package com.up.ads.wrapper.icon;

/**
 * Callbacks an icon ad reports: its load outcome, then display and click.
 */
public interface UPIconAdListener {
    void onLoadSuccessed();

    void onLoadFailed();

    void onDisplayed();

    void onClicked();
}
