/*
 * Stand-in for the AdMob SDK, which is not served here and whose ad service is not rebuilt:
 * a load succeeds at once, and showing an ad plays nothing.
 */
package com.google.android.gms.ads.reward;

/**
 * What a watched video earns.
 */
public class RewardItem {
}
