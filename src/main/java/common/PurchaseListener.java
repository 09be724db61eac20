package common;

/**
 * Hears the response code of every purchase flow, a purchase or not.
 */
public interface PurchaseListener {
    void onPurchaseResult(int responseCode);
}
