package crbackend;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the CR back end: not the real service, which can't be had here. A small HTTP
 * server on loopback that keeps in memory the devices linked to accounts, their access tokens,
 * the accounts' subscriptions and the purchases marked as bought. It answers unpaid: no account
 * has a subscription and no purchase verifies unless a test's own call sets it
 * ({@link #setSubscription}, {@link #markPurchased}).
 * <p>
 * Pages, opened in the browser with the device's id in the query ({@code ?device_id=D}):
 * <ul>
 * <li>GET /auth/signin: sign-in page; opening it links device D (to a new account if it has none).</li>
 * <li>GET /auth/register: registration page; opening it links device D the same way.</li>
 * <li>GET /account/delete: account deletion page (a form); POST to it deletes D's account: its
 * devices are unlinked, its tokens and subscription are gone.</li>
 * </ul>
 * API (form-encoded requests, JSON answers, errors as {@code {"error": "..."}}):
 * <ul>
 * <li>POST /auth/token, device_id=D: 200 {@code {"access_token", "account_id", "expires_in"}};
 * 401 when D is not linked.</li>
 * <li>GET /subscription, header {@code Authorization: Bearer T}: 200 {@code {"subscription": null}}
 * or {@code {"subscription": {"source", "game_access"}}}; 401 for an unknown token.</li>
 * <li>POST /purchases/verify, package_name, product_id, purchase_token: 200
 * {@code {"verified": true, "product_id", "purchase_token"}} for a token marked bought; 402
 * otherwise.</li>
 * <li>POST /import: the analytics service's upload, a JSON batch {@code {"batch": [event, ...]}}
 * (gzip-compressed when the request's Content-Encoding says so): 200 {@code {"success": true}};
 * each event is kept in the order received ({@link #getAnalyticsEvents}). 400 for a body that is
 * not such a batch.</li>
 * </ul>
 * Other paths: 404.
 */
public final class BackEnd {
    /**
     * Lifetime in seconds of the access tokens given.
     */
    private static final int TOKEN_LIFETIME = 3600;

    /**
     * How long {@link #start} waits for a port held by another process to come free.
     */
    private static final long BIND_WAIT_MILLIS = 120_000;

    private final HttpServer server;
    /** Account of each linked device. */
    private final Map<String, Long> devices = new HashMap<>();
    /** Account of each access token given. */
    private final Map<String, Long> tokens = new HashMap<>();
    /** Subscription of each account that has one. */
    private final Map<Long, JSONObject> subscriptions = new HashMap<>();
    /** Purchase tokens that verify. */
    private final Set<String> purchases = new HashSet<>();
    /** Analytics events received, in order. */
    private final List<JSONObject> analyticsEvents = new ArrayList<>();
    private long lastAccountId = 0;

    private BackEnd(HttpServer server) {
        this.server = server;
        server.createContext("/", exchange -> respond(exchange, 404, error("not_found")));
        server.createContext("/auth/signin", exchange -> signIn(exchange, "Signed in"));
        server.createContext("/auth/register", exchange -> signIn(exchange, "Registered and signed in"));
        server.createContext("/auth/token", this::token);
        server.createContext("/subscription", this::subscription);
        server.createContext("/purchases/verify", this::verify);
        server.createContext("/account/delete", this::deleteAccount);
        server.createContext("/import", this::receiveAnalytics);
    }

    /**
     * Starts the back end on the loopback address. When another process holds the port, waits
     * for it to come free (two minutes at most).
     *
     * @param port port of the settings' backend.url; 0 for any free port.
     * @return the running back end.
     */
    public static BackEnd start(int port) throws IOException {
        final long deadline = System.currentTimeMillis() + BIND_WAIT_MILLIS;
        while (true) {
            try {
                final HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                final BackEnd backEnd = new BackEnd(server);
                server.start();
                return backEnd;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    /**
     * Starts the back end at the port of backend.url in the app's settings (asset crapi.properties).
     */
    public static BackEnd start(Context context) throws IOException {
        final Properties settings = new Properties();
        try (InputStream input = context.getAssets().open("crapi.properties")) {
            settings.load(input);
        }
        return start(URI.create(settings.getProperty("backend.url")).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Gives the analytics events received so far, in the order they arrived: each as uploaded,
     * with its type ("track", "screen"...), its event or screen name and its properties.
     */
    public synchronized List<JSONObject> getAnalyticsEvents() {
        return new ArrayList<>(analyticsEvents);
    }

    /**
     * Gives the account of a linked device a subscription.
     *
     * @param deviceId device whose sign-in page was opened.
     * @param source store where it was bought, e.g. "google_play".
     * @param gameAccess true if it includes the game.
     * @throws IllegalStateException if the device is not linked.
     */
    public synchronized void setSubscription(String deviceId, String source, boolean gameAccess) {
        final Long account = devices.get(deviceId);
        if (account == null) {
            throw new IllegalStateException("Device not linked: " + deviceId);
        }
        try {
            subscriptions.put(account, new JSONObject().put("source", source).put("game_access", gameAccess));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Marks a store purchase token as bought, so that its verification succeeds.
     */
    public synchronized void markPurchased(String purchaseToken) {
        purchases.add(purchaseToken);
    }

    private synchronized void signIn(HttpExchange exchange, String title) throws IOException {
        final String device = params(exchange.getRequestURI().getRawQuery()).get("device_id");
        if (device == null || device.isEmpty()) {
            respondPage(exchange, 400, "No device");
            return;
        }
        if (!devices.containsKey(device)) {
            devices.put(device, ++lastAccountId);
        }
        respondPage(exchange, 200, title + ". You can go back to the game.");
    }

    private synchronized void token(HttpExchange exchange) throws IOException {
        final Long account = "POST".equals(exchange.getRequestMethod())
            ? devices.get(params(readBody(exchange)).get("device_id")) : null;
        if (account == null) {
            respond(exchange, 401, error("device_not_linked"));
            return;
        }
        final String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        respond(exchange, 200, json("access_token", token, "account_id", account, "expires_in", TOKEN_LIFETIME));
    }

    private synchronized void subscription(HttpExchange exchange) throws IOException {
        final String header = exchange.getRequestHeaders().getFirst("Authorization");
        final Long account = header != null && header.startsWith("Bearer ")
            ? tokens.get(header.substring("Bearer ".length())) : null;
        if (account == null) {
            respond(exchange, 401, error("invalid_token"));
            return;
        }
        final JSONObject subscription = subscriptions.get(account);
        respond(exchange, 200, json("subscription", subscription != null ? subscription : JSONObject.NULL));
    }

    private synchronized void verify(HttpExchange exchange) throws IOException {
        final Map<String, String> purchase = params(readBody(exchange));
        final String token = purchase.get("purchase_token");
        if (!"POST".equals(exchange.getRequestMethod()) || token == null || !purchases.contains(token)) {
            respond(exchange, 402, error("purchase_not_verified"));
            return;
        }
        respond(exchange, 200, json("verified", true, "product_id", purchase.get("product_id"),
            "purchase_token", token));
    }

    private synchronized void deleteAccount(HttpExchange exchange) throws IOException {
        final String device = params(exchange.getRequestURI().getRawQuery()).get("device_id");
        final Long account = devices.get(device);
        if (account == null) {
            respondPage(exchange, 404, "No account for this device");
        } else if ("POST".equals(exchange.getRequestMethod())) {
            devices.values().removeIf(account::equals);
            tokens.values().removeIf(account::equals);
            subscriptions.remove(account);
            respondPage(exchange, 200, "Your account has been deleted");
        } else {
            respondPage(exchange, 200, "<form method=\"post\">Delete your account?"
                + " <button type=\"submit\">Delete</button></form>");
        }
    }

    private synchronized void receiveAnalytics(HttpExchange exchange) throws IOException {
        try {
            final JSONArray batch = new JSONObject(readBody(exchange)).getJSONArray("batch");
            final List<JSONObject> events = new ArrayList<>();
            for (int i = 0; i < batch.length(); i++) {
                events.add(batch.getJSONObject(i));
            }
            analyticsEvents.addAll(events);
        } catch (JSONException e) {
            respond(exchange, 400, error("invalid_batch"));
            return;
        }
        respond(exchange, 200, json("success", true));
    }

    private static Map<String, String> params(String encoded) {
        final Map<String, String> result = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                final int equals = pair.indexOf('=');
                final String name = equals < 0 ? pair : pair.substring(0, equals);
                final String value = equals < 0 ? "" : pair.substring(equals + 1);
                result.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    /**
     * Reads the request's body as text, gunzipped when its Content-Encoding is gzip.
     */
    private static String readBody(HttpExchange exchange) throws IOException {
        final boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        try (InputStream input = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String json(Object... namesAndValues) {
        final JSONObject result = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                result.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return result.toString();
    }

    private static String error(String code) {
        return json("error", code);
    }

    private static void respondPage(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, status, "<!DOCTYPE html><html><body><p>" + body + "</p></body></html>");
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }
}
