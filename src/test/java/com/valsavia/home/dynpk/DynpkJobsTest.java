package com.valsavia.home.dynpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Dynamic tab: the feed and what the "+" menu creates. */
public class DynpkJobsTest extends AppTest {

	/** Opens the Dynamic tab from the home map as the tab bar does. */
	static DynpkFragment openFeed() {
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		home.findViewById(R.id.rl_dynamic_home).performClick();
		HomeOtherActivity other = next(HomeOtherActivity.class);
		return (DynpkFragment) other.getSupportFragmentManager().findFragmentByTag("dynamicFragment");
	}

	/** A finger drag on the view: down (dy > 0) refreshes, up loads the next page. */
	static void pull(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	@Test
	public void publishedPostLeadsTheFeed() {
		login("13900140001");
		DynpkFragment feed = openFeed();
		feed.getView().findViewById(R.id.right_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_dynamic_create).performClick();
		DynamicCreateActivity create = next(DynamicCreateActivity.class);
		((EditText) create.findViewById(R.id.edt_describe_dynamic_show)).setText("今天打得真好 #周末约球#");
		create.findViewById(R.id.tv_submit_dynamic_show).performClick();
		assertTrue(create.isFinishing());
		pull(feed.listView, 200);
		await(() -> feed.items.size() > 0 && feed.items.get(0).getScontent().startsWith("今天打得真好"));
	}
}
