/*
 * Checks that a purchase-update callback delivered to the application's billing object clears the
 * stored subscription flag and reports the result by broadcast. The test starts
 * MonthlySubscriptionBilling on a Robolectric activity, sets the flag, sends a result with code 1
 * and no purchases, then reads the flag back and inspects the last broadcast.
 */
package com.ZenneZo.fontrush.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionBillingTest {
    @Test
    public void purchaseResultUpdatesFlagAndBroadcasts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MonthlySubscriptionBilling monthly = new MonthlySubscriptionBilling(activity);
        monthly.onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit writes synchronously and the flag starts true, so a false value afterwards can
        // only come from the callback.
        prefs.edit().putBoolean("isSubsPurchased", true).commit();

        FontRushApplication app = (FontRushApplication) RuntimeEnvironment.getApplication();
        // Code 1 is the billing library's USER_CANCELED; the purchase list is null, so nothing but
        // the code is passed.
        app.billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);

        // The default is true, so the key must be present and set to false; removing it would fail
        // the check.
        assertFalse(prefs.getBoolean("isSubsPurchased", true));
        // Only the last broadcast is checked, so any broadcast sent before the callback does not
        // affect the result.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("BillingUpdate", sent.get(sent.size() - 1).getAction());
        assertEquals("Purchase result: 1", sent.get(sent.size() - 1).getStringExtra("Billing"));
    }
}
