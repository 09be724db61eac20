/*
 * Keeps one Play Billing connection per process and turns its asynchronous callbacks into per-SKU
 * LiveData states, a Room-backed purchase cache and calls to three weakly held listeners.
 * Construction opens the connection; once setup succeeds, SKU details and both in-app and
 * subscription purchases are queried, and each completed purchase passes a signature check and is
 * recorded, then consumed or acknowledged. Four done-flags shared by the callbacks decide when
 * every query has returned; the connection state then becomes COMPLETED and listeners are told.
 * Failed or lost connections are retried on the main thread with a doubling delay. An open
 * purchase flow makes resume-time refreshes skip until its result arrives.
 */
package com.quareto.android_module_billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import common.BillingEventListener;
import common.BillingStateListener;
import common.ConnectionState;
import common.PurchaseListener;

import dao.PurchaseDao;
import dao.SkuDetailsDao;

import entity.PurchaseEntity;
import entity.SkuDetailsEntity;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingDataSource implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    // A reference to BillingClient
    private final BillingClient billingClient;
    private static final String TAG = "Billing Module: " + BillingDataSource.class.getSimpleName();
    /**
     * Holds the single instance; volatile so the double-checked locking in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile BillingDataSource instance;

    /**
     * Set true only by a successful onBillingSetupFinished and false on disconnect; resume-time
     * refreshes run only while it is true, so no purchase query is sent before setup.
     */
    private boolean isConnected = false;

    // Known SKUs and their types.
    private final List<String> inappSkus;
    /**
     * With the in-app list, these SKUs key both LiveData maps and bound which states
     * processPurchases resets. A null array at construction becomes an empty list, which
     * querySkuDetails treats as already done.
     */
    private final List<String> subsSkus;
    /**
     * SKUs whose purchases are consumed instead of acknowledged; they get no LiveData of their own
     * unless they also appear in the in-app or subscription list.
     */
    private final Set<String> consumableSkus;
    /**
     * Key handed to Security.verifyPurchase for every purchase in the PURCHASED state.
     */
    private final String publicKey;
    /**
     * Progress marker read through getConnectionState: INITIALIZE at construction, IN_PROGRESS
     * after setup and at each refresh, COMPLETED once all four query flags are set.
     */
    ConnectionState connectionState;

    /**
     * Weak so this singleton does not keep the Application alive; most database helpers check it
     * and skip their work, or return false or null, when it has been cleared.
     */
    private final WeakReference<Application> contextRef;

    // Cache of SKU states and details from Play BillingClient
    private final Map<String, MutableLiveData<SkuState>> skuStateLiveData = new HashMap<>();
    /**
     * Per-SKU details; each entry's onActive refetches details when the last successful fetch is
     * over four hours old, so observing any SKU's details drives the refresh.
     */
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsLiveData = new HashMap<>();

    /**
     * Purchases with a consume call in flight, so a repeated refresh does not consume the same
     * purchase twice; entries leave in onConsumeResponse whatever the outcome, letting a failed
     * consume be retried on a later refresh.
     */
    private final Set<Purchase> consumingPurchases = new HashSet<>();
    /**
     * Receives the raw response code of each onPurchasesUpdated; only a weak reference is held, so
     * a listener nobody else references stops being called.
     */
    private WeakReference<PurchaseListener> purchaseListenerRef = null;
    /**
     * One-shot: cleared right after it is told purchases were refreshed (a getHistory refresh) or
     * history was queried, so it must be set again before each such request.
     */
    private WeakReference<BillingEventListener> billingEventListenerRef = null;
    /**
     * Persistent listener for progress messages and query completion; only
     * clearBillingStateListener removes it.
     */
    private WeakReference<BillingStateListener> billingStateListenerRef = null;
    // Tracks the state of the purchase flow.
    private final MutableLiveData<Boolean> purchaseFlowActive = new MutableLiveData<>();

    /**
     * Delay before the next reconnect attempt; scheduleReconnect doubles it up to 15 minutes and a
     * successful setup resets it to one second. Delays run 1 s, 2 s, 4 s up to 512 s, then 900 s
     * for every later try.
     */
    private long retryDelayMs = 1000;
    /**
     * Starts four hours in the past so the first onActive check passes: at elapsedRealtime 5,000
     * the difference is 14,405,000 ms, above the 14,400,000 ms limit. A failed details response
     * rewinds it to this value so the next activation retries.
     */
    private long lastSkuRefreshMs = -4 * 60 * 60 * 1000L;

    private boolean skuQueryDone = false;
    /**
     * Each flag turns true when its query returns OK; checkAllQueriesComplete fires only when
     * inappSkuDone, subsSkuDone, inappQueryDone and subsQueryDone are all true.
     */
    private boolean inappQueryDone = false;
    private boolean subsQueryDone = false;
    private boolean inappSkuDone = false;
    private boolean subsSkuDone = false;


    /**
     * Set false when queryPurchaseHistory starts and true when each history callback returns, OK
     * or not; checkHistoryComplete needs both.
     */
    private boolean historyInappDone = false;
    private boolean historySubsDone = false;
    /**
     * Human-readable trace of billing events; getEventLog exposes this same list, and this class
     * only appends to it apart from the clear in the constructor.
     */
    private ArrayList<String> eventLog = new ArrayList<>();


    /**
     * Private so only getInstance builds it; null SKU arrays become empty lists, and construction
     * immediately opens the billing connection.
     */
    private BillingDataSource(Application parent, String[] inappSkuArr, String[] subsSkuArr, String[] consumableSkuArr, String licenseKey) {
        // Arrays.asList gives a fixed-size list backed by the caller's array, so later changes to
        // that array show through here.
        this.inappSkus = inappSkuArr == null ? new ArrayList<>() : Arrays.asList(inappSkuArr);
        this.subsSkus = subsSkuArr == null ? new ArrayList<>() : Arrays.asList(subsSkuArr);
        this.consumableSkus = new HashSet<>();
        if (consumableSkuArr != null) {
            this.consumableSkus.addAll(Arrays.asList(consumableSkuArr));
        }

        contextRef = new WeakReference<>(parent);
        publicKey = licenseKey;
        connectionState = ConnectionState.INITIALIZE;

        BillingClient.Builder builder = BillingClient.newBuilder(parent);
        // Pending purchases are enabled, so they reach processPurchases in the PENDING state,
        // where they only post SKU_STATE_PENDING and are neither saved nor acknowledged.
        billingClient = builder.setListener(this).enablePendingPurchases().build();
        eventLog.clear();
        eventLog.add("Starting Connection to Billing Client");
        notifyBillingMessage("Starting Connection to Billing Client");
        // The connection result comes back through onBillingSetupFinished or a disconnect
        // callback, which start the queries or the reconnect backoff.
        billingClient.startConnection(this);
        // initSkuState uses setValue, so the constructor, and hence the first getInstance call,
        // must run on the main thread.
        initSkuState();

    }


    /**
     * Returns the single instance, creating it and connecting the BillingClient on first use.
     *
     * @param application the context
     */
    public static BillingDataSource getInstance(Application application, String[] inappSkuArr, String[] subsSkuArr, String[] consumableSkuArr, String licenseKey) {
        // The unsynchronized test skips the lock once the instance exists, and the second test
        // inside the lock stops two racing first callers from both constructing. Arguments of
        // every call after the first are ignored.
        if (instance == null) {
            synchronized (BillingDataSource.class) {
                if (instance == null) {

                    instance = new BillingDataSource(application, inappSkuArr, subsSkuArr, consumableSkuArr, licenseKey);

                }
            }
        }


        return instance;
    }

    /**
     * Initialize default state of all SKUs
     */
    private void initSkuState() {
        // Only in-app and subscription SKUs get LiveData; any other SKU is reported as unknown
        // wherever a state is posted for it.
        createSkuLiveData(inappSkus);
        createSkuLiveData(subsSkus);
        // setValue rather than postValue so the flag is false at once; resume and onAppResumed
        // also treat a null value as inactive.
        purchaseFlowActive.setValue(false);
    }

    /**
     * Answers from the local purchase table rather than from Play, so it reflects what the last
     * refresh or purchase wrote; false when the Application reference is gone.
     */
    public boolean hasPurchase(String sku) {
        if (contextRef != null && contextRef.get() != null) {
            BillingDatabase db = BillingDatabase.getInstance(contextRef.get());
            return db.hasPurchase(sku);
        } else {
            Log.d(TAG, "contextWeakReference is null.");
            return false;
        }

    }

    /**
     * Refreshes purchases, notifying the billing event listener when done, unless a purchase
     * flow is active.
     */
    public void onAppResumed() {
        Log.d(TAG, "ON_RESUME");
        Boolean isFlowActive = purchaseFlowActive.getValue();
        // Skipped while disconnected or while a purchase flow is open, since onPurchasesUpdated
        // will deliver that flow's result. Passing true makes completion also call the event
        // listener's onPurchasesRefreshed.
        if (isConnected && (isFlowActive == null || !isFlowActive)) {
            refreshPurchases(true);
        }
    }

    /**
     * Launch the billing flow. This will launch an external Activity for a result, so it requires
     * an Activity reference.
     * For subscriptions, it supports upgrading from one SKU type to another by passing in SKUs to
     * be upgraded.
     *
     * @param activity the activity to use.
     * @param sku      the SKU to launch the flow for
     * @param upgradeSkusVarargs list of skus to be upgraded
     */
    public void launchBillingFlow(Activity activity, String sku, String... upgradeSkusVarargs) {
        // sku must be one of the configured SKUs, as its entry is read without a null check, and
        // its details exist only after a successful details query has posted them.
        MutableLiveData<SkuDetails> skuDetailsLive = skuDetailsLiveData.get(sku);
        SkuDetails skuDetails = skuDetailsLive.getValue();
        if (skuDetails != null) {
            // With upgrade SKUs, owned subscriptions are queried first and launchUpgradeFlow
            // decides in the callback whether exactly one can be replaced.
            if (upgradeSkusVarargs != null && upgradeSkusVarargs.length > 0) {
                billingClient.queryPurchasesAsync("subs", (billingResult, purchases) -> {
                    launchUpgradeFlow(upgradeSkusVarargs, skuDetails, activity, billingResult, purchases);
                });
            } else {
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setSkuDetails(skuDetails);
                // Launch the billing flow
                BillingResult result = billingClient.launchBillingFlow(activity, builder.build());
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Marks the flow active so resume refreshes are skipped until
                    // onPurchasesUpdated posts false.
                    purchaseFlowActive.postValue(true);
                    return;
                } else {
                    Log.e(TAG, "Billing failed: + " + result.getDebugMessage());
                    return;
                }
            }
        } else {
            Log.e(TAG, "SkuDetails not found for: " + sku);
        }

    }

    /**
     * Called from Billing Client when SKU Details are available. Cache SKU Details.
     *
     * @param billingResult
     * @param skuDetailsList
     * @param skuType
     */
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList, String skuType) {

        // Shared by both details queries; skuType only decides which done-flag an OK response
        // sets.
        int responseCode = billingResult.getResponseCode();
        String LogMsg = billingResult.getDebugMessage();
        eventLog.add("onSkuDetailsResponse: " + skuType + " " + responseCode + " " + LogMsg);

        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                notifyBillingMessage("Received Items For Sale");
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + LogMsg);
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    Log.e(TAG,
                            "onSkuDetailsResponse: " +
                                    "Found null or empty SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        MutableLiveData<SkuDetails> skuDetailsLive =

                                skuDetailsLiveData.get(sku);
                        // Details for SKUs outside the configured lists are dropped; known ones
                        // are both posted and written to the details table that
                        // processPurchaseHistory and savePurchases read.
                        if (null != skuDetailsLive) {
                            skuDetailsLive.postValue(skuDetails);
                            cacheSkuDetails(skuDetails);
                        } else {
                            Log.e(TAG, "Unknown sku: " + sku);
                        }
                    }
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + LogMsg);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + LogMsg);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            // Falls through into default, so these two codes are logged as unexpected and reported
            // to the state listener.
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                // These response codes are not expected.
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + LogMsg);
                notifyBillingMessage("SKU Response Error");
        }
        // Only an OK response, even with an empty list, stamps the refresh time and marks its type
        // done; any other code leaves the flag false, so the all-queries check cannot pass, and
        // rewinds the stamp so the next onActive requeries.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            lastSkuRefreshMs = SystemClock.elapsedRealtime();
            switch (skuType) {
                case BillingClient.SkuType.INAPP:
                    inappSkuDone = true;
                    checkAllQueriesComplete(false);
                    break;
                case BillingClient.SkuType.SUBS:
                    subsSkuDone = true;
                    checkAllQueriesComplete(false);
                    break;
            }
        } else {
            lastSkuRefreshMs = -4 * 60 * 60 * 1000L;
        }
    }

    public void queryPurchaseHistory() {
        // Both flags are reset before the two queries go out so checkHistoryComplete waits for
        // this round's callbacks.
        historyInappDone = false;
        historySubsDone = false;
        if (billingClient != null) {
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                    Log.i(TAG, " got purchase history response");
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.e(TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
                    } else {
                        processPurchaseHistory(billingResult, list);
                        Log.e(TAG, "Got purchases response OK: " + billingResult.getDebugMessage());
                    }
                    // Set whatever the response code, so a failed history query still lets the
                    // event listener be called once the other type returns.
                    historyInappDone = true;
                    checkHistoryComplete();
                }
            });

            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                    Log.i(TAG, " got purchase history response");
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.e(TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
                    } else {
                        processPurchaseHistory(billingResult, list);
                        Log.e(TAG, "Got purchases response OK: " + billingResult.getDebugMessage());
                    }
                    historySubsDone = true;
                    checkHistoryComplete();
                }
            });
        }else{
            eventLog.add("BillingClint is null at the time of queryPurchaseHistory.");
            // Without a client the listener is called at once, so a caller waiting for the history
            // callback still hears back.
            if (billingEventListenerRef != null && billingEventListenerRef.get() != null) {
                billingEventListenerRef.get().onPurchaseHistoryQueried();
                clearBillingEventListener();
            }
        }
    }

    /**
     * Runs after each history callback; the event listener fires only after the second one and is
     * then cleared.
     */
    private void checkHistoryComplete() {
        if (historyInappDone && historySubsDone) {
            if (billingEventListenerRef != null && billingEventListenerRef.get() != null) {
                billingEventListenerRef.get().onPurchaseHistoryQueried();
                clearBillingEventListener();
            }
        }
    }

    /**
     * Only writes event-log entries: for each record and SKU it reads the cached details row to
     * learn the type and, for subscriptions, derives an end date from the billing period. A P3M
     * subscription bought at time t gets an end three months after t.
     */
    private boolean processPurchaseHistory(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        BillingDatabase db = BillingDatabase.getInstance(contextRef.get());
        SkuDetailsDao skuDetailsDao = db.skuDetailsDao();
        for (PurchaseHistoryRecord purchasehistory : list) {
            long purchaseDate = purchasehistory.getPurchaseTime();
            Date expiryDate;
            Date entryDate;
            // Both start at the purchase time; the end date moves only for subscription SKUs with
            // a recognized period.
            entryDate = toDate(purchaseDate);
            expiryDate = toDate(purchaseDate);
            String skuType = "";
            for (String sku : purchasehistory.getSkus()) {
                // Reads the row cacheSkuDetails wrote for this SKU, so the SKU's details must have
                // been fetched before history is processed.
                SkuDetailsEntity skusData = skuDetailsDao.getSkuDetails(sku);
                skuType = skusData.getType();
                if (skuType.equals(BillingClient.SkuType.SUBS)) {
                    String subPeriod = skusData.getSubscriptionPeriod();
                    // Periods match exact ISO 8601 duration strings; P1W and P4W add weeks through
                    // WEEK_OF_MONTH, the others months or a year, and anything else keeps the
                    // purchase time.
                    switch (subPeriod) {
                        case "P1W":
                            expiryDate = addToDate(purchaseDate, Calendar.WEEK_OF_MONTH, 1);
                            break;
                        case "P4W":
                            expiryDate = addToDate(purchaseDate, Calendar.WEEK_OF_MONTH, 4);
                            break;
                        case "P1M":
                            expiryDate = addToDate(purchaseDate, Calendar.MONTH, 1);
                            break;
                        case "P3M":
                            expiryDate = addToDate(purchaseDate, Calendar.MONTH, 3);
                            break;
                        case "P6M":
                            expiryDate = addToDate(purchaseDate, Calendar.MONTH, 6);
                            break;
                        case "P1Y":
                            expiryDate = addToDate(purchaseDate, Calendar.YEAR, 1);
                            break;
                        default:
                            expiryDate = toDate(purchaseDate);
                            break;
                    }
                }
                eventLog.add(
                        "Purchase found from PurchaseHistory -  " +
                                "Sku: " + sku +
                                " SkuType: " + skuType +
                                " PurchaseDate: " + entryDate.toString() +
                                " EndDate: " + expiryDate.toString() +
                                " OriginalJson: " + purchasehistory.getOriginalJson()
                );
            }
        }
        return false;
    }


    /**
     * Query BillingClient History to update the data cache.
     */
    public void refreshPurchases(boolean getHistory) {
        // Only the purchase-query flags are cleared; the details flags keep their values, so a
        // refresh after details have loaded completes as soon as both purchase callbacks return
        // OK, in either order.
        skuQueryDone = false;
        inappQueryDone = false;
        subsQueryDone = false;
        connectionState = ConnectionState.IN_PROGRESS;
        // getHistory is passed through unchanged and only decides whether completion also notifies
        // and clears the event listener.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> onInappPurchasesQueried(getHistory, billingResult, list));
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, list) -> onSubsPurchasesQueried(getHistory, billingResult, list));

        Log.d(TAG, "Refreshing purchases started.");
    }

    /**
     * Called when the quantity of a purchase has been consumed.
     *
     * @param purchase       the purchase that was consumed
     * @param billingResult  response code
     * @param outToken @NonNull String of the token that was consumed
     */
    private void onConsumeResponse(Purchase purchase, BillingResult billingResult, String outToken) {
        // Removed first so a failed consume can be tried again by a later processPurchases pass.
        consumingPurchases.remove(purchase);

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "Consumption successful. Delivering entitlement.");
            Log.i("BILLING", "purchaseConsumed  UPDATE DB HERE and tell any listeners ");
            // update CHCAHE
            for (String sku : purchase.getSkus()) {
                // A consumed item can be bought again, so each of its SKUs returns to UNPURCHASED.
                postSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
            }

            Log.i("BILLING", "SKU - Consumed UPDATE DB HERE and tell any listeners ");
        } else {
            // Handle error response codes.
            Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
        }
        Log.d(TAG, "End consumption flow.");
    }

    /**
     * Called by the BillingLibrary when new purchases are detected; typically in response to a
     * launchBillingFlow.
     *
     * @param billingResult result of the purchase
     * @param purchases     List of purchases objects
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Every result, including cancellation and errors, closes the flow and is forwarded to the
        // purchase listener as its response code.
        eventLog.add("BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    Log.d(TAG, "Null Purchase List Returned from OK response!");
                } else {
                    // With a null SKU list and saveResults false, verified purchases are still
                    // inserted via savePurchases, but other SKU states are not reset and the
                    // stored per-type query result is left alone.
                    processPurchases(purchases, null, null, false);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            default:
                Log.d(TAG, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
        }
        // Closes the flow for every outcome, so resume refreshes start again even after a cancel
        // or error.
        purchaseFlowActive.postValue(false);
        if (purchaseListenerRef != null && purchaseListenerRef.get() != null) {
            purchaseListenerRef.get().onPurchaseResult(billingResult.getResponseCode());
        }
    }

    /**
     * Launches the billing flow for a subscription upgrade when exactly one of the SKUs to be
     * upgraded is currently owned.
     *
     * @param upgradeSkusVarargs SKUs that may be upgraded.
     * @param skuDetails  Details of the item.
     * @param activity    The activity to present.
     * @param billingResult response code of the purchases query
     * @param purchases   List of purchases.
     */
    private void launchUpgradeFlow(String[] upgradeSkusVarargs, SkuDetails skuDetails, Activity activity, BillingResult billingResult, List<Purchase> purchases) {
        // Collects owned subscriptions that hold any of the upgrade SKUs; the contains check adds
        // each purchase at most once even if it holds several of them.
        List<Purchase> upgradeList = new LinkedList<>();
        // A failed query leaves the list empty, which lands in case 0 and launches nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // Problem getting purchases.
            Log.e(TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
        } else {
            if (purchases != null) {
                // Build a possible upgrade list.
                for (Purchase purchase : purchases) {
                    for (String upgradeSku : upgradeSkusVarargs) {
                        for (String purchaseSku : purchase.getSkus()) {
                            if (purchaseSku.equals(upgradeSku)) {
                                if (!upgradeList.contains(purchase)) {
                                    upgradeList.add(purchase);
                                }
                                // Stops scanning this purchase's SKUs once one matches the current
                                // upgrade SKU.
                                break;
                            }
                        }
                    }
                }
            }
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        // Upgrade SKUs a and b with one owned purchase of a and another of b give two entries and
        // no flow; only a single entry supplies the old purchase token to replace.
        switch (upgradeList.size()) {
            case 0:
                // Nothing to upgrade.
                break;
            case 1:
                builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(upgradeList.get(0).getPurchaseToken()).build());
                BillingResult result = billingClient.launchBillingFlow(activity, builder.build());
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    purchaseFlowActive.postValue(true);
                    return;
                } else {
                    Log.e(TAG, "Billing failed: + " + result.getDebugMessage());
                }
                break;
            default:
                // Too many to upgrade.  Bail.
                Log.e(TAG, upgradeList.size() + " subscriptions subscribed to. Upgrade not possible.");
                break;
        }
    }

    /**
     * Called when the acknowledgement of a purchase has finished.
     *
     * @param billingResult response code
     * @param purchase      the acknowledged purchase
     */
    private void onAcknowledgeResponse(Purchase purchase, BillingResult billingResult) {
        // On success the state moves to PURCHASED_AND_ACKNOWLEDGED and the stored row is flagged
        // by token; on failure nothing changes, so the next refresh that sees the purchase
        // unacknowledged sends the acknowledgement again.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (String sku : purchase.getSkus()) {
                postSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
            }
            Log.i("BILLING", "UPDATE DB HERE and tell any listeners ");

            markPurchaseAcknowledged(purchase.getPurchaseToken());
        }
    }

    private void onInappPurchasesQueried(boolean getHistory, BillingResult result, List<Purchase> purchases) {
        eventLog.add("QueryPurcahse Async Inapp [" + result.getResponseCode() + "]: " + result.getDebugMessage());
        // A failed query neither saves nor sets its flag, so the completion callbacks do not fire
        // for this refresh.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "Problem getting purchases: " + result.getDebugMessage());
        } else {
            // Passing inappSkus posts UNPURCHASED for any in-app SKU absent from this result, and
            // saveResults true rewrites the stored in-app purchase set.
            processPurchases(purchases, inappSkus, BillingClient.SkuType.INAPP, true);
            Log.e(TAG, "Got purchases response OK: " + result.getDebugMessage());
            inappQueryDone = true;
            checkAllQueriesComplete(getHistory);
        }


    }

    private void onSubsPurchasesQueried(boolean getHistory, BillingResult result, List<Purchase> purchases) {
        eventLog.add("QueryPurcahse Async Subs [" + result.getResponseCode() + "]: " + result.getDebugMessage());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "Problem getting subscriptions: " + result.getDebugMessage());
        } else {
            // Same as the in-app path, but resets only subscription SKUs and rewrites only the
            // stored subscription set.
            processPurchases(purchases, subsSkus, BillingClient.SkuType.SUBS, true);
            Log.e(TAG, "Got purchases SUB response OK: " + result.getDebugMessage());
            subsQueryDone = true;
            // call next step
            checkAllQueriesComplete(getHistory);
        }


    }

    /**
     * Reached from both details and purchase callbacks; details callbacks pass false. With details
     * done, a refresh resets the two query flags, and the later of the two purchase callbacks sees
     * all four true and fires.
     */
    private void checkAllQueriesComplete(boolean getHistory) {
        Log.d(TAG, "All Queries Complete Check " + inappSkuDone + subsSkuDone + subsQueryDone + inappQueryDone);
        if (inappSkuDone && subsSkuDone && subsQueryDone && inappQueryDone) {
            connectionState = ConnectionState.COMPLETED;
            // The event listener is told and cleared only when a getHistory refresh completes; the
            // state listener hears every completion.
            if (getHistory) {
                if (billingStateListenerRef != null && billingStateListenerRef.get() != null) {
                    Log.d(TAG, "All Queries Complet Check  calling Listener");
                    billingStateListenerRef.get().onQueriesComplete();
                }
                if (billingEventListenerRef != null && billingEventListenerRef.get() != null) {
                    billingEventListenerRef.get().onPurchasesRefreshed();
                    clearBillingEventListener();
                }
            } else {
                if (billingStateListenerRef != null && billingStateListenerRef.get() != null) {
                    Log.d(TAG, "All Queries Complet Check  calling Listener");
                    billingStateListenerRef.get().onQueriesComplete();
                }
            }
        }
    }

    /**
     * Goes through each purchase and makes sure that the purchase state is processed and the state
     * is available through LiveData. Verifies signature and acknowledges purchases.
     *
     * @param purchases list returned from a Billing request
     */
    private void processPurchases(List<Purchase> purchases, List<String> allSkus, String saveType, boolean saveResults) {
        // Holds recognized SKUs seen in purchases of any state; after the loop every SKU of
        // allSkus outside this set is reset. With allSkus a, b, c and one purchase of a, b and c
        // become UNPURCHASED.
        Set<String> skusInPurchases = new HashSet<>();
        if (purchases != null) {
            // Have we been given a list of purchases?
            for (Purchase purchase : purchases) {
                // Go through all the purchases - it may be that purchases of different "types"
                // (subscriptions vs in-app items) have been sent to us.
                for (String sku : purchase.getSkus()) {
                    // Is this a sku we recognise?  If not, we can't process it.
                    if (skuStateLiveData.get(sku) == null) {
                        Log.e(TAG,
                                "Unknown SKU " + sku + ". Check to make sure " +
                                        "SKU matches SKUS in the Play developer console.");
                    } else {
                        skusInPurchases.add(sku);
                    }
                }
                // Don't attempt to do anything about a purchase if it hasn't been verified for
                // authenticity.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Only PURCHASED purchases with a valid signature are granted, saved and then
                    // consumed or acknowledged; a failed check only logs, and the SKU keeps its
                    // previous state because it is already in skusInPurchases.
                    if (verifySignature(purchase, this.publicKey)) {
                        // Grant entitlement to the user.
                        updateSkuStates(purchase);
                        // Consume the purchase.
                        boolean hasConsumables = false;
                        // Read in order, a non-consumable after a consumable cancels consumption,
                        // while one before it does not: consumable then non-consumable gives
                        // false, the reverse gives true.
                        for (String sku : purchase.getSkus()) {
                            if (consumableSkus.contains(sku)) {
                                // Consume
                                hasConsumables = true;
                            } else if (hasConsumables) {
                                // We have a mixture of consumable and non-consumables in one purchase!
                                Log.e(TAG,
                                        "Purchase cannot contain a mixture of consumable" +
                                                "and non-consumable items: " + purchase.getSkus().toString());
                                // Never consume the mixture.
                                hasConsumables = false;
                                break;
                            }
                        }
                        // Write to DB
                        savePurchases(purchase);
                        // Consumption completes the purchase on Play's side, so consumed purchases
                        // skip acknowledgement; otherwise acknowledgement is sent only while Play
                        // reports it unacknowledged.
                        if (hasConsumables) {
                            consumePurchase(purchase);
                        } else if (!purchase.isAcknowledged()) {
                            // Acknowledge
                            billingClient.acknowledgePurchase(
                                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                    billingResult -> onAcknowledgeResponse(purchase, billingResult)
                            );
                        }
                    } else {
                        Log.e(TAG, "Invalid signature on purchase. Check to make sure your public key is correct.");
                    }
                } else {
                    // Mark purchase as pending or unspecified
                    updateSkuStates(purchase);
                }
            }
            // save results into db
            if (saveResults) {
                // Runs only for full query results, after each verified purchase has been
                // inserted; an empty list clears this type's stored rows in saveQueryResults.
                saveQueryResults(purchases, saveType);
            }
        } else {
            Log.d(TAG, "Empty purchase list.");
        }
        // Clear purchase states of any sku that is not recognized by the Billing Library
        // Otherwise it stays in incorrect state
        if (allSkus != null) {
            // Runs even when purchases is null, so a null query result resets every SKU of the
            // type, while the flow callback passes null here and resets nothing.
            for (String sku : allSkus) {
                if (!skusInPurchases.contains(sku)) {
                    postSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /**
     * Verify that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifySignature(Purchase purchase, String key) {
        // Returns whatever Security.verifyPurchase decides from the purchase's original JSON, its
        // signature and the key.
        return Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature(), key);
    }

    /**
     * Queries Google Play for the SKU details of the known in-app and subscription SKUs.
     */
    private void querySkuDetails() {
        skuQueryDone = false;
        // A type with no SKUs is marked done at once so the all-queries check does not wait for a
        // request never sent; otherwise its flag stays false until an OK response.
        if (inappSkus != null && !inappSkus.isEmpty()) {
            inappSkuDone = false;
            eventLog.add(" Quering for skuDetails of Type: " + BillingClient.SkuType.INAPP + " Skus: " + inappSkus);
            billingClient.querySkuDetailsAsync(
                    SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP)
                            .setSkusList(inappSkus)
                            .build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            // Both listeners route to the shared handler, tagging the type so the
                            // right flag is set.
                            BillingDataSource.this.onSkuDetailsResponse(billingResult, skuDetailsList, BillingClient.SkuType.INAPP);
                        }
                    });
        } else {
            inappSkuDone = true;
        }

        if (subsSkus != null && !subsSkus.isEmpty()) {
            subsSkuDone = false;
            eventLog.add(" Quering for skuDetails of Type: " + BillingClient.SkuType.SUBS + " Skus: " + subsSkus);
            billingClient.querySkuDetailsAsync(
                    SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS)
                            .setSkusList(subsSkus)
                            .build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            BillingDataSource.this.onSkuDetailsResponse(billingResult, skuDetailsList, BillingClient.SkuType.SUBS);
                        }
                    });
        } else {
            subsSkuDone = true;
        }


    }

    /**
     * Returns the stored purchase rows, or null rather than an empty list when the Application
     * reference has been cleared.
     */
    public List<PurchaseEntity> getSavedPurchases() {
        if (contextRef.get() != null) {
            BillingDatabase db = BillingDatabase.getInstance(contextRef.get());
            List<PurchaseEntity> entityList = db.purchaseDao().getPurchases();
            Log.d("IAP Demo", "No of Purchases in DB: " + entityList.size());
            return entityList;
        } else {
            Log.d("IAP Demo", "contextWeakReference is null.");
            return null;
        }

    }

    /**
     * Runs on the main thread through scheduleReconnect; its outcome arrives again in
     * onBillingSetupFinished or onBillingServiceDisconnected.
     */
    private void retryConnect() {
        billingClient.startConnection(this);
    }

    /**
     * Posts the given state to the LiveData of the SKU.
     */
    private void postSkuState(String sku, SkuState skuState) {
        // postValue lets this run from any thread; when several values are posted before the main
        // thread handles them, observers receive only the last.
        MutableLiveData<SkuState> skuStateLive = skuStateLiveData.get(sku);
        if (skuStateLive == null) {
            Log.e(TAG,
                    "Unknown SKU " + sku + ". Check to make sure " +
                            "SKU matches SKUS in the Play developer console.");
        } else {
            skuStateLive.postValue(skuState);
        }
    }

    /**
     * Returns the given time with timeEquivalent added to the given Calendar field.
     */
    private Date addToDate(long dateInLong, int field, int timeEquivalent) {
        // Uses the default time zone and calendar, so month and year steps follow local month
        // lengths and clamp to the last day of a shorter month.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateInLong);
        c.add(field, timeEquivalent);
        return c.getTime();
    }

    private Date toDate(long dateInLong) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateInLong);
        return c.getTime();
    }

    /**
     * Create new MutableLiveData for each SKU
     */
    private void createSkuLiveData(List<String> skuList) {
        // A SKU listed twice overwrites its earlier entries, so each SKU ends up with one state
        // and one details LiveData.
        for (String sku : skuList) {
            MutableLiveData<SkuState> skuStateMutableLiveData = new MutableLiveData<>();
            MutableLiveData<SkuDetails> skuDetailsMutableLiveData = new MutableLiveData<SkuDetails>() {
                @Override
                protected void onActive() {
                    // onActive runs when the first active observer attaches; the stamp is set
                    // before querying so overlapping activations do not each send a request.
                    long elapsedMs = SystemClock.elapsedRealtime() - lastSkuRefreshMs;
                    // Last fetch at 1,000,000 ms and activation at 10,000,000 ms give 9,000,000
                    // ms, below 14,400,000, so no query is sent.
                    if (elapsedMs > (4 * 60 * 60 * 1000L)) {
                        lastSkuRefreshMs = SystemClock.elapsedRealtime();
                        Log.v(TAG, "Skus not fresh, requerying");
                        querySkuDetails();
                    }
                }
            };
            skuStateLiveData.put(sku, skuStateMutableLiveData);
            skuDetailsLiveData.put(sku, skuDetailsMutableLiveData);
        }
    }

    /**
     * And consume the purchase.  Once that's done, update the SKUs to reflect that it has NOT
     * been purchased.
     *
     * @param purchase current purchase to be consumed
     */
    private void consumePurchase(Purchase purchase) {
        // weak check to make sure we're not already consuming the purchase.
        if (consumingPurchases.contains(purchase)) {
            return;
        }
        // Added before the asynchronous call so a second processPurchases in the meantime returns
        // early at the contains check.
        consumingPurchases.add(purchase);
        billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (billingResult, outToken) -> onConsumeResponse(purchase, billingResult, outToken));
    }

    /**
     * Posts the state of each SKU of the purchase according to its purchase state.
     */
    private void updateSkuStates(Purchase purchase) {
        // Maps Play's purchase state onto SkuState for each known SKU: PENDING to pending,
        // UNSPECIFIED to unpurchased, PURCHASED to purchased or acknowledged depending on
        // isAcknowledged.
        for (String sku : purchase.getSkus()) {
            MutableLiveData<SkuState> skuState = skuStateLiveData.get(sku);
            if (skuState == null) {
                Log.e(TAG,
                        "Unknown SKU " + sku + ". Check to make sure " +
                                "SKU matches SKUS in the Play developer console.");
            } else {
                switch (purchase.getPurchaseState()) {
                    case Purchase.PurchaseState.PENDING:
                        skuState.postValue(SkuState.SKU_STATE_PENDING);
                        break;
                    case Purchase.PurchaseState.UNSPECIFIED_STATE:
                        skuState.postValue(SkuState.SKU_STATE_UNPURCHASED);
                        break;
                    case Purchase.PurchaseState.PURCHASED:
                        if (purchase.isAcknowledged()) {
                            skuState.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                        } else {
                            skuState.postValue(SkuState.SKU_STATE_PURCHASED);
                        }
                        break;
                    default:
                        Log.e(TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
                }
            }
        }
    }

    /**
     * Each setter replaces the previous listener and keeps only a weak reference, so the caller
     * must hold the listener strongly itself.
     */
    public void setPurchaseListener(PurchaseListener pl) {
        purchaseListenerRef = new WeakReference<>(pl);
    }

    public void setBillingStateListener(BillingStateListener sl) {
        billingStateListenerRef = new WeakReference<>(sl);
    }

    public void setBillingEventListener(BillingEventListener sl) {
        billingEventListenerRef = new WeakReference<>(sl);
    }

    /**
     * Returns the live list, not a copy, so callers see later entries and their own edits change
     * the log.
     */
    public ArrayList<String> getEventLog() {
        return eventLog;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        eventLog.add("onBillingSetupFinished: " + responseCode + " " + debugMessage);
        // A non-OK setup result schedules a reconnect and returns before isConnected is set, so
        // nothing is queried on a failed connection.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            scheduleReconnect();
            return;
        }
        notifyBillingMessage("Billing Client Connected");
        // Success resets the backoff, then queries details and purchases in parallel;
        // refreshPurchases(false) means completion notifies only the state listener.
        retryDelayMs = 1000;
        isConnected = true;
        connectionState = ConnectionState.IN_PROGRESS;
        querySkuDetails();
        refreshPurchases(false);
    }

    private void scheduleReconnect() {
        // Posts to the main-looper handler, then doubles the delay for the next failure: 1,000
        // becomes 2,000, and 600,000 becomes 900,000 by the 15-minute cap.
        mainHandler.postDelayed(BillingDataSource.this::retryConnect, retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000L);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Cleared so resume refreshes stop until setup succeeds again.
        isConnected = false;
        scheduleReconnect();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Log.d(TAG, "ON_RESUME");
        Boolean isFlowActive = purchaseFlowActive.getValue();
        // Same checks as onAppResumed but passes false, so a lifecycle resume never notifies or
        // clears the one-shot event listener.
        if (isConnected && (isFlowActive == null || !isFlowActive)) {
            refreshPurchases(false);
        }
    }

    /**
     * Clears only while the listener is still alive; returns true in every case.
     */
    public boolean clearBillingStateListener() {
        if (billingStateListenerRef != null && billingStateListenerRef.get() != null) {
            billingStateListenerRef.clear();
            billingStateListenerRef = null;
        }
        return true;
    }

    public boolean clearBillingEventListener() {
        if (billingEventListenerRef != null && billingEventListenerRef.get() != null) {
            billingEventListenerRef.clear();
            billingEventListenerRef = null;
        }
        return true;
    }

    /**
     * Keeps SKUs of PURCHASED purchases only, so pending ones stay out of the stored set for this
     * type; a null or empty list calls clearPurchases for the type instead.
     */
    private boolean saveQueryResults(List<Purchase> purchases, String saveType) {
        if (contextRef != null && contextRef.get() != null) {
            BillingDatabase db = BillingDatabase.getInstance(contextRef.get());
            PurchaseDao dao = db.purchaseDao();

            if (purchases != null && purchases.size() > 0) {
                List<String> skus = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        for (String sku : purchase.getSkus()) {
                            skus.add(sku);
                        }
                    }
                }
                // Hands the whole SKU set and its type to the DAO in one call.
                dao.updatePurchases(skus.toArray(new String[skus.size()]), saveType);
            } else {
                //clear table
                dao.clearPurchases(saveType);
            }
            // Closing resets BillingDatabase's shared instance, so the next getInstance builds a
            // new one.
            db.close();
        }
        return true;
    }

    /**
     * Builds an entity from the Play details, runs its initialize step and inserts it; unlike the
     * purchase writers it leaves the database open.
     */
    private boolean cacheSkuDetails(SkuDetails details) {
        if (contextRef != null && contextRef.get() != null) {
            SkuDetailsEntity localDb = new SkuDetailsEntity(details);
            localDb.initialize();
            BillingDatabase db = BillingDatabase.getInstance(contextRef.get());
            SkuDetailsDao skuDetails = db.skuDetailsDao();
            skuDetails.insert(localDb);
        }
        return true;
    }

    /**
     * Writes one row per SKU of the purchase, typed from the cached details, then closes the
     * database so the next access reopens it.
     */
    private boolean savePurchases(Purchase purchase) {
        if (contextRef != null && contextRef.get() != null) {
            BillingDatabase db = BillingDatabase.getInstance(contextRef.get());
            SkuDetailsDao dao = db.skuDetailsDao();
            for (String sku : purchase.getSkus()) {
                PurchaseEntity purchaseData = new PurchaseEntity(purchase, sku, dao.getSkuType(sku));
                db.purchaseDao().insert(purchaseData);
            }
            db.close();
        }
        return true;
    }

    /**
     * Forwards progress text to the state listener when one is alive; otherwise the message is
     * dropped.
     */
    private void notifyBillingMessage(String msg) {
        if (billingStateListenerRef != null && billingStateListenerRef.get() != null) {
            billingStateListenerRef.get().onBillingMessage(msg);
        }
    }

    /**
     * Flags the stored purchase row matching the token as acknowledged; skipped when the
     * Application has been cleared.
     */
    private boolean markPurchaseAcknowledged(String purchaseToken) {
        if (contextRef != null && contextRef.get() != null) {
            BillingDatabase db = BillingDatabase.getInstance(contextRef.get());
            db.purchaseDao().setAcknowledged(purchaseToken, true);
        }
        return true;
    }


    /**
     * Per-SKU state posted to skuStateLiveData; processPurchases, onAcknowledgeResponse and
     * onConsumeResponse move SKUs between these values.
     */
    private enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }


    /**
     * Handler on the main looper shared by all instances; reconnect attempts run on the main
     * thread through it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
