// Stand-in for the maio SDK (outside code, not rebuilt here): why the SDK reports a failure.
package jp.maio.sdk.android;

public enum FailNotificationReason {
    UNKNOWN
}
