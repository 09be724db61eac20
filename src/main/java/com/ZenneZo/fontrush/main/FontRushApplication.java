/*
 * Creates the billing source for two subscription SKUs and an ad manager when the process starts,
 * and keeps both in public fields that activities reach by casting the Application. Premium status
 * is read from the billing source. The ad manager is built after billing so that it can be given
 * that status.
 */
package com.ZenneZo.fontrush.main;

import android.app.Application;

import com.ZenneZo.fontrush.R;
import com.quareto.android_module_billing.BillingDataSource;

import ads.AdsManager;
import common.ErrorReporter;

public class FontRushApplication extends Application {
    public AdsManager adManager;
    public BillingDataSource billing;

    /**
     * True when either the monthly or the yearly subscription SKU is reported as purchased.
     */
    public boolean isPremiumUser() {
        return billing.hasPurchase(getResources().getString(R.string.sku_premium_monthly_subs)) || billing.hasPurchase(getResources().getString(R.string.sku_premium_yearly_subs));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        billing = BillingDataSource.getInstance(this, null,
                new String[]{getResources().getString(R.string.sku_premium_monthly_subs), getResources().getString(R.string.sku_premium_yearly_subs)},
                null,
                getResources().getString(R.string.base64encodedKey));

        // Must run after billing is assigned, because isPremiumUser dereferences it; the boolean
        // passed here is a snapshot taken at startup, which PremiumActivity later refreshes
        // through updatePremiumStatus.
        adManager = AdsManager.builder(this, isPremiumUser(), getPackageName())
                .bannerAdUnitId(getString(R.string.banner_ad_unit_id))
                .interstitialAdUnitId(getString(R.string.interstitial_ad_unit_id))
                .videoAdUnitId(getString(R.string.video_Ads_key))
                .nativeAdUnitId(getString(R.string.native_ad_unit_id))
                .errorReporter(new ErrorReporter())
                .build();
    }
}
