/*
 * Runs the sign-in and subscription flow against a back end reached with OkHttp. login asks for a
 * token using the device id, then loads the subscription using that token. Both results go into
 * fields that startNextFlow reads to choose the login, game, upgrade or upsell screen, while
 * StorageManager keeps the persisted credentials and times. Every network call goes through send,
 * which blocks its caller until an answer arrives or a timeout ends it. getInstance must be given
 * the current activity first, because the other methods launch screens and read storage through
 * it.
 */
package com.evsavex.crapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry point of the CR sign-in and subscription front.
 * <p>
 * There is one instance, which follows the latest activity that asked for it.
 * It keeps the session with the CR back end (the access token of this device
 * and the subscription details it grants), decides which screen comes next,
 * and joins the screens to the billing manager and to the analytics events.
 * Its settings come from the app's asset {@value #SETTINGS_ASSET}.
 */
public final class CRAPI {

    /**
     * Listener told when the billing manager's set-up has ended, whatever its outcome.
     */
    public interface InitializationListener {
        void onBillingInitialized();
    }

    /**
     * Store where a subscription was bought, as the back end names it.
     */
    public static final class SubscriptionSource {
        private static final String GOOGLE_PLAY = "google_play";

        private final String name;

        private SubscriptionSource(String name) {
            this.name = name;
        }

