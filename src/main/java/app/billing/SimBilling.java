/*
 * Routes in-game purchase requests to MiguAgent and reports each outcome to a ResultListener. init
 * must run first. It builds the single instance, reads the SIM operator and stores a carrier code
 * in the static carrierType. billItem then forwards through that instance to doBilling. The SDK
 * calls onResult on this object, which turns the result code into a boolean for the listener.
 * exitGame is separate: it queues a two-round billing dialog and then hands exit to GameExitUtil.
 */
package app.billing;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.cyraren.billing.ui.DialogAgent;
import com.cyraren.game.GameExitUtil;
import com.cyraren.migu.util.MiguAgent;

import app.main.MainActivity;

public class SimBilling implements GameInterface.GameExitCallback, GameInterface.IPayCallback {
    /**
     * 0：移动
     * 1：联通
     * 2：电信
     */
    public static byte carrierType = 0;
    /**
     * Carrier codes compared with carrierType; being constant variables, they can serve as the
     * case labels in doBilling.
     */
    private final byte typeMobile = 0;
    private final byte typeUnicom = 1;
    private final byte typeTelecom = 2;

    private static final String[] productIds = new String[]{
            "PAY_CODE_01",// 1
            "PAY_CODE_02",// 2
            "PAY_CODE_03",// 3
            "PAY_CODE_04",// 4
            "PAY_CODE_05",// 5
            "PAY_CODE_06",// 6
            "PAY_CODE_07",// 7
            "PAY_CODE_08",// 8
            "PAY_CODE_09",// 9
    };
    ResultListener listener;
    Context context;

    public static SimBilling instance = null;

    private SimBilling(Context context, ResultListener listener) {
        this.listener = listener;
        this.context = context;
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();
        if (simOperator.equals("46000")//移动
                || simOperator.equals("46002")//移动
                ) {
            carrierType = typeMobile;
        } else if (simOperator.equals("46001")) {//联通
            carrierType = typeUnicom;
        } else if (simOperator.equals("46003")) {//电信
            carrierType = typeTelecom;
        }
        // Whatever the branches above chose, carrierType ends as typeMobile, so doBilling takes
        // its MiguAgent branch.
        carrierType = typeMobile;
        switch (carrierType) {
            case typeMobile:
            case typeTelecom: {
                break;
            }
        }
    }

    /**
     * 计费退出
     */
    public static void exitGame() {
        MainActivity main = MainActivity.instance;
        GameExitUtil.setCurActivity(main);
        // DialogAgent posts the dialog with a delay, so exitGame goes on to the exit call without
        // waiting for it.
        DialogAgent.showCustomActionBilling(main, 2);
        GameExitUtil.setExitStyle(true);
        GameExitUtil.exitGame();
    }

    /**
     * @param billIndex  计费点编号
     * @param extraData  未使用
     * @param trade_type 未使用
     */
    public static void billItem(int billIndex, String extraData, String trade_type) {
        // init must be called first; until then instance is null and this call throws a
        // NullPointerException.
        instance.doBilling(billIndex, extraData, trade_type);
    }

    /**
     * @param context  上下文
     * @param listener 监听回调
     */
    public static void init(Context context, ResultListener listener) {
        instance = new SimBilling(context, listener);

    }

    public void doBilling(int billIndex, String extraData, String trade_type) {
        switch (carrierType) {
            case typeMobile:
            case typeTelecom:
                // Billing indices are zero-based, while the code sent on is one-based with a "00"
                // prefix: billIndex 0 becomes "001" and 4 becomes "005".
                MiguAgent.doBilling(MainActivity.instance, "00" + (billIndex + 1), this);
                break;
        }

    }

    @Override
    public void onCancelExit() {

    }

    @Override
    public void onConfirmExit() {
    }

    @Override
    public void onResult(int resultCode, String payCode, Object extra) {
        // Only result code 1 counts as success; any other code reaches the listener as false.
        listener.onBillingResult(resultCode == 1);
    }

}
