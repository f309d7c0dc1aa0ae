/*
 * Wraps one process-wide Segment Analytics client and sends the CR front's track and screen events
 * through it. The constructor builds the client on first use, with a connection factory that moves
 * every URL onto the configured API host. All event methods then use the shared static client, so
 * every instance reports through the same one.
 */
package com.evsavex.crapi;

import android.content.Context;

import com.segment.analytics.Analytics;
import com.segment.analytics.ConnectionFactory;
import com.segment.analytics.Properties;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Analytics events of the CR front, sent through Segment's Android analytics client.
 * <p>
 * Every connection that the client opens, for its project settings and for its
 * uploads, goes to the API host given in the settings, never to Segment's own hosts.
 */
public final class CRSegment {

    /**
     * Sets up Segment's analytics client, once in the process: Segment allows a
     * single client per write key, so later instances share the first one.
     *
     * @param context any context of the app.
     * @param writeKey write key of the Segment source.
     * @param apiHost host (and port) that receives the settings requests and the events.
     */
    CRSegment(Context context, String writeKey, String apiHost) {
        synchronized (CRSegment.class) {
            // The null check under the class lock lets only the first instance build the client;
            // the write key and host given to later instances are ignored.
            if (analytics == null) {
                // Because the client is built with the application context, the long-lived client
                // holds no activity.
                analytics = new Analytics.Builder(context.getApplicationContext(), writeKey)
                    .connectionFactory(new HostConnectionFactory(apiHost))
                    .defaultApiHost(apiHost)
                    .build();
                // Analytics.with(context) gives this client from now on.
                Analytics.setSingletonInstance(analytics);
            }
        }
    }

    /**
     * The player finished the game.
     */
    public void eventTrackGameCompleted() {
        analytics.track("Game Completed");
    }

    /**
     * The player chose to log in.
     *
     * @param buttonText text of the button that was pressed.
     */
    public void eventTrackLoginSelected(String buttonText) {
        // Events without extra data use the one-argument call; the others attach a Properties map
        // with a single key.
        analytics.track("Login Selected", new Properties().putValue(BUTTON_TEXT, buttonText));
    }

    /**
     * The player chose to register.
     *
     * @param buttonText text of the button that was pressed.
     */
    public void eventTrackRegistrationSelected(String buttonText) {
        analytics.track("Registration Selected", new Properties().putValue(BUTTON_TEXT, buttonText));
    }

    /**
     * The login screen was shown.
     */
    public void eventScreenLoginSelected() {
        analytics.screen("Login");
    }

    /**
     * The upsell or the upgrade screen was shown.
     *
     * @param upgrade true for the upgrade screen, false for the upsell screen.
     */
    public void eventScreenGameUpsell(boolean upgrade) {
        // The boolean is sent as the upgrade property, so a single screen name covers both the
        // upsell and the upgrade screen.
        analytics.screen("Game Upsell", new Properties().putValue("upgrade", upgrade));
    }

    /**
     * The upgrade screen was shown without its upgrade button, because the
     * subscription was not bought through Google Play.
     *
     * @param vendor store where the subscription was bought.
     */
    public void eventScreenGameUpsellRestriction(String vendor) {
        analytics.screen("Game Upsell Restriction", new Properties().putValue("vendor", vendor));
    }

    /**
     * Connections of the analytics client, sent to the API host of the settings.
     * <p>
     * The SDK builds its URLs on Segment's hosts (https://cdn-settings.segment.com/...
     * for the settings, https://&lt;host&gt;/import for uploads); only their path is
     * kept, on the API host, over plain HTTP.
     */
    private static final class HostConnectionFactory extends ConnectionFactory {
        private final String apiHost;

        HostConnectionFactory(String apiHost) {
            this.apiHost = apiHost;
        }

        @Override
        protected HttpURLConnection openConnection(String url) throws IOException {
            return super.openConnection("http://" + apiHost + new URL(url).getFile());
        }
    }

    /**
     * Property naming the text of the pressed button.
     */
    private static final String BUTTON_TEXT = "button_text";

    /**
     * The one analytics client of the process.
     */
    private static Analytics analytics = null;
}
