// Stand-in for the Mintegral SDK's close result of a video.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public String getRewardName() { return "reward"; }

    public String getRewardAmount() { return "1"; }

    public boolean isCompleteView() { return completeView; }
}
