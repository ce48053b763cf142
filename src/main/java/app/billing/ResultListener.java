/*
 * One-method callback; true means the billing succeeded, false that it failed.
 */
package app.billing;

/**
 * Receives the result of an item billing started by SimBilling.
 */
public interface ResultListener {
    void onBillingResult(boolean success);
}
