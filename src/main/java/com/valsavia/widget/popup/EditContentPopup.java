/*
 * Shows a full-screen popup with one text field for editing a value, plus title, confirm, cancel
 * and clear controls. The caller configures it with setTitle, setContent, setHint and the input
 * options, supplies the confirm action, then calls show, which also raises the soft keyboard. The
 * helper listeners and watchers reach the window, the field and the clear button through
 * package-visible fields. After confirm, isChanged, isEmpty and getText report on the trimmed
 * entry.
 */
package com.valsavia.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

public class EditContentPopup {

	private Activity activity;
	PopupWindow popupWindow;
	private TextView titleText;
	EditText inputField;
	private TextView confirmButton;
	private TextView cancelButton;
	ImageView clearButton;
	private Handler handler = new Handler();

	/**
	 * Value last passed to setContent, kept for isChanged.
	 */
	private String originalText = "";

	public EditContentPopup(Activity activity) {
		this.activity = activity;
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_pop_edit_content, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.titleText = (TextView) view.findViewById(R.id.tv_title_edit_content);
		this.inputField = (EditText) view.findViewById(R.id.edt_content_edit_content);
		confirmButton = (TextView) view
				.findViewById(R.id.tv_sure_edit_content);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel_edit_content);
		clearButton = (ImageView) view.findViewById(R.id.imgv_delete);

		// A tap on the root view dismisses, just as cancel does.
		view.setOnClickListener(new EditContentCloseListener(this));
		clearButton.setOnClickListener(new ClearInputListener(this));
		cancelButton
				.setOnClickListener(new CancelDismissListener(this));

		bindTextWatcher();
	}

	private void bindTextWatcher() {
		inputField.addTextChangedListener(new ClearButtonWatcher(this));
	}


	public void setTitle(String title) {
		if(title!=null)
		this.titleText.setText(title);
	}
	
	public void setContent(String content) {
		// A null content is still stored, so isChanged reports true, but the field keeps its
		// current text.
		this.originalText = content;
		if (content != null) {
			inputField.setText(content);
			// Puts the cursor after the last character so that typing appends.
			inputField.setSelection(inputField.getText().toString().length());
		}
	}

	public void setConfirmListener(View.OnClickListener listener) {
		this.confirmButton.setOnClickListener(listener);
	}
	
	
	public boolean isChanged()
	{
		// A null original always counts as changed. Otherwise the trimmed field text is compared
		// with the stored original.
		return originalText==null||!originalText.equals(inputField.getText().toString().trim());
	}
	
	
	public boolean isEmpty()
	{
		return inputField.getText().toString().trim().length()<=0;
	}
	
	public String getText()
	{
		return inputField.getText().toString().trim();
	}
	
	public void setHint(String hint)
	{
		inputField.setHint(hint);
	}
	
	
	public void setNumberInput()
	{
		// Signed integer keyboard: digits and a minus sign.
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
	}
	

	public void limitLength(int maxLength) {
		// Adds another watcher next to ClearButtonWatcher, and each call adds one more.
		inputField.addTextChangedListener(new MaxLengthWatcher(this, maxLength));
	}
	
	public void setSingleLine()
	{
		inputField.setSingleLine();
	}
	
	
	public void show() {
		// 如果正在显示就先隐藏再重新显示
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
		
		// Must follow showAtLocation, since the keyboard is requested for a field in the
		// now-attached window.
		showKeyboard(); 
	}

	public void dismiss() {
		// 如果正在显示就隐藏弹出窗口
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void showKeyboard() {  
		// Posting through the handler defers the request until after show has returned and the
		// window is attached.
		handler.postDelayed(new ShowKeyboardTask(this), 0);  
	}
	
	

}
