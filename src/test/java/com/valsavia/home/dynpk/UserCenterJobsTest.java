/*
 * Logs a fixed account in, opens the home map, taps the My tab and checks the profile header on
 * the tabbed screen it opens: a generated user name, the default signature line and a hidden
 * verified mark.
 */
package com.valsavia.home.dynpk;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The My tab's profile header. */
public class UserCenterJobsTest extends AppTest {

	@Test
	public void theMyTabShowsMyProfileHeader() throws Exception {
		login("13900090301");
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		allowNextClick(); // later than the home screen's repeat-click guard
		home.findViewById(R.id.rl_home_my).performClick();
		HomeOtherActivity tabs = next(HomeOtherActivity.class);
		TextView mark = tabs.findViewById(R.id.tv_mark);
		// The signature arrives after the screen is built, so the test waits for its text before
		// reading any field.
		await(() -> mark.getText().length() > 0);
		assertEquals("球友0301", ((TextView) tabs.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("留下一个签名档吧！", mark.getText().toString());
		assertEquals(View.GONE, tabs.findViewById(R.id.tv_verify_user).getVisibility());
	}
}
