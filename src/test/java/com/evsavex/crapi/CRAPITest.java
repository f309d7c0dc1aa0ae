/*
 * Drives CRAPI from a CRTests.Screen under Robolectric, against a BackEnd started on the
 * application before each test and stopped after it. Every test starts from CRTests.reset(), then
 * a fresh screen and the CRAPI instance got for it. The cases check which screen CRAPI treats as
 * current, login and the subscription it loads, the screens each flow starts, the auth and
 * delete-account pages, logout with the auto-login delay, and the error queue. signIn() does the
 * browser's part by fetching the device's sign-in page over HTTP, so the login after it succeeds;
 * page() and nextScreen() read the intents the screen started.
 */
package com.evsavex.crapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elbenia.gv.yschronicles2.game.LaunchActivity;

import crbackend.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * CRAPI run from a CR screen as the screens call it, against the CR back-end stand-in. The real
 * CR screens can't be created here (UIHelper.createBackground hands a hidden string to
 * getSystemService), so a bare CRActivity stands for them.
 */
@RunWith(RobolectricTestRunner.class)
public class CRAPITest {


    /**
     * setSubscription on it decides what the next login loads for a device id.
     */
    private BackEnd backEnd;
    /**
     * Kept as the controller so a test can pause and resume this first screen.
     */
    private ActivityController<CRTests.Screen> screen;
    private CRTests.Screen activity;
    private CRAPI api;

