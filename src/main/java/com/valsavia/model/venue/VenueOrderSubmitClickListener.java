/*
 * Checks a seat order in VenueOrderActivity2 and hands it to PayActivity2. It requires a logged-in
 * user and at least one selected seat. It rejects half-hour bookings, using the activity's
 * hasHalfHourSeat flag and also each selected slot's length. It saves the order type and total
 * price to preferences, passes the selected pays and labels in the Intent, and closes the order
 * screen.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valsavia.common.CommonUtils;
import com.valsavia.common.Navigator;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.yiqidong.server.object.VenuePayObj;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.server.util.DialogHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class VenueOrderSubmitClickListener implements View.OnClickListener {

	final VenueOrderActivity2 activity;

	VenueOrderSubmitClickListener(VenueOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Repeated clicks on the same view id are ignored.
		if (ClickThrottle.isRepeatClick(v.getId())) {
		} else {
			// 判断是否登录
			if (CommonUtils.needLogin(activity.mApplication)) {
				// Sends the user to login and stops. The order is not kept.
				Navigator.goToLogin((Context) activity, (String) null);
				return;
			}

			// 确认订单
            int childCount = activity.mySeatContainer.getChildCount();
			// The count of seat views is the test for an empty selection.
			if (childCount <= 0) {
                Toast.makeText(activity.getApplicationContext(), "还未选择场馆", Toast.LENGTH_SHORT).show();
			} else {
				// 判断是否包含半小时场地
				boolean has30 = activity.hasHalfHourSeat();
				if (!has30) {
					for (VenuePayObj vobj : activity.selectedPays) {

						SimpleDateFormat sdf = new SimpleDateFormat(
								"HH:mm", Locale.getDefault());
						try {
							// A time is read as "start-end" in HH:mm form. A value with no "-" is
							// not checked.
							String[] times = vobj.getTime().split("-");
							if (times.length > 1) {
								Date dt1 = sdf.parse(times[1]);
								Date dt2 = sdf.parse(times[0]);
								// Whole hours are counted with integer division. "10:00-10:30"
								// gives 0 and is rejected. "10:00-11:30" gives 1 and passes. A
								// span that crosses midnight, such as "23:00-00:00", is negative
								// and is rejected.
								if ((dt1.getTime() - dt2.getTime()) / (1000 * 60 * 60) < 1) {
									DialogHelper.showDialog(activity,"不支持半小时订场,谢谢","确定");
									return;
								}
							}
						} catch (ParseException e) {
							// A slot whose time fails to parse is logged and skipped. The order
							// can still go through.
							e.printStackTrace();
						}
					}
							
					// Preferences are written before the pay screen starts.
					activity.mApplication.getPreferenceStore().put("orderType_sel", "场馆");
					activity.mApplication.getPreferenceStore().put("ORDER_totalPrice", activity.totalPriceText.getText().toString());
					
					Intent it = new Intent(activity, PayActivity2.class);
					Bundle bundle = new Bundle();
					bundle.putString("payType", "Venuce");
					// These casts assume the activity's lists are ArrayList and Serializable at
					// run time. Otherwise the click throws ClassCastException.
					bundle.putStringArrayList("orderdes", (ArrayList<String>)activity.selectedSeatLabels);
					bundle.putSerializable("payobjs", (Serializable)activity. selectedPays);
					bundle.putSerializable("dividerpayobjs", (Serializable)activity.payItems);
					it.putExtras(bundle);
					activity.startActivity(it);
					activity.finish();
				}else {
					// 不支持半小时订场
					DialogHelper.showDialog(activity, "不支持半小时订场,谢谢", "确定");
				}
			}
		}				
	}	
}
