/*
 * Shared helpers for the CR tests. reset() empties, by reflection, the static singletons of CRAPI,
 * CRBilling and StorageManager and UIHelper's static error queue, so objects or errors left by an
 * earlier test do not leak into the next one. showErrors then steps through UIHelper's error
 * dialogs on Robolectric's main looper and collects their texts. A test compares those texts with
 * what error() builds for each expected resource id.
 */
package com.evsavex.crapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/** What the CR tests share: a bare CR screen, a fresh start, and the error dialogs. */
final class CRTests {

    /** A CR screen without content (the real ones can't be created here). */
    public static final class Screen extends CRActivity {
    }

    private CRTests() {
    }

    /** One CRAPI, billing manager, storage and error queue per process: starts them afresh. */
    static void reset() throws Exception {
        // Each class must keep a private static field named exactly instance; if it is renamed,
        // getDeclaredField throws NoSuchFieldException and every test that calls reset fails.
        setStatic(CRAPI.class, "instance", null);
        setStatic(CRBilling.class, "instance", null);
        setStatic(StorageManager.class, "instance", null);
        // The queue is emptied in place rather than replaced, and the field must hold a Queue or
        // the cast throws ClassCastException.
        final Field errors = UIHelper.class.getDeclaredField("errorQueue");
        errors.setAccessible(true);
        ((Queue<?>) errors.get(null)).clear();
    }

    /** Shows the queued errors, pressing OK on each dialog; gives their messages in order. */
    static List<String> showErrors(Activity activity) {
        final List<String> shown = new ArrayList<>();
        UIHelper.showErrors(activity);
        // Runs what showErrors posted to the main looper, so the first dialog exists before the
        // loop looks for it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog;
        // getLatestAlertDialog gives the most recently created dialog, and the loop ends when that
        // one is no longer showing after an OK; with no queued errors the list comes back empty.
        while ((dialog = ShadowAlertDialog.getLatestAlertDialog()) != null && dialog.isShowing()) {
            shown.add(((TextView) dialog.findViewById(R.id.messageText)).getText().toString());
            dialog.findViewById(R.id.okButton).performClick();
            ShadowLooper.idleMainLooper();
        }
        return shown;
    }

    /** The message that an error queued by its resource id shows. */
    static String error(Activity activity, int id) {
        // For example, a resource reading "Login failed" gives "Login failed", a newline, then the
        // error_retry_support text.
        return activity.getString(id) + "\n" + activity.getString(R.string.error_retry_support);
    }

    /**
     * field.set with a null target works only because the field is static; a value of the wrong
     * type throws IllegalArgumentException.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
