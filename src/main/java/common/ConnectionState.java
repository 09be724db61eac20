package common;

/**
 * Where the billing source stands with Play: INITIALIZE until setup succeeds, IN_PROGRESS while
 * its queries run, COMPLETED once all of them have answered.
 */
public enum ConnectionState {
    INITIALIZE,
    IN_PROGRESS,
    COMPLETED
}
