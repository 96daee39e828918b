/*
 * Closes the activity behind a dialog when any dialog button is clicked, whatever the response
 * code.
 */
package cn.dm.networktool.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 结束对话框.
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    /**
     * The context must be an Activity, or onClick throws ClassCastException.
     */
    FinishClickListener(final Context othercontext) {
        this.context = othercontext;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int response) {
        ((Activity) context).finish();
    }
}
