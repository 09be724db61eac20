package com.ZenneZo.fontrush.util;

/**
 * Holds only the exception type that billing onDestroy methods declare.
 */
public class IabHelper {
    /**
     * Thrown when a billing operation is asked for while another one is still running.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
