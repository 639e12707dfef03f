package com.up.ads.wrapper.icon;

/**
 * One icon ad of the config: what it shows, where a click leads and what is tracked.
 */
public class IconAdInfo {
    public String title;
    public String buttonText;
    public String iconUrl;
    public String packageName;
    public String deepLinkUrl;
    public String clickTrackUrl;
    public String impressionUrl;
    public String impressionExtraUrl;

    // 1 only the button is clickable, 2 the whole view
    public int clickMode = 1;

    public int weight = 1;
}
