/*
 * Shows a chain of full-screen purchase prompts built from asset images and sends an accepted
 * prompt to MiguAgent.pay. The static showCustomActionBilling sets how many prompts remain (times)
 * and which comes next (imgIndex). It waits until init has built the singleton and then posts
 * showDialog. Each prompt ends by decrementing times and incrementing imgIndex, whether it is
 * refused, paid or already bought, and the next one is scheduled while times stays positive. A
 * successful payment is stored in SharedPreferences under its imgIndex, so that prompt is skipped
 * on later runs.
 */
package com.cyraren.billing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyraren.migu.util.LogUtil;
import com.cyraren.migu.util.MiguAgent;
import com.migu.sdk.api.MiguSdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DialogAgent {
    /**
     * Singleton created by init; the static entry points keep waiting until it exists and
     * initFinished is true.
     */
    private static DialogAgent instance = null;

    /**
     * Fractions of the screen size applied to the dialog window, used only when the constructing
     * context was an Activity.
     */
    private static float WidthRatio = 0.95F;//对话框默认显示比例
    private  static float HeightRatio = 0.95F;//对话框默认显示比例
    private  Context context = null;
    private  Activity activity = null;
    private  Dialog dialog = null;
    private  BitmapDrawable imgBg;
    private  BitmapDrawable imgYes;
    private  BitmapDrawable imgNo;
    private  boolean initFinished = false;
    private boolean showSmallFont = true;

    /**
     * imgIndex picks the asset folder, the price and the preferences key; times counts prompts
     * still to show. Both are static and shared by every prompt chain.
     */
    private static int imgIndex = 0;
    private static int times = 1;
    /**
     * Price passed to MiguAgent.pay for each prompt index; only indices 0 to 2 have an entry.
     */
    private static int prices[] = {1000, 800, 800};
    private  Point scrSize = null;

    private DialogAgent(Context context, boolean showSmallFont) {
        // The application context serves resources and preferences. scrSize is filled only for an
        // Activity context and otherwise stays null, leaving the dialog at its default size.
        this.context = context.getApplicationContext();
        this.showSmallFont = showSmallFont;
        if (context instanceof Activity) {//是Activity上下文
            scrSize = new Point();
            WindowManager wm = ((Activity) context).getWindowManager();
            Display display = wm.getDefaultDisplay();
            display.getSize(scrSize);
        }
    }

    public static void init(Context context, boolean showSmallFont) {
        // Later calls are ignored, so the first context and showSmallFont value stay in effect.
        if (null == instance) {
            instance = new DialogAgent(context, showSmallFont);
            instance.initFinished = true;
        }
    }

    /**
     * 第三方自定义计费点，分次弹框计费
     * <br/><br/>
     * <b>参数：</b>
     * <br/>act 当前Activity
     * <br/>t 弹框次数，不大于0时按1次处理
     * <br/><br/><b>返回：</b>
     * <br/>无
     */
    public static void showCustomActionBilling(final Activity act, int t) {
        Log.d("Tag", "[showCustomActionBilling]");
        // Example: t = 2 allows prompts for imgIndex 0 and then 1.
        if (t > 0) {
            times = t;
        } else {
            times = 1;
        }
        // Resetting imgIndex restarts the chain at the first asset folder and price.
        imgIndex = 0;
        showCustomActionBilling(act);
    }

    public static void showCustomActionBilling(final Activity act) {
        Log.d("Tag", "[showCustomActionBilling]");
        // Polls once a second on the main looper until init has run, with no limit on retries.
        if (instance == null || !instance.initFinished) {
            Log.d("Tag", "[showCustomActionBilling] init not finish..");
            new Handler(act.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    showCustomActionBilling(act);
                }

            }, 1000);
        } else {
            Log.d("Tag", "[showCustomActionBilling] start..");
            // Once ready, the dialog appears two seconds later on the main thread.
            new Handler(act.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    instance.showDialog(act);
                }

            }, 2000);
        }

    }

    private BitmapDrawable getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        // On IOException the stack trace is printed and a BitmapDrawable with a null bitmap is
        // still returned.
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new BitmapDrawable(context.getResources(), image);
    }

    private void showDialog(Activity act) {
        Log.d("Tag", "showDialog");
        activity = act;
        int id = 0;
        // A prompt is shown only if its imgIndex has no stored success; otherwise the else branch
        // advances the chain as if the prompt had been refused.
        if (context != null && !loadBillingResult()) {
            View.OnClickListener l;//通用点击事件监听器
            // Any dialog still open from an earlier prompt is closed before the new one is built.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String fontFlag = showSmallFont ? "1" : "0";
            // Assets come from billing/<imgIndex><fontFlag>/; for example, imgIndex 1 with small
            // font reads billing/11/bg.png, yes.png and no.png.
            String path = "billing/" + imgIndex + fontFlag + File.separator;
            imgBg = getImageFromAssetsFile(context, path + "bg.png");
            imgYes = getImageFromAssetsFile(context, path + "yes.png");
            imgNo = getImageFromAssetsFile(context, path + "no.png");

            // The layout, view ids and style are looked up by name at runtime, so the package must
            // define billing_dialog, background, btn_cancel, btn_ok and gc_dialog.
            id = context.getResources().getIdentifier("billing_dialog", "layout", context.getPackageName());
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(id, null);
            id = context.getResources().getIdentifier("background", "id", context.getPackageName());
            View background = view.findViewById(id);
            background.setBackgroundDrawable(imgBg);

            id = context.getResources().getIdentifier("btn_cancel", "id", context.getPackageName());
            ImageView btnNo = view.findViewById(id);
            btnNo.setImageDrawable(imgNo);
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusing advances the chain: with times 2 and imgIndex 0 it leaves times 1
                    // and imgIndex 1, and the next prompt appears after five seconds.
                    times--;
                    imgIndex++;
                    if (times > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(activity);
                            }
                        }, 5000);
                    }
                    dialog.dismiss();
                }
            };
            btnNo.setOnClickListener(l);

            id = context.getResources().getIdentifier("btn_ok", "id", context.getPackageName());
            ImageView btnYes = view.findViewById(id);
            btnYes.setImageDrawable(imgYes);
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The price is read at click time from the current imgIndex; times and
                    // imgIndex advance only in payCallback, once the SDK reports back.
                    MiguAgent.pay(context, prices[imgIndex], payCallback);
                    dialog.dismiss();
                }
            };
            btnYes.setOnClickListener(l);
            id = context.getResources().getIdentifier("gc_dialog", "style", context.getPackageName());
            // The dialog is built on the Activity passed in rather than on the stored application
            // context.
            dialog = new Dialog(act, id);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // Neither back nor an outside touch closes the dialog, so its two buttons are the only
            // way out.
            dialog.setCancelable(false);
            if (scrSize != null) {
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.height = (int) (scrSize.y * HeightRatio);
                lp.width = (int) (scrSize.x * WidthRatio);
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        } else if (context != null) {
            // Already-bought prompt: skip it and, if more remain, try the next index after five
            // seconds.
            times--;
            imgIndex++;
            if (times > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(activity);
                    }
                }, 5000);
            }
        }
    }

    private MiguSdk.IPayCallback payCallback = new MiguSdk.IPayCallback() {

        // Result code 1 is the only one recorded as success, stored under the current imgIndex
        // before the chain advances.
        public void onResult(int resultCode, String[] payCodes, Object obj) {
            String result = "";
            switch (resultCode) {
                case 1:
                    saveBillingResult();
                    break;
                default:
                    break;
            }
            if (obj == null) {
                result = "";
            } else {
                result = obj.toString();
            }
            LogUtil.LogDebug("Tag", "[" + payCodes[0] + "] result:" + resultCode + " msg:" + result);
            // The outcome goes to MiguAgent whatever the code was, before the chain moves on.
            MiguAgent.onBillingFinish(payCodes[0], resultCode, result);

            times--;
            imgIndex++;
            if (times > 0) {
                // After a payment result the next prompt follows in two seconds, shorter than the
                // five-second gap after a refusal.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (instance != null) {
                            instance.showDialog(activity);
                        }
                    }
                }, 2000);
            }
        }
    };

    /**
     * Writes true under the current imgIndex as a string key, for example "0", in preferences
     * named after the package; commit writes synchronously and reports success.
     */
    private boolean saveBillingResult() {
        Log.d("Tag", "[saveBillingResult] bi=" + imgIndex);
        String prefs = context.getPackageName();
        SharedPreferences settings = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String bi = String.valueOf(imgIndex);
        editor.putBoolean(bi, true);
        return editor.commit();
    }

    /**
     * Reads the same key with a default of false, so a prompt counts as bought only after a
     * committed result code 1.
     */
    private boolean loadBillingResult() {
        Log.d("Tag", "[loadBillingResult] bi=" + imgIndex);
        String prefs = context.getPackageName();
        SharedPreferences settings = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        String bi = String.valueOf(imgIndex);
        return settings.getBoolean(bi, false);
    }

}
