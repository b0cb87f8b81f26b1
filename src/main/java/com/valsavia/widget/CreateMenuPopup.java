/*
 * Full-screen popup offering two create options: the constructor inflates the layout and builds
 * the PopupWindow, callers attach a listener to each option, then call show or dismiss.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valsavia.yiqidong.R;

public class CreateMenuPopup
{
  private LinearLayout dynamicCreateLayout;
  private LinearLayout pkCreateLayout;

  PopupWindow popupWindow;
  private Activity activity;

  public CreateMenuPopup(Activity activity)
  {
    this.activity = activity;
    initViews();
  }
  private void initViews() {
    View addProbarMenuView = LayoutInflater.from(this.activity).inflate(R.layout.layout_pop_dpcreate_select, null);
    // -1 is MATCH_PARENT for both width and height, so the popup covers the window.
    this.popupWindow = new PopupWindow(addProbarMenuView, -1, -1);

    // A PopupWindow needs a background drawable for outside touches to dismiss it, so an empty one
    // is set.
    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setAnimationStyle(R.style.pop_dpcreate_style);
    // A tap on the backdrop closes the popup; taps on the two option layouts go to their own
    // listeners once set.
    addProbarMenuView.setOnClickListener(new PopupDismissListener(this));
    this.dynamicCreateLayout = ((LinearLayout)addProbarMenuView.findViewById(R.id.ll_dynamic_create));
    this.pkCreateLayout = ((LinearLayout)addProbarMenuView.findViewById(R.id.ll_pk_create));
  }

  public void setDynamicCreateListener(View.OnClickListener listener) {
    this.dynamicCreateLayout.setOnClickListener(listener);
  }

  public void setPkCreateListener(View.OnClickListener listener) {
    this.pkCreateLayout.setOnClickListener(listener);
  }

  public void show()
  {
    // Dismissing first lets show be called while the popup is already visible.
    if (this.popupWindow.isShowing()) {
      this.popupWindow.dismiss();
    }
    // 17 is Gravity.CENTER, so the popup is centred on the decor view.
    this.popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), 17, 0, 0);
  }

  public void dismiss() {
    if (this.popupWindow.isShowing())
    {
      this.popupWindow.dismiss();
    }
  }
}
