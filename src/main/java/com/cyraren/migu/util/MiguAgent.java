/*
 * Routes the game's payments to MiguSdk. doBilling adapts the SDK callback, which reports its pay
 * codes as an array, to the game's GameInterface callback, which takes a single code, and logs
 * each result through onBillingFinish first. pay hands a price straight to the SDK.
 */
package com.cyraren.migu.util;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.cyraren.billing.ui.DialogAgent;
import com.migu.sdk.api.MiguSdk;

/**
 * Passes the game's payments on to the Migu SDK.
 */
public class MiguAgent {

    /**
     * Runs DialogAgent.init, with the small font art, once the SDK has been initialised.
     */
    public static void initInstance(Activity activity) {
        DialogAgent.init(activity, true);
    }

    /**
     * Pays for the item with this pay code. The result is handed on to callback as the game's pay
     * result.
     */
    public static void doBilling(Activity activity, String payCode, final GameInterface.IPayCallback callback) {
        MiguSdk.pay(activity, payCode, new MiguSdk.IPayCallback() {
            @Override
            public void onResult(int resultCode, String[] payCodes, Object obj) {
                // Only the first pay code is used. A null extra object is logged as an empty
                // message but is still passed on to callback as null.
                onBillingFinish(payCodes[0], resultCode, obj == null ? "" : obj.toString());
                callback.onResult(resultCode, payCodes[0], obj);
            }
        });
    }

    /**
     * Pays a custom price. The price stands as the pay code.
     */
    public static void pay(Context context, int price, MiguSdk.IPayCallback callback) {
        MiguSdk.pay(context, String.valueOf(price), callback);
    }

    public static void onBillingFinish(String payCode, int resultCode, String msg) {
        LogUtil.LogDebug("MiguAgent", "[onBillingFinish] " + payCode + " result:" + resultCode + " msg:" + msg);
    }
}
