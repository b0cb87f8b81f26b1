/*
 * The LinearLayout root of the custom dialog layout, which binds its title, message, button and
 * horizontal split-line views by id once inflation finishes. It must be inflated from XML that
 * contains those ids. Built in code, its fields stay null and the setters throw
 * NullPointerException.
 */
package com.valsavia.yiqidong.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

public class CustomDialogView extends LinearLayout {

	private TextView messageView, titleView, yesView, noView;
	private ImageView splitLine;
	
	public CustomDialogView(Context context) {
		super(context);
	}
	
	public CustomDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		messageView = (TextView)findViewById(R.id.dialog_message);
		titleView = (TextView)findViewById(R.id.dialog_title);
		
		yesView = (TextView)findViewById(R.id.dialog_yes);
		noView = (TextView)findViewById(R.id.dialog_no);
		splitLine = (ImageView)findViewById(R.id.dialog_split_h);
		super.onFinishInflate();
	}
	
	
	public void showSplitLine()
	{
		// Shows only the horizontal line; CustomAlertDialog reveals the vertical one itself.
		splitLine.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(int resId)
	{
		titleView.setText(resId);
	}
	
	public void setTitle(CharSequence text)
	{
		titleView.setText(text);
	}
	
	public void setMessage(int resId)
	{
		messageView.setText(resId);
		// 较长的消息改为左对齐
		if(messageView.getText().toString().length()>10)
		{
			messageView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}
		
	}
	
	public void setMessage(CharSequence text)
	{
		// Unlike the resource overload, this never changes gravity, so long text keeps the
		// layout's alignment.
		messageView.setText(text);
	}

}
