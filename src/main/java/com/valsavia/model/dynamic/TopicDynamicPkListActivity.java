/*
 * Shows one topic's mixed feed of dynamic posts and PK items in a pull-to-refresh list, loaded
 * five items per page. onCreate reads the topic name and id from the launching intent, sets up the
 * views, then requests page 0 through loadDynamicList. updateList merges the page already stored
 * in pkBean into pkList, which the adapter renders. Tapping a row opens a detail screen with
 * request code 1015 or 1016. onActivityResult then writes the returned praise and comment state
 * back into that same row, using clickedPosition, which must still point at the tapped item.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.adapter.DynamicPkListAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicPkBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.account.UserSession;
import com.valsavia.widget.CreateMenuPopup;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicDynamicPkListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private CustomActionBar actionBar;
	private RelativeLayout chatLayout;
    PullToRefreshListView listView;
    CreateMenuPopup progressDialog;

    private DynamicPkListAdapter adapter;
    /**
     * The adapter renders this list by reference, so views update by changing the list and
     * notifying the adapter; a rebuilt adapter in updateList gets the same list.
     */
    List<DynamicPkListBean> pkList = new ArrayList<DynamicPkListBean>();
    DynamicPkBean pkBean;
    /**
     * Zero-based page number sent as "pageindex"; while it is 0, the next updateList replaces the
     * list instead of appending to it.
     */
    private int pageIndex = 0;
    private String topicId;
    /**
     * Index into pkList (list position minus the header row), set on each tap and read back in
     * onActivityResult.
     */
    private int clickedPosition = 0;
    String topicName = "";
    /**
     * True only when the last loadDynamicList call switched to a different topic name.
     */
    boolean topicChanged = false;

    int pkRequestCode = 11;
    private Handler handler = new TopicDynamicPkListPraiseHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);

        // Must run before setupViews, because the title and the adapter both take topicName.
        loadExtras();

        initViews();

        setupViews();

        // On this first call the name equals this.topicName, so topicChanged stays false and page
        // 0 is requested.
        loadDynamicList(topicId, topicName);

    }

    private void loadExtras() {
        Intent i = getIntent();
        Bundle b = i.getExtras();
        if(b != null) {
            // If there are no extras, topicName keeps its empty default and topicId stays null.
            topicName = b.getString("stopic");
            topicId = b.getString("itopicId");
        }
    }

    private void initViews() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_dynamic_list);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_dynamic_list);
        chatLayout = (RelativeLayout) findViewById(R.id.rl_chat_dynamic_list);
    }


    private void setupViews() {
        actionBar.setTitleName(topicName);
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
        actionBar.setTextButton("发布", 0, new TopicDynamicPkListMenuClickListener(this));
		chatLayout.setVisibility(View.GONE);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new DynamicPkListAdapter(this, pkList, handler, topicName);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }


    /**
     * Requests one page of the feed for the given topic. A name that differs from the current one
     * resets paging to 0, stores the new id and name, retitles the bar and flags topicChanged. The
     * request sends the user id, the token, the current pageIndex, a fixed page size of five and
     * the passed topicId.
     */
    public void loadDynamicList(String topicId, String mTopicName) {
        topicChanged = false;
        // A different topic restarts paging and rebuilds the adapter
        if(!mTopicName.equals(this.topicName)) {
            this.pageIndex = 0;
            this.topicName = mTopicName;
            this.topicId = topicId;
            actionBar.setTitleName(this.topicName);
            topicChanged = true;
        }

        // A new callback is created for every request and holds this activity.
        TopicDynamicPkListCallback mCallback = new TopicDynamicPkListCallback(this);

        UserSession mSession = UserSession.getInstance(getApplicationContext());
        String userId = mSession.getUserId();
        String tokenKey = mSession.getToken();

        getReqMap();

        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("pageindex", String.valueOf(this.pageIndex));
        reqMap.put("pagesize", "5");
        reqMap.put("itopicid", topicId);
        HttpHelper.sendRequest("dynamicandpk", mCallback,  reqMap);
    }

    /**
     * Page 0 empties the list first. An empty or missing page shows a "no more data" toast and
     * still notifies the adapter, so a cleared list redraws as empty. Otherwise the items are
     * appended. A changed topic gets a new adapter, because the adapter receives topicName only
     * when it is built.
     */
    protected void updateList(boolean isTopicChanged) {
        if(this.pageIndex == 0) {
            pkList.clear();
        }

        if(this.pkBean.getItems() == null || this.pkBean.getItems().isEmpty()) {
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            return;
        }
        pkList.addAll(pkBean.getItems());
        if(isTopicChanged) {
            adapter = new DynamicPkListAdapter(this, pkList, handler, topicName);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Going back to page 0 makes the response replace the whole list.
        this.pageIndex = 0;
        loadDynamicList(topicId, topicName);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the next page, to be appended; from pageIndex 0 this requests page 1.
        this.pageIndex++;
        loadDynamicList(topicId, topicName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle b = new Bundle();
        // Position 0 is the pull-to-refresh header
        clickedPosition = position-1;

        // An itype of "0" opens the dynamic-post detail with request code 1016; any other value
        // opens the PK detail with 1015. Integer.parseInt throws NumberFormatException if the
        // praise count is not numeric.
        if("0".equals(adapter.getPkItem(position-1).getItype())) {
            b.putString("idynamicid", adapter.getPkItem(clickedPosition).getId());
            b.putString("sex", adapter.getPkItem(clickedPosition).getSex());
            b.putInt("ipraiseqty", Integer.parseInt(adapter.getPkItem(clickedPosition).getIpraiseqty()));
            Navigator.openDynamicDetail(this, b, 1016);
        }else {
            b.putString("ipkId", adapter.getPkItem(clickedPosition).getId());
            b.putString("sex", adapter.getPkItem(clickedPosition).getSex());
            b.putInt("ipraiseqty", Integer.parseInt(adapter.getPkItem(clickedPosition).getIpraiseqty()));
            Navigator.openPkDetail(this, b, 1015);
        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception in the handling below, such as a null view or a bad index, is only
		// printed, and super.onActivityResult still runs after it.
		try {
			switch (requestCode) {
			case 1015:
			case 1016:{
				if (data != null){
					Bundle b = data.getExtras();
					if(b != null) {
						// The default "1" means the user has no head image; in that case the
						// praise branch below skips showing a head.
						final String userHead = mApplication.getPreferenceStore().getString("userhead", "1");

						String praiseQty = b.getString("ipraiseqty");
						String backQty = b.getString("ibackqty");
						String isMyPraise = b.getString("ismypraise");

						// Views are found by tags that include the row index, e.g. "tvGood3" for
						// row 3. findViewWithTag returns null for a row that is not laid out, and
						// setText then throws into the catch.
						TextView mTvGood = (TextView) listView.findViewWithTag("tvGood" + clickedPosition);
						TextView mTvComment = (TextView) listView.findViewWithTag("tvComment" + clickedPosition);
						ImageView imgIsGood = (ImageView) listView.findViewWithTag("imgIsGood" + clickedPosition);
                        ImageView mIgHead = (ImageView) listView.findViewWithTag(clickedPosition + "head");
                        ImageView mIgHead2 = (ImageView) listView.findViewWithTag(clickedPosition + "head2");


                        // The model is updated as well as the visible views, so later redraws of
                        // this row show the new counts.
                        pkList.get(clickedPosition).setIbackqty(backQty);
						pkList.get(clickedPosition).setIpraiseqty(praiseQty);
						pkList.get(clickedPosition).setIsmypraise(isMyPraise);

						mTvGood.setText(praiseQty);
						mTvComment.setText(backQty);

                        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.img_default)
                                .showImageForEmptyUri(R.drawable.img_default)
                                .showImageOnFail(R.drawable.img_default)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .displayer(new RoundedBitmapDisplayer(DisplayUtils.dipToPx(this, 5.0F)))
                                .build();

                        // Entry for the current user, built from the stored user id, head and name
                        // preferences; it is appended when the user newly praises.
                        DynamicDetailsPraiseItemsBean tmpMyHead = new DynamicDetailsPraiseItemsBean(mApplication.getPreferenceStore().getString("iuserid", ""), mApplication.getPreferenceStore().getString("userhead", ""), mApplication.getPreferenceStore().getString("sname", ""));

                        // Look for the current user's head among the first five praise heads
                        boolean isMine = false;
                        int minePosition = 0;
                        // Checks at most the first five praise heads; e.g. with 7 entries only
                        // indices 0–4 are checked. If several match, minePosition keeps the last
                        // match.
                        for(int i = 0; i < (pkList.get(clickedPosition).getPraiseitems().size() > 5 ? 5 : pkList.get(clickedPosition).getPraiseitems().size()); i++) {
                            if(userHead.equals(pkList.get(clickedPosition).getPraiseitems().get(i).getSpraisehead())) {
                                isMine = true;
                                minePosition = i;
                            }
                        }

                        // A fresh praise puts the user's head into the first head view that
                        // exists, but only if that view is hidden (8 is View.GONE). The list entry
                        // is added only when it was not already found.
                        if("1".equals(isMyPraise)) {
								if(!"1".equals(userHead)) {
									if(mIgHead != null ) {
										if(8 == mIgHead.getVisibility()) {

                                            if(!isMine){
                                                pkList.get(clickedPosition).getPraiseitems().add(tmpMyHead);
                                            }

											mIgHead.setVisibility(View.VISIBLE);
                                            ImageLoaderUtil.displayImage(userHead, mIgHead, options);
                                        }
									}else if(mIgHead2 != null) {
                                        if(8 == mIgHead2.getVisibility()) {

                                            if(!isMine){
                                                pkList.get(clickedPosition).getPraiseitems().add(tmpMyHead);
                                            }

                                            mIgHead2.setVisibility(View.VISIBLE);
                                            ImageLoaderUtil.displayImage(userHead, mIgHead2, options);
                                        }
                                    }
								}
                            imgIsGood.setImageResource(R.drawable.icon_good_dynamic_sel);
                        }else {
                            // A removed praise hides the first head view that exists, if it is
                            // visible, and removes the matched entry from the praise list.
                            if(mIgHead != null) {
                                if(mIgHead.getVisibility() == View.VISIBLE) {
                                    if(isMine) {
                                        pkList.get(clickedPosition).getPraiseitems().remove(minePosition);
                                    }
                                    mIgHead.setVisibility(View.GONE);
                                }
                            }else if(mIgHead2 != null) {
                                if(mIgHead2.getVisibility() == View.VISIBLE) {
                                    if(isMine) {
                                        pkList.get(clickedPosition).getPraiseitems().remove(minePosition);
                                    }
                                    mIgHead2.setVisibility(View.GONE);
                                }
                            }
                            imgIsGood.setImageResource(R.drawable.icon_good_dynamic);
                        }
					}
				}
			}
			break;

			case 1011:
			case 1012: {
				// Only a successful result for 1011 or 1012 reloads; the feed is fetched again
				// from page 0.
				if(resultCode == RESULT_OK) {
					pageIndex = 0;
                    loadDynamicList(topicId, this.topicName);
				}
			}
			break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
