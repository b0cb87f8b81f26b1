package com.valsavia.yiqidong.main;

/*
 * 以页面类名进行统计的Activity
 */
public class StatisticsActivity extends BaseActivity {
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.f.a(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.f.b(this.getClass().getName());

	}
	
}