        /**
         * @return true if the subscription was bought through Google Play.
         */
        public boolean isGooglePlay() {
            // Compares the back end's source name exactly, so any other case or spelling counts as
            // another store.
            return GOOGLE_PLAY.equals(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Subscription of the signed-in account, as the back end gives it.
     */
    public static final class SubscriptionDetails {
        /**
         * Where the subscription was bought.
         */
        public final SubscriptionSource source;

        /**
         * true if the subscription includes this game.
         */
        private final boolean gameAccess;

        private SubscriptionDetails(JSONObject subscription) {
            // optString gives an empty string and optBoolean gives false for an absent key, so a
            // sparse object yields an unnamed source without game access.
            source = new SubscriptionSource(subscription.optString("source"));
            gameAccess = subscription.optBoolean("game_access");
        }
    }

    /**
     * Returns the CR API and makes the given activity its current one.
     * <p>
     * The instance is created on the first call, with the settings read
     * through that activity's assets.
     *
     * @param activity activity that calls the CR API.
     * @return the one instance of the CR API.
     */
    public static CRAPI getInstance(Activity activity) {
        // A failed settings read throws from the constructor before instance is set, so the next
        // call tries again.
        if (instance == null) {
            instance = new CRAPI(activity);
        }
        // Later screen launches, storage reads and queued errors all go through the activity set
        // here.
        instance.activity = activity;
        return instance;
    }

    private CRAPI(Activity activity) {
        settings = new Properties();
        try (InputStream input = activity.getAssets().open(SETTINGS_ASSET)) {
            settings.load(input);
        } catch (IOException e) {
            // An unreadable settings asset fails construction rather than leaving the back-end URL
            // unset.
            throw new UncheckedIOException("The CR settings can't be read", e);
        }
        backendUrl = HttpUrl.get(settings.getProperty("backend.url"));
        http = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();
    }

    /**
     * @return the activity that called the CR API last.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Sets up the billing manager; the listener runs when the set-up has ended.
     *
     * @param listener listener told when the set-up has ended.
     */
    public void initialize(InitializationListener listener) {
        // Stored before the billing manager is started with this object, so
        // getInitializationListener already returns it while set-up runs.
        initializationListener = listener;
        CRBilling.getInstance().initialize(this);
    }

    /**
     * @return the listener given to {@link #initialize}, or null before it.
     */
    public InitializationListener getInitializationListener() {
        return initializationListener;
    }

    /**
     * @return true if an automatic login may be tried (see {@link StorageManager#canAutoLogin}).
     */
    public boolean canAutoLogin() {
        return getStorage().canAutoLogin();
    }

    /**
     * Asks the back end for this device's access token, keeps the session and
     * loads the subscription details.
     * <p>
     * On failure the session is gone and, unless the attempt was automatic,
     * an error is queued for the screens to show.
     *
     * @param autoLogin true if the attempt was not asked for by the player.
     * @return true if the player is signed in.
     */
    public boolean login(boolean autoLogin) {
        // Clearing first means that any failed step below leaves the player signed out, not
        // holding the previous token or details.
        forgetSession();
        final var request = new Request.Builder().url(backendUrl.resolve("auth/token"))
            .post(new FormBody.Builder().add("device_id", getDeviceId()).build()).build();
        // send and parse both return null on any failure, so one null check covers an unreachable
        // back end, an error status and a malformed answer.
        final var answer = parse(send(request));
        final var token = answer != null ? answer.optString("access_token", null) : null;
        if (token == null) {
            Log.e(TAG, "No access token for this device");
            queueError(autoLogin, R.string.error_get_token);
            return false;
        }
        // The token must be set before loadSubscriptionDetails runs, because that method sends it
        // in the Authorization header.
        accessToken = token;
        if (!loadSubscriptionDetails()) {
            // A token without subscription details is dropped as well, so a half-made session
            // never remains.
            forgetSession();
            queueError(autoLogin, R.string.error_get_benefits);
            return false;
        }
        // Nothing is stored until both requests have succeeded.
        final var storage = getStorage();
        storage.setAccessToken(token);
        storage.setAccountId(answer.optLong("account_id", StorageManager.UNKNOWN_ACCOUNT_ID));
        // expires_in is in seconds and is turned into milliseconds: 3600 at time T gives T +
        // 3,600,000. An absent value gives 0, an expiration time of now.
        storage.setAccessExpirationTime(System.currentTimeMillis() + answer.optLong("expires_in") * 1000);
        storage.setInAuthFlow(false);
        // Signed in again: the next start may log in automatically.
        storage.resetLogoutTime();
        return true;
    }

    /**
     * Ends the session and stores the logout time, which holds back automatic logins.
     *
     * @param deleteCredentials true to clear the stored credentials (device id included).
     */
    public void logout(boolean deleteCredentials) {
        final var storage = getStorage();
        // The logout time is stored before the session is cleared, whatever the value of
        // deleteCredentials.
        storage.setLogoutTime();
        forgetSession();
        if (deleteCredentials) {
            storage.clear();
            // Dropping the cached id makes getDeviceId read storage again rather than reuse the
            // old id.
            etpId = null;
        }
    }

    /**
     * Opens the screen that follows from the session: the login screen when signed out,
     * the game with access to it, the upgrade screen with a subscription that doesn't
     * include the game, the upsell screen without a subscription.
     */
    public void startNextFlow() {
        // The checks run in this order. No token means the login screen; game access wins over the
        // kind of subscription; a subscription without access means the upgrade screen; no
        // subscription at all means the upsell screen.
        if (accessToken == null) {
            startLoginFlow();
        } else if (hasGameAccess()) {
            startGame();
        } else if (subscriptionDetails != null) {
            startScreen(new Intent(activity, CRUpgradeActivity.class));
        } else {
            startScreen(new Intent(activity, CRUpsellActivity.class));
        }
    }

    /**
     * Opens the login screen.
     */
    public void startLoginFlow() {
        startScreen(new Intent(activity, CRLoginActivity.class));
    }

    /**
     * Opens the game when the player has access to it; else the next flow.
     */
    public void startGameFlow() {
        if (accessToken != null && hasGameAccess()) {
            startGame();
        } else {
            startNextFlow();
        }
    }

    /**
     * Opens this device's sign-in page of the back end in the browser.
     *
     * @param register true to open the registration page instead.
     */
    public void startAuthFlow(boolean register) {
        // The flag is set before the browser opens; login clears it once a session has been made.
        getStorage().setInAuthFlow(true);
        startBrowser(register ? "auth/register" : "auth/signin");
    }

    /**
     * Opens the back end's account deletion page of this device's account in the browser.
     */
    public void startDeleteAccountFlow() {
        startBrowser("account/delete");
    }

    /**
     * Submits a purchase to the back end for verification.
     *
     * @param packageName package of the app the purchase was made in.
     * @param productId purchased product.
     * @param token purchase token given by the store.
     * @return the back end's answer, or null if it refused the purchase or could not be reached.
     */
    public String verifyPurchase(String packageName, String productId, String token) {
        final var body = new FormBody.Builder().add("package_name", packageName)
            .add("product_id", productId).add("purchase_token", token).build();
        // The request carries no Authorization header, and it blocks like every call through send.
        return send(new Request.Builder().url(backendUrl.resolve("purchases/verify")).post(body).build());
    }

    /**
     * @return the subscription of the signed-in account, or null without one or when signed out.
     */
    public SubscriptionDetails getSubscriptionDetails() {
        return subscriptionDetails;
    }

    /**
     * @return the store's formatted price of the subscription, "-" when unknown.
     */
    public String getSubscriptionPrice() {
        return CRBilling.getInstance().getSubscriptionPrice();
    }

    /**
     * Opens the store's purchase flow of the subscription.
     */
    public void startBillingFlow() {
        CRBilling.getInstance().startBillingFlow();
    }

    /**
     * Called by the upsell and upgrade screens on their return from the store:
     * waits for the purchase to end, then loads the subscription details again
     * and opens the next flow, or queues an error if the purchase failed.
     */
    public void onActivityResume() {
        // When the purchase fails, only an error is queued and no screen is opened.
        if (!CRBilling.getInstance().waitForPurchaseToComplete()) {
            UIHelper.addError(activity, R.string.error_purchase);
        } else {
            // A failed reload leaves the previous details in place, and the next flow is still
            // chosen from them.
            if (!loadSubscriptionDetails()) {
                UIHelper.addError(activity, R.string.error_get_benefits);
            }
            startNextFlow();
        }
    }

    /**
     * Opens the store's subscription upgrade page; queues an error if no app can show it.
     */
    public void startBillingUpgradeSubFlow() {
        try {
            CRBilling.getInstance().startUpgradeSubFlow(activity);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app shows the upgrade page", e);
            UIHelper.addError(activity, R.string.error_upgrade);
        }
    }

    /**
     * Opens the store's subscription management page.
     */
    public void startBillingManageSubFlow() {
        CRBilling.getInstance().startManageSubFlow(activity);
    }

    /**
     * @return the analytics events, created on the first call.
     */
    public CRSegment getSegment() {
        // Built on first use from the current activity's application context, with the Segment
        // keys taken from the settings.
        if (segment == null) {
            segment = new CRSegment(activity.getApplicationContext(),
                settings.getProperty("segment.write.key"), settings.getProperty("segment.api.host"));
        }
        return segment;
    }

    private StorageManager getStorage() {
        return StorageManager.getInstance(activity);
    }

    /**
     * Returns this device's id at the back end: the stored ETP id, made and stored once.
     */
    private String getDeviceId() {
        // The id is looked up in three steps: the cached field, then storage, then a new random
        // UUID. The new UUID is stored, so later runs send the same id.
        if (etpId == null) {
            etpId = getStorage().getETPId();
            if (etpId == null) {
                etpId = UUID.randomUUID().toString();
                getStorage().setETPId(etpId);
            }
        }
        return etpId;
    }

    private void forgetSession() {
        accessToken = null;
        subscriptionDetails = null;
    }

    /**
     * The subscription details include the game, or the store reports a subscription.
     */
    private boolean hasGameAccess() {
        // Either source grants access: the back end's game_access flag or a subscription reported
        // by the store.
        return (subscriptionDetails != null && subscriptionDetails.gameAccess)
            || CRBilling.getInstance().hasSubscription();
    }

    /**
     * Asks the back end for the subscription of the session's account.
     *
     * @return true if the back end answered; the details are then replaced.
     */
    private boolean loadSubscriptionDetails() {
        final var request = new Request.Builder().url(backendUrl.resolve("subscription"))
            .header("Authorization", "Bearer " + accessToken).build();
        final var answer = parse(send(request));
        // On failure the method returns before assigning, so the previous details are kept.
        if (answer == null) {
            Log.e(TAG, "No subscription details");
            return false;
        }
        final var subscription = answer.optJSONObject("subscription");
        // An answer without a subscription object still counts as answered and clears the details,
        // which startNextFlow treats as having no subscription.
        subscriptionDetails = subscription != null ? new SubscriptionDetails(subscription) : null;
        return true;
    }

    private void queueError(boolean autoLogin, int errorId) {
        // Automatic attempts fail silently, so an automatic login at start-up never shows the
        // player an error.
        if (!autoLogin) {
            UIHelper.addError(activity, errorId);
        }
    }

    /**
     * Opens the game's first activity as the manifest names it, else the game-ready screen.
     */
    private void startGame() {
        String name = null;
        try {
            // GET_META_DATA is needed for metaData to be filled. The value read from it is used as
            // a fully qualified activity class name.
            final var info = activity.getPackageManager().getApplicationInfo(
                activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                name = info.metaData.getString(GAME_ACTIVITY_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "The app's own package is not known", e);
        }
        // Without the meta-data, or when the package lookup fails, the built-in game-ready screen
        // opens instead.
        startScreen(name != null ? new Intent().setClassName(activity, name)
            : new Intent(activity, CRGameActivity.class));
    }

    /**
     * Opens a screen as the only one of a new task, so that the previous screens are gone.
     */
    private void startScreen(Intent intent) {
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they finish every activity
        // in the task before the new one starts, so Back cannot return to a login or upsell
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Opens a page of the back end for this device in the browser.
     */
    private void startBrowser(String page) {
        final var url = backendUrl.resolve(page).newBuilder()
            .addQueryParameter("device_id", getDeviceId()).build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
    }

    /**
     * Sends a request to the back end, on a worker thread when called on the main thread,
     * and waits for its answer.
     *
     * @return the answer's body, or null on an error status or a failure.
     */
    private String send(Request request) {
        final FutureTask<String> task = new FutureTask<>(() -> {
            try (Response response = http.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, String.format("%s answered %d", request.url(), response.code()));
                    return null;
                }
                // The body is read inside try-with-resources, so the response is closed once
                // string() has consumed it.
                return response.body().string();
            }
        });
        // Android throws NetworkOnMainThreadException for network use on the main thread, so on
        // that thread the request runs on a new thread. task.get still blocks the caller until the
        // answer comes, bounded by the connect and read timeouts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(task, TAG).start();
        } else {
            task.run();
        }
        try {
            return task.get();
        } catch (ExecutionException e) {
            // An IOException from execute arrives wrapped in ExecutionException; its cause is
            // logged and null is returned.
            Log.e(TAG, "No answer from " + request.url(), e.getCause());
        } catch (InterruptedException e) {
            // The interrupt flag is restored so that callers further up can still see the
            // interruption; null is returned.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    private static JSONObject parse(String text) {
        // A null text, which comes from a failed send, passes through as null without being
        // logged.
        if (text != null) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                Log.e(TAG, "Malformed answer of the back end", e);
            }
        }
        return null;
    }

    private static final String TAG = "CRAPI";

    /**
     * Asset holding the settings: backend.url, segment.write.key, segment.api.host.
     */
    private static final String SETTINGS_ASSET = "crapi.properties";

    /**
     * Name of the application's meta-data naming the game's first activity.
     */
    private static final String GAME_ACTIVITY_KEY = "com.evsavex.crapi.GAME_ACTIVITY";

    /**
     * Timeout in seconds of each connection to the back end and of each read.
     */
    private static final int TIMEOUT = 10;

    /**
     * The one instance of the CR API.
     */
    private static CRAPI instance = null;

    /**
     * Kept after construction because getSegment reads the Segment keys from it later.
     */
    private final Properties settings;

    private final HttpUrl backendUrl;

    private final OkHttpClient http;

    /**
     * Activity that called the CR API last.
     */
    private Activity activity;

    private InitializationListener initializationListener = null;

    /**
     * Device id at the back end, once read or made.
     */
    private String etpId = null;

    /**
     * Access token of the session; null when signed out.
     */
    private String accessToken = null;

    /**
     * Subscription of the session's account; null without one or when signed out.
     */
    private SubscriptionDetails subscriptionDetails = null;

    private CRSegment segment = null;
}
