/*
 * Forwards a load-more tap to the list's callback, if one is set.
 */
package com.valsavia.widget;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class LoadMoreClickListener
  implements View.OnClickListener
{
  final PulltorefreshListView listView;

  LoadMoreClickListener(PulltorefreshListView listView)
  {
    this.listView = listView;
  }

  public void onClick(View v)
  {
    // Taps that ClickThrottle reports as repeats for this view id are ignored.
    if (!ClickThrottle.isRepeatClick(v.getId())) {
      if (this.listView.callback != null)
      {
        this.listView.callback.onLoadMore();
      }
    }
  }
}
