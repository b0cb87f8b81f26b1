package com.valsavia.home.dynpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The Dynamic tab: the feed and what the "+" menu creates. */
public class DynpkJobsTest extends AppTest {

	/** Opens the Dynamic tab from the home map as the tab bar does. */
	public static DynpkFragment openFeed() {
		allowNextClick(); // the app's double-tap guard remembers the last tap on this tab
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		home.findViewById(R.id.rl_dynamic_home).performClick();
		Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeOtherActivity.class.getName(), tab.getComponent().getClassName());
		shown = Robolectric.buildActivity(HomeOtherActivity.class, tab).setup();
		return (DynpkFragment) shown.get().getSupportFragmentManager().findFragmentByTag("dynamicFragment");
	}

	/** The tab screen openFeed showed last. */
	static ActivityController<HomeOtherActivity> shown;

	/** Calls a server method as another phone would (form POST); answers its JSON. */
	public static JSONObject api(String r, String... kv) throws Exception {
		StringBuilder b = new StringBuilder("r=" + r);
		for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Another player, logged in on another phone: {iuserid, tokenkey}. */
	public static String[] player(String phone) throws Exception {
		api("customergetscode", "smobile", phone, "isregister", "2");
		JSONObject o = api("elogin", "smobile", phone, "svalidatecode", server.lastSmsCode(phone));
		return new String[] { o.getString("iuserid"), o.getString("tokenkey") };
	}

	/** That player's post; answers its id. */
	public static String postBy(String[] who, String text) throws Exception {
		return api("dynamicpublish", "iuserid", who[0], "tokenkey", who[1], "scontent", text).getString("idynamicid");
	}

	/** That player's post with that many photos (multipart, as DynamicCreateActivity sends it); answers its id. */
	public static String postBy(String[] who, String text, int photos) throws Exception {
		String[] files = new String[photos];
		for (int i = 1; i <= photos; i++) files[i - 1] = "image" + i;
		return multipart(new String[] { "r", "dynamicpublish", "iuserid", who[0], "tokenkey", who[1], "scontent", text }, files, 40, 30)
				.getString("idynamicid");
	}

	/** Sends the fields and a width x height PNG under each file name as one multipart form, as the app uploads; answers its JSON. */
	public static JSONObject multipart(String[] kv, String[] files, int width, int height) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < kv.length; i += 2)
			b.write(("--XX\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		for (String f : files) {
			b.write(("--XX\r\nContent-Disposition: form-data; name=\"" + f + "\"; filename=\"" + f + ".png\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", b);
			b.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		b.write("--XX--\r\n".getBytes(StandardCharsets.UTF_8));
		c.getOutputStream().write(b.toByteArray());
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Opens the feed item showing the text, as a tap on its row does. */
	public static <T extends Activity> T openFromFeed(String text, Class<T> screen) {
		return openRow(loadedFeed(), text, screen);
	}

	/** The Dynamic tab, pulled down to load. */
	public static DynpkFragment loadedFeed() {
		AppContext.retryCount = 0; // the tab a new app process shows (the JVM keeps the last test's)
		DynpkFragment feed = openFeed();
		pull(feed.listView, 200);
		return feed;
	}

	public static <T extends Activity> T openRow(DynpkFragment feed, String text, Class<T> screen) {
		ListView list = feed.listView.getRefreshableView();
		await(() -> rowOf(list, text) >= 0);
		list.performItemClick(null, rowOf(list, text), 0);
		return next(screen);
	}

	static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof DynamicPkListBean && text.equals(((DynamicPkListBean) o).getScontent())) return i;
		}
		return -1;
	}

	/** A finger drag on the view: down (dy > 0) refreshes, up loads the next page. */
	public static void pull(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	/** The phone's gallery (Android's media provider): the images it lists. */
	public static class Gallery extends ContentProvider {
		public static final List<String> paths = new ArrayList<>();

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			for (String path : paths) c.addRow(new Object[] { path });
			return c;
		}
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** A photo of the given size in the phone's gallery. */
	public static String galleryPhoto(String name, int w, int h) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File f = new File(Environment.getExternalStorageDirectory(), name);
		if (!Gallery.paths.isEmpty() && !Gallery.paths.get(0).startsWith(Environment.getExternalStorageDirectory().getPath()))
			Gallery.paths.clear(); // another test's phone
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
		f.setLastModified(1_700_000_000_000L + Gallery.paths.size() * 1000L); // the gallery keys photos by this time
		Gallery.paths.add(f.getPath());
		Robolectric.setupContentProvider(Gallery.class, "media");
		return f.getPath();
	}

	/** An intent as it crosses between screens on a phone: its extras are copies. */
	public static Intent parcelled(Intent i) {
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(p);
	}

	/** Like next(), with the extras copied as Android copies them. */
	public static <T extends Activity> T nextCopied(Class<T> expected) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(expected, parcelled(i)).setup().get();
	}

	/** Hands the result of a finished screen back to the one that started it. */
	public static void returnResult(Activity from, Activity to) {
		Intent data = shadowOf(from).getResultIntent();
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), data == null ? null : parcelled(data));
	}

	@Test
	public void publishedPostLeadsTheFeed() throws Exception {
		login("13900140001");
		DynpkFragment feed = openFeed();
		feed.getView().findViewById(R.id.right_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_dynamic_create).performClick();
		DynamicCreateActivity create = next(DynamicCreateActivity.class);
		((EditText) create.findViewById(R.id.edt_describe_dynamic_show)).setText("今天打得真好 #周末约球#");
		create.findViewById(R.id.tv_location_dynamic_show).performClick(); // locate me (the location stand-in, from settings)
		TextView place = create.findViewById(R.id.tv_location_dynamic_show);
		await(() -> System.getProperty("yiqidong.address").equals(place.getText().toString()));
		String photo = galleryPhoto("DCIM/court.png", 40, 30);
		create.findViewById(R.id.img_add_dynamic_show).performClick();
		ShowImageActivity gallery = nextCopied(ShowImageActivity.class);
		GridView grid = gallery.findViewById(R.id.child_grid);
		await(() -> grid.getAdapter() != null);
		View cell = grid.getAdapter().getView(1, null, grid);
		((CheckBox) cell.findViewById(R.id.child_checkbox)).setChecked(true);
		gallery.findViewById(R.id.right_btn).performClick();
		ImageView slot = create.findViewById(R.id.img_show_one_dynamic_home);
		Drawable placeholder = slot.getDrawable();
		returnResult(gallery, create);
		assertEquals(photo, slot.getTag());
		await(() -> slot.getDrawable() instanceof BitmapDrawable && slot.getDrawable() != placeholder); // the thumbnail
		((CheckBox) create.findViewById(R.id.rb_wechat_comment_dynamic_show)).setChecked(true); // share it on to WeChat Moments
		create.findViewById(R.id.tv_submit_dynamic_show).performClick();
		assertTrue(create.isFinishing());
		await(() -> !ShadowLog.getLogsForTag("WXAPI").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("(scene 1)")); // Moments
		pull(feed.listView, 200);
		await(() -> feed.items.size() > 0 && feed.items.get(0).getScontent().startsWith("今天打得真好"));
		assertEquals(40, feed.items.get(0).getSimageurllist().get(0).getIwidth());
		assertEquals(System.getProperty("yiqidong.address"), feed.items.get(0).getSaddress());
	}

	@Test
	public void feedPagesTabsHotTopicsAndCache() throws Exception {
		String[] friend = player("13900140111");
		for (int i = 1; i <= 6; i++) postBy(friend, "翻页" + i, i == 5 ? 1 : i == 6 ? 3 : 0); // the newest two with photos
		com.valsavia.account.UserSession me = com.valsavia.account.UserSession.getInstance(login("13900140112"));
		api("customerattention", "iuserid", me.getUserId(), "tokenkey", me.getTokenKey(), "icustomerid", friend[0]);
		DynpkFragment feed = loadedFeed();
		await(() -> feed.items.size() == 5 && "翻页6".equals(feed.items.get(0).getScontent()));
		awaitAnswers(); // the tab's own first load, as well as the pull's, before paging
		TextView chip = feed.getView().getRootView().findViewById(R.id.tv_first_hot_topic);
		assertEquals(feed.dynpkResult.getHottopics().get(0).getStopic(), chip.getText().toString());
		ListView list = feed.listView.getRefreshableView();
		assertTrue(list.getLastVisiblePosition() >= list.getHeaderViewsCount() + 1); // the first screen shows the newest post whole and the next
		assertEquals(3, ((GridView) row(list, rowOf(list, "翻页6")).findViewById(R.id.gridView)).getChildCount()); // its three photos
		assertEquals(list.getWidth(), row(list, rowOf(list, "翻页5")).findViewById(R.id.iv_one).getWidth()); // a single photo spans the row
		while (list.canScrollVertically(1)) { // the finger scrolls to the list's end
			list.scrollListBy(500);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		pull(feed.listView, -200);
		await(() -> feed.items.size() > 5 && "翻页1".equals(feed.items.get(5).getScontent()));

		// the right tab: my friends' posts only
		postBy(player("13900140113"), "陌生人的动态");
		feed.rightRadio.performClick();
		await(() -> feed.items.size() == 5 && "翻页6".equals(feed.items.get(0).getScontent()));
		assertEquals(View.GONE, feed.headerView.getVisibility());

		// leaving the tab keeps the list; coming back shows it again without asking the server
		shown.pause().stop();
		DynpkFragment again = openFeed();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(5, again.items.size());
		assertEquals("翻页6", again.items.get(0).getScontent());
		assertTrue(again.rightRadio.isChecked());
	}

	/** The row the feed list shows for its item at position, scrolled into view. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void shareAndLikeFromTheFeedAndAPk() throws Exception {
		String[] author = player("13900140121");
		postBy(author, "分享一下");
		api("pkpublish", "iuserid", author[0], "tokenkey", author[1], "icent1", "9", "icent2", "21", "ivenuesid", "41", "scontent", "PK分享");
		login("13900140122");
		DynpkFragment feed = loadedFeed();
		ListView list = feed.listView.getRefreshableView();
		await(() -> rowOf(list, "分享一下") >= 0 && rowOf(list, "PK分享") >= 0);
		row(list, rowOf(list, "分享一下")).findViewById(R.id.img_share_dynamic_list).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_qq).performClick();
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("idynamicid="));

		// liking from the rows, a post and a PK
		for (String text : new String[] { "分享一下", "PK分享" }) {
			View shown = row(list, rowOf(list, text));
			shown.findViewById(R.id.ll_good_dynamic_list).performClick();
			await(() -> "1".equals(((TextView) shown.findViewById(R.id.tv_good_dynamic_list)).getText().toString()));
		}

		// a PK's page shares to WeChat Moments
		com.valsavia.model.pk.PkDetailsActivity pk = openRow(feed, "PK分享", com.valsavia.model.pk.PkDetailsActivity.class);
		((android.view.ViewGroup) pk.findViewById(R.id.bar_pk_details)).getChildAt(3).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_wechat_comment).performClick();
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("scene 1"));
	}
}
