/*
 * Click listener that closes the main venue screen by finishing its activity on each tap.
 */
package com.valsavia.model.venue;

import android.view.View;

final class VenueMainCloseListener implements android.view.View.OnClickListener
{
  final VenueMainActivity activity;

  VenueMainCloseListener(VenueMainActivity venuemainactivity)
  {
    activity = venuemainactivity;
  }

  @Override
  public void onClick(View view)
  {
     activity.finish();
  }
}
