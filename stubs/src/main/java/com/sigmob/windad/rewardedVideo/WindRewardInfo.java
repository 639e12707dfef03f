// Stand-in for the Sigmob SDK (outside code, not rebuilt here): how a rewarded play ended; complete means the reward is earned.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
