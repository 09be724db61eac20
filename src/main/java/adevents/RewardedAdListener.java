package adevents;

/**
 * Hears one rewarded video that AdsManager runs.
 */
public interface RewardedAdListener {
    void onAdShown();

    /**
     * Reached through AdsManager when the video grants its reward.
     */
    void onRewarded();

    void onRewardedAdClosed();

    /**
     * Also called for a premium user and for a video not loaded.
     */
    void onAdFailed(String info);
}