    @Before
    public void setUp() throws Exception {
        // Runs before anything is built, so no state from an earlier test reaches the new back end
        // or screen.
        CRTests.reset();
        backEnd = BackEnd.start(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(CRTests.Screen.class).setup();
        activity = screen.get();
        api = CRAPI.getInstance(activity);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void screenIsFullscreenAndCurrent() {
        // Only these two bits are compared, so other system UI flags on the screen don't matter.
        final int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
            flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        assertSame(activity, api.getActivity());
        // Building a second screen makes it current, so CRAPI follows whichever screen came to the
        // front last.
        final CRTests.Screen next = Robolectric.buildActivity(CRTests.Screen.class).setup().get();
        assertSame(next, api.getActivity());
        // The earlier screen back at the front is current again.
        screen.pause().resume();
        assertSame(activity, api.getActivity());
    }

    @Test
    public void loginNeedsSignInAndLoadsSubscription() throws Exception {
        // With no sign-in stored, login(true) fails without an error while login(false) queues
        // error_get_token.
        assertFalse(api.login(true));
        assertEquals(List.of(), CRTests.showErrors(activity));
        assertFalse(api.login(false));
        assertEquals(List.of(CRTests.error(activity, R.string.error_get_token)), CRTests.showErrors(activity));

        final String device = signIn();
        // Signed in, but the back end has no subscription for the device, so no details are
        // loaded.
        assertNull(api.getSubscriptionDetails());
        // A web subscription is loaded by the next login, and its source is not Google Play.
        backEnd.setSubscription(device, "web", false);
        assertTrue(api.login(false));
        assertEquals("web", api.getSubscriptionDetails().source.toString());
        assertFalse(api.getSubscriptionDetails().source.isGooglePlay());
        backEnd.setSubscription(device, "google_play", true);
        // login(true) also loads the changed google_play subscription and queues no error.
        assertTrue(api.login(true));
        assertTrue(api.getSubscriptionDetails().source.isGooglePlay());
        assertEquals(List.of(), CRTests.showErrors(activity));
    }

    @Test
    public void nextFlowFollowsSessionAndSubscription() throws Exception {
        // No session: the login screen.
        api.startNextFlow();
        assertEquals(CRLoginActivity.class.getName(), nextScreen());

        final String device = signIn();
        // Signed in with no subscription: the upsell screen.
        api.startNextFlow();
        assertEquals(CRUpsellActivity.class.getName(), nextScreen());
        // Signed in without access, the login screen's game flow doesn't reach the game.
        api.startGameFlow();
        assertEquals(CRUpsellActivity.class.getName(), nextScreen());

        backEnd.setSubscription(device, "web", false);
        assertTrue(api.login(false));
        // A web subscription sends the game flow to the upgrade screen, not to the game.
        api.startGameFlow();
        assertEquals(CRUpgradeActivity.class.getName(), nextScreen());

        backEnd.setSubscription(device, "google_play", true);
        assertTrue(api.login(false));
        // With a Google Play subscription both flows start LaunchActivity; the next flow clears
        // the task, so the CR screens are not left behind the game.
        api.startNextFlow();
        final Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
            game.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        api.startGameFlow();
        assertEquals(LaunchActivity.class.getName(), nextScreen());
    }

    @Test
    public void authAndDeleteAccountOpenThisDevicesPages() {
        final StorageManager storage = StorageManager.getInstance(activity);
        assertFalse(storage.isInAuthFlow());
        // startAuthFlow(true) opens the register page and marks the auth flow;
        // startAuthFlow(false) opens the sign-in page.
        api.startAuthFlow(true);
        assertTrue(storage.isInAuthFlow());
        final Uri register = page("/auth/register");
        api.startAuthFlow(false);
        final Uri signIn = page("/auth/signin");
        api.startDeleteAccountFlow();
        final Uri delete = page("/account/delete");
        final String device = register.getQueryParameter("device_id");
        assertEquals(device, signIn.getQueryParameter("device_id"));
        assertEquals(device, delete.getQueryParameter("device_id"));
        assertEquals("127.0.0.1", delete.getHost());
    }

    @Test
    public void logoutEndsSessionAndHoldsBackAutoLogin() throws Exception {
        final StorageManager storage = StorageManager.getInstance(activity);
        signIn();
        assertFalse(storage.isInAuthFlow());
        assertTrue(api.canAutoLogin());

        // logout(false) ends the session and holds back auto-login; the next flow is the login
        // screen again.
        api.logout(false);
        assertFalse(api.canAutoLogin());
        assertNull(api.getSubscriptionDetails());
        api.startNextFlow();
        assertEquals(CRLoginActivity.class.getName(), nextScreen());

        // The device stays linked: signing in again needs no page and frees auto-login.
        assertTrue(api.login(false));
        assertTrue(api.canAutoLogin());

        // Deleted credentials: a new device id, which the back end doesn't know.
        api.logout(true);
        assertFalse(api.login(false));
        assertEquals(List.of(CRTests.error(activity, R.string.error_get_token)), CRTests.showErrors(activity));
    }

    @Test
    public void autoLoginWaitsOutADayAfterLogout() throws Exception {
        final StorageManager storage = StorageManager.getInstance(activity);
        assertTrue(storage.canAutoLogin());
        // Right after setLogoutTime, auto-login is refused.
        storage.setLogoutTime();
        assertFalse(storage.canAutoLogin());
        // The logout time in milliseconds, the delay in whole seconds, strictly greater.
        final Method setLogoutTime = StorageManager.class.getDeclaredMethod("setLogoutTime", long.class);
        setLogoutTime.setAccessible(true);
        // A logout exactly 86,400,000 ms ago is 86,400 s, not above the day, so it is still
        // refused; 86,401,000 ms is 86,401 s and passes.
        setLogoutTime.invoke(storage, System.currentTimeMillis() - 86_400_000L);
        assertFalse(storage.canAutoLogin());
        setLogoutTime.invoke(storage, System.currentTimeMillis() - 86_401_000L);
        assertTrue(storage.canAutoLogin());
        storage.setLogoutTime();
        // resetLogoutTime clears even a fresh logout time, so auto-login is allowed at once.
        storage.resetLogoutTime();
        assertTrue(storage.canAutoLogin());
    }

    @Test
    public void errorsShowOneDialogAfterAnotherEachOnce() {
        // A failed login queues error_get_token first.
        assertFalse(api.login(false));
        UIHelper.addError(activity, R.string.error_purchase);
        UIHelper.addError(activity, R.string.error_get_token);
        UIHelper.addError("");
        // The second error_get_token is dropped while the first is still queued, so the dialogs
        // come in the order queued: error_get_token, then error_purchase.
        assertEquals(List.of(CRTests.error(activity, R.string.error_get_token), CRTests.error(activity, R.string.error_purchase)), CRTests.showErrors(activity));
        // Showing the errors empties the queue.
        assertEquals(List.of(), CRTests.showErrors(activity));
        // Once shown, the same error can be queued again.
        assertFalse(api.login(false));
        assertEquals(List.of(CRTests.error(activity, R.string.error_get_token)), CRTests.showErrors(activity));
    }

    /** Opens this device's sign-in page, as the browser would, then logs in. */
    private String signIn() throws IOException {
        api.startAuthFlow(false);
        final Uri page = page("/auth/signin");
        // Fetching the page does the browser's part; before it, login(false) fails, as
        // loginNeedsSignInAndLoadsSubscription shows.
        final HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
        assertTrue(api.login(false));
        // Returned so a test can set that device's subscription on the back end.
        return page.getQueryParameter("device_id");
    }

    /** The page that was opened last in the browser, which must have the given path. */
    private Uri page(String path) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // started activity once.
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(path, intent.getData().getPath());
        return intent.getData();
    }

    private String nextScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }



}
