/*
 * Starts the app's launcher activity under Robolectric, runs the main looper for about three
 * seconds so the backend can answer, then prints the visible view tree. launch finds the launcher
 * class through the package manager's launch intent, so it follows whichever activity the manifest
 * marks. print walks the views depth first and indents each level by two spaces.
 */
package com.alrino.blinklibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app's launcher activity under Robolectric, the Android host here, against the
 * backend at the api_base_url setting, and prints what the screen shows. It is the host's part
 * only, and not one of the tests: run it with `mvn -B test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the device's part: what Android does with the manifest's providers
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.alrino.blinklibrary.com.squareup.picasso");
        // the device's part: Huawei's map service (its stand-in in stubs/) is installed
        PackageInfo mapService = new PackageInfo();
        // Registering this package makes the package manager report it as installed, so code that
        // checks for it before using the map service carries on.
        mapService.packageName = "com.huawei.hwid";
        mapService.applicationInfo = new ApplicationInfo();
        shadowOf(context.getPackageManager()).installPackage(mapService);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the activity only as a string; this unchecked cast is why the
        // method suppresses that warning.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Thirty rounds of 100 ms: idleFor runs the main looper's due tasks, and the real sleep
        // gives network threads time to answer, about three seconds in all.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("== " + launcher.getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Ids that don't come from resources, such as generated ones, have no entry name; the
            // exception is caught and the id is left out.
            id = view.getId() != View.NO_ID ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (Resources.NotFoundException ignored) {
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id or text are printed, but the walk still enters unnamed containers,
        // so their named children appear at their depth.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
