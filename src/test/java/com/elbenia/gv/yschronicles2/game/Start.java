/*
 * Walks the app through a chain of screens. start() chooses the first intent, grants the requested
 * permissions and starts crbackend.BackEnd. It then calls show repeatedly, each call returning the
 * next intent or null to end the chain. The back end is stopped in finally even when a screen
 * throws. show resolves the component, builds the activity, and polls the main looper for a newly
 * started activity before printing the view tree.
 */
package com.elbenia.gv.yschronicles2.game;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the Android host here: the manifest's launcher activity, or
 * the activity named by -Dactivity=NAME. It follows each activity that is started as Android would,
 * with the CR back-end stand-in serving on this machine, and prints each screen it reaches (the
 * activity and its visible texts) or the exception that stops it. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Caps the chain, so activities that keep starting each other end after ten printed screens.
     */
    private static final int MAX_SCREENS = 10;
    /**
     * Each screen gets up to 8 seconds to start the next one; a screen that starts nothing is
     * printed only after the full wait.
     */
    private static final long WAIT_MILLIS = 8000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // The launch intent may be null, in which case the loop prints no screen.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A name without a dot is relative to the package, so "Main" becomes the package name
            // plus ".Main"; a dotted name is used as given.
            String className = name.contains(".") ? name : app.getPackageName() + "." + name;
            intent = new Intent().setComponent(new ComponentName(app, className));
        }
        // Normal permissions are granted at install, as on a device.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Started before the first screen and stopped in finally, so it serves the whole chain and
        // stops even when show throws.
        crbackend.BackEnd backEnd = crbackend.BackEnd.start(app);
        try {
            for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
                intent = show(app, intent);
            }
        } finally {
            backEnd.stop();
        }
    }

    /** Starts the activity that the intent names and prints its screen; gives the next intent. */
    private static Intent show(Application app, Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        // An implicit intent that resolves to nothing, or to another package, is printed and ends
        // the chain.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("Opens outside the app: " + intent);
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // asSubclass throws ClassCastException for a class that is not an Activity, and that
        // exception propagates out of start.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        System.out.println("== " + type.getSimpleName());
        Activity activity;
        try {
            // Any Throwable from create through resume is printed with describe and ends the
            // chain, without rethrowing.
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (Throwable e) {
            System.out.println("Stopped by " + describe(e));
            return null;
        }
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        Intent next = null;
        // Each round runs posted work that may start the next activity; the 100 ms sleep gives
        // background threads time between rounds.
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        // Texts are printed after the wait, so text set while waiting is included.
        printTexts(activity.getWindow().getDecorView(), "   ");
        return next;
    }

    private static void printTexts(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // TextView subclasses print their class and text. Other leaf views print only their class,
        // and groups print nothing themselves.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        } else {
            System.out.println(indent + view.getClass().getSimpleName());
        }
    }

    private static String describe(Throwable e) {
        StringBuilder text = new StringBuilder(e.toString());
        for (StackTraceElement frame : e.getStackTrace()) {
            // Only the first frame in a com. package is added, so the output names one such frame
            // after the exception text.
            if (frame.getClassName().startsWith("com.")) {
                text.append("\n   at ").append(frame);
                break;
            }
        }
        return text.toString();
    }
}
