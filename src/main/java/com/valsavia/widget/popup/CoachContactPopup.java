/*
 * Shows a full-window popup with a coach's avatar, name and phone number, plus a description box
 * capped at 200 characters. The constructor stores the data and then builds every view at once, so
 * all setters and getters work right after construction. InputLimitWatcher receives this instance
 * and reaches the package-private edit box and counter directly. PhoneClickListener also receives
 * this instance. Callers attach the submit action with setSubmitListener, read the box through
 * isInputEmpty and getInputText, and call show and dismiss.
 */
package com.valsavia.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.yiqidong.R;

/**
 * 教练联系方式弹框
 *
 */
public class CoachContactPopup {
	//控件
	private PopupWindow popupWindow;
	Activity activity;
	private ImageView headImage;
	private TextView nameView;
	private TextView phoneView;
	/**
	 * InputLimitWatcher reads and truncates this, keeping it at 200 characters or fewer.
	 */
	EditText describeEdit;//输入框
	TextView restrictView;//字数限制
	private TextView submitView;
	private LinearLayout messageLayout;
	//数据
	private String avatarUrl;
	private String name;
	String phone;
	
	public CoachContactPopup(Activity activity,String avatarUrl,String name,String phone){
		this.activity=activity;
		this.avatarUrl = avatarUrl;
		this.name = name;
		this.phone = phone;
		// Runs last because initView copies avatarUrl, name and phone into the views.
		initView();
	}
	@SuppressLint("InflateParams")
	private void initView() {
		// 连接到布局xml文件
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_pop_coach_contact, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置窗口获取焦点，点击返回键能窗口消失
		popupWindow.setFocusable(true);
		// The popup resizes when the soft keyboard opens, so the description box stays reachable.
		popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 初始化
		headImage = (ImageView) view.findViewById(R.id.img_head_coach);
		nameView = (TextView) view.findViewById(R.id.tv_name_coach);
		phoneView = (TextView) view.findViewById(R.id.tv_phone_coach);
		describeEdit = (EditText)view.findViewById(R.id.edt_describe_coach);
		restrictView = (TextView) view.findViewById(R.id.tv_describe_restrict_coach);
		
		submitView = (TextView) view.findViewById(R.id.tv_submit);
		messageLayout = (LinearLayout)view.findViewById(R.id.ll_message);
		
		ImageLoaderUtil.displayImage(avatarUrl, headImage);
		nameView.setText(name);
		
		phoneView.setText(phone);
		phoneView.setOnClickListener(new PhoneClickListener(this));
		addInputWatcher();
		
	}
	private void addInputWatcher() {
		describeEdit.addTextChangedListener(new InputLimitWatcher(this));
	}
	public void setSubmitListener(View.OnClickListener listener){
		submitView.setOnClickListener(listener);
	}
	
	public void setMessageVisibility(int visibility){
		messageLayout.setVisibility(visibility);
	}
	
	public boolean isInputEmpty(){
		// The text is trimmed, so a box holding only spaces or newlines counts as empty.
		if (describeEdit.getText().toString().trim().length() <= 0){
			return true;
		}
		return false;
	}
	
	public String getInputText(){
		return describeEdit.getText().toString().trim();
	}
	public void show() {
		// Dismissing first means a repeated call ends with one freshly shown window centred on the
		// activity's decor view.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow.showAtLocation(
				activity.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}


}
