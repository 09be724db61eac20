/*
 * Checks that the application Robolectric builds from the manifest is FontRushApplication, and
 * that its startup sets billing and the ad manager while the user is not premium.
 */
package com.ZenneZo.fontrush.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontRushApplicationTest {
    @Test
    public void startsWithBillingAndAdsAndIsNotPremium() {
        FontRushApplication app = (FontRushApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.billing);
        assertNotNull(app.adManager);
        assertFalse(app.isPremiumUser());
    }
}
