/*
 * Runnable that sets the view's isClipping flag, then passes the output of clipBitmap on the
 * stored bitmap to ClipCircleImageView.setClippedBitmap.
 */
package com.valsavia.widget;

import android.graphics.Bitmap;

class ClipCircleTask
  implements Runnable
{
  final ClipCircleImageView view;
  private final Bitmap bitmap;

  ClipCircleTask(ClipCircleImageView imageView, Bitmap bitmap)
  {
    this.view = imageView;
    this.bitmap = bitmap;
  }

  public void run()
  {
    this.view.isClipping = true;
    ClipCircleImageView.setClippedBitmap(this.view, this.view.clipBitmap(this.bitmap));
  }
}
