/*
 * Holds the activity and the exit style in statics, which setCurActivity and setExitStyle must
 * fill before exitGame runs. exitGame either finishes that activity at once or shows a dialog
 * whose OK finishes it and whose Cancel only closes the dialog.
 */
package com.cyraren.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Ends the game on the current activity. With the exit style set the player confirms first.
 */
public class GameExitUtil {
    private static Activity curActivity = null;
    private static boolean exitStyle = false;

    public static void setCurActivity(Activity activity) {
        curActivity = activity;
    }

    public static void setExitStyle(boolean confirm) {
        exitStyle = confirm;
    }

    public static void exitGame() {
        if (!exitStyle) {
            curActivity.finish();
            return;
        }
        new AlertDialog.Builder(curActivity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // curActivity is read when OK is clicked, not when the dialog is built, so
                        // the activity set at that moment is the one finished.
                        curActivity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
