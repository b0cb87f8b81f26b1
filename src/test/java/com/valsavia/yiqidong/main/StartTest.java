package com.valsavia.yiqidong.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.valsavia.yiqidong.R;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.yiqidong.AppTest;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start: what Android's launcher does (AppContext from the manifest, then SplashActivity), up to the home map. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void launcherOpensTheHomeMap() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valsavia.yiqidong");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		System.out.println("Screen: " + splash.getClass().getName());
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		GuideActivity guide = next(GuideActivity.class);
		System.out.println("Screen: " + guide.getClass().getName());
		ViewPager pager = guide.findViewById(R.id.vp_guide);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		HomeMapActivity home = next(HomeMapActivity.class);
		System.out.println("Screen: " + home.getClass().getName());
		android.view.ViewGroup banners = home.findViewById(R.id.ll_banner_conner);
		await(() -> banners.getChildCount() > 0);
		System.out.println("Screenshot: " + screenshot(home, "home").getAbsolutePath());
	}
}
