/*
 * A LinearLayout that finds its button and its text view by the tags "btn" and "textview" rather
 * than by id. It wires the button to a location refresh listener, and it can install a location
 * result listener in the static BaseActivity.callback slot, which every instance shares.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.yiqidong.main.BaseActivity;

public class RefreshLocationView extends LinearLayout{
	public RefreshLocationView(Context context) {
		super(context);
	}
	public RefreshLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * A child tagged "btn" must already exist when this is called, or there is no view to attach
	 * the listener to.
	 */
	public void initButton(){
		View view = findViewWithTag("btn");
		view.setOnClickListener(new LocationRefreshClickListener(RefreshLocationView.this,view));
	}
	
	/**
	 * Writes a static field, so the most recent call from any instance replaces the listener that
	 * was there before.
	 */
	protected void setRefreshCallBack(View view){
		BaseActivity.callback =  new LocationResultListener(RefreshLocationView.this,view);
	}
	
	public void setLoaction(String location){
		TextView locationTextview = (TextView) findViewWithTag("textview");
		locationTextview.setText("当前位置:" + location);
	}
}
