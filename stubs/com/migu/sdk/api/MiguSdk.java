package com.migu.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Migu billing SDK, which no package registry serves. It takes no money: every
 * payment is answered at once as unpaid (result 2), naming the pay code it was asked for. Only code
 * among the tests sets paid, which answers result 1.
 */
public class MiguSdk {
    static boolean initialized = false;
    static boolean paused = false;
    static boolean paid = false;

    public interface IPayCallback {
        void onResult(int resultCode, String[] payCodes, Object obj);
    }

    public static void initializeApp(Activity activity) {
        initialized = true;
    }

    public static void pay(Context context, String payCode, IPayCallback callback) {
        Log.d("MiguSdk", "pay " + payCode);
        if (!initialized) {
            callback.onResult(2, new String[]{payCode}, "not initialized");
        } else if (paid) {
            callback.onResult(1, new String[]{payCode}, "paid");
        } else {
            callback.onResult(2, new String[]{payCode}, "unpaid");
        }
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    public static void onPause(Activity activity) {
        paused = true;
    }
}
