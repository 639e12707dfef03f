// Stand-in for the Facebook Audience Network SDK (outside code, not rebuilt here): any ad object passed to listeners.
package com.facebook.ads;

public interface Ad {
}
