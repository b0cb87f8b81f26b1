/*
 * Feeds a GridView of selectable images led by one camera cell. getView binds the camera cell to
 * CameraClickListener and each image cell to an ImageCheckListener and a CheckBoxToggleListener,
 * loading the picture with Glide. Selection state lives in selectedPaths, which the listeners edit
 * and getSelectedPaths returns; maxSelectCount caps it.
 */
package com.valsavia.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;

public class ImageGridAdapter
  extends BaseAdapter
{
  private final int viewType = 1;
  ShowImageActivity activity;
  String currentPhotoName;
  private GridView gridView;
  private LayoutInflater inflater;
  /**
   * Upper bound on selectedPaths; a 0 passed to the constructor becomes 1.
   */
  int maxSelectCount;
  ArrayList<String> selectedPaths;
  ArrayList<String> imagePaths;

  public ImageGridAdapter(ShowImageActivity activity, ArrayList<String> imagePaths, GridView gridView, ArrayList<String> selectedPaths, int maxSeletCount)
  {
    this.activity = activity;
    if (selectedPaths == null)
    {
      this.selectedPaths = new ArrayList();
    }
    else
    {
      // A list passed in is kept by reference, so selections change the caller's list too.
      this.selectedPaths = selectedPaths;
    }
    if (maxSeletCount == 0)
    {
      this.maxSelectCount = 1;
    }
    else
    {
      this.maxSelectCount = maxSeletCount;
    }

    this.imagePaths = imagePaths;
    this.gridView = gridView;
    this.inflater = LayoutInflater.from(activity);
  }

  // One extra cell in front of the images for the camera
  public int getCount()
  {
    return this.imagePaths.size() + 1;
  }

  public Object getItem(int position)
  {
    return position == 0 ? null : this.imagePaths.get(position - 1);
  }

  public long getItemId(int position)
  {
    return position;
  }

  final void playScaleAnimation(View v)
  {
    // Scale keyframes grow from half size past 1.3 and settle back to 1.0 within 150 ms.
    float[] fs = { 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.1F, 1.2F, 1.3F, 1.25F, 1.2F, 1.15F, 1.1F, 1.0F };

    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", fs);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", fs);
    animatorSet.playTogether(scaleX, scaleY);
    animatorSet.setDuration(150L);
    animatorSet.start();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View rowView = convertView;

    if (rowView == null)
    {
      rowView = this.inflater.inflate(R.layout.grid_child_item, null);
    }

    MyImageView childImageView = (MyImageView)rowView.findViewById(R.id.child_image);
    CheckBox childSelect = (CheckBox)rowView.findViewById(R.id.child_checkbox);

    if (position == 0)
    {
      childImageView.setImageResource(R.drawable.img_from_camera);

      // The camera cell has no check box; it is hidden rather than removed so a recycled view can
      // show it again.
      childSelect.setVisibility(View.GONE);

      childImageView.setClickable(true);
      childImageView.setOnClickListener(new CameraClickListener(this));
    }
    else
    {
      final String path = this.imagePaths.get(position - 1);

      childImageView.setClickable(false);
      childSelect.setVisibility(View.VISIBLE);
      // The listener is replaced before setChecked so a recycled box reports to this position, not
      // the previous one; because the box is set to match selectedPaths, that call never changes
      // the selection.
      childSelect.setOnCheckedChangeListener(new ImageCheckListener(this, position, childSelect));
      childSelect.setChecked(this.selectedPaths.contains(path));

      childImageView.setOnClickListener(new CheckBoxToggleListener(this,childSelect));

      String pic_path = path;

      if (!pic_path.startsWith("http://") && !pic_path.startsWith("https://")) {
        pic_path = "file://" + pic_path;
      } 

      // Glide shows a tenth-size thumbnail first and caches both the original and the transformed
      // images on disk.
      Glide.with(activity).load(pic_path).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).into(childImageView);
    }

    return rowView;
  }

  public String getCurrentPhotoName() {
    return this.currentPhotoName;
  }

  public ArrayList<String> getSelectedPaths() {
    return this.selectedPaths;
  }
}
