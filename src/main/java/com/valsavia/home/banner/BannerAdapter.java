/*
 * List adapter for banner items. Each new row inflates the banner layout once and caches its image
 * and text views in a holder stored as the view's tag. On every call the image is sized to the
 * screen width, and the item's image URL and description are bound.
 */
package com.valsavia.home.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.common.DisplayUtils;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.home.result.BannerItem;
import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.yiqidong.R;

import java.util.List;

public class BannerAdapter extends BaseListAdapter<BannerItem> {
    private List<BannerItem> items;
    private Activity activity;

    /**
     * Reassigned on each getView call, so it refers to the row being bound only during that call.
     */
    private BannerAdapter.BannerViewHolder holder;

    public BannerAdapter(List<BannerItem> items,Activity activity){
        super(items,activity);
        this.items = items;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so findViewById runs only when a
        // new row is inflated.
        if(convertView == null) {
            holder = new BannerAdapter.BannerViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_banner_image, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.img_banner);
            holder.content= (TextView) convertView.findViewById(R.id.tv_banner_content);
            convertView.setTag(holder);
        }else {
            holder= (BannerAdapter.BannerViewHolder) convertView.getTag();
        }
        // The width is the screen width minus 32dp, and the height is three eighths of it after
        // integer division, e.g. a 1080px screen at 3x density gives 984 wide and 984/8*3 = 369
        // high.
        int targetWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 32.0F);
        LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(targetWidth, targetWidth / 8 * 3);
        imgLP.gravity = Gravity.CENTER_HORIZONTAL;
        // setMargins takes pixels, so this top margin of 16 is not scaled by density.
        imgLP.setMargins(0, 16, 0, 0);
        holder.image.setLayoutParams(imgLP);
        // Both fields are read from the same position in the list given to the constructor.
        ImageLoaderUtil.displayImage(items.get(position).simageurl,holder.image);
        holder.content.setText(items.get(position).describe);
        return convertView;
    }

    private class BannerViewHolder{
        ImageView image;
        TextView content;
    }
}
