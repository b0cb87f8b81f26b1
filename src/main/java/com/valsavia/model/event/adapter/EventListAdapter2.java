/*
 * Shows the user's joined events as list rows. getView inflates a row, or reuses one with its
 * ViewHolder kept in the view tag, and then fills it from the EventListBean. It compares the
 * current time with the event date plus end time to decide the row's state. Running rows show a
 * share button. Ended rows show the impression button, plus a pay button unless payment is
 * confirmed. The row listeners reach back through the activity field and callOrganizer.
 */
package com.valsavia.model.event.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.model.event.activity.MyEventListActivity;
import com.valsavia.model.event.result.EventListBean;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventListAdapter2 extends BaseAdapter {
	/**
	 * The row listener classes in this package read this field directly to start activities and
	 * dialogs.
	 */
	MyEventListActivity activity;
	private List<EventListBean> events;

	public EventListAdapter2(MyEventListActivity activity, List<EventListBean> listData) {
		this.activity = activity;
		this.events = listData;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here and 0 from getItemId. Row actions instead use the bean
		// each listener captured.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.my_join_event_item, null);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_data);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvMan = (TextView) convertView.findViewById(R.id.tv_man);
			holder.tvWomen = (TextView) convertView.findViewById(R.id.tv_women);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.eventStateBtn = (TextView) convertView.findViewById(R.id.event_state_btn);
			holder.ivCall = (ImageView) convertView.findViewById(R.id.iv_call);
			holder.payBtn = (TextView) convertView.findViewById(R.id.event_pay_btn);
			holder.tvPlace = (TextView) convertView.findViewById(R.id.tv_event_place);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventListBean entity = events.get(position);
		holder.tvNumber.setText(entity.seventsno);
		holder.tvDate.setText(entity.deventsdate);
		holder.tvTime.setText(entity.stimefrom + "-" + entity.stimeto);
		holder.tvMan.setText(entity.imanqty + "男");
		holder.tvWomen.setText(entity.iwomanqty + "女");
		// A null fee is shown as "共计0元".
		holder.tvMoney.setText(String.format("共计%s元", entity.mfeemoney == null ? "0" : entity.mfeemoney));
		holder.tvName.setText(entity.sorganizer);
		holder.tvPhone.setText(entity.sorgmobile);
		holder.tvPlace.setText(entity.saddress);
		// New listeners are attached on every bind, so a recycled row always acts on the entity at
		// its current position.
		holder.ivCall.setOnClickListener(new CallOrganizerListener(this, entity));

		holder.payBtn.setOnClickListener(new PaySureClickListener(this, entity));

		// the event counts as running until its end time on the event date
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm");
		long time = 0;
		try {
			// If parsing fails, time stays 0, so the comparison below treats the event as ended.
			time = format.parse(entity.deventsdate + entity.stimeto).getTime();
		} catch (ParseException e) {

			e.printStackTrace();
		}

		holder.tvState.setTag(position);
		if (new Date().getTime() < time) {
			holder.payBtn.setVisibility(View.GONE);
			holder.tvState.setText("进行中");
			holder.tvState.setTextColor(Color.GREEN);
			holder.eventStateBtn.setText("邀请有奖");
			holder.eventStateBtn.setOnClickListener(new ShareClickListener2(this, entity));

		} else {
			// A confirmed payment ("1") hides the pay button. Any other value, including null,
			// shows it.
			if ("1".equals(entity.ispayconfirm)) {
				holder.payBtn.setVisibility(View.GONE);
			} else {
				holder.payBtn.setVisibility(View.VISIBLE);
			}
			holder.tvState.setText("已结束");

			holder.tvState.setTextColor(Color.RED);
			holder.eventStateBtn.setText("活动印象");
			holder.eventStateBtn.setOnClickListener(new CommentClickListener(this, entity));
		}

		return convertView;
	}

	/**
	 * Shows a dialog that cannot be cancelled. Its positive button dials the given number, and its
	 * negative button closes the dialog.
	 */
	final void callOrganizer(String phone) {
		BaseDialogBuilder builder = new BaseDialogBuilder(activity);
		builder.setTitleText("提示");
		builder.setMessageText("你要打电话咨询此活动吗？");
		builder.addPositiveButton("确定", new DialConfirmListener(this, phone));
		builder.addNegativeButton("取消", new DialCancelListener(this));
		builder.applyCancelable(false);
		builder.create().show();
	}

	/**
	 * Holds the row's views so that a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		public TextView tvNumber;
		public TextView tvDate;
		public TextView tvState;
		public TextView tvTime;
		public TextView tvMan;
		public TextView tvWomen;
		public TextView tvMoney;
		public TextView tvName;
		public TextView tvPhone;
		public TextView eventStateBtn;
		public ImageView ivCall;
		public TextView payBtn;
		public TextView tvPlace;
	}

}
