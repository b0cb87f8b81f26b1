/*
 * First-run guide screen that shows three inflated pages in a ViewPager. initViews creates the
 * pages and an adapter over an empty list, and setupPages then fills that list and calls
 * notifyDataSetChanged. Only the third page gets a click listener, which leaves the guide, and the
 * from extra read from the intent decides where it goes.
 */
package com.valsavia.yiqidong.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.valsavia.model.pager.ViewListPagerAdapter;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	String from;//获取Intent中的值
	private ViewPager viewPager;
	private ViewListPagerAdapter guideAdapter;
	private List<View> pageViews;
	private View page1,page2,page3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		//获取Intent中的值
		readIntentExtras();
		
		//获取控件
		initViews();
		
		//加载页面到pager中
		setupPages();
	}

	private void readIntentExtras() {
		from=getIntent().getStringExtra("from");
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		page1 = inflater.inflate(R.layout.guide, null);
		page2 = inflater.inflate(R.layout.guide_02, null);
		page3 = inflater.inflate(R.layout.guide_03, null);

		//获取pager
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		//页面集合
		pageViews = new ArrayList<View>();
		// The adapter holds this list, so pages added later in setupPages appear after
		// notifyDataSetChanged.
		guideAdapter = new ViewListPagerAdapter(pageViews);
	}

	private void setupPages() {
		pageViews.add(page1);
		pageViews.add(page2);
		pageViews.add(page3);
		viewPager.setAdapter(guideAdapter);
		guideAdapter.notifyDataSetChanged();

		setSkipListener(page3);
	}

	private void setSkipListener(View page) {
		page.setOnClickListener(new GuideClickListener(this));
	}

}
