/*
 * Shows message dialogs through CustomDialogBuilder. showConfirmDialog pairs the caller's positive
 * action with a cancel button that only dismisses; showDialog offers a single button that
 * dismisses.
 */
package com.valsavia.yiqidong.server.util;

import android.content.Context;
import android.content.DialogInterface;

import com.valsavia.yiqidong.view.dialog.CustomDialogBuilder;

public class DialogHelper {

    /**
     * 展示确认对话框
     * @param context
     * @param message
     * @param confirmButtonText 按钮文字
     * @param listener
     */
    public static void showConfirmDialog(Context context, String message, String confirmButtonText, DialogInterface.OnClickListener listener){
        // A new builder is made on each call, and show runs last, after the message and buttons
        // are set.
        CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.setMessageText(message);
        dialog.addPositiveButton(confirmButtonText,listener);
        // The cancel label is fixed here; only the positive label comes from the caller.
        dialog.addNegativeButton("取消", new CancelClickListener());
        dialog.show();

    }

    /**
     * 展示提示窗口
     * @param context
     * @param message
     * @param confirmButtonText 按钮文字
     */
    public static void showDialog(Context context,String message,String confirmButtonText){
        CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.setMessageText(message);
        dialog.addPositiveButton(confirmButtonText, new DismissClickListener());
        dialog.show();
    }
}
