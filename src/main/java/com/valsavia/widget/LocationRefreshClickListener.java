/*
 * On a tap, unless throttled, registers the location view with BaseActivity, starts a looping
 * loading animation on the tapped view, shows a status text and asks AppContext for a new
 * location.
 */
package com.valsavia.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class LocationRefreshClickListener
  implements View.OnClickListener
{
  final RefreshLocationView locationView;
  private final View refreshView;

  LocationRefreshClickListener(RefreshLocationView locationView, View imageButton)
  {
    this.locationView = locationView;
    this.refreshView = imageButton;
  }

  public void onClick(View v)
  {
    if (!ClickThrottle.isRepeatClick(this.refreshView.getId())) {
      BaseActivity.refreshLocation = this.locationView;
      // The animation drawable is set as the background, then looped and restarted even if it is
      // already running.
      v.setBackgroundResource(R.anim.progress_loading);
      AnimationDrawable ad = (AnimationDrawable)v.getBackground();
      ad.setOneShot(false);

      if (ad.isRunning()) ad.stop();
      ad.start();
      // The label is found by its "textview" tag.
      TextView textView = (TextView)this.locationView.findViewWithTag("textview");

      textView.setText("正在获取定位...");
      AppContext.getInstance().requestLocation();
      this.locationView.setRefreshCallBack(this.refreshView);
    }
  }
}
