/*
 * Hot-topics screen: the list header holds a looping, auto-scrolling banner, three hot-topic links
 * and a "more" link, and below it sits a feed of dynamic and PK items fetched four per page.
 * loadHotTopics sends the request. updateList reads the response from hotBean: page 0 rebuilds the
 * banner and topic links and replaces the feed, and later pages append. The banner loops because
 * its fragment list is padded with a copy of the last banner in front and of the first at the end.
 * snapBannerPosition jumps from a copy to the real page. A Timer drives auto-scroll; it stops
 * while the user drags or the activity is paused, and restarts when scrolling goes idle or the
 * activity resumes.
 */
package com.valsavia.model.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.home.result.BannerResult;
import com.valsavia.model.dynamic.adapter.DynamicPkListAdapter;
import com.valsavia.model.dynamic.banner.BannerFragment;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicHotBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.account.UserSession;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TopicHotListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private CustomActionBar actionBar;

    PullToRefreshListView listView;
    ViewPager bannerPager;

    private TextView firstTopicView;
    private TextView secondTopicView;
    private TextView thirdTopicView;
    private TextView moreTopicView;

    private DynamicPkListAdapter adapter;
    private List<DynamicPkListBean> dynamicItems;

    private BannerPagerAdapter pagerAdapter;
    /**
     * Running id base, so each new BannerPagerAdapter gives its pages ids no earlier adapter used.
     * FragmentPagerAdapter finds existing fragments by item id, so reused ids could bring back old
     * banner fragments.
     */
    private long nextBannerPageId = 0;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Tracks whether startAutoScroll or stopAutoScroll was called last; onPageScrollStateChanged
     * uses it to avoid starting a second timer.
     */
    private boolean timerRunning;
    private List<Fragment> bannerFragments;


    private View headerView;
    TopicHotBean hotBean;
    private LinearLayout dotsLayout;

    private int pageIndex = 0;
    /**
     * Pager position; it starts at 1, which is the first real banner when the list is padded.
     */
    int bannerPosition = 1;
    private List<BannerResult> banners = new ArrayList<BannerResult>();
    private ImageView[] dots = null;
    /**
     * Index into dynamicItems for the last tapped row, or -1 before any tap.
     */
    private int clickedIndex = -1;
    /**
     * Index of the highlighted dot, one per real banner.
     */
    private int dotIndex = 0;
    int requestCode = 11;

    private Handler handler = new TopicHotListPraiseHandler(this);


    @SuppressLint("HandlerLeak")
    Handler uiHandler = new TopicHotListUiHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_topic_hot);

        initViews();

        setupViews();

        loadHotTopics();
    }

    private void initViews() {
    	actionBar = (CustomActionBar) findViewById(R.id.bar_topic_hot);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_topic_hot);

        // Inflated without a parent; setupViews adds it to the list as a header, which is why feed
        // rows start at position 2.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_topic_hot_head, null);

        bannerPager = (ViewPager) headerView.findViewById(R.id.viewpager_topic_hot);
        dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_dot_topic_hot);

        firstTopicView = (TextView) headerView.findViewById(R.id.tv_first_hot_topic);
        secondTopicView = (TextView) headerView.findViewById(R.id.tv_second_hot_topic);
        thirdTopicView = (TextView) headerView.findViewById(R.id.tv_third_hot_topic);
        moreTopicView = (TextView) headerView.findViewById(R.id.tv_more_hot_topic);
    }


    private void setupViews() {

        actionBar.setTitleName("热门话题");

        actionBar.setTextButton("创建球会", 8, null);

        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
        actionBar.setImageButton(R.drawable.icon_share_logo, 8, null);

		// Sized before the header goes into the list, so the first layout already uses the new
		// height.
		adjustBannerHeight();
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        dynamicItems = new ArrayList<DynamicPkListBean>();
        // No topic name is given, because this feed mixes topics.
        adapter = new DynamicPkListAdapter(this, dynamicItems, handler, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // With no banners yet this builds a single placeholder fragment and hides the dots. It
        // also makes sure bannerFragments is non-null when onResume calls snapBannerPosition right
        // after onCreate.
        buildBannerFragments();
    }

    private void loadHotTopics() {
        TopicHotListCallback mCallback = new TopicHotListCallback(this);


        UserSession mSession = UserSession.getInstance(getApplicationContext());
        String userId = mSession.getUserId();
        String tokenKey = mSession.getToken();

        getReqMap();

        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("pageindex", String.valueOf(this.pageIndex));
        // Page size here is four items.
        reqMap.put("pagesize", "4");
        HttpHelper.sendRequest("topichot", mCallback,  reqMap);
    }

    /**
     * Page 0 rebuilds the banner and hot topics and clears the feed; every page then appends its
     * dynitems.
     */
    protected void updateList() {
        if(this.pageIndex == 0) {
            dynamicItems.clear();
            setupBanner();
            bindHotTopics();
        }

        dynamicItems.addAll(hotBean.getDynitems());
        adapter.notifyDataSetChanged();

    }

    private void bindHotTopics() {
        List<TopicListBeanItems> hotTopics = hotBean.getHottopics();

        // Only the first three topics are shown; extra entries are ignored. With fewer than three,
        // the remaining views keep their earlier text and listeners.
        for(int i = 0; i < hotTopics.size(); i++) {
            switch(i) {
            case 0:
                firstTopicView.setText(String.format("1.%s", hotTopics.get(0).getStopic()));
                firstTopicView.setOnClickListener(new TopicHotListFirstItemClickListener(this, hotTopics));
                break;

            case 1:
                secondTopicView.setText(String.format("2.%s", hotTopics.get(1).getStopic()));
                secondTopicView.setOnClickListener(new TopicHotListSecondItemClickListener(this, hotTopics));
                break;

            case 2:
                thirdTopicView.setText(String.format("3.%s", hotTopics.get(2).getStopic()));
                thirdTopicView.setOnClickListener(new TopicHotListThirdItemClickListener(this, hotTopics));
                break;
            }
        }

        moreTopicView.setOnClickListener(new TopicHotListCreateClickListener(this));
    }


    /**
     * The old timer is stopped first so it cannot keep scrolling while the pager gets its new
     * adapter; a new timer then starts for the new banners.
     */
    private void setupBanner() {
        stopAutoScroll();

        banners = hotBean.getBanneritems();

        buildBannerFragments();

        pagerAdapter = new BannerPagerAdapter(getSupportFragmentManager(), this.bannerFragments);
        bannerPager.setAdapter(pagerAdapter);
        bannerPager.setOnPageChangeListener(this);

        startAutoScroll();
    }

    private void adjustBannerHeight() {
        // Banner height is 3/8 of the screen width
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        // Dividing before multiplying truncates first; e.g. a width of 1085 gives 1085/8 = 135,
        // and 135*3 = 405 px.
        params.height = DisplayUtils.getScreenWidth(this) /8*3;
        bannerPager.requestLayout();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.pageIndex = 0;
        loadHotTopics();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.pageIndex++;
        loadHotTopics();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle b = new Bundle();

        // Skip the pull-to-refresh header and the topic header view
        clickedIndex = position-2;
        // Ignores taps on the refresh header and on the topic header view.
        if (clickedIndex < 0 || clickedIndex >= dynamicItems.size()) {
            return;
        }
        if("0".equals(adapter.getPkItem(clickedIndex).getItype())) {
            b.putString("idynamicid", adapter.getPkItem(clickedIndex).getId());
            Navigator.openDynamicDetail(this, b, 1016);
        }else {
            b.putString("ipkId", adapter.getPkItem(clickedIndex).getId());
            Navigator.openPkDetail(this, b, 1015);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging stops auto-scroll so it does not fight the user. Going idle after a drag snaps
        // off any padding copy and restarts the timer.
        if(state == ViewPager.SCROLL_STATE_IDLE) {
            if(!timerRunning) {
                snapBannerPosition();
                startAutoScroll();
            }
        }else if(state == ViewPager.SCROLL_STATE_DRAGGING){
            if(timerRunning) {
                stopAutoScroll();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        bannerPosition = position;

        // Map the padded pager position back to a dot index
        if (bannerFragments.size() > 1) {
            if (bannerPosition == 0) {
                dotIndex = bannerFragments.size() - 3;
            } else if (bannerPosition == bannerFragments.size() - 1) {
                dotIndex = 0;
            } else {
                dotIndex = bannerPosition - 1;
            }
        }else {
            dotIndex = 0;
        }

        for (int i = 0; i < dots.length; i++) {
            if (dotIndex == i) {
                dots[i].setBackgroundResource(R.drawable.home_dot_02);
            } else {
                dots[i].setBackgroundResource(R.drawable.home_dot_01);
            }
        }
    }

    /**
     * A new Timer is made each time, because a cancelled Timer cannot schedule again. The task
     * first runs after 2 s and then every 5 s on the Timer's background thread.
     */
    private void startAutoScroll() {
        timerRunning = true;

        timer = new Timer();
        timerTask = new BannerAutoScrollTask(this);

        timer.schedule(timerTask, 2 * 1000, 5 * 1000);
    }

    /**
     * Cancelling stops further task runs; the timer field keeps the cancelled instance until the
     * next start.
     */
    private void stopAutoScroll() {
        timerRunning = false;

        if (timer != null) {
            timer.cancel();
        }
    }

    // Jumps from a padding page to the matching real page so the banner loops
    final void snapBannerPosition(){
        if(bannerPosition == 0){
            bannerPosition = banners.size() > 1 ? banners.size() : 0;
        }else if(bannerPosition == bannerFragments.size() - 1 && bannerPosition != 0){
            bannerPosition = 1;
        }

        // Passing false skips the animation, so the jump between identical pages is not seen.
        bannerPager.setCurrentItem(bannerPosition, false);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Stopping first keeps a second timer from running alongside one that is still active.
        stopAutoScroll();
        snapBannerPosition();
        startAutoScroll();
    }


    @Override
    protected void onPause() {
        super.onPause();

        stopAutoScroll();
    }


    /**
     * No banners gives one empty placeholder, and one banner gives a single unpadded page. More
     * banners give size+2 pages: the last banner, every banner, then the first banner.
     */
    private void buildBannerFragments() {
        bannerFragments = new ArrayList<Fragment>();

		if (banners == null || banners.isEmpty()) {
			bannerFragments.add(BannerFragment. newInstance("", "", ""));
		} else {
			if(banners.size() == 1) {
				bannerFragments.add(BannerFragment. newInstance(banners.get(0).sbannerurl, banners.get(0).slinkurl, banners.get(0).sharelogofile));
			}else {
	            // Pad with the last banner in front and the first banner at the end so the pager can loop
	            bannerFragments.add(BannerFragment. newInstance(banners.get(banners.size()-1).sbannerurl, banners.get(banners.size()-1).slinkurl, banners.get(banners.size()-1).sharelogofile));

				for (BannerResult b : banners) {
					bannerFragments.add(BannerFragment. newInstance(b.sbannerurl, b.slinkurl, b.sharelogofile));
				}

				bannerFragments.add(BannerFragment. newInstance(banners.get(0).sbannerurl, banners.get(0).slinkurl, banners.get(0).sharelogofile));
			}
		}

		if (banners == null || banners.isEmpty()) {
			dotsLayout.setVisibility(View.GONE);
		} else {

			// One dot per real banner, not per padded page, with the first dot highlighted.
			dots = new ImageView[banners.size()];
			dotsLayout.setVisibility(View.VISIBLE);
			dotsLayout.removeAllViews();

			for (int i = 0; i < dots.length; i++) {
				dots[i] = new ImageView(this);
				if (i == 0) {
					dots[i].setBackgroundResource(R.drawable.home_dot_02);
				} else {
					dots[i].setBackgroundResource(R.drawable.home_dot_01);
				}
				dots[i].setPadding(10, 10, 10, 10);
				dotsLayout.addView(dots[i]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No request code is handled here; every result is passed to the superclass.
		switch (requestCode) {
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
		}
	}


	class BannerPagerAdapter extends FragmentPagerAdapter {
	    private List<Fragment> fragments;
	    private final long idBase;

	     /**
	      * The id range is taken from the activity's counter and reserved; e.g. a first adapter
	      * with 5 pages uses ids 0–4, and the next starts at 5.
	      */
	     public BannerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
	         super(fm);
	         this.fragments = fragments;
	         this.idBase = nextBannerPageId;
	         nextBannerPageId += fragments.size();
	     }

	     @Override
	     public long getItemId(int position) {
	         return idBase + position;
	     }
	     @Override
	     public Fragment getItem(int position) {
	         return fragments.get(position);
	     }

	     @Override
	     public int getCount() {
	         return fragments.size();
	     }
	 }
}
