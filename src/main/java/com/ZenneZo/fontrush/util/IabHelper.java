package com.ZenneZo.fontrush.util;

/**
 * Holds only the exception that the billing helpers' callers catch (unchecked, so a helper that
 * never throws it needs no throws clause).
 */
public class IabHelper {

    /**
     * A billing operation asked for while another one is still running.
     */
    public static class IabAsyncInProgressException extends RuntimeException {
    }
}
