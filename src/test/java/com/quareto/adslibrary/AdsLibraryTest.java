/*
 * Exercises the ad library end to end: Ads_init holds the interstitial and more-apps answers as
 * class-wide state, MoreAppAd lists apps from the more-apps answer, the InterstitialAd activity
 * shows one app from the interstitial answer, and loadInterstitialAds asks the ad server. Both
 * views are expected to skip apps already installed and to open an app's store link on a tap.
 * setUp runs async tasks inline and installs one package, and tearDown clears both answers so they
 * do not carry into the next test.
 */
package com.quareto.adslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdsLibraryTest {
    /**
     * Two apps: the first matches the package installed in setUp, so only the second, "Other",
     * should ever be offered.
     */
    private static final String ANSWER = "{\"data\":["
            + "{\"Id\":1,\"Package_Name\":\"com.installed.app\",\"App_Name\":\"Installed\",\"App_Icon\":\"http://icons.invalid/1.png\",\"Ad_Image\":\"http://icons.invalid/a1.png\",\"URL\":\"https://store.invalid/installed\"},"
            + "{\"Id\":2,\"Package_Name\":\"com.other.app\",\"App_Name\":\"Other\",\"App_Icon\":\"http://icons.invalid/2.png\",\"Ad_Image\":\"http://icons.invalid/a2.png\",\"URL\":\"https://store.invalid/other\"}]}";

    @Before
    public void setUp() {
        // AsyncTask work runs on the calling thread, so idling the main looper is enough to see
        // its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed.app";
        // Registers the first app's package with the shadow package manager so the installed-app
        // filter has something to drop.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
    }

    @After
    public void tearDown() {
        // Both answers live on Ads_init itself; the interstitial setter is reached through an
        // instance but read back statically.
        Ads_init.setMoreapps_response(null);
        new Ads_init(RuntimeEnvironment.getApplication(), "p", "dev").setInterstitial_response(null);
    }

    @Test
    public void initAnswersTellWhatIsLoaded() {
        // Holds only because tearDown cleared whatever an earlier test loaded.
        assertFalse(Ads_init.isLoaded());
        assertFalse(Ads_init.isMoreAppsLoaded());
        new Ads_init(RuntimeEnvironment.getApplication(), "p", "dev").setInterstitial_response(ANSWER);
        Ads_init.setMoreapps_response(ANSWER);
        assertTrue(Ads_init.isLoaded());
        assertTrue(Ads_init.isMoreAppsLoaded());
        assertEquals(ANSWER, Ads_init.getInterstitial_response());
    }

    @Test
    public void moreAppsListsOnlyAppsNotInstalled() {
        Ads_init.setMoreapps_response(ANSWER);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MoreAppAd ad = new MoreAppAd(screen);
        ad.load("Some Dev");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ad.getVisibility());
        GridView grid = ad.findViewById(R.id.gridView);
        // Two apps in the answer minus one installed gives 1; the adapter item is the app's name.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Other", grid.getAdapter().getItem(0));
        // a second load (a refresh) lists the apps once
        ad.load("Some Dev");
        shadowOf(Looper.getMainLooper()).idle();
        // Still 1 after the refresh, so a reload replaces the list rather than appending to it.
        assertEquals(1, grid.getAdapter().getCount());

        // Tapping the single row should start an activity whose data is that app's store URL.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://store.invalid/other", opened.getDataString());
    }

    @Test
    public void moreAppsWithNoAppsStaysGone() {
        // An empty data array leaves nothing to show, so the view is expected to stay GONE.
        Ads_init.setMoreapps_response("{\"data\":[]}");
        MoreAppAd ad = new MoreAppAd(RuntimeEnvironment.getApplication());
        ad.load("dev");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void interstitialShowsAnAppNotInstalledAndOpensIt() {
        new Ads_init(RuntimeEnvironment.getApplication(), "p", "dev").setInterstitial_response(ANSWER);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InterstitialAd.class)
                .putExtra("dev_name", "dev").putExtra("package_name", "com.ZenneZo.fontrush");
        ActivityController<InterstitialAd> controller = Robolectric.buildActivity(InterstitialAd.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd activity = controller.get();
        // The installed app is skipped, so the activity picks the only other one.
        assertEquals("com.other.app", activity.package_name);

        // A tap on the image opens the store URL with ACTION_VIEW and finishes the interstitial.
        activity.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.invalid/other", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialWithoutAnswerCloses() {
        // Started with no extras and, after tearDown, no answer, so the activity is expected to
        // finish at once.
        InterstitialAd activity = Robolectric.buildActivity(InterstitialAd.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adServerRequestEndsInErrorListener() throws Exception {
        // Synchronized because the request runs off the test thread; the polling loop below waits
        // for it.
        List<URI> asked = Collections.synchronizedList(new ArrayList<>());
        ProxySelector system = ProxySelector.getDefault();
        // Records every URI the request resolves a proxy for and answers NO_PROXY, which lets the
        // test see the scheme used.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            new Ads_init(RuntimeEnvironment.getApplication(), "com.ZenneZo.fontrush", "Some Dev").loadInterstitialAds();
            // Up to 100 rounds of 100 ms, about 10 s, idling the main looper each round so a
            // posted error handler can log.
            for (int i = 0; i < 100 && !logged("Error While getting Interstitial Response"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restored in finally so a failure here cannot leave the recording selector installed
            // for later tests.
            ProxySelector.setDefault(system);
        }
        // the answer carries the ad's image and link, so it is asked for over TLS
        assertTrue(asked.stream().anyMatch(uri -> "https".equals(uri.getScheme())));
        assertFalse(asked.stream().anyMatch(uri -> "http".equals(uri.getScheme())));
        // The request is expected to end in the error path, which logs under the "Interstitial
        // Response" tag.
        assertTrue(logged("Error While getting Interstitial Response"));
        // A failed request must leave no interstitial answer behind.
        assertFalse(Ads_init.isLoaded());
    }

    /**
     * Matches by substring over every log line with the "Interstitial Response" tag.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Interstitial Response")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
