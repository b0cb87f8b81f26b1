/*
 * Adapter for a one-to-one chat transcript. Each CoachChatContainerBean becomes a row with a time
 * label and one bubble holding text or an image: a right-hand bubble when its id equals myUserId,
 * otherwise a left-hand bubble for the other party. Head and image clicks go to this package's
 * listener classes, which read the package-private messages, userName and activity fields and call
 * back into openImagePreview. Both avatar URLs are fixed at construction: the other party's comes
 * from the caller and the user's own from the activity's preference store.
 */
package com.valsavia.model.ballfriends.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.model.ballfriends.ChatActivity;
import com.valsavia.model.coach.result.CoachChatContainerBean;
import com.valsavia.yiqidong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoachChatAdapter extends BaseAdapter {
    private class CoachChatViewHolder{

        TextView timeText;

        ImageView leftHead;
        RelativeLayout leftLayout;
        TextView leftText;
        ImageView leftImage;

        RelativeLayout rightLayout;
        ImageView rightHead;
        TextView rightText;
        ImageView rightImage;
    }
    private CoachChatViewHolder holder;
    String userName;
    List<CoachChatContainerBean> messages;
    private String myUserId;
    ChatActivity activity;
    private String otherHeadUrl;
    private String myHeadUrl;

    public CoachChatAdapter(){}

    public CoachChatAdapter(List<CoachChatContainerBean> messages, ChatActivity activity,
                            String myUserId,String otherHeadImgurl,String myName,  String userName) {
        this.messages = messages;
        this.activity = activity;
        this.myUserId = myUserId;
        this.otherHeadUrl = otherHeadImgurl;
        // The user's own avatar URL is read once here from the "userhead" preference, so a later
        // change needs a new adapter.
        this.myHeadUrl = activity.mApplication.getPreferenceStore().getString("userhead", "");
        this.userName = userName;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so the GONE
        // visibilities set below never carry over into another message's row.
        holder = new CoachChatViewHolder();
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_coach_chat, parent, false);
        holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_chat_content);//时间

        holder.leftHead = (ImageView) convertView.findViewById(R.id.img_head_left);
        holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left);
        holder.leftText = (TextView) convertView.findViewById(R.id.tv_left_chat_content);
        holder.leftImage = (ImageView) convertView.findViewById(R.id.imgv_left_chat_content);

        holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right);
        holder.rightHead = (ImageView) convertView.findViewById(R.id.img_head_right);
        holder.rightText = (TextView) convertView.findViewById(R.id.tv_right_chat_content);
        holder.rightImage = (ImageView) convertView.findViewById(R.id.imgv_right_content);

        // The raw time string is set first, so it stays visible if the parse below fails.
        holder.timeText
                .setText(messages.get(position).getTime());
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatter1 = new SimpleDateFormat("",
                Locale.getDefault());
        try {
            holder.timeText.setText(formatter1.format(formatter
                    .parse(messages.get(position).getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Later rows can override the label. A message sent today gets formatter3's form, and a
        // message less than 5 minutes after the previous one gets an empty label, so a burst
        // shares one timestamp. The first row always keeps its label.
        if (position >= 1) {
            try {
                SimpleDateFormat formatter2 = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat formatter3 = new SimpleDateFormat(
                        "",
                        Locale.getDefault());
                // Formatting now with the full pattern and parsing it with the date-only pattern
                // keeps just the date, because parse stops after yyyy-MM-dd. currentDate and date2
                // are both midnights, equal only when the message is from today.
                Date currentDate = formatter2.parse(formatter
                        .format(System.currentTimeMillis()));
                Date date2 = formatter2.parse(messages.get(position)
                        .getTime());
                Date lastDate = formatter.parse(messages.get(position)
                        .getTime());
                if (currentDate.equals(date2)) {
                    holder.timeText
                            .setText(formatter3.format(lastDate));
                }
                // A parse failure here jumps to the catch after the today label is already set, so
                // only the 5-minute rule is skipped.
                Date lastDate1 = formatter.parse(messages.get(position - 1)
                        .getTime());
                // Minutes between this message and the previous one, truncated. From 10:00:00 to
                // 10:04:59 is 299000 ms, which gives 4 minutes, and the label is cleared; 10:05:00
                // gives 5 and the label stays. A time earlier than the previous one gives a
                // negative value and also clears the label.
                long diff = lastDate.getTime() - lastDate1.getTime();// 差值为毫秒
                long mins = diff / (1000 * 60);
                if (mins < 5) {
                    holder.timeText.setText("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Listeners are created on each bind with the current position. The left head opens the
        // profile of this message's sender, and the right head opens the signed-in user's own
        // profile.
        holder.leftHead.setOnClickListener(new OpenChatClickListener(this, position));//点击其他人的头像 查看他人信息
        holder.rightHead.setOnClickListener(new OwnHeadClickListener(this));//点击自己头像，查看自己信息

        ImageLoaderUtil.displayImage(otherHeadUrl, holder.leftHead);
        ImageLoaderUtil.displayImage(myHeadUrl, holder.rightHead);

        // The message id identifies the sender: a value equal to myUserId means an outgoing
        // message on the right, and anything else is an incoming one on the left.
        if (messages.get(position).getId().equals(myUserId)) {//是我的消息
            holder.leftLayout.setVisibility(View.GONE);
            // For an image message the content is loaded as the image URL, and tapping the image
            // opens the preview of all chat images.
            if (messages.get(position).getIsImage() != null && "1".equals(messages.get(position).getIsImage())) {//图片消息
                ImageLoaderUtil.displayImage(messages.get(position).getContent(), holder.rightImage);
                holder.rightImage.setOnClickListener(new RightImageClickListener(this, position));//点击消息  放大图片
                holder.rightText.setVisibility(View.GONE);
            }else {
                holder.rightText.setText(valueOrDefault(messages.get(position).getContent(),""));
                holder.rightImage.setVisibility(View.GONE);
            }

        } else {//别人的消息
            holder.rightLayout.setVisibility(View.GONE);
            if (messages.get(position).getIsImage() != null && "1".equals(messages.get(position).getIsImage())) {//图片消息
                ImageLoaderUtil.displayImage(messages.get(position).getContent(), holder.leftImage);
                holder.leftText.setVisibility(View.GONE);
                holder.leftImage.setOnClickListener(new LeftImageClickListener(this, position));
            }else {
                holder.leftText.setText(valueOrDefault(messages.get(position).getContent(),""));
                holder.leftImage.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private String valueOrDefault(String value, String defaultValue) {
        return (value != null) ? value : defaultValue;
    }

    /**
     * Opens a page via Navigator with all chat image URLs under "image" and the index to show
     * first under "firstPage"; both image click listeners call it.
     */
    void openImagePreview(ArrayList<String> images, int showImgPosition) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", images);
        bundle.putInt("firstPage", showImgPosition);
        Navigator.openPage((Context) activity, bundle);
    }
}
