/*
 * Builds a full-screen search PopupWindow with a keyword field and a search button. The owner
 * attaches its own click handler to the button and reads the trimmed keyword. show() opens the
 * window below the top_line view and then brings up the soft keyboard. Tapping the popup's root
 * view dismisses it.
 */
package com.valsavia.model.venue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.yiqidong.R;

public class VenueSearchPopup {

	/**
	 * Package-private so the dismiss listener in this package can close the window.
	 */
	PopupWindow popupWindow;
	/**
	 * Package-private so the keyboard runnable can reach the field's Context.
	 */
	EditText keywordEdit;

	private TextView searchView;

	private Activity activity;

	/**
	 * Created with the constructor, so keyboard posts run on the constructing thread's looper.
	 */
	private Handler handler = new Handler();

	public VenueSearchPopup(Activity activity) {

		this.activity = activity;

		initView();
	}

	private void initView() {

		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_popup_venue_search_require, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A background and outside-touchable are set so taps outside can close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		keywordEdit = (EditText) view.findViewById(R.id.et_keyword);
		searchView = (TextView) view.findViewById(R.id.tv_search_venue);

		// Taps on the root view close the popup.
		view.setOnClickListener(new VenueSearchPopupDismissListener(this));
	}

	public void setClickListener(View.OnClickListener sender) {
		searchView.setOnClickListener(sender);
	}

	public String getKeyword() {
		// Trimmed, so a keyword of only spaces reads as "".
		return keywordEdit.getText().toString().trim();
	}

	public void show() {
		// A popup that is already open is closed first, so every call opens it fresh at the
		// anchor.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		// The anchor is looked up in the activity's decor view at each call.
		popupWindow.showAsDropDown(activity.getWindow().getDecorView()
				.findViewById(R.id.top_line));

		showKeyboardDelayed();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	private void showKeyboardDelayed() {
		// A zero delay still defers the keyboard request until after the current message, when the
		// window has been shown.
		handler.postDelayed(new VenueSearchPopupShowKeyboardRunnable(this), 0);
	}
}
