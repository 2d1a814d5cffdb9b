/*
 * Resolves the manifest's launcher activity by class name, starts it, and pumps the main looper in
 * real time until it finishes or the limit passes. It then builds at most one activity that the
 * launcher started. The screen finally shown is reported by printing its visible texts and saving
 * a PNG of its decor view through the Robo helpers.
 */
package com.talvovan.speedtest.check.wifi.meter.free;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: launches the manifest's LAUNCHER activity, lets it hand over to
 * the next screen, prints what shows and writes target/launch.png. Surefire's default includes skip
 * it; run it with: mvn -q test -Dtest=LaunchApp [-Dlaunch.seconds=3]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Creates the process lifecycle initializer provider before any activity, so
        // ProcessLifecycleOwner is set up when the launcher starts.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        Context context = ApplicationProvider.getApplicationContext();
        // This is null when the manifest declares no launcher entry, and the assertion reports
        // that case.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("launching " + launcher.getName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // launch.seconds is read as whole seconds, 3 by default, and caps how long the launcher
        // may take to finish.
        long ms = Long.getLong("launch.seconds", 3L) * 1000;
        Activity first = activity;
        Robo.pumpUntil(first::isFinishing, ms);
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // If the launcher started nothing within the limit, its own screen is the one reported.
        if (next != null) {
            System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            // The condition never holds, so this always pumps for the full second to let the next
            // screen settle.
            Robo.pumpUntil(() -> false, 1000);
        }
        System.out.println("showing: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        Robo.collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("texts on screen: " + texts);
        File png = Robo.snap(activity.getWindow().getDecorView(), new File("target/launch.png"));
        System.out.println("screenshot -> " + png.getAbsolutePath());
    }
}
