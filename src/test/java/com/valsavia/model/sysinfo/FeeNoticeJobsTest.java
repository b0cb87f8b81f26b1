package com.valsavia.model.sysinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import com.valsavia.account.UserSession;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.EventJobs;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import server.Funds;

/** A club-event fee notice, opened as the message centre's "扣费通知" opens it. */
public class FeeNoticeJobsTest extends EventJobs {

	/**
	 * An AA event at 20/30: the organizer signs up one man and never confirms (absent); the member signs up 2 men and
	 * 1 woman, pays 40 from the balance and 30 online, and confirms after the event. The notice shows those lines.
	 */
	@Test
	public void readAClubEventFeeNotice() {
		Activity org = loginAs("13900110052");
		String id = create("结算球馆", day(1), "20", "30");
		post("eventssubmit", "ieventsid", id, "data", "{\"aadescribe\":\"AA\"}");
		Funds.credit(server, UserSession.getInstance(org).getUserId(), "20");
		join(id, 1, 0);
		Activity me = loginAs("13900110051");
		Funds.credit(server, UserSession.getInstance(me).getUserId(), "40");
		String order = post("eventsjoinsubmit", "data", "{\"ieventsid\":\"" + id + "\",\"imanqty\":\"2\",\"iwomanqty\":\"1\","
				+ "\"ispaybyyuqiubalance\":\"1\",\"paytype\":\"1\"}").getString("orderno");
		post("deliverysuccess", "orderno", order); // the online part, paid
		post("eventspayconfirm", "ieventsid", id);
		Bundle notice = new Bundle();
		notice.putString("iclubeventsid", id);
		Navigator.openEventDetail(me, notice);
		EventPayedInfoActivity info = next(EventPayedInfoActivity.class);
		TextView state = info.findViewById(R.id.tv_play_state_event_info);
		await(() -> state.getText().length() > 0);
		assertEquals("结算球馆", text(info, R.id.tv_event_name_event_info));
		assertEquals("报名：男3人/女1人\t实到：男2人/女1人\t缺勤：男1人/女0人", state.getText().toString());
		assertEquals("AA制\t男20元/女30元", text(info, R.id.tv_fee_type_event_info));
		assertEquals("总费用：70.00元 会费支付：40.00元 在线支付：30.00元 当前余额：0.00元", text(info, R.id.tv_total_fee_event_info) + " "
				+ text(info, R.id.tv_payed_by_club_event_info) + " " + text(info, R.id.tv_payed_online_event_info) + " "
				+ text(info, R.id.tv_curLeft_event_info));
	}
}
