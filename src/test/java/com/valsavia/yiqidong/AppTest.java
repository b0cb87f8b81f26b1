package com.valsavia.yiqidong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.AppPaths;
import com.valsavia.user.LoginActivity;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import server.StubServer;

/**
 * Runs the app as the manifest joins it (AppContext, then the activities it starts) against the server
 * replacement on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
	protected static StubServer server;

	private java.util.Properties settings;

	@Before
	public void pointAppAtServer() throws Exception {
		settings = (java.util.Properties) System.getProperties().clone();
		allowNextClick();
		// a new process starts from the set location; the app's statics outlive a test here
		AppContext.latitude = Double.parseDouble(System.getProperty("yiqidong.latitude"));
		AppContext.longitude = Double.parseDouble(System.getProperty("yiqidong.longitude"));
		newStart();
		if (server == null) {
			server = StubServer.start(0);
		}
		AppPaths.serverUrl = server.url();
		System.setProperty("yiqidong.pushHost", "127.0.0.1");
		System.setProperty("yiqidong.pushPort", String.valueOf(server.pushPort()));
		System.setProperty("yiqidong.timeUrl", server.base()); // the booking screen reads the time from a Date header
		// the server's home notice counts as seen, so it pops up over no other job's screen (HomeJobsTest shows it)
		AppContext.getInstance().getPreferenceStore().put("homenotice", "欢迎使用17动，一起运动吧！");
	}

	/**
	 * Settings that a test changes (the location, the camera image) don't reach the next test, nor do answers
	 * to its requests or its photo loads, which would otherwise arrive while Robolectric sets up the next test.
	 */
	@After
	public void restoreSettings() {
		awaitAnswers();
		Object photos = ReflectionHelpers.getField(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), "engine");
		if (photos != null) {
			await(() -> busy(photos, "taskDistributor") + busy(photos, "taskExecutor") + busy(photos, "taskExecutorForCachedImages") == 0
					&& shadowOf(Looper.getMainLooper()).isIdle());
		}
		Object glide = ReflectionHelpers.getStaticField(com.bumptech.glide.Glide.class, "glide");
		if (glide != null) {
			Object jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "engineJobFactory");
			await(() -> busy(jobs, "diskCacheService") + busy(jobs, "sourceService") == 0 && shadowOf(Looper.getMainLooper()).isIdle());
		}
		System.setProperties(settings);
	}

	/** Photo loads that one of the image loaders' (Universal Image Loader's, Glide's) executors runs or holds. */
	private static int busy(Object engine, String executor) {
		java.util.concurrent.ThreadPoolExecutor tasks = ReflectionHelpers.getField(engine, executor);
		return tasks.getActiveCount() + tasks.getQueue().size();
	}

	/** As a new process has it: the home map hasn't logged the saved user in yet. */
	protected static void newStart() {
		ReflectionHelpers.setStaticField(com.valsavia.home.HomeMapActivity.class, "autoLoginDone", false);
		// nor has FileProvider kept an earlier test's folders (Robolectric gives each test new ones)
		((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
	}

	/** ClickThrottle ignores a click on the same key within 800 ms; a test moves faster than a person. */
	protected static void allowNextClick() {
		try {
			java.lang.reflect.Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.setLong(null, 0L);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks a view as a person would, later than the app's repeat-click guard, and runs what it posted. */
	protected static void click(View v) {
		allowNextClick();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper until every request the app sent is answered and no answer waits to be handled. */
	protected static void awaitAnswers() {
		Dispatcher sent = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpHelper.class, "client")).getDispatcher();
		await(() -> sent.getRunningCallCount() + sent.getQueuedCallCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/**
	 * Logs in through the app's own login screen with the SMS code that the server replacement sent; returns the
	 * screen, finished once the session is saved.
	 */
	protected static LoginActivity login(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		UserSession.getInstance(login).clear();
		String oldCode = server.lastSmsCode(phone);
		((EditText) login.findViewById(R.id.edt_phone_login)).setText(phone);
		login.findViewById(R.id.tv_get_code_login).performClick();
		await(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(oldCode));
		((EditText) login.findViewById(R.id.edt_verify_code_login)).setText(server.lastSmsCode(phone));
		login.findViewById(R.id.tv_login).performClick();
		await(() -> UserSession.getInstance(login).getUserId() != null && !UserSession.getInstance(login).getUserId().isEmpty());
		return login;
	}

	/** The activity that the app last started, created and shown as Android would. */
	protected static <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("nothing was started", intent != null);
		allowNextClick();
		assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(expected, intent).setup().windowFocusChanged(true).get();
	}

	/** Saves a PNG of what the activity shows (Robolectric's native graphics mode). */
	protected static File screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
		dir.mkdirs();
		File png = new File(dir, name + ".png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	/** The text that the activity's text view with that id shows. */
	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text that the text view with that id under the root shows. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text that the text view with that id shows in a row of the list. */
	protected static String text(ListView list, int row, int id) {
		return text(list.getAdapter().getView(row, null, list), id);
	}

	/** The text view under the root that shows the text, or null. */
	protected static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
