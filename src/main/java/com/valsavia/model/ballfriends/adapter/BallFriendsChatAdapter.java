/*
 * List adapter for the chat-partner list, where each row shows the partner's avatar, name, unread
 * count, last message time and a content preview from a BallFriendsChatBean. getView reuses rows
 * through a holder stored with setTag, resets the avatar to a placeholder and schedules the real
 * image 300 ms later via AvatarLoadRunnable. Unread counts come from the injected
 * ServerDataRepository, keyed by the signed-in user's id and the partner's customer id. The user
 * id is read from UserSession on every bind. The list is kept by reference, so edits to it show
 * after notifyDataSetChanged.
 */
package com.valsavia.model.ballfriends.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.model.ballfriends.bean.BallFriendsChatBean;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天的adapter
 */
public class BallFriendsChatAdapter extends BaseAdapter {
    private List<BallFriendsChatBean> chatList;
    private Context context;

    /**
     * Holder of the row being bound; it is overwritten at the start of every getView, so it only
     * means something inside one call.
     */
    private ChatViewHolder holder;
    /**
     * Refreshed from UserSession on each bind, so a change of user takes effect on the next
     * getView.
     */
    private String currentUserId = "";

    private ServerDataRepository unreadStore;

    private class ChatViewHolder {
        RoundedCornersImage headImg;
        TextView nameText;
        TextView countText;
        TextView lastTimeText;
        TextView contentText;
    }

    @Override
    public Object getItem(int position) {
        return getChatBean(position);
    }

    /**
     * Leaves the list, context and store null; getView needs all three, while getCount reports 0
     * for a null list.
     */
    public BallFriendsChatAdapter() {
    }

    public BallFriendsChatAdapter(List<BallFriendsChatBean> chatList,
                                  Context context,
                                  ServerDataRepository unreadStore) {
        this.chatList = chatList;
        this.context = context;
        this.unreadStore = unreadStore;
    }

    @Override
    public int getCount() {
        return (chatList != null && !chatList.isEmpty()) ? chatList.size() : 0;
    }

    public BallFriendsChatBean getChatBean(int position) {
        return chatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The first use of a row inflates the layout and caches its views in a holder via setTag;
        // a recycled row fetches the same holder back with getTag instead of searching the view
        // tree again.
        if (convertView == null) {
            holder = new ChatViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ballfriends_chat, parent, false);
            holder.headImg = (RoundedCornersImage) convertView
                    .findViewById(R.id.imgv_head_ballfriends_chat);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_name_ballfriends_chat);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.tv_count_noread_ballfriend_chat);
            holder.lastTimeText = (TextView) convertView
                    .findViewById(R.id.tv_lasttime_chat);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_content_ballfriend_chat);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        // The placeholder is set first, so a recycled row does not keep the previous partner's
        // avatar during the 300 ms before the delayed load runs.
        holder.headImg.setImageResource(R.drawable.iv_default);

        final String profilePictureUrl = chatList.get(position).getHead();
        loadAvatarDelayed(holder.headImg, profilePictureUrl);

        holder.nameText.setText(valueOrDefault(
                chatList.get(position).getScustomername(), ""));

        UserSession session = UserSession.getInstance(context
                .getApplicationContext());
        currentUserId = session.getUserId();

        String count = unreadStore.getSettingOrDefault(currentUserId, chatList
                .get(position).getIcustomerid());
        // Hides the badge when no count is stored or when the count is "0"; a count such as "3" is
        // shown, and the badge is made visible again for reused rows.
        if (null == count || "0".endsWith(count)) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setText(count);
            holder.countText.setVisibility(View.VISIBLE);
        }

        // A lastTime that doesn't match yyyy-MM-dd HH:mm:ss is only logged, and the label keeps
        // whatever text it held before.
        if (chatList.get(position).getLastTime() != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat formatter1 = new SimpleDateFormat("",
                    Locale.getDefault());
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            SimpleDateFormat formatter3 = new SimpleDateFormat("",
                    Locale.getDefault());
            try {
                holder.lastTimeText.setText(formatter1.format(formatter
                        .parse(chatList.get(position).getLastTime())));
                // Formatting now with the full pattern and parsing it back with the date-only
                // pattern drops the clock part, because parse stops after the date. currentDate
                // and date2 are therefore midnights, equal when the last message is from today,
                // and then formatter3 replaces the label.
                Date currentDate = formatter2.parse(formatter
                        .format(System.currentTimeMillis()));
                Date date2 = formatter2.parse(chatList.get(position)
                        .getLastTime());
                Date lastDate = formatter.parse(chatList.get(position)
                        .getLastTime());
                if (currentDate.equals(date2)) {
                    holder.lastTimeText
                            .setText(formatter3.format(lastDate));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //是图片
        if ("1".equals(chatList.get(position).getIsImage())) {
            // An image message (isImage "1") shows an empty preview instead of its content.
            holder.contentText.setText("");
        } else if (chatList.get(position).getContent() != null) {
            holder.contentText.setText(chatList.get(position).getContent());
        }

        return convertView;
    }

    private String valueOrDefault(String value, String defaultValue) {
        return (value != null) ? value : defaultValue;
    }

    /**
     * Creates a Handler on the calling thread, which is the UI thread when called from getView,
     * and posts an AvatarLoadRunnable to run 300 ms later.
     */
    private void loadAvatarDelayed(ImageView imageView, String url) {
        Handler handler = new Handler();
        handler.postDelayed(new AvatarLoadRunnable(this, url, imageView), 300);
    }
}
