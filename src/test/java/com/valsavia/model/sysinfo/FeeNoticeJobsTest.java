package com.valsavia.model.sysinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.EventJobs;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import server.Funds;

/** A club-event fee notice, opened as the message centre's "扣费通知" opens it. */
public class FeeNoticeJobsTest extends EventJobs {

	@Test
	public void readAClubEventFeeNotice() {
		Activity me = loginAs("13900110051");
		String id = create("结算球馆", day(1), "20", "15");
		Funds.credit(server, com.valsavia.account.UserSession.getInstance(me).getUserId(), "55");
		join(id, 2, 1);
		Bundle notice = new Bundle();
		notice.putString("iclubeventsid", id);
		Navigator.openEventDetail(me, notice);
		EventPayedInfoActivity info = next(EventPayedInfoActivity.class);
		TextView state = info.findViewById(R.id.tv_play_state_event_info);
		await(() -> state.getText().length() > 0);
		assertEquals("结算球馆", ((TextView) info.findViewById(R.id.tv_event_name_event_info)).getText().toString());
		assertEquals("报名：男2人/女1人\t实到：男2人/女1人\t缺勤：男0人/女0人", state.getText().toString());
		assertEquals("固定费用制\t男20元/女15元", ((TextView) info.findViewById(R.id.tv_fee_type_event_info)).getText().toString());
	}
}
