/*
 * Activity base that also reports each screen to Umeng analytics as a page start and end under its
 * class name.
 */
package com.valsavia.yiqidong.main;

/*
 * 以页面类名进行统计的Activity
 */
public class StatisticsActivity extends BaseActivity {
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());

	}
	
}
