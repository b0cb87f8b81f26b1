/*
 * Supplies grid cells for a list of image beans. Each image is sized as a square from the screen
 * width and loaded with Glide. The URL depends on NetworkReceiver.networkState: when it is 1 the
 * full image URL is used, otherwise the shortcut URL. URLs ending in ".gif" show the gif overlay
 * and use a source-only disk cache; other images hide the overlay and cache all versions.
 */
package com.valsavia.model.dynamic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valsavia.common.DisplayUtils;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.receiver.NetworkReceiver;
import com.valsavia.yiqidong.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private List<DynamicImageUrlListBean> images;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Divides the screen width for each cell, so a value of 0 would throw ArithmeticException in
     * getView.
     */
    private int columns;            //列数

    public ImageGridAdapter(List<DynamicImageUrlListBean> images, Activity ctx, int columns) {
        inflater = LayoutInflater.from(ctx);
        activity = ctx;
        this.images = images;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled views are reused. The size, overlay visibility and image are all set again
        // below, so the previous position's state is replaced.
        if (view == null) {
            view = inflater.inflate(R.layout.item_grid_img, viewGroup, false);
        }
        ImageView img = (ImageView) view.findViewById(R.id.iv_img);
        ImageView gif = (ImageView)view.findViewById(R.id.iv_img_gif);
        int width = DisplayUtils.getScreenWidth(activity);
        int space = DisplayUtils.dpToPx(activity, 2.0F);
        // Each side is width / columns plus 2 dp. For example, a 1080 px screen with 3 columns and
        // a 2 dp space of 6 px gives 366 px.
        img.setLayoutParams(new RelativeLayout.LayoutParams(width / columns + space, width / columns + space));
        if (NetworkReceiver.networkState == 1) {
            // The gif check uses the full URL, even in the offline branch where the shortcut is
            // loaded.
            if (images.get(i).getSimageurl().endsWith(".gif")) {
                gif.setVisibility(View.VISIBLE);
                // asBitmap decodes a single frame, so a gif shows as a still image and the overlay
                // marks it.
                Glide.with(activity).load(images.get(i).getSimageurl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(img);
            } else {
                gif.setVisibility(View.GONE);
                Glide.with(activity).load(images.get(i).getSimageurl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(img);
            }
        } else {
            // The same gif/non-gif split as above, but the shortcut URL is loaded.
            if (images.get(i).getSimageurl().endsWith(".gif")) {
                gif.setVisibility(View.VISIBLE);
                Glide.with(activity).load(images.get(i).getSimageshortcut()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(img);
            } else {
                gif.setVisibility(View.GONE);
                Glide.with(activity).load(images.get(i).getSimageshortcut()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(img);
            }
        }
        return view;
    }
}
