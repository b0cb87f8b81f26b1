/*
 * Binds the user's own events to rows and wires each row's actions. getView compares the event's
 * end time with the current time. Upcoming events get edit, invite sharing and, once audited, a
 * registration switch; past or unparsable ones get the impression button. A switch click goes
 * through CheckClickListener to updateEventStatus, and EventStatusCallback then posts the outcome
 * to the activity's handler. Listeners are created afresh on each bind and use this adapter's
 * package-visible fields.
 */
package com.valsavia.model.event.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.common.AppGlobals;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.activity.MyEventListActivity;
import com.valsavia.model.event.result.EventListBean;
import com.valsavia.yiqidong.R;
import com.valsavia.account.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyEventListAdapter extends BaseAdapter {

	MyEventListActivity activity;
	List<EventListBean> events;
	Handler handler;

	public MyEventListAdapter(MyEventListActivity activity,
			List<EventListBean> events, Handler handler) {
		super();
		this.activity = activity;
		this.events = events;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// The list must not be null, because its size is used directly.
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, and getItemId always returns 0, so rows cannot be resolved through
		// these methods.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.my_creat_event_item, null);

			holder.radioLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_rb);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_data);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl);
			holder.stateButton = (TextView) convertView
					.findViewById(R.id.event_state_btn);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.joinedView = (TextView) convertView
					.findViewById(R.id.tv_event_joined);
			holder.joinLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_event_join);
			holder.editView = (TextView) convertView
					.findViewById(R.id.tv_event_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final EventListBean tBean = events.get(position);
		holder.numberView.setText(tBean.seventsno);
		holder.dateView.setText(tBean.deventsdate);
		holder.timeView.setText(tBean.stimefrom + "-" + tBean.stimeto);
		String joinText = tBean.ijoinqty;
		// A null or empty join count shows as "0人". Only this local text changes, not the bean.
		if (joinText == null || "".equals(joinText)) {
			joinText = "0";
		}
		holder.joinedView.setText(String.format("%s人", joinText));
		// The change listener is attached before setChecked below, so binding also runs it and
		// sets the label once more.
		holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		holder.joinLayout.setOnClickListener(new EventJoinClickListener(this, tBean));
		holder.editView
				.setOnClickListener(new EventManageClickListener(this, tBean));
		// Date and end time are concatenated with no separator, for example "yyyy-MM-dd" text
		// followed by "HH:mm" text, and this pattern parses the result as one instant.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm");
		// Stays 0 if parsing fails, including when either field is null, so the row then falls
		// into the ended branch.
		long date = 0;
		try {
			date = sdf.parse(tBean.deventsdate + tBean.stimeto).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.stateView.setTag(position);
		// The tags identify this row's views by position; for example, row 3 gets the Integer 3
		// and the string "3CheckBox".
		holder.checkBox.setTag(position + "CheckBox");
		// An event counts as upcoming only while the current time is strictly before its end time.
		if (new Date().getTime() < date) {
			holder.editView.setVisibility(View.VISIBLE);
			holder.stateButton.setText("邀请有奖");
			holder.stateButton.setOnClickListener(new ShareClickListener(this,
					tBean, position));
			// Only isaudit "1" enables the switch area and a clickable blue invite button.
			// Otherwise the button is gray, not clickable and padded 10 dp by 6 dp, and the state
			// text reads as under review.
			if ("1".equals(tBean.isaudit)) {
				holder.stateView.setVisibility(View.GONE);
				holder.radioLayout.setVisibility(View.VISIBLE);
				holder.stateButton.setClickable(true);
				holder.stateButton
						.setBackgroundResource(R.drawable.selector_outblue_gray_corner);
				holder.stateButton.setTextColor(Color.parseColor("#16AFF0"));
			} else {
				holder.stateButton.setBackgroundResource(R.drawable.bg_btn_gray);
				int p = AppGlobals.dipToPx(10);
				int p_v = AppGlobals.dipToPx(6);
				holder.stateButton.setClickable(false);
				holder.stateButton.setPadding(p, p_v, p, p_v);
				holder.stateButton.setTextColor(Color.parseColor("#999999"));
				holder.radioLayout.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("审核中");
			}
			// sstatus "3" leaves the switch unchecked with the closed label; any other value
			// checks it with the open label.
			if ("3".equals(tBean.sstatus)) {
				holder.checkBox.setChecked(false);
				holder.checkBox.setText("关闭报名");
			} else {
				holder.checkBox.setChecked(true);
				holder.checkBox.setText("开放报名");
			}
			// Each bind replaces the listener with one that holds this row's bean and position.
			holder.checkBox.setOnClickListener(new CheckClickListener(this, tBean,
					position));
		} else {
			// Ended rows hide editing and the switch, and the button becomes a link to the event's
			// impressions.
			holder.editView.setVisibility(View.GONE);
			holder.stateButton.setVisibility(View.VISIBLE);
			holder.radioLayout.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.VISIBLE);
			holder.stateView.setText("已结束");
			holder.stateButton.setClickable(true);
			holder.stateButton
					.setBackgroundResource(R.drawable.selector_outblue_gray_corner);
			holder.stateButton.setTextColor(Color.parseColor("#16AFF0"));
			holder.stateButton.setText("活动印象");
			holder.stateButton.setOnClickListener(new EventImpressionClickListener(this, tBean));
		}
		holder.addressView.setText(tBean.saddress);
		return convertView;
	}

	final void updateEventStatus(boolean isOpen, String eventId, int position) {
		String command = null;
		// The flag is the state before the click: an open event gets the stop command and a closed
		// one gets the start command.
		if (isOpen) {
			command = "eventsstop";
		} else {
			command = "eventsstart";
		}
		HttpHelper.ResponseCallback callbcak = new EventStatusCallback(this, isOpen, position);
		// The user id and token come from the session and are sent with the event id as request
		// parameters.
		UserSession mUserSession = UserSession.getInstance(activity
				.getApplicationContext());
		String mUserId = mUserSession.getUserId();
		String mToken = mUserSession.getTokenKey();
		ArrayMap<String, String> requestParams = new ArrayMap<String, String>();
		requestParams.put("iuserid", mUserId);
		requestParams.put("tokenkey", mToken);
		requestParams.put("ieventsid", eventId);
		HttpHelper.sendRequest(command, callbcak, requestParams);
	}

	class ViewHolder {
		public RelativeLayout contentLayout;
		public TextView numberView;
		public TextView dateView;
		public TextView timeView;
		public TextView addressView;
		public TextView stateButton;
		public LinearLayout radioLayout;
		public TextView stateView;
		public TextView joinedView;
		public RelativeLayout joinLayout;
		public TextView editView;
		public CheckBox checkBox;
	}
}
