package common;

/**
 * One-shot listener of the billing source: told once when a refresh or a history query ends.
 */
public interface BillingEventListener {
    void onPurchasesRefreshed();

    void onPurchaseHistoryQueried();
}
