package com.evsavex.crapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.StringTable;
import unnamed.StringLookup;
import unnamed.StringLookupTable;
import unnamed.TextResources;
import unnamed.StringTable2;
import unnamed.StringLookup2;
import unnamed.LabelTable2;
import unnamed.CodeLabels;
import unnamed.StringTable5;
import unnamed.StringTable6;
import unnamed.StringLookup4;
import unnamed.StringLookup5;

/**
 * Helper class that manages the subscription purchase flows.
 */
public final class CRBilling implements 
    PurchasesUpdatedListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {
    
    /**
     * Set to true to verify purchases through the back end before
     * acknowledging them.
     */
    public static final boolean PURCHASE_VERIFICATION_REQUIRED = true;

    /**
     * URI used in the market:// deeplink intent to open the
     * Crunchyroll app's store page and show the upgrade menu.
     */
    private static final String MARKET_URI =
        "market://details?id=com.elbenia.crunchyroid&url=crunchyroll://upgrade_menu";
    
    /**
     * URI used by the CR app to deeplink to the upgrade menu.
     */
    private static final String UPGRADE_URI = "crunchyroll://upgrade_menu";
    
    /**
     * URI used in the https:// deeplink intent to open the
     * user's subscription settings in the Google Play Store.
     */
    private static final String MANAGE_SUBSCRIPTION_URI = 
        "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";

    /**
     * Subscription product identifier.
     */
    private static final String PRODUCT_ID = "game033.google.fanpack.monthly";
    
    /**
     * Subscription product type.
     */
    private static final String PRODUCT_TYPE = "subs";

    /**
     * Returns the currently active instance of the billing manager.
     * <p>
     * If the instance is not created, creates it first.
     * 
     * @return the currently active instance of the billing manager.
     */
    static CRBilling getInstance() {
        // Created on the first call and reused afterwards, so every caller shares one billing
        // client, latch and subscription state.
        if (instance == null) {
            instance = new CRBilling();
        }
        return instance;
    }
        
    /**
     * Private constructor of the billing manager.
     * <p>
     * Initializes all request parameters.
     */
    private CRBilling() {
        // The same product type value goes into both the product details query and the purchases
        // query, so both always look at the same kind of product.
        final var builder = QueryProductDetailsParams.newBuilder();
        final var builder2 = Product.newBuilder().setProductId(
        	StringLookup.decode(6372));
        final var productType = StringTable5.decode(5775);
        final var productParams = builder.setProductList(ImmutableList.of
            (builder2.setProductType(productType).build())).build();
        productDetailsParams = productParams;   
        purchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(productType).build();    
        hasSubscription = false;
        // This placeholder stays in place when setup fails, the price query fails, or no paid
        // offer is found.
        subscriptionPrice = "-";
        // No latch exists until startBillingFlow runs, and waitForPurchaseToComplete returns at
        // once while it is null.
        purchaseLatch = null;
        purchaseFailed = false;
    }
        
    /**
     * Sends an acknowledge purchase request to the Google Play
     * Store for the specified transaction.
     * 
     * @param purchase transaction to acknowledge.
     */
    private void acknowledgePurchase(Purchase purchase) {
    	final var paramsBuilder = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken());
        final var params2 = paramsBuilder.build();
        // The result arrives in onAcknowledgePurchaseResponse, which sets hasSubscription and
        // releases the purchase latch.
        billingClient.acknowledgePurchase(params2, this);  
    }

    /**
     * Returns the first subscription offer found in the given product
     * details response whose first pricing phase is paid.
     * 
     * @param details product details response with all offers.
     * @return first paid subscription offer found, or null if there is none.
     */
    private SubscriptionOfferDetails getPaidOffer(ProductDetails details) {
    	// Offers whose first pricing phase costs nothing are skipped, e.g. a first phase of 0
    	// micros is skipped and one of 4990000 micros (4.99) is chosen. Only the first phase of
    	// each offer is checked, and each offer must have at least one phase.
    	SubscriptionOfferDetails result = null;
        List<SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        // A product with no subscription offers yields null, the same as one with only free first
        // phases.
        if (offers != null) {
            for (SubscriptionOfferDetails offer : offers) {
                final var offerInfo = String.format("Offer '%s' (token=%s)", 
                    offer.getOfferId(), offer.getOfferToken());
                Log.d(LabelTable2.decode(6344), offerInfo);
                final var pricePhrase = offer.getPricingPhases().getPricingPhaseList().get(0);
                if (pricePhrase.getPriceAmountMicros() > 0) {
                    result = offer;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Opens the Google Play Store purchase flow for the given product details
     * response. 
     * 
     * @param details product details response.
     */
    private void launchBillingFlow(ProductDetails details) {
        SubscriptionOfferDetails offerDetails = getPaidOffer(details);
        final var tag = StringLookupTable.decode(6344);
        // On a successful launch the latch is left held; the outcome then comes through
        // onPurchasesUpdated.
        if (offerDetails != null) {
        	final var offerToken = offerDetails.getOfferToken();
        	final var builderImm = ImmutableList.of(ProductDetailsParams.
                    newBuilder().setProductDetails(details)
                    .setOfferToken(offerToken).build());
            final var builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(builderImm);
            final var flowParams = builder.build();
            final var result = billingClient.launchBillingFlow(api.getActivity(), flowParams);
            // A failed launch releases the latch here so the waiting caller does not sit out the
            // full timeout.
            if (result.getResponseCode() != BillingResponseCode.OK) {
                Log.e(tag, LabelTable2.decrypt(6376));
                purchaseLatch.countDown();
                // A user cancellation is not recorded as a failure, so waitForPurchaseToComplete
                // still returns true.
                if (result.getResponseCode() != BillingResponseCode.USER_CANCELED) {
                    purchaseFailed = true;
                }
            }
        } else {
            Log.e(tag, "No subscription offers found");
            purchaseLatch.countDown();
            purchaseFailed = true;
        }
    }
    
    /**
     * Submits the given purchase transaction to the CR back end.
     * 
     * @param purchase transaction to verify.
     * @return true if the transaction has been verified; false otherwise.
     */
    private boolean verifyPurchase(Purchase purchase) {
    	// Any non-null back end response counts as verified; its content is only logged.
    	final var response = api.verifyPurchase(purchase.getPackageName(), StringTable.decode(6372),
            purchase.getPurchaseToken());
        final var tag = StringLookup.decrypt(6344);
        if (response != null) {
            Log.d(tag, "Purchase verification response: " + response);
            return true;
        } else {
            Log.e(tag, "Failed to verify purchase through the backend");
            return false;
        }
    }
    
    String getSubscriptionPrice() {
        return subscriptionPrice;
    }

    /**
     * @return true if the user has a subscription; false otherwise.
     */
    boolean hasSubscription() {
        return hasSubscription;
    }
    
    /**
     * Connects to the Google Play Store billing service.
     * <p>
     * Once the connection attempt and the follow-up queries have finished,
     * the initialization listener of the CR API is informed.
     * 
     * @param api reference to the CR API.
     */
    void initialize(CRAPI api) {
        // Stored before the client is built because the connection callbacks read the activity and
        // the initialization listener from it.
        this.api = api;
        // Pending purchases are enabled for one-time products when the client is built.
        final var params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        final var builder = BillingClient.newBuilder(api.getActivity().getApplicationContext());
        final var billingParams = builder.enablePendingPurchases(params)
            .setListener(this).build();
        billingClient = billingParams;
        hasSubscription = false;
        // Setup runs as a chain: purchases query, then product details query, then onFinish. Every
        // path ends in onFinish, so the listener is told even when a step fails.
        billingClient.startConnection(new BillingClientStateListener() {
            private void onFinish() {
            	final var listener = api.getInitializationListener();
                if (listener != null) {
                    listener.onBillingInitialized();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            	final var tag = TextResources.decode(6344);
                Log.d(tag, LabelTable2.resolve(6356));
                onFinish();
            }
            @Override
            public void onBillingSetupFinished(BillingResult resultSet)
            {
                if (resultSet.getResponseCode() == BillingResponseCode.OK) {
                    final PurchasesResponseListener response = (BillingResult result, List<Purchase> list) -> {
                    	final var tag = StringLookup4.decode(6344);
                        if (result.getResponseCode() == BillingResponseCode.OK) {
                        	// Any purchase in PURCHASED state counts, acknowledged or not; pending
                        	// ones do not. If the query fails, hasSubscription keeps the false
                        	// value set above.
                        	hasSubscription = list.stream().anyMatch(purchase -> 
                            purchase.getPurchaseState() == PurchaseState.PURCHASED);
                            Log.d(tag, "User has subscription? " + hasSubscription);
                        } else {
                            Log.e(tag, "Failed to query purchases");
                        }
                        final ProductDetailsResponseListener first = (BillingResult resultB, QueryProductDetailsResult queryResult) ->
                        {
                        	final var tagB = LabelTable2.lookup(6344);
                            if (resultB.getResponseCode() == BillingResponseCode.OK) {
                            	final var detailsList = queryResult.getProductDetailsList();
                                // Only the first product is used, and the price is the first
                                // pricing phase of its first paid offer.
                                if (!detailsList.isEmpty()) {
                                	final var details = detailsList.get(0);
                                	final var result_b = getPaidOffer(details);
                                	if (result_b != null) {
                                		final var pricePhrase = result_b.
                                            getPricingPhases().getPricingPhaseList().get(0);
                                		subscriptionPrice= pricePhrase.getFormattedPrice();
                                		Log.d(tagB, "Subscription price: " + subscriptionPrice);
                                	} else {
                                		Log.e(tagB, "No subscription offers found");
                                	}
                                } else {
                                	Log.e(tagB, "No product details found");
                                }
                            } else {
                            	Log.e(tagB, "Failed to query product details");
                            }
                            onFinish();
                        }; 
                        // Started only after the purchases query returns, so hasSubscription is
                        // settled before the price is read and the listener runs.
                        billingClient.queryProductDetailsAsync(productDetailsParams, first);
                    };
                    billingClient.queryPurchasesAsync(purchasesParams, response);                      
                } else {
                	// Setup failure skips both queries, leaving the price at "-" and
                	// hasSubscription false.
                	final var tag = "CRAPI";
                    Log.e(tag, StringLookup2.decode(6357));
                    onFinish();
                }        	
            }
        });
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
    	// OK marks the subscription as active; a cancellation is neither a failure nor a
    	// subscription; any other code is a failure. The latch is released in every case.
    	final var responseInfo = String.format("Received acknowledge purchase response %d (%s)", 
            result.getResponseCode(), result.getDebugMessage()); 
    	final var tag = StringTable5.decrypt(6344);
        Log.d(tag, responseInfo); 
        if (result.getResponseCode() == BillingResponseCode.OK) {
        	Log.d(tag, StringTable.decrypt(6392));
            hasSubscription = true;
        } else if (result.getResponseCode() == BillingResponseCode.USER_CANCELED) {
        	Log.w(tag, "User canceled the purchase");
        } else {
            Log.e(tag, CodeLabels.decode(6393));
            purchaseFailed = true;
        }
        purchaseLatch.countDown();
    }

    @Override
    public void onProductDetailsResponse
        (BillingResult result, QueryProductDetailsResult detailsResult) {
    	// Only the query sent by startBillingFlow reports here; the one in initialize uses its own
    	// listener.
    	final var responseInfo = String.format("Received product details response %d (%s)",
            result.getResponseCode(), result.getDebugMessage()); 
    	final var tag = StringLookup.resolve(6344);
        Log.d(tag, responseInfo);        
        if (result.getResponseCode() == BillingResponseCode.OK) {
        	final var detailsList = detailsResult.getProductDetailsList();
            for (ProductDetails details : detailsList) {
            	final var detailsInfo = String.format("Product '%s' (id=%s, type=%s)", 
                    details.getName(), details.getProductId(), details.getProductType());
                Log.d(tag, detailsInfo);
            }
            if (!detailsList.isEmpty()) {
                // Only the first product is offered; the latch stays held while the purchase
                // screen is open.
                launchBillingFlow(detailsList.get(0));
            } else {
                Log.e(tag, "No product details found");
                purchaseLatch.countDown();
                purchaseFailed = true;
            }
        } else if (result.getResponseCode() == BillingResponseCode.USER_CANCELED) {
        	Log.w(tag, "User canceled the purchase");
        	purchaseLatch.countDown();
        } else {
        	Log.e(tag, "Failed to retrieve product details");
        	purchaseLatch.countDown();
        	purchaseFailed = true;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
    	final var resultInfo = String.format("Received purchases update response %d (%s)",
            result.getResponseCode(), result.getDebugMessage()); 
    	final var tag = StringTable2.decode(6344);
        Log.d(tag, resultInfo);    
        switch (result.getResponseCode())
        {
            // On OK, each purchased, unacknowledged item is verified and then acknowledged.
            // Already acknowledged or pending items are only logged.
            case BillingResponseCode.OK:
            	Log.d(tag, StringTable2.decrypt(6394));
                if (purchases != null && !purchases.isEmpty()) {
                	for (Purchase purchase : purchases) {
                		Log.d(tag, String.format("Purchase '%s' (token=%s, state=%d)", 
                            purchase.getOrderId(), purchase.getPurchaseToken(), 
                            purchase.getPurchaseState()));
                        if (purchase.getPurchaseState() == PurchaseState.PURCHASED && 
                        		!purchase.isAcknowledged()) {
                        	// With verification turned off, every purchased item is acknowledged
                        	// without asking the back end.
                        	final var verification = (PURCHASE_VERIFICATION_REQUIRED) ? 
                                verifyPurchase(purchase) : true;
                            if (verification) {
                                acknowledgePurchase(purchase);
                            } else {
                                // A purchase that fails verification is never acknowledged.
                                purchaseLatch.countDown();
                                purchaseFailed = true;
                            }
                        } else {
                        	Log.d(tag, StringLookup5.decode(6395));
                        }
                    }
                } else {
                    Log.e(tag, "No purchases found");
                    // OK with a null or empty list is treated as a failed purchase.
                    purchaseLatch.countDown();
                    purchaseFailed = true;
                }
                break;
            case BillingResponseCode.USER_CANCELED:
            	Log.w(tag, "User canceled the purchase");
            	purchaseLatch.countDown();
                break;
            default:
                Log.e(tag, "Failed to process purchase");
                purchaseLatch.countDown();
                purchaseFailed = true;
                break;
        }
    }
    
    /**
     * Sends a product details request to open the Google Play Store purchase flow.
     * <p>
     * The result of this request is handled by {@link #onProductDetailsResponse}. 
     */
    void startBillingFlow() {
        // Nothing is sent when the client is not ready; no latch is created, so
        // waitForPurchaseToComplete returns at once.
        if (billingClient.isReady()) {
            // The latch and failure flag are reset before the query so results from an earlier
            // flow do not carry over.
            purchaseLatch = new CountDownLatch(1);
            purchaseFailed = false;
            billingClient.queryProductDetailsAsync(productDetailsParams, this);
        }
    }
    
    /**
     * Opens the Google Play Store web site with the subscription management page. 
     * 
     * @param activity activity that requested the management flow.
     */
    void startManageSubFlow(Activity activity) {
        // The sku parameter is the product ID and the package is that of the calling activity.
        final var manageURI = String.format(MANAGE_SUBSCRIPTION_URI, 
            TextResources.decrypt(6372), activity.getPackageName());
        final var uri = Uri.parse(manageURI);
        final var actionValue = StringTable.resolve(6396);
        activity.startActivity(new Intent(actionValue, uri));
    }
    
    /**
     * Opens the Google Play Store app with the subscription upgrade or download page.
     * 
     * @param activity activity that requested the upgrade flow.
     */
    void startUpgradeSubFlow(Activity activity) {
        final var uri = Uri.parse(MARKET_URI);
        final var action = StringTable6.decode(6396);
        activity.startActivity(new Intent(action, uri));
    }
    
    /**
     * Waits for the purchase flow to complete.
     * <p>
     * Call this method after {@link #startBillingFlow} to wait for the purchase flow to
     * complete.
     * 
     * @return false if the purchase failed; true otherwise
     */
    boolean waitForPurchaseToComplete() {
    	final var tag = TextResources.resolve(6344);
        // Blocks the calling thread for up to PURCHASE_TIMEOUT (30) seconds. A timeout does not
        // set purchaseFailed, so it returns true unless a failure was recorded.
        try {
            if (purchaseLatch != null) {
            	Log.d(tag, "Waiting for purchase to complete...");
                if (!purchaseLatch.await(PURCHASE_TIMEOUT, TimeUnit.SECONDS)) {
                    Log.e(tag, "Purchase timeout reached");
                }
                // Cleared so that a second call without a new flow returns at once.
                purchaseLatch = null;
            }
        } catch (InterruptedException e) { }
        return !purchaseFailed;
    }
        
    /**
     * Timeout in seconds of the purchase flow.
     */
    private static final int PURCHASE_TIMEOUT = 30;   
    
    /**
     * Currently active instance of the billing manager.
     */
    private static CRBilling instance = null;

    /**
     * Request parameters used to query existing purchases.
     */
    private final QueryPurchasesParams purchasesParams;
    
    /**
     * Request parameters used to query the product details and start
     * the purchase flow.
     */
    private final QueryProductDetailsParams productDetailsParams;
    
    /**
     * Connected instance of the Google Play Store billing client.
     */
    private BillingClient billingClient = null;
    
    /**
     * Reference to the CR API.
     */
    private CRAPI api = null;
    
    /**
     * true if the user has a subscription; false otherwise.
     */
    private boolean hasSubscription;

    /**
     * Latch used to wait for the purchase flow to complete.
     */
    private CountDownLatch purchaseLatch;
    
    /**
     * Formatted price of the subscription offer.
     */
    private String subscriptionPrice;
        
    /**
     * true if the purchase flow failed.
     */
    private boolean purchaseFailed;  
}
