/*
 * Runnable that calls requestLayout on its FlowLayout; FlowLayout posts it after a spacing or
 * line-limit change.
 */
package com.valsavia.widget;

class FlowLayoutRelayoutTask
  implements Runnable
{
  final FlowLayout flowLayout;

  FlowLayoutRelayoutTask(FlowLayout layout)
  {
    this.flowLayout = layout;
  }

  public void run()
  {
    this.flowLayout.requestLayout();
  }
}
