/*
 * Keeps the adapter's selected paths in step with one image cell's check box and enforces the
 * adapter's selection limit.
 */
package com.valsavia.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

class ImageCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ImageGridAdapter adapter;
  private final CheckBox checkBox;
  private final int position;

  ImageCheckListener(ImageGridAdapter adapter, int position, CheckBox checkBox)
  {
    this.adapter = adapter;
    this.position = position;
    this.checkBox = checkBox;
  }

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      // Grid position 0 is the camera cell, so image positions are shifted down by one.
      if (!this.adapter.selectedPaths.contains(this.adapter.imagePaths.get(this.position - 1)))
      {
        if (this.adapter.selectedPaths.size() < this.adapter.maxSelectCount)
        {
          // The scale pop plays only when a path is actually added.
          this.adapter.playScaleAnimation(this.checkBox);

          this.adapter.selectedPaths.add(this.adapter.imagePaths.get(this.position - 1));
        }
        else
        {
          // Unchecking re-enters this method with false; the path is not selected, so nothing is
          // removed.
          buttonView.setChecked(false);

          // The toast names the limit taken from maxSelectCount.
          Toast.makeText(this.adapter.activity, "最多添加" + this.adapter.maxSelectCount + "张", Toast.LENGTH_SHORT).show();
        }

      }

    }
    else if (this.adapter.selectedPaths.contains(this.adapter.imagePaths.get(this.position - 1)))
    {
      this.adapter.selectedPaths.remove(this.adapter.imagePaths.get(this.position - 1));
    }
  }
}
