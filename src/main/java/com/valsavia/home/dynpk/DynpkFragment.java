/*
 * Fragment showing a pull-to-refresh list of dynamic posts under two tabs, with a hot-topic header
 * shown on the left tab only. Tab changes and first loads go through loadDynpkData, which may show
 * a cached page and then calls loadDynpkList for a network page; appendItems puts rows into the
 * items list shared with the adapter, replacing them when pageIndex is 0. onPause saves the scroll
 * position, page and tab in AppContext fields and saves the items as JSON; when
 * AppContext.requestCode is 1, loadDynpkData restores them. Praise changes come back either as
 * PraiseHandler messages or through updatePraise, and both patch the row's tagged views and its
 * praise list.
 */
package com.valsavia.home.dynpk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.util.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.home.result.BannerResult;
import com.valsavia.home.result.DynpkResultBean;
import com.valsavia.model.dynamic.adapter.DynamicListAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.account.UserSession;
import com.valsavia.widget.CreateMenuPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DynpkFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private HomeOtherActivity homeActivity;

    /**
     * Set at the end of onActivityCreated; onResume binds and loads again only while it is still
     * false.
     */
    private boolean hasLoaded;

    private Button rightButton;
    public RadioGroup tabGroup;
    public RadioButton leftRadio;
    public RadioButton rightRadio;
    PullToRefreshListView listView;

    /**
     * Last parsed list result, from the cache or a saved state; refreshItems and bindHotTopics
     * read it, so it must be set before they run.
     */
    DynpkResultBean dynpkResult;

    View headerView;

    private LinearLayout hotTopicDots;
    private TextView firstTopic;
    private TextView secondTopic;
    private TextView thirdTopic;
    private TextView moreTopic;

    DynamicListAdapter adapter;

    /**
     * 0 for the left tab and 1 for the right; it is sent as findtype and is part of the per-tab
     * cache key.
     */
    int selectedTab;
    /**
     * Tab the current adapter was built for; a mismatch in loadDynpkData rebuilds the adapter on a
     * cleared list.
     */
    private int lastTab;
    private int startPage = 1;
    private int startFlag = 0;
    CreateMenuPopup loadingDialog;
    /**
     * Backing list shared with every adapter built here, so appendItems changes it in place and
     * then notifies.
     */
    List<DynamicPkListBean> items = new ArrayList<>();
    /**
     * Zero-based page sent with the next request; 0 makes the next append replace the list.
     */
    int pageIndex = 0;

    /**
     * Index into items of the row that updatePraise patches; it also builds that row's view tags.
     */
    int currentPosition = 0;

    //点赞message
    int praiseMessageWhat = 11;

    private List<BannerResult> banners = new ArrayList<>();
    private ImageView[] bannerViews = null;

    //            消息
    private Handler handler = new PraiseHandler(this);

    /**
     * A public no-argument constructor lets the framework recreate the fragment; getHostActivity
     * then falls back to getActivity.
     */
    public DynpkFragment() {

    }

    public DynpkFragment(HomeOtherActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * Saves the list state before pausing: the first visible row index goes into
     * AppContext.pageSize, its top offset into pageNumber, the page into maxRetryCount and the tab
     * into retryCount. loadDynpkData reads these back when requestCode is 1.
     */
    @Override
    public void onPause() {

        // 保存listview位置
        AppContext.pageSize = ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
        // The first child is the top visible row, so its top, often zero or negative, is the pixel
        // offset that setSelectionFromTop needs later.
        AppContext.pageNumber = ((ListView) listView.getRefreshableView()).getChildAt(0).getTop();
        AppContext.maxRetryCount = pageIndex;
        AppContext.retryCount = selectedTab;
        // 保存数据
        if (dynpkResult != null && items != null) {
            PreferenceStore pieStor = new PreferenceStore(AppContext.getInstance(), "valsavia_data");
            // The result's items are replaced with the accumulated list, so the saved JSON holds
            // every page loaded so far, not only the last response.
            dynpkResult.setItems(items);

            // Saved under "dynpk", apart from the per-tab "dynpkContent" keys that are read for
            // the first page.
            pieStor.saveString("dynpk", JSON.toJSONString(dynpkResult));
        }

        super.onPause();
    }

    /**
     * Inflates the hot-topic header before bindListeners, because bindListeners adds it to the
     * list. Data loads here only when the saved tab is 0; with tab 1, the setChecked call in
     * bindListeners fires onCheckedChanged, and that loads instead.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        headerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_topic_hot_head, null);
        hotTopicDots = (LinearLayout) headerView.findViewById(R.id.ll_dot_topic_hot);
        firstTopic = (TextView) headerView.findViewById(R.id.tv_first_hot_topic);
        secondTopic = (TextView) headerView.findViewById(R.id.tv_second_hot_topic);
        thirdTopic = (TextView) headerView.findViewById(R.id.tv_third_hot_topic);
        moreTopic = (TextView) headerView.findViewById(R.id.tv_more_hot_topic);

        bindListeners();

        // Only checked for 0, so any other saved tab value relies on the radio change for its
        // load.
        if (AppContext.retryCount == 0) {
            loadDynpkData();
        }
        hasLoaded = true;
        AppContext.errorCode = 2;
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and looks up views; listeners and the adapter are set later, in
        // bindListeners.
        View view = inflater.inflate(R.layout.fragment_home_dynpk_main, container, false);

        rightButton = (Button) view.findViewById(R.id.right_btn);
        tabGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        leftRadio = (RadioButton) view.findViewById(R.id.radiobtn_selector_left);
        rightRadio = (RadioButton) view.findViewById(R.id.radiobtn_selector_right);
        listView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_dynPK);
        // BOTH enables pulling from the top and from the bottom, and both gestures go to the
        // PullRefreshListener set in bindListeners.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        return view;
    }

    /**
     * Gives each hot-topic slot a random text colour and sets the menu, tab, refresh and
     * item-click listeners. The header is added before the first setAdapter, because older
     * ListView versions accept header views only before an adapter is set. The tab listener is in
     * place before the right radio may be checked, so restoring tab 1 triggers a load.
     */
    private void bindListeners() {
        firstTopic.setTextColor(randomColor());
        secondTopic.setTextColor(randomColor());
        thirdTopic.setTextColor(randomColor());
        rightButton.setOnClickListener(new CreateMenuClickListener(this));

        tabGroup.setOnCheckedChangeListener(this);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);

        adapter = new DynamicListAdapter(getHostActivity(), items, handler);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnItemClickListener(new DynpkItemClickListener(this));

        // setChecked fires onCheckedChanged only if the right radio was not already checked.
        if (AppContext.retryCount == 1) {
            rightRadio.setChecked(true);
        }
    }

    /**
     * Each channel lies in 32..221, since nextInt(190) gives 0..189, which keeps text away from
     * pure black or white; e.g. draws 0, 100 and 189 give rgb(32, 132, 221).
     */
    private int randomColor() {
        Random random = new Random();
        return Color.rgb(random.nextInt(190) + 32, random.nextInt(190) + 32, random.nextInt(190) + 32);
    }

    /**
     * Fills at most three header slots from the hot topics in dynpkResult, and each slot's click
     * listener gets the whole list. Topics after the third are ignored; with fewer than three, the
     * unfilled slots keep their earlier text and listener. The "more" link is bound every time.
     */
    private void bindHotTopics() {

        List<TopicListBeanItems> list = dynpkResult.getHottopics();
        for (int i = 0; i < list.size(); i++) {
            switch (i) {
                case 0:
                    // String.format with %s turns a null topic into the text "null" instead of
                    // throwing.
                    firstTopic.setText(String.format("%s", list.get(0).getStopic()));
                    firstTopic.setOnClickListener(new TopicOneClickListener(this, list));
                    break;
                case 1:
                    secondTopic.setText(String.format("%s", list.get(1).getStopic()));
                    secondTopic.setOnClickListener(new TopicTwoClickListener(this, list));
                    break;
                case 2:
                    thirdTopic.setText(String.format("%s", list.get(2).getStopic()));
                    thirdTopic.setOnClickListener(new TopicThreeClickListener(this, list));
                    break;
                default:
                    break;
            }
        }
        moreTopic.setOnClickListener(new TopicTypeClickListener(this));
    }

    @Override
    public void onResume() {
        // The hasLoaded check stops a second bind and load once onActivityCreated has run. The
        // MeasuredHeightSaver is posted on the header and runs after 300 ms, once a layout pass
        // can have measured it.
        super.onResume();

        if (!hasLoaded) {
            bindListeners();
            loadDynpkData();
        }

        headerView.postDelayed(new MeasuredHeightSaver(this), 300);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Left tab: reset the header's padding and show it again.
            case R.id.radiobtn_selector_left:
                selectedTab = 0;
                headerView.setPadding(0, 0, 0, 0);
                headerView.setVisibility(View.VISIBLE);
                break;

            // Right tab: a negative top padding equal to the header height pulls the header out of
            // view. The stored measuredHeight is preferred because getMeasuredHeight can be 0
            // before layout; e.g. a stored 240 gives padding -240.
            case R.id.radiobtn_selector_right:
                selectedTab = 1;

                PreferenceStore ps = new PreferenceStore(getHostActivity().getApplicationContext(), "valsavia_data");
                int measuredHeight = ps.getInt("measuredHeight", 0);
                int val = (measuredHeight == 0) ? headerView.getMeasuredHeight() : measuredHeight;
                headerView.setPadding(0, val * -1, 0, 0);
                headerView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Cancels any pending request tagged "dynpklist", so a late response for the old tab
        // cannot add to the new one.
        HttpHelper.cancelRequest("dynpklist");

        // Every tab change starts again at page 0, so the load replaces the list.
        pageIndex = 0;
        loadDynpkData();
    }

    /**
     * Page 0 replaces the rows and later pages add to them; e.g. at pageIndex 2, a response of 5
     * rows grows 10 rows to 15.
     */
    public void appendItems(List<DynamicPkListBean> appendList) {
        if (pageIndex == 0) {
            items.clear();
        }

        items.addAll(appendList);
        adapter.notifyDataSetChanged();
    }

    //    加载首页数据
    private void loadDynpkData() {
        // On a tab change the adapter is rebuilt on the cleared shared list, so no rows from the
        // other tab stay on screen.
        if (selectedTab != lastTab) {
            lastTab = selectedTab;
            this.items.clear();
            adapter = new DynamicListAdapter(getHostActivity(), this.items, handler);
            listView.setAdapter(adapter);
        }

        // requestCode 0 is a normal load: for page 0, the cached JSON for this tab is shown at
        // once, and the server is then asked for the page every time.
        if (AppContext.requestCode == 0) {
            if (pageIndex == 0) {
                PreferenceStore ps = new PreferenceStore(getHostActivity().getApplicationContext(), "valsavia_data");
                // The key holds the tab, e.g. "dynpkContent1" for the right tab; the empty default
                // means there is no cache yet.
                String content = ps.getString("dynpkContent" + selectedTab, "");
                if (!"".equals(content)) {
                    dynpkResult = JSON.parseObject(content, DynpkResultBean.class);
                    appendItems(dynpkResult.getItems());
                    if (selectedTab == 0) {
                        bindHotTopics();
                    }
                }
            }
            loadDynpkList();
        } else if (AppContext.requestCode == 1) {
            // requestCode 1 restores what onPause saved, with no network request: the flag is
            // reset first so the restore happens once, and lastTab is synced so later calls do not
            // rebuild the adapter. Because pageIndex becomes the saved page, appendItems clears
            // the list only when that page is 0. After the saved rows are appended, the list
            // scrolls back to the saved row and offset. Any other requestCode loads nothing.
            AppContext.requestCode = 0;
            pageIndex = AppContext.maxRetryCount;
            selectedTab = AppContext.retryCount;
            lastTab = selectedTab;
            String content = new PreferenceStore(AppContext.getInstance(), "valsavia_data").getString("dynpk", "");
            if (!"".equals(content)) {
                dynpkResult = JSON.parseObject(content, DynpkResultBean.class);
                this.appendItems(dynpkResult.getItems());
                if (selectedTab == 0) {
                    bindHotTopics();
                }
                ((ListView) listView.getRefreshableView()).setSelectionFromTop(AppContext.pageSize, AppContext.pageNumber);
            }
        }
    }

    /**
     * Asks the server for one page of the current tab, 5 rows per page, sending the session's user
     * id and token and empty publisher and club ids. The request is tagged "dynpklist" so
     * onCheckedChanged can cancel it, and the response goes to a DynpkCallback bound to this
     * fragment.
     */
    final void loadDynpkList() {
        DynpkCallback callback = new DynpkCallback(this);

        UserSession userSession = UserSession.getInstance(getHostActivity().getApplicationContext());
        String userId = userSession.getUserId();
        String tokenKey = userSession.getTokenKey();

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("iuserid", userId);
        params.put("tokenkey", tokenKey);
        params.put("findtype", String.valueOf(selectedTab));
        params.put("ipubisherid", "");
        params.put("iclubid", "");
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", "5");

        HttpHelper.sendRequest("dynpklist", callback, params);
    }

    // 刷新列表
    public void refreshItems() {
        // Adds the items of the current dynpkResult, following pageIndex's clear rule, and rebinds
        // the hot topics on the left tab; dynpkResult must be set first.
        appendItems(dynpkResult.getItems());
        if (selectedTab == 0) {
            bindHotTopics();
        }
    }

    /**
     * Applies the praise count, comment count and praise state carried as strings in the Intent
     * extras to the row at currentPosition. It follows the same steps as PraiseHandler: update the
     * item, then patch the row's views if they exist. A null Intent or null extras changes
     * nothing.
     */
    public void updatePraise(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String ipraiseqty = bundle.getString("ipraiseqty");
                String ibackqty = bundle.getString("ibackqty");
                String ismypraise = bundle.getString("ismypraise");

                // Row views are found by tags built from the position, e.g. position 3 gives
                // tvGood3, tvComment3, imgIsGood3, 3head and 3head2; findViewWithTag returns null
                // for a row that is not on screen.
                TextView tv_praise = (TextView) listView.findViewWithTag("tvGood" + currentPosition);
                TextView tv_comment = (TextView) listView.findViewWithTag("tvComment" + currentPosition);
                final ImageView imgGoods = (ImageView) listView.findViewWithTag("imgIsGood" + currentPosition);
                final ImageView imgHead1 = (ImageView) listView.findViewWithTag(currentPosition + "head");
                final ImageView imgHead2 = (ImageView) listView.findViewWithTag(currentPosition + "head2");

                // The item data is updated even when the row is off screen, so the adapter shows
                // the new values when it next binds that row.
                this.items.get(currentPosition).setIbackqty(ibackqty);
                this.items.get(currentPosition).setIpraiseqty(ipraiseqty);
                this.items.get(currentPosition).setIsmypraise(ismypraise);

                if (tv_praise != null) {
                    tv_praise.setText(ipraiseqty);
                }
                if (tv_comment != null) {
                    tv_comment.setText(ibackqty);
                }

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.img_default)
                        .showImageForEmptyUri(R.drawable.img_default)
                        .showImageOnFail(R.drawable.img_default)
                        .cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DisplayUtils.dp2px(getHostActivity(), 5.0F))).build();

                // "1" is the default when no head image is stored; in that case the praise branch
                // shows no avatar.
                String headImg = AppContext.getInstance().getPreferenceStore().getString("userhead", "1");

                // The current user's praise entry, added to the list only when their head image is
                // not found among the first five entries.
                DynamicDetailsPraiseItemsBean item = new DynamicDetailsPraiseItemsBean(AppContext.getInstance().getPreferenceStore().getString("iuserid", ""),
                        AppContext.getInstance().getPreferenceStore().getString("userhead", ""),
                        AppContext.getInstance().getPreferenceStore().getString("sname", ""));
                int size = this.items.get(currentPosition).getPraiseitems().size();
                boolean isExist = false;
                int index = 0;

                // Only the first min(size, 5) entries are searched, and the last match wins; e.g.
                // matches at 1 and 3 set index to 3.
                for (int i = 0; i < (size > 5 ? 5 : size); i++) {
                    if (headImg.equals(((DynamicDetailsPraiseItemsBean) this.items.get(currentPosition).getPraiseitems().get(i)).getSpraisehead())) {
                        isExist = true;
                        index = i;
                    }
                }
                // Praise: the first avatar view is used if it exists, otherwise the second. The
                // avatar is shown and the entry is added only when that view is hidden, so a
                // repeat praise adds no duplicate avatar.
                if ("1".equals(ismypraise)) {
                    // 赞
                    if (!"1".equals(headImg)) {
                        if (imgHead1 != null) {
                            if (View.GONE == imgHead1.getVisibility()) {
                                if (!isExist) {
                                    this.items.get(currentPosition).getPraiseitems().add(item);
                                }
                                imgHead1.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.displayImage(headImg, imgHead1, options);
                            }
                        } else if (imgHead2 != null) {
                            if (View.GONE == imgHead2.getVisibility()) {
                                if (!isExist) {
                                    this.items.get(currentPosition).getPraiseitems().add(item);
                                }
                                imgHead2.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.displayImage(headImg, imgHead2, options);
                            }
                        }
                    }

                    if (imgGoods != null) {
                        imgGoods.setImageResource(R.drawable.icon_good_dynamic_sel);
                    }
                } else {// 取消赞
                    // Un-praise: whichever avatar view exists is hidden if it is visible, and the
                    // matched entry is removed only when one was found.
                    if (imgHead1 != null) {
                        if (imgHead1.getVisibility() == View.VISIBLE) {
                            if (isExist) {
                                this.items.get(currentPosition).getPraiseitems().remove(index);
                            }
                            imgHead1.setVisibility(View.GONE);
                        }
                    } else if (imgHead2 != null) {
                        if (imgHead2.getVisibility() == View.VISIBLE) {
                            if (isExist) {
                                this.items.get(currentPosition).getPraiseitems().remove(index);
                            }
                            imgHead2.setVisibility(View.GONE);
                        }
                    }

                    if (imgGoods != null) {
                        imgGoods.setImageResource(R.drawable.icon_good_dynamic);
                    }
                }
            }
        }
    }

    /**
     * Returns the activity given to the constructor or, after a no-argument creation, the attached
     * activity cast and cached. Before the fragment is attached, getActivity returns null, so this
     * returns null too.
     */
    public HomeOtherActivity getHostActivity() {
        if (homeActivity == null) {
            homeActivity = (HomeOtherActivity) getActivity();
        }

        return homeActivity;
    }
}
