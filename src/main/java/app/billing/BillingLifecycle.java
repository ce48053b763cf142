/*
 * Keeps the latest attached activity in the public static billing slot and forwards it to MiguSdk
 * on resume and pause; billing is null until attach runs, and each attach replaces it.
 */
package app.billing;

import android.app.Activity;

import com.migu.sdk.api.MiguSdk;

/**
 * Hands the activity's focus changes on to the billing SDK.
 */
public class BillingLifecycle {
    public static BillingLifecycle billing = null;
    private final Activity activity;

    private BillingLifecycle(Activity activity) {
        this.activity = activity;
    }

    public static void attach(Activity activity) {
        billing = new BillingLifecycle(activity);
    }

    public void onResume() {
        MiguSdk.onResume(activity);
    }

    public void onPause() {
        MiguSdk.onPause(activity);
    }
}
