/*
 * Holds a CustomActionBar2 reference for a click listener whose onClick body is empty.
 */
package com.valsavia.widget;

import android.view.View;

class ActionBarClickListener
  implements View.OnClickListener
{
  final CustomActionBar2 actionBar;

  ActionBarClickListener(CustomActionBar2 bar)
  {
    this.actionBar = bar;
  }

  public void onClick(View v)
  {
  }
}
