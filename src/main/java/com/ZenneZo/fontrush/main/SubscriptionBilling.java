package com.ZenneZo.fontrush.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ZenneZo.fontrush.util.IabHelper;
import com.quareto.android_module_billing.BillingDatabase;

import common.PurchaseListener;
import entity.SkuDetailsEntity;

/**
 * One subscription bought through the application's billing source. It keeps "isSubsPurchased"
 * in the default preferences in step with the application's premium state, and tells the app of
 * each purchase result with the "BillingUpdate" broadcast.
 */
abstract class SubscriptionBilling implements PurchaseListener {
    private final Activity activity;
    private final String sku;
    private final String priceKey;

    SubscriptionBilling(Activity activity, int skuRes, String priceKey) {
        this.activity = activity;
        this.sku = activity.getString(skuRes);
        this.priceKey = priceKey;
    }

    private FontRushApplication application() {
        return (FontRushApplication) activity.getApplication();
    }

    /**
     * Call from the activity's onCreate. It registers this object as the billing source's purchase
     * listener and refreshes the stored flag and price.
     */
    public void onCreate() {
        application().billing.setPurchaseListener(this);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("isSubsPurchased", application().isPremiumUser());
        // The price is written only when cached details with a price exist; otherwise the value
        // stored earlier under priceKey stays.
        SkuDetailsEntity details = BillingDatabase.getInstance(activity).skuDetailsDao().getSkuDetails(sku);
        if (details != null && details.getPrice() != null) {
            editor.putString(priceKey, details.getPrice());
        }
        // Both values are written by one apply.
        editor.apply();
    }

    public void purchaseRemoveAds() {
        application().billing.launchBillingFlow(activity, sku);
    }

    @Override
    public void onPurchaseResult(int responseCode) {
        // The flag is read again from the application on every result, failures included, so it
        // follows the app's state rather than the response code.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("isSubsPurchased", application().isPremiumUser()).apply();
        // setPackage keeps the broadcast inside this app.
        activity.sendBroadcast(new Intent("BillingUpdate").setPackage(activity.getPackageName())
                .putExtra("Billing", "Purchase result: " + responseCode));
    }

    public void onDestroy() throws IabHelper.IabAsyncInProgressException {
    }

    /**
     * Purchase results come to the billing source's listener, not as activity results.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, so the caller handles every activity result itself.
        return false;
    }
}
