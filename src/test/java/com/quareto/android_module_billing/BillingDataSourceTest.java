/*
 * Tests BillingDataSource, built through its non-public constructor with a fresh RSA public key so
 * purchases signed here can be made to pass or fail verification. The tests cover reconnecting
 * after failed setups with a growing, capped delay; caching SKU details in BillingDatabase; saving
 * only well-signed, non-pending purchases and telling the listener; and refusing to launch a flow
 * for a SKU whose details were never cached. Each test gets a new key pair, data source and result
 * list from setUp.
 */
package com.quareto.android_module_billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import common.PurchaseListener;
import entity.SkuDetailsEntity;

@RunWith(RobolectricTestRunner.class)
public class BillingDataSourceTest {
    private static final String SUB = "test_monthly";
    private static final String OTHER = "test_yearly";
    private static final String WEEKLY = "test_weekly";
    private KeyPair keys;
    private BillingDataSource billing;
    private final List<Integer> results = new ArrayList<>();
    /**
     * Collects each result code the data source reports to its purchase listener.
     */
    private final PurchaseListener listener = results::add;

    @Before
    public void setUp() throws Exception {
        // the next getInstance opens the database of this test's application
        BillingDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // The constructor is not public, so it is looked up by its exact parameter types and made
        // accessible.
        Constructor<BillingDataSource> ctor = BillingDataSource.class.getDeclaredConstructor(
                Application.class, String[].class, String[].class, String[].class, String.class);
        ctor.setAccessible(true);
        // Only the second string array is given, holding the monthly and yearly SKUs; the first
        // and third are null.
        billing = ctor.newInstance(RuntimeEnvironment.getApplication(), null, new String[]{SUB, OTHER}, null,
                Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        billing.setPurchaseListener(listener);
    }

    private static BillingResult ok() {
        // Response code 0 is the billing library's OK.
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    private Purchase purchase(String sku, int state, boolean signedWell) throws Exception {
        String json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\",\"purchaseState\":" + state
                + ",\"purchaseTime\":1700000000000,\"acknowledged\":false}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        // For a bad signature, a trailing space is signed while the unchanged JSON is handed to
        // Purchase, so verification fails.
        signer.update((signedWell ? json : json + " ").getBytes("UTF-8"));
        return new Purchase(json, Base64.getEncoder().encodeToString(signer.sign()));
    }

    /**
     * Each failed setup attempt logs a line starting with response code 3, BILLING_UNAVAILABLE;
     * counting them counts attempts.
     */
    private int setupAttempts() {
        int n = 0;
        for (String line : billing.getEventLog()) {
            if (line.startsWith("onBillingSetupFinished: 3")) n++;
        }
        return n;
    }

    @Test
    public void failedSetupReconnectsWithDoublingCappedDelay() {
        // One attempt is made during construction; the first retry comes after 1000 ms, so at 999
        // ms there is still one.
        assertEquals(1, setupAttempts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(1, setupAttempts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, setupAttempts());
        // 2 + 4 + ... + 512 s: ten attempts in all
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1022));
        // After the second attempt, delays of 2, 4 up to 512 s add nine more, summing to 1022 s,
        // giving 11.
        assertEquals(11, setupAttempts());
        // the delay stops at 15 minutes instead of doubling to 1024 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(899));
        // 899 s into the capped 900 s delay nothing has happened; one more second brings the
        // twelfth attempt.
        assertEquals(11, setupAttempts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, setupAttempts());
    }

    @Test
    public void skuDetailsThatArriveAreCached() throws Exception {
        // Delivered as a "subs" response; the cached row should keep the price, period and type
        // from the JSON.
        billing.onSkuDetailsResponse(ok(), Collections.singletonList(new SkuDetails(
                "{\"productId\":\"" + SUB + "\",\"type\":\"subs\",\"price\":\"$1.99\",\"subscriptionPeriod\":\"P1M\"}")), "subs");
        // Read back through the database's own DAO, not through the data source.
        SkuDetailsEntity cached = BillingDatabase.getInstance(RuntimeEnvironment.getApplication()).skuDetailsDao().getSkuDetails(SUB);
        assertEquals("$1.99", cached.getPrice());
        assertEquals("P1M", cached.getSubscriptionPeriod());
        assertEquals("subs", cached.getType());
    }

    @Test
    public void signedPurchaseIsSavedAndHeard() throws Exception {
        assertFalse(billing.hasPurchase(SUB));
        // each purchase is saved in turn, the database closed after each
        billing.onPurchasesUpdated(ok(), Arrays.asList(purchase(SUB, 1, true), purchase(WEEKLY, 1, true)));
        assertTrue(billing.hasPurchase(SUB));
        assertTrue(billing.hasPurchase(WEEKLY));
        // The listener hears one 0 for the whole batch, not one result per purchase.
        assertEquals(Collections.singletonList(0), results);
    }

    @Test
    public void badSignatureOrPendingPurchaseSavesNothing() throws Exception {
        billing.onPurchasesUpdated(ok(), Collections.singletonList(purchase(OTHER, 1, false)));
        // Signed correctly but with state 4, the pending case named by the test; neither this nor
        // the bad signature may be saved.
        billing.onPurchasesUpdated(ok(), Collections.singletonList(purchase(OTHER, 4, true)));
        assertFalse(billing.hasPurchase(OTHER));
    }

    @Test
    public void launchWithoutSkuDetailsLaunchesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No SKU details were cached for this SKU, so no activity should be started.
        billing.launchBillingFlow(activity, SUB);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Billing Module: BillingDataSource")) {
            // Scans every log line under the module's tag for the exact refusal message naming
            // this SKU.
            refused |= item.msg.equals("SkuDetails not found for: " + SUB);
        }
        assertTrue(refused);
    }
}
