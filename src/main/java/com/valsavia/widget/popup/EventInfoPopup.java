/*
 * Builds a reusable full-window message popup with a title, an icon, content text and a
 * confirm/cancel pair. All views are created in the constructor. Callers then fill them through
 * setters, swap in click handlers, and call show, dismiss or isShowing. Cancel dismisses by
 * default through EventInfoCancelListener, while confirm has no handler until setConfirmListener
 * is called. A dismiss listener can be attached to learn when the window closes by any route.
 */
package com.valsavia.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

/**
 * 显示信息弹框view
 *
 */
public class EventInfoPopup {
	/**
	 * Package-private so EventInfoCancelListener can dismiss it.
	 */
	PopupWindow popupWindow;
	private TextView titleView;
	private TextView contentView;
	private TextView chargeCancelView;
	private TextView chargeConfirmView;
	private ImageView headImage;
	private Activity activity;
	private RelativeLayout confirmLayout;

	public EventInfoPopup(Activity activity) {
		this.activity = activity;
		initView();
	}

	private void initView() {
		// 连接到布局xml文件
		LinearLayout parent = new LinearLayout(activity);
		// Inflating against a throwaway parent with attachToRoot false lets the root's layout
		// attributes resolve without adding the view anywhere.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_pop_show_info, parent, false);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置窗口获取焦点，点击返回键能窗口消失
		popupWindow.setFocusable(true);

		// 初始化
		titleView = (TextView) view.findViewById(R.id.tv_title_pop_show_info);
		headImage = (ImageView) view.findViewById(R.id.imgv_head_pop_show_info);
		contentView = (TextView) view.findViewById(R.id.tv_content_pop_show_info);
		
		chargeConfirmView = (TextView) view
				.findViewById(R.id.tv_sure_charge_pop_show_info);
		chargeCancelView = (TextView) view
				.findViewById(R.id.tv_cancle_charge_pop_show_info);
		confirmLayout=(RelativeLayout) view.findViewById(R.id.rl_sure_charge_pop_show);
		// setCancelListener replaces this handler, so a replacement must dismiss the popup itself
		// if closing is still wanted.
		chargeCancelView.setOnClickListener(new EventInfoCancelListener(this));
	}
	public void setTitle(String title) {
		// Null becomes an empty string, so an earlier title never lingers.
		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setText("");
		}
	}
	public void setContent(String content) {
		if (content != null) {
			contentView.setText(content);
		} else {
			contentView.setText("");
		}
	}
	public void setHeadImage(int resId){
		headImage.setImageResource(resId);
	}
	public void setTitleVisibility(int visibility){
		titleView.setVisibility(visibility);
	}
	public void setConfirmListener(View.OnClickListener listener){
		// The click target is the surrounding layout, not chargeConfirmView, so the whole confirm
		// area responds.
		confirmLayout.setOnClickListener(listener);
	}
	public void setCancelListener(View.OnClickListener listener){
		chargeCancelView.setOnClickListener(listener);
	}
	public void setConfirmButton(int drawableId, String name) {
		Drawable drawable = activity.getResources().getDrawable(drawableId);
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		chargeConfirmView.setCompoundDrawables(drawable, null, null, null);
		chargeConfirmView.setText(name);
	}

	public void setConfirmText(String text) {
		chargeConfirmView.setText(text);
	}

	public void setCancelText(String text) {
		chargeCancelView.setText(text);
	}

	public void show() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow.showAtLocation(
				activity.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}
	public boolean isShowing(){
		return popupWindow.isShowing();
	}

	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener l){
		popupWindow.setOnDismissListener(l);
	}
}
