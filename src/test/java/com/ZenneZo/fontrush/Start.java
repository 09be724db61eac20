/*
 * Resolves the app's launcher activity through the package manager and builds it with
 * Robolectric's full create-start-resume setup, using the intent the home screen would send. It
 * then drains the main looper so posted work runs, draws the window's decor view into a bitmap and
 * writes that bitmap out as a PNG.
 */
package com.ZenneZo.fontrush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the launcher activity under Robolectric as the system
 * does and saves a screenshot of it in target/launcher.png. Not named *Test, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void launcher() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage keeps the lookup inside this app; if no launcher activity matches,
        // resolveActivity returns null and the next line fails.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Intent launchIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(pkg, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The class name comes from the manifest, so the cast cannot be checked at compile time.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls, launchIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view was never laid out and its width or height is
        // still 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the working directory, and the target directory
        // must already exist.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.activityInfo.name + ": screenshot in target/launcher.png");
    }
}
