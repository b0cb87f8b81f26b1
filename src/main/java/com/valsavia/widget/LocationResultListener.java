/*
 * Shows the location result in the view's tagged text view and restores the refresh button's
 * static icon.
 */
package com.valsavia.widget;

import android.view.View;
import android.widget.TextView;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.ResultCallback;

class LocationResultListener
  implements ResultCallback
{
  final RefreshLocationView locationView;
  private final View refreshView;

  LocationResultListener(RefreshLocationView locationView, View imageButton)
  {
    this.locationView = locationView;
    this.refreshView = imageButton;
  }

  public void onResult(String address) {
    TextView textView = (TextView)this.locationView.findViewWithTag("textview");

    // A null or empty address shows a fixed error message instead.
    if ((address != null) && (!"".equals(address))) {
      textView.setText("当前位置:" + address);
    }
    else
    {
      textView.setText("网络异常，请稍后重试");
    }

    // The loading animation lived in the background drawable, so swapping that drawable for the
    // icon ends it.
    this.refreshView.clearAnimation();
    this.refreshView.setBackgroundResource(R.drawable.img_refresh);
  }
}
