/*
 * Holds the app's ad unit ids and a premium flag, filled in through Builder, and runs rewarded
 * videos. showRewardedAd turns premium or a video that is not ready into onAdFailed on the
 * caller's RewardedAdListener. Otherwise it relays the video's open, reward and close events to
 * that listener. The flag can change after building through updatePremiumStatus, and each later
 * call reads its current value.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import adevents.RewardedAdListener;
import common.ErrorReporter;

/**
 * The app's ads: ad unit ids, and the rewarded videos. A premium user gets no ad.
 */
public class AdsManager {
    private final Context context;
    private final String packageName;
    /**
     * Not final: updatePremiumStatus may flip it at any time, and only calls of showRewardedAd
     * made after that see the new value.
     */
    private boolean premium;
    private String bannerAdUnitId;
    private String interstitialAdUnitId;
    /**
     * The unit that loadAd asks for; it stays null unless Builder.videoAdUnitId was called.
     */
    private String videoAdUnitId;
    private String nativeAdUnitId;
    private ErrorReporter errorReporter;

    private AdsManager(Context context, boolean premium, String packageName) {
        this.context = context;
        this.premium = premium;
        this.packageName = packageName;
    }

    public static Builder builder(Context context, boolean premium, String packageName) {
        return new Builder(new AdsManager(context, premium, packageName));
    }

    public void updatePremiumStatus(boolean premium) {
        this.premium = premium;
    }

    /**
     * Runs one rewarded video and reports it to the listener.
     *
     * @param loadIfNeeded whether a video that is not loaded yet is loaded first; without it, only
     *                     a loaded video shows
     */
    public void showRewardedAd(Activity activity, boolean loadIfNeeded, final RewardedAdListener listener) {
        if (premium) {
            listener.onAdFailed("Premium user: no ads.");
            return;
        }
        final RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(activity);
        // Only the open, close, reward and load-failure events reach the caller; the load, start
        // and leave-application callbacks are left empty.
        videoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
                listener.onAdShown();
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                listener.onRewardedAdClosed();
            }

            @Override
            public void onRewarded(RewardItem reward) {
                listener.onRewarded();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                listener.onAdFailed("Rewarded video failed to load: " + errorCode);
            }
        });
        // With loadIfNeeded false, a video that is not loaded is not requested here, and the call
        // falls straight to onAdFailed below.
        if (loadIfNeeded && !videoAd.isLoaded()) {
            videoAd.loadAd(videoAdUnitId, new AdRequest.Builder().build());
        }
        // Shows the video only if the instance reports it loaded at this point; otherwise the
        // caller hears onAdFailed with a fixed message rather than an SDK error code.
        if (videoAd.isLoaded()) {
            videoAd.show();
        } else {
            listener.onAdFailed("Rewarded video not loaded.");
        }
    }

    /**
     * Builds in place: every setter writes into the one AdsManager created by builder(), and
     * build() returns that same object, so setters called after build still change it.
     */
    public static class Builder {
        private final AdsManager manager;

        private Builder(AdsManager manager) {
            this.manager = manager;
        }

        public Builder bannerAdUnitId(String id) {
            manager.bannerAdUnitId = id;
            return this;
        }

        public Builder interstitialAdUnitId(String id) {
            manager.interstitialAdUnitId = id;
            return this;
        }

        public Builder videoAdUnitId(String id) {
            manager.videoAdUnitId = id;
            return this;
        }

        public Builder nativeAdUnitId(String id) {
            manager.nativeAdUnitId = id;
            return this;
        }

        public Builder errorReporter(ErrorReporter errorReporter) {
            manager.errorReporter = errorReporter;
            return this;
        }

        public AdsManager build() {
            return manager;
        }
    }
}
