/*
 * Robolectric tests that trigger analytics events from app code, then check that they arrive at
 * the local BackEnd. setUp grants the network permissions and starts a BackEnd, and tearDown stops
 * it, so every test starts and stops its own. After triggering events, each test calls upload,
 * which flushes Segment's Analytics client and polls the back end's received events until the
 * named one appears. The test then checks the event's type, its properties and, where there are
 * two events, their order.
 */
package com.evsavex.crapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.widget.Button;

import com.elbenia.gv.yschronicles2.game.GameActivity;
import com.segment.analytics.Analytics;

import crbackend.BackEnd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Analytics events sent through CRAPI's getSegment() and observed as Segment's SDK uploads them:
 * to the API host of the settings, the CR back-end stand-in on this machine, which keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentTest {
    /**
     * Set in setUp and stopped in tearDown; upload polls the events it has received.
     */
    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        // Granted at install on a device, as the manifest asks for them; Robolectric grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        backEnd = BackEnd.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void gameCompletedOnGameScreen() throws Exception {
        // setup() takes the activity through create, start and resume, so it is showing when
        // crGameCompleted is called.
        final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.crGameCompleted();
        // Game Completed must arrive once, as a track call whose properties object is empty.
        final JSONObject event = upload(game, "Game Completed");
        assertEquals("track", event.getString("type"));
        assertEquals(0, event.getJSONObject("properties").length());
    }

    @Test
    public void loginAndRegistrationSelectedAsTheLoginScreenSendsThem() throws Exception {
        // CRLoginActivity can't be created here (UIHelper.createBackground hands a hidden string to
        // getSystemService); its buttons come from its layout and its click handlers' calls are made
        // the same way.
        final CRTests.Screen screen = Robolectric.buildActivity(CRTests.Screen.class).setup().get();
        // The login layout supplies the two buttons, so the texts checked below are the labels
        // that screen shows.
        screen.setContentView(R.layout.activity_crlogin);
        final Button loginButton = screen.findViewById(R.id.loginButton);
        final Button registerButton = screen.findViewById(R.id.registerButton);
        // Each label is passed the same way the click handlers pass it, so each event's
        // button_text property must equal its button's text.
        CRAPI.getInstance(screen).getSegment().eventTrackLoginSelected(loginButton.getText().toString());
        CRAPI.getInstance(screen).getSegment().eventTrackRegistrationSelected(
            registerButton.getText().toString());

        // Both events are queued before any flush, so the first upload may bring both; the second
        // upload then finds Registration Selected already received and returns after one round.
        final JSONObject login = upload(screen, "Login Selected");
        assertEquals("track", login.getString("type"));
        assertEquals(loginButton.getText().toString(), login.getJSONObject("properties").getString("button_text"));
        final JSONObject registration = upload(screen, "Registration Selected");
        assertEquals("track", registration.getString("type"));
        assertEquals(registerButton.getText().toString(),
            registration.getJSONObject("properties").getString("button_text"));
        // indexOf matches by identity, as JSONObject does not override equals, so
        // getAnalyticsEvents must hand back the same objects upload found; otherwise both indexes
        // are -1 and the check fails. Which event came first is judged only by its position in
        // that list.
        final List<JSONObject> received = backEnd.getAnalyticsEvents();
        assertTrue(received.indexOf(login) < received.indexOf(registration));
    }

    /**
     * Asks the SDK to upload its queue and waits until the back end has received the named event;
     * it must arrive once.
     */
    private JSONObject upload(Context context, String name) throws InterruptedException {
        // flush only asks the SDK to send its queue; the upload happens on the SDK's own thread,
        // so the loop below polls for it.
        Analytics.with(context).flush();
        List<JSONObject> found = List.of();
        // The loop runs at most 200 rounds of 50 ms, about 10 seconds; if the event never arrives,
        // found stays empty and the size check fails with 0.
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            // Runs tasks posted to Robolectric's main looper, which otherwise wait until the test
            // idles it.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            // Each round filters the whole received list by the event field, so a second copy of
            // the same event also shows up and fails the size check.
            found = backEnd.getAnalyticsEvents().stream().filter(event -> name.equals(event.optString("event")))
                .collect(Collectors.toList());
        }
        assertEquals(1, found.size());
        return found.get(0);
    }
}
