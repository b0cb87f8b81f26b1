/*
 * Opens the system camera from the grid's camera cell when the adapter's selection is under its
 * limit, and points the capture at a file named from a fresh timestamp; at the limit it shows a
 * short toast instead.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valsavia.common.CommonUtils;
import com.valsavia.context.AppPaths;

import java.io.File;

class CameraClickListener
  implements View.OnClickListener
{
  final ImageGridAdapter adapter;

  CameraClickListener(ImageGridAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View v)
  {
    if (this.adapter.selectedPaths.size() < this.adapter.maxSelectCount)
    {
      File file = new File(AppPaths.imageDir);
      if (!file.exists())
      {
        file.mkdirs();
      }

      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

      // Stored on the adapter so getCurrentPhotoName can report which file the camera wrote.
      this.adapter.currentPhotoName = CommonUtils.formatNow("yyyyMMddHHmmss");
      File path = new File(AppPaths.imageDir);
      if ((!path.exists()) && (!path.isDirectory()))
      {
        path.mkdir();
      }
      intent.putExtra("output", Uri.fromFile(new File(AppPaths.imageDir, "Dynamic" + this.adapter.currentPhotoName + ".jpg")));

      // The result comes back to the activity's onActivityResult with request code 1.
      this.adapter.activity.startActivityForResult(intent, 1);
    }
    else
    {
      Toast.makeText(this.adapter.activity, "已经够多了,不能再添加了", Toast.LENGTH_SHORT).show();
    }
  }
}
