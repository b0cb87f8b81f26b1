/*
 * Runnable that calls AppContext.notifyRefresh, skipping it when AppContext reports no current
 * activity.
 */
package com.valsavia.widget;

import com.valsavia.yiqidong.main.AppContext;

class PullRefreshTask
  implements Runnable
{
  final PullToRefreshView refreshView;

  PullRefreshTask(PullToRefreshView refreshView)
  {
    this.refreshView = refreshView;
  }

  public void run()
  {
    if (AppContext.getCurrentActivity() != null)
    {
      AppContext.notifyRefresh();
    }
  }
}
