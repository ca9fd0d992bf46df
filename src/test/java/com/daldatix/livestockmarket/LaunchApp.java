package com.daldatix.livestockmarket;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start command (README): launches the launcher activity that the manifest names, with the
 * stand-in servers running, follows it to the screen it opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        TestSupport.startServers();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        Activity splash = TestSupport.launch(launcher.setClassName(RuntimeEnvironment.getApplication(), name));
        Intent next = TestSupport.nextStarted(splash);
        System.out.println("it opens: " + next.getComponent().getClassName());
        Activity screen = TestSupport.launch(next);
        TestSupport.waitUntil(() -> false, 6000);
        System.out.println("it shows:");
        for (String text : TestSupport.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
