/*
 * Binds message rows and sends the actions taken on them to the server. getView reuses rows
 * through ViewHolder, shortens the send time, marks unread rows, and shows an action button only
 * for friend requests and new-member applications. The row listeners call followCustomer or
 * approveJoin; AttentionCallback then calls removeMessage, and the removal and approval callbacks
 * refresh the owning fragment through onResume. Every request carries the session's user id and
 * token key.
 */
package com.valsavia.model.sysinfo.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.yiqidong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsListAdapter extends BaseAdapter {
	/**
	 * Package-private so the callbacks can show toasts and refresh the fragment.
	 */
	Context context;
	/**
	 * The constructor replaces this empty list with the caller's list itself, so rows and counts
	 * follow whatever that list holds when they are requested.
	 */
	private List<NewsBean> newsList = new ArrayList<NewsBean>();
	/**
	 * Parses send times as received from the server; shortTimeFormat is the shorter display form.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private SimpleDateFormat shortTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
	Fragment fragment;

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	public NewsListAdapter(Context context, List<NewsBean> list, Fragment fragment) {
		this.context = context;
		this.newsList = list;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	public NewsBean getNewsItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable across list changes.
		return position;
	}

	class ViewHolder {
		public TextView titleView;
		public ImageView redDot;
		public TextView timeView;
		public TextView descView;
		public TextView forwardButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取页面资源

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Holder and views are created only for a new row; recycled rows reuse the holder
			// stored in the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item_layout, null);

			holder.redDot = (ImageView) convertView.findViewById(R.id.img_red_news);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_textview);

			holder.descView = (TextView) convertView.findViewById(R.id.tv_des);
			holder.forwardButton = (TextView) convertView.findViewById(R.id.tv_forward);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewsBean reply = newsList.get(position);

		holder.titleView.setText(reply.stitle);
		// Example: "yyyy-MM-dd HH:mm:ss" is shortened to "MM-dd HH:mm"; an unparseable value is
		// shown as received; null or empty clears the time view.
		if (reply.sendtime != null && !"".equals(reply.sendtime)) {
			try {
				holder.timeView.setText(shortTimeFormat.format(timeFormat.parse(reply.sendtime)));
			} catch (ParseException e) {
				holder.timeView.setText(reply.sendtime);
				e.printStackTrace();
			}
		} else {
			holder.timeView.setText("");
		}

		holder.descView.setText(reply.scontent);
		// Only "0" shows the red dot, while the bold title below applies to everything except "1";
		// a null isread therefore gives a bold title with no dot.
		if ("0".equals(reply.isread)) {
			holder.redDot.setVisibility(View.VISIBLE);
		} else {
			holder.redDot.setVisibility(View.GONE);
		}
		// Only these two titles get the forward button, and each sets its text and colour on the
		// recycled row: a friend request follows the sender; a new-member application can be
		// approved unless shandlestatus is set, in which case the status is shown greyed with no
		// listener.
		if ("请求加为好友".equals(reply.stitle)) {
			holder.forwardButton.setVisibility(View.VISIBLE);
			holder.forwardButton.setText("加为好友");
			holder.forwardButton.setBackgroundColor(context.getResources().getColor(R.color.orange));
			holder.forwardButton.setOnClickListener(new FriendRequestClickListener(this, reply));

		} else if ("新成员申请".equals(reply.stitle)) {
			holder.forwardButton.setVisibility(View.VISIBLE);
			if (reply.shandlestatus != null && !"".equals(reply.shandlestatus)) {
				holder.forwardButton.setText(reply.shandlestatus);
				holder.forwardButton.setBackgroundColor(context.getResources().getColor(R.color.line_color));
				holder.forwardButton.setOnClickListener(null);
			} else {
				holder.forwardButton.setText("同意");
				holder.forwardButton.setBackgroundColor(context.getResources().getColor(R.color.orange));
				holder.forwardButton.setOnClickListener(new ApproveClickListener(this,reply));
			}
		}else{
			// Rows of other titles hide the button.
			holder.forwardButton.setVisibility(View.GONE);
		}

		if (reply.isread != null && reply.isread.equals("1")) {
			holder.titleView.getPaint().setFakeBoldText(false);
		} else {
			holder.titleView.getPaint().setFakeBoldText(true);
		}
		return convertView;
	}

	/**
	 * Follows followedCustomerId (sent as icustomerid); the second argument is not sent here but
	 * passed to AttentionCallback, which removes that message on success.
	 */
	protected void followCustomer(String followedCustomerId, String customerId) {
		AttentionCallback callback = new AttentionCallback(this, customerId);
		UserSession session = UserSession.getInstance(context.getApplicationContext());
		String customerId2 = session.getUserId();
		String tokenKey = session.getTokenKey();
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("iuserid", customerId2);
		map.put("tokenkey", tokenKey);
		map.put("icustomerid", followedCustomerId);

		HttpHelper.sendRequest("customerattention", callback, map);
	}

	/**
	 * The argument is sent as icusmessageid; callers pass message ids.
	 */
	protected void removeMessage(String customerId) {
		RemoveMessageCallback callback = new RemoveMessageCallback(this);
		UserSession session = UserSession.getInstance(context.getApplicationContext());
		String customerId2 = session.getUserId();
		String tokenKey = session.getTokenKey();
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("iuserid", customerId2);
		map.put("tokenkey", tokenKey);
		map.put("icusmessageid", customerId);

		HttpHelper.sendRequest("messageremove", callback, map);
	}
	/**
	 * Sends clubjoinaudit with the first argument as iclubid, the requester as ireqcustomerid and
	 * auditresult fixed at "1".
	 */
	protected void approveJoin(String action, String requestCustomerId,String messageId,NewsBean bean) {
		JoinAuditCallback callback = new JoinAuditCallback(this);
		UserSession session = UserSession.getInstance(context.getApplicationContext());
		String customerId2 = session.getUserId();
		String tokenKey = session.getTokenKey();
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("iuserid", customerId2);
		map.put("tokenkey", tokenKey);
		map.put("iclubid", action);
		map.put("ireqcustomerid", requestCustomerId);
		map.put("auditresult", "1");

		HttpHelper.sendRequest("clubjoinaudit", callback, map);
	}

	/**
	 * Only sends the removal request; the row stays in the list until RemoveMessageCallback
	 * refreshes the fragment. A position out of range throws from List.get.
	 */
	public void deleteMessage(int position) {
		NewsBean news = newsList.get(position);
		removeMessage(news.icusmessageid);

	}

}
