package com.valsavia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.valsavia.model.pay.PayCommonActivity;
import com.valsavia.model.pay.PaySuccessActivity;
import com.valsavia.user.WalletJobsTest;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Payments that the billing stand-in answers as paid (only tests in this package may switch it). */
public class PaymentJobsTest extends AppTest {

	@After
	public void billingUnpaidAgain() {
		PayProvider.answerPaid = false;
	}

	/**
	 * A web order paid through Alipay: the success page confirms the delivery with the server; the order, now paid,
	 * can't be paid a second time.
	 */
	@Test
	public void paidWebOrderIsConfirmedOnTheSuccessPage() {
		PayProvider.answerPaid = true;
		login("13900160010");
		PayCommonActivity pay = WalletJobsTest.payWebOrder("W1602");
		await(() -> "120.00".equals(((TextView) pay.findViewById(R.id.tv_price_pay_common)).getText().toString()));
		((CheckBox) pay.findViewById(R.id.alipay_radio_btn)).setChecked(true);
		pay.findViewById(R.id.tv_submit_pay_common).performClick();
		await(pay::isFinishing);
		PaySuccessActivity done = next(PaySuccessActivity.class);
		await(() -> done.findViewById(R.id.tv_ordersuccess).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, done.findViewById(R.id.tv_orderfail).getVisibility());
		assertEquals(View.VISIBLE, done.findViewById(R.id.main_sv).getVisibility());
		assertEquals("W1602", ((TextView) done.findViewById(R.id.tv_orderno)).getText().toString());
		PayCommonActivity again = WalletJobsTest.payWebOrder("W1602");
		awaitAnswers(); // the order's details set the pay button's listener
		((CheckBox) again.findViewById(R.id.union_radio_btn)).setChecked(true);
		again.findViewById(R.id.tv_submit_pay_common).performClick();
		await(() -> again.findViewById(R.id.tv_submit_pay_common).isEnabled());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
