/*
 * A builder that skips AlertDialog.Builder's stored state. The constructor creates one BaseDialog,
 * every routed setter writes straight to it, and create hands back that same instance. The
 * overridden setCancelable, setTitle and button setters forward to this class's methods.
 * setMessage is not overridden here, so the message has to go through setMessageText.
 */
package com.valsavia.yiqidong.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

public class BaseDialogBuilder extends AlertDialog.Builder {

	private BaseDialog dialog;
	
	@Override
	public AlertDialog.Builder setCancelable(boolean cancelable) {
		return applyCancelable(cancelable);
	}
	
	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return addNegativeButton(text, listener);
	}
	
	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return addPositiveButton(text, listener);
	}
	
	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		return setTitleText(title);
	}
	
	public BaseDialogBuilder(Context context) {
		super(context);
		dialog = new BaseDialog(context);
	}
	
	
	public BaseDialogBuilder setMessageText(String message){
		dialog.setMessage(message);
		return this;
	}
	
	public BaseDialogBuilder setTitleText(CharSequence message){
		dialog.setTitle(message);
		return this;
	}
	
	public BaseDialogBuilder hideTitle(){
		dialog.hideTitle();
		return this;
	}
	
	public BaseDialogBuilder addPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener){
		dialog.setButton(text, listener);
		return this;
	}
	
	public BaseDialogBuilder addNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener){
		dialog.setButton2(text, listener);
		return this;
	}
	
	public BaseDialogBuilder applyCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}
	
	
	@Override
	public AlertDialog create() {
		// An empty BitmapDrawable draws nothing, so the window adds no default dialog background
		// around the layout. Calling create again repeats this and returns the same dialog.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		return dialog;
	}

}
