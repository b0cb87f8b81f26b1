/*
 * A builder that fills one CustomAlertDialog, made in the constructor, instead of collecting
 * parameters. Each overridden AlertDialog.Builder setter forwards to a matching method here. That
 * method writes directly to the dialog and returns this builder. Resource-id variants turn the id
 * into a string through the stored context first. create returns that same dialog, so setter calls
 * made after create still change it.
 */
package com.valsavia.yiqidong.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomDialogBuilder extends AlertDialog.Builder{

	/**
	 * Used only to resolve string resources for the resource-id variants.
	 */
	private Context context;
    private CustomAlertDialog dialog;
    
    @Override
    public AlertDialog.Builder setCancelable(boolean cancelable) {
        return applyCancelable(cancelable);
    }
    
    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        return setMessageResId(messageId);
    }
    
    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return setMessageText(message);
    }
    
    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return addNegativeButtonRes(textId, listener);
    }
    
    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return addNegativeButton(text, listener);
    }
    
    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return addPositiveButtonRes(textId, listener);
    }
    
    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return addPositiveButton(text, listener);
    }
    
    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        return setTitleResId(titleId);
    }
    
    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        return setTitleText(title);
    }
    
    public CustomDialogBuilder(Context context) {
        super(context);
        dialog = new CustomAlertDialog(context);
        this.context=context;
    }

    public CustomDialogBuilder setMessageResId(int messageId) {
        // getString throws Resources.NotFoundException for an id that has no string resource.
        dialog.setMessage(context.getResources().getString(messageId));
        return this;
    }

    public CustomDialogBuilder setMessageText(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }
    
    public CustomDialogBuilder setTitleResId(int titleId) {
        dialog.setTitle(context.getResources().getString(titleId));
        return this;
    }
    
    public CustomDialogBuilder setTitleText(CharSequence message) {
        dialog.setTitle(message);
        return this;
    }
    
    
    public CustomDialogBuilder addPositiveButtonRes(int textId, final DialogInterface.OnClickListener listener) {
        // Positive maps to the dialog's setButton, the yes view.
        dialog.setButton(context.getResources().getString(textId), listener);
        return this;
    }
    
    public CustomDialogBuilder addPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        dialog.setButton(text, listener);
        return this;
    }
    
    public CustomDialogBuilder addNegativeButtonRes(int textId, final DialogInterface.OnClickListener listener)
    {
        // Negative maps to setButton2, which also makes the no view and both split lines visible.
        dialog.setButton2(context.getResources().getString(textId), listener);
        return this;
    }
    
    public CustomDialogBuilder addNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener)
    {
        dialog.setButton2(text, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        // Nothing is applied here; the setters already configured the dialog.
        return dialog;
    }
    
    public CustomDialogBuilder applyCancelable(boolean cancelable) {
        // Set on both the parent builder and the dialog. Only the dialog's value matters, since
        // create ignores the parent builder's state.
        super.setCancelable(cancelable);
        dialog.setCancelable(cancelable);
        return this;
    }

}
