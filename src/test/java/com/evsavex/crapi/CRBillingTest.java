/*
 * Checks CRBilling's purchase bookkeeping: a flow is a purchaseLatch of one count plus a
 * purchaseFailed flag, the listener answers count the latch down and may set the flag, and
 * waitForPurchaseToComplete returns true unless a failure was recorded. setUp starts a BackEnd,
 * builds a screen and idles the main looper until api.initialize's callback has fired. Tests open
 * flows with openFlow, feed real BillingResult and Purchase objects, and read the outcome through
 * the wait, the log lines of the back-end verification and the acknowledgement, and CRTests' error
 * queue. The two private fields are reached by name through reflection, so renaming them breaks
 * these tests.
 */
package com.evsavex.crapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.elbenia.gv.yschronicles2.game.LaunchActivity;

import crbackend.BackEnd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import unnamed.StringTable6;

/**
 * CRBilling set up and called through CRAPI from a CR screen, with the real Play Billing library.
 * Under Robolectric the Play Store is absent, so the client never becomes ready: the purchase
 * flow's answers are a test's own calls of CRBilling's listener methods with real billing objects,
 * as the client makes them, after opening the flow the way startBillingFlow does on a ready client.
 */
@RunWith(RobolectricTestRunner.class)
public class CRBillingTest {


    private BackEnd backEnd;
    private CRTests.Screen activity;
    private CRAPI api;
    private CRBilling billing;

    @Before
    public void setUp() throws Exception {
        CRTests.reset();
        backEnd = BackEnd.start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(CRTests.Screen.class).setup().get();
        api = CRAPI.getInstance(activity);
        billing = CRBilling.getInstance();
        // A one-element array lets the lambda set the flag.
        final boolean[] initialized = {false};
        api.initialize(() -> initialized[0] = true);
        // Keeps running main-thread tasks until initialize has called back.
        idleUntil(() -> initialized[0]);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void setUpEndsUnavailableWithoutStore() {
        // With no product details loaded, the price reads "-".
        assertEquals("-", api.getSubscriptionPrice());
        assertFalse(billing.hasSubscription());
        // The client is not ready: no purchase flow starts, and the wait returns at once.
        api.startBillingFlow();
        // A null latch means startBillingFlow opened no flow.
        assertNull(getLatch());
        assertTrue(billing.waitForPurchaseToComplete());
    }

    @Test
    public void verifiedPurchaseIsAcknowledged() throws Exception {
        // The back end accepts token-1, so verification answers verified:true.
        backEnd.markPurchased("token-1");
        openFlow();
        billing.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase("token-1", 0, false)));
        assertTrue(logged("Purchase verification response: {\"verified\":true"));
        // The acknowledgement went to the real client, which answers on the main thread that it
        // has no store to ask here.
        idleUntil(() -> getLatch().getCount() == 0);
        assertTrue(logged("Received acknowledge purchase response " + BillingResponseCode.SERVICE_DISCONNECTED));
        // The SERVICE_DISCONNECTED answer failed the purchase, so the wait returns false.
        assertFalse(billing.waitForPurchaseToComplete());

