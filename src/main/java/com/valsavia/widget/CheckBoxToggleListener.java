/*
 * Makes a tap on an image cell flip its check box; setChecked then fires the box's
 * ImageCheckListener, which updates the adapter's selection.
 */
package com.valsavia.widget;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener
  implements View.OnClickListener
{
  final ImageGridAdapter adapter;
  private final CheckBox checkBox;

  CheckBoxToggleListener(ImageGridAdapter adapter, CheckBox childSelect)
  {
    this.adapter = adapter;
    this.checkBox = childSelect;
  }

  public void onClick(View v)
  {
    this.checkBox.setChecked(!this.checkBox.isChecked());
  }
}
