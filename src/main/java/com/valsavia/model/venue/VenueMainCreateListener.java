/*
 * Handles the create button on the main venue screen. After ClickThrottle drops repeat taps, a
 * user who needs login is sent to the login flow; otherwise the venue creation screen opens.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.server.util.ClickThrottle;

final class VenueMainCreateListener implements android.view.View.OnClickListener
{
  final VenueMainActivity activity;

  VenueMainCreateListener(VenueMainActivity venuemainactivity)
  {
    activity = venuemainactivity;
  }

  @Override
  public void onClick(View view)
  {
      if (ClickThrottle.isRepeatClick(view.getId())) {
          return;
      }
      if (CommonUtils.needLogin(activity.mApplication)) {
          // targetClass is assigned before openLoginTarget is called, leaving VenueMainActivity
          // recorded in AppContext as the login target.
          AppContext.targetClass = VenueMainActivity.class;
          Navigator.openLoginTarget(activity, null);
      } else {
          Intent intent = new Intent(activity, VenueCreateNewActivity.class);
          activity.startActivity(intent);
      }
  }
}
