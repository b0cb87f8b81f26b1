/*
 * Coupon list adapter. Each row gets a validity range turned from dashed dates into dotted ones, a
 * title and description chosen by the coupon type code, and an overlay chosen by the usage code.
 * An unused coupon is marked as unusable when its minimum spend is above the threshold. Row
 * height, image width and side strip width are set on every bind as fractions of the screen width
 * passed in. Rows are recycled through a holder kept in each row's tag.
 */
package com.valsavia.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.yiqidong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MyCardListAdapter extends BaseListAdapter<MyCardListItemBean> {


    /**
     * birthdayFormat parses the server's yyyy-MM-dd dates, and dateFormat prints them back as
     * yyyy.MM.dd.
     */
    private SimpleDateFormat birthdayFormat;
    private SimpleDateFormat dateFormat;
    private MyCardViewHolder holder;
    private List<MyCardListItemBean> items;
    private Activity activity;
    /**
     * Amount compared against each coupon's minimum spend to decide whether an unused coupon can
     * be applied.
     */
    private double threshold;
    /**
     * Pixel width that every row size below is derived from.
     */
    private float screenWidth;

    public MyCardListAdapter(List<MyCardListItemBean> rspDetailList, Activity activity1, float screenWidth) {
        // A default threshold of 9999 marks every unused coupon with a minimum spend up to 9999 as
        // usable.
        this(rspDetailList, activity1, 9999, screenWidth);
    }

    public MyCardListAdapter(List<MyCardListItemBean> rspDetailList, Activity activity1, double threshold, float screenWidth) {
        super(rspDetailList, activity1);
        birthdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        items = rspDetailList;
        activity = activity1;
        this.threshold = threshold;
        this.screenWidth = screenWidth;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new MyCardViewHolder();
            // Inflating with the parent but without attaching gives the row layout params, which
            // the height change below needs.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_card, parent, false);
            holder.describeText = (TextView) convertView.findViewById(R.id.tv_describe_my_card);
            holder.cardImage = (ImageView) convertView.findViewById(R.id.imgv_my_card);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_my_card);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_my_card);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_img_my_card);
            holder.sideImage = (ImageView) convertView.findViewById(R.id.side_my_card);
            holder.usedImage = (ImageView) convertView.findViewById(R.id.imgv_used_my_card);
            holder.uselessImage = (ImageView) convertView.findViewById(R.id.imgv_useless_my_card);
            holder.cannotUseImage = (ImageView) convertView.findViewById(R.id.imgv_cannot_use_my_card);
            convertView.setTag(holder);
        } else {
            holder = (MyCardViewHolder) convertView.getTag();
        }

        // If either date fails to parse, the stack trace is printed and the time text keeps
        // whatever it held before.
        try {
            holder.timeText.setText(new StringBuffer()
                    .append("有效时间:")
                    .append(dateFormat.format(birthdayFormat.parse(items.get(position).getDeffdate())))
                    .append("-")
                    .append(dateFormat.format(birthdayFormat.parse(items.get(position).getDfaildate())))
            );
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImageLoaderUtil.displayImageWithListener(holder.cardImage, items.get(position).getSimageurl());

        // Type "62" shows a spend-and-discount title. Example: full fee "100" and discount "20"
        // give "满100减20元", with the coupon description below.
        if ("62".equals(items.get(position).getIcouponstype())) {
            holder.titleText.setText(new StringBuffer()
                    .append(String.format("满%s", items.get(position).getMfullfee()))
                    .append(String.format("减%s元", items.get(position).getMfulldiv())));
            holder.describeText.setText(items.get(position).getScouponsdesc());
        } else if ("75".equals(items.get(position).getIcouponstype())) { // 羽球活动抵用券
            holder.titleText.setText("羽球活动抵用券");
            holder.describeText.setText(String.format("%s张", items.get(position).getMmoney()));
        } else if ("76".equals(items.get(position).getIcouponstype())) { // 羽球订场抵用券
            holder.titleText.setText("羽球订场抵用券");
            holder.describeText.setText(String.format("%s张", items.get(position).getMmoney()));
        } else {
            // For any other type, the description becomes the title and the amount is shown in
            // yuan.
            holder.titleText.setText(items.get(position).getScouponsdesc());
            holder.describeText.setText(String.format("%s元", items.get(position).getMmoney()));
        }

        // Usage code "0" hides the used and useless overlays and shows the cannot-use overlay only
        // when the minimum spend is above the threshold. "1" shows only the used overlay, and "2"
        // shows only the useless overlay. Other codes leave the overlays unchanged.
        if ("0".equals(items.get(position).getIusetype())) {
            holder.uselessImage.setVisibility(View.GONE);
            holder.usedImage.setVisibility(View.GONE);
            // 判断抵金券是否可用
            if (threshold >= parseAmount(items.get(position).getMfullfee())) {
                holder.cannotUseImage.setVisibility(View.GONE);
            } else {
                holder.cannotUseImage.setVisibility(View.VISIBLE);
                // Raises the overlay above the row's other children so it draws on top.
                holder.cannotUseImage.bringToFront();
            }
        } else if ("1".equals(items.get(position).getIusetype())) {
            holder.usedImage.setVisibility(View.VISIBLE);
            holder.uselessImage.setVisibility(View.GONE);
            holder.cannotUseImage.setVisibility(View.GONE);
            holder.usedImage.bringToFront();
        } else if ("2".equals(items.get(position).getIusetype())) {
            holder.uselessImage.setVisibility(View.VISIBLE);
            holder.usedImage.setVisibility(View.GONE);
            holder.cannotUseImage.setVisibility(View.GONE);
        }

        // Height is 3/16 of the screen width: 1080 px gives 202.5, truncated to 202. Changing the
        // params in place needs requestLayout to take effect.
        convertView.getLayoutParams().height = (int) (screenWidth / 16 * 3);
        convertView.requestLayout();

        // The image area takes a quarter of the screen width, for example 270 px of 1080.
        holder.imageLayout.getLayoutParams().width = (int) (screenWidth / 4);
        holder.imageLayout.requestLayout();

        // The side strip is 1/64 of the screen width: 1080 px gives 16.875, truncated to 16.
        holder.sideImage.getLayoutParams().width = (int) (screenWidth / 64);
        holder.sideImage.requestLayout();

        return convertView;
    }

    /**
     * Null or empty counts as zero, so a coupon with no minimum spend passes any non-negative
     * threshold.
     */
    private double parseAmount(String s) {
        return s == null || "".equals(s) ? 0 : Double.parseDouble(s);
    }


    private class MyCardViewHolder {
        TextView describeText;
        ImageView cardImage;
        TextView titleText;
        TextView timeText;
        RelativeLayout imageLayout;
        ImageView sideImage;
        ImageView usedImage;
        ImageView uselessImage;
        ImageView cannotUseImage;
    }
}