        // The store's OK to the acknowledgement sets the subscription, and CRAPI then opens the game.
        signIn();
        openFlow();
        // An OK acknowledgement after sign-in records the subscription.
        billing.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
        assertTrue(billing.hasSubscription());
        // On resume after a successful purchase, CRAPI starts LaunchActivity and queues no error.
        api.onActivityResume();
        assertEquals(LaunchActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of(), CRTests.showErrors(activity));
    }

    @Test
    public void purchaseOutcomes() throws Exception {
        // Refused by the back end: never acknowledged, the purchase fails.
        openFlow();
        billing.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase("unknown", 0, false)));
        assertTrue(logged("Failed to verify purchase through the backend"));
        assertFalse(logged("Received acknowledge purchase response"));
        assertFalse(billing.waitForPurchaseToComplete());
        // Without a new flow the wait returns at once with what the flow recorded.
        assertNull(getLatch());
        assertFalse(billing.waitForPurchaseToComplete());

        // Each case opens a new flow: a USER_CANCELED answer, whether to the purchase, the
        // acknowledgement or the product details, leaves the wait true, and every other answer
        // here makes it false.
        assertTrue(outcome(() -> billing.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)));
        assertFalse(outcome(() -> billing.onPurchasesUpdated(result(BillingResponseCode.ERROR), null)));
        // An OK that carries an empty purchase list counts as a failure.
        assertFalse(outcome(() -> billing.onPurchasesUpdated(result(BillingResponseCode.OK), List.of())));
        assertFalse(outcome(() -> billing.onAcknowledgePurchaseResponse(result(BillingResponseCode.ERROR))));
        assertTrue(outcome(() -> billing.onAcknowledgePurchaseResponse(result(BillingResponseCode.USER_CANCELED))));
        final QueryProductDetailsResult none = QueryProductDetailsResult.create(List.of(), List.of());
        // Product details that are OK but list no product fail the flow as well.
        assertFalse(outcome(() -> billing.onProductDetailsResponse(result(BillingResponseCode.OK), none)));
        assertTrue(outcome(() -> billing.onProductDetailsResponse(result(BillingResponseCode.USER_CANCELED), none)));
        assertFalse(outcome(() -> billing.onProductDetailsResponse(result(BillingResponseCode.ITEM_UNAVAILABLE), none)));
        // None of these answers gave a subscription.
        assertFalse(billing.hasSubscription());
    }

    @Test
    public void resumeAfterFailedPurchaseQueuesError() throws Exception {
        openFlow();
        billing.onPurchasesUpdated(result(BillingResponseCode.ERROR), null);
        // After a failed purchase, resume starts no screen and queues error_purchase.
        api.onActivityResume();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(CRTests.error(activity, R.string.error_purchase)), CRTests.showErrors(activity));
    }

    @Test
    public void upgradeAndManagementPagesOpenTheStoresIntents() {
        api.startBillingUpgradeSubFlow();
        final Intent upgrade = shadowOf(activity).getNextStartedActivity();
        // The action is a hidden string: here it is its key.
        assertEquals(StringTable6.decode(6396), upgrade.getAction());
        assertEquals("market://details?id=com.elbenia.crunchyroid&url=crunchyroll://upgrade_menu",
            upgrade.getDataString());

        api.startBillingManageSubFlow();
        // The management page is a Play Store web address naming this app's package.
        final Uri manage = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("play.google.com", manage.getHost());
        assertEquals("/store/account/subscriptions", manage.getPath());
        assertEquals(activity.getPackageName(), manage.getQueryParameter("package"));

        // Where no app handles the intent, the upgrade queues its error.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        api.startBillingUpgradeSubFlow();
        assertEquals(List.of(CRTests.error(activity, R.string.error_upgrade)), CRTests.showErrors(activity));
    }

    /**
     * Opens a purchase flow as startBillingFlow does when the client is ready: a new latch and no
     * failure recorded. The client is never ready here, so this is done through the fields.
     */
    private void openFlow() throws Exception {
        setField("purchaseLatch", new CountDownLatch(1));
        setField("purchaseFailed", false);
    }

    /** Runs the main thread's tasks until the condition holds (ten seconds at most). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the ten seconds; the sleep leaves time between rounds for work
        // off the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(condition.getAsBoolean());
    }

    /** Opens a flow, runs one answer of the client and gives the wait's result. */
    private boolean outcome(Runnable answer) throws Exception {
        openFlow();
        answer.run();
        // Every answer must count the latch down, so the wait that follows never blocks.
        assertEquals(0, getLatch().getCount());
        return billing.waitForPurchaseToComplete();
    }

    /**
     * Null when no flow is open: before any flow, and once a wait has consumed one, as
     * purchaseOutcomes shows.
     */
    private CountDownLatch getLatch() {
        try {
            final Field field = CRBilling.class.getDeclaredField("purchaseLatch");
            field.setAccessible(true);
            return (CountDownLatch) field.get(billing);
        } catch (ReflectiveOperationException e) {
            // Turns reflection failures into test failures.
            throw new AssertionError(e);
        }
    }

    private void setField(String name, Object value) throws Exception {
        final Field field = CRBilling.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(billing, value);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("test").build();
    }

    /** A subscription purchase as the store reports it (purchaseState 0: purchased). */
    private Purchase purchase(String token, int state, boolean acknowledged) throws Exception {
        // purchaseState 0 marks it purchased; the JSON is the store's purchase form that Purchase
        // parses.
        final JSONObject json = new JSONObject().put("orderId", "GPA.0001").put("packageName", activity.getPackageName())
            .put("productIds", new JSONArray().put("monthly")).put("purchaseTime", 1L).put("purchaseState", state)
            .put("purchaseToken", token).put("acknowledged", acknowledged);
        return new Purchase(json.toString(), "signature");
    }

    private static boolean logged(String start) {
        // Matches on the start of any logged message, since the messages go on with response
        // details.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(start));
    }

    /** Opens this device's sign-in page, as the browser would, then logs in. */
    private void signIn() throws Exception {
        api.startAuthFlow(false);
        // The intent started last is the sign-in page that startAuthFlow(false) opened.
        final Uri page = shadowOf(activity).getNextStartedActivity().getData();
        final HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
        // The page fetch linked the device, so this login must succeed.
        assertTrue(api.login(false));
    }



}
