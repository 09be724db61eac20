package common;

/**
 * Hears the billing source's progress messages and the end of its queries.
 */
public interface BillingStateListener {
    void onBillingMessage(String message);

    void onQueriesComplete();
}
