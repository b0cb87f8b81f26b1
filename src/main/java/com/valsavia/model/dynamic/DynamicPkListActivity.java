/*
 * Shows one publisher's dynamic and PK posts, or a club's, in a pull-to-refresh list that loads
 * page by page. When no club id is given it adds a profile header and friend controls. onCreate
 * reads the intent extras, looks up the views, wires them and sends the first list request.
 * applyDetail then merges the response held in detailBean into pkList, which the adapter shares. A
 * tapped row's list index is stored in clickedIndex so onActivityResult can update that same item
 * when the detail screen returns. The friend state kept in isFriend is handed back to the caller
 * on exit by setFriendResult.
 */
package com.valsavia.model.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.adapter.DynamicPkListAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicPkBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ViewPagerExampleActivity;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class DynamicPkListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private CustomActionBar actionBar;
	RelativeLayout hideBarLayout;
	PullToRefreshListView listView;
	private View headerView;
	private RoundedCornersImage headImage;
	private TextView nameText;
	private ImageView sexImage;
	private TextView idText;
	private TextView likeText;
	private TextView ballageText;
	private TextView describeText;
	private TextView popularText;
	RelativeLayout chatLayout;
	private TextView friendText;
	private ImageView backImage;
	TextView titleText;
	private DynamicPkListAdapter adapter;
	DynamicPkBean detailBean;
	private String publisherId;
	String clubId;
	private String from;
	private String userName = "";
	List<DynamicPkListBean> pkList;
	private int pageIndex = 0;
	/**
	 * Offset subtracted from ListView positions to get a pkList index. It starts at 1 and becomes
	 * 2 when setupViews adds the profile header, so with the header, position 3 maps to pkList
	 * index 1.
	 */
	private int headerCount = 1; // 报头的个数
	boolean isFriend = false;
	/**
	 * Set in onItemClick and read in onActivityResult to locate the item and row views to update
	 * after a detail screen returns.
	 */
	private int clickedIndex = 0;
	int pageSize = 11;
	/**
	 * Passed to the adapter in setupViews, so the adapter and this activity share one handler.
	 */
	private Handler handler = new PraiseHandler(this);

	/**
	 * The list is created before onCreate so the adapter holds the same instance that applyDetail
	 * and removeItem change.
	 */
	public DynamicPkListActivity() {
		pkList = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dynamic_list);

		// Extras must be read before setupViews, which uses userName, publisherId and clubId to
		// configure the bar, adapter and header.
		readIntentExtras();
		findViews();
		setupViews();
		requestDynamicList();
	}

	/**
	 * Without extras the fields keep their defaults: userName stays "" and publisherId, clubId and
	 * from stay null.
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userName = extras.getString("userName");
			publisherId = extras.getString("ipubisherid");
			clubId = extras.getString("iclubId");
			from = extras.getString("from");
		}
	}

	private void findViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_dynamic_list);
		hideBarLayout = (RelativeLayout) findViewById(R.id.rl_hide_bar);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_dynamic_list);

		// Inflated with no parent because it is attached only as a list header, and only in
		// profile mode.
		headerView = (View) LayoutInflater.from(this).inflate(R.layout.layout_dynamic_top, null);
		headImage = (RoundedCornersImage) headerView.findViewById(R.id.img_head_user_detail);
		nameText = (TextView) headerView.findViewById(R.id.tv_name_user_detail);
		sexImage = (ImageView) headerView.findViewById(R.id.imgv_sex_user_detail);
		idText = (TextView) headerView.findViewById(R.id.tv_id_user_detail);
		likeText = (TextView) headerView.findViewById(R.id.tv_like_user_detail);
		ballageText = (TextView) headerView.findViewById(R.id.tv_ballage_user_detail);
		describeText = (TextView) headerView.findViewById(R.id.tv_describe_user_detail);
		popularText = (TextView) headerView.findViewById(R.id.tv_popular_user_detail);

		chatLayout = (RelativeLayout) findViewById(R.id.rl_chat_dynamic_list);
		friendText = (TextView) findViewById(R.id.tv_friend_dynamic_list);

		backImage = (ImageView) findViewById(R.id.img_back_dynamic_list);
		titleText = (TextView) findViewById(R.id.tv_title_dynamic_list);
	}

	private void setupViews() {

		actionBar.setTitleName(userName);
		actionBar.setTextButton("", 8, null);
		actionBar.setImageButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));

		headImage.setOnClickListener(this);

		// BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new DynamicPkListAdapter(this, pkList, publisherId, handler);
		// A null or empty clubId means profile mode: the header row is added, the standard action
		// bar is replaced by the custom bar layout, and headerCount becomes 2.
		if (clubId == null || "".equals(clubId)) {
			((ListView) listView.getRefreshableView()).addHeaderView(headerView);
			actionBar.setVisibility(View.GONE);
			hideBarLayout.setVisibility(View.VISIBLE);
			hideBarLayout.bringToFront();
			friendText.setVisibility(View.VISIBLE);
			backImage.setVisibility(View.VISIBLE);
			headerCount = 2;
		}

		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		chatLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);

		listView.setOnScrollListener(new PkListScrollListener(this));
	}

	// 请求动态列表
	private void requestDynamicList() {
		PkListCallback callback = new PkListCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getToken();

		// Prepares the inherited reqMap before it is filled with this request's parameters.
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", token);
		reqMap.put("ipubisherid", publisherId);
		reqMap.put("iclubid", clubId);
		// The page sent is the current pageIndex, which the pull callbacks set before calling this
		// method.
		reqMap.put("pageindex", String.valueOf(pageIndex));
		reqMap.put("pagesize", "5");

		HttpHelper.sendRequest("dynamicandpk", callback, reqMap);
	}

	/**
	 * Expects detailBean to already hold the latest response. On page 0 the list is cleared before
	 * appending, so a refresh replaces the data; later pages are appended.
	 */
	protected void applyDetail() {
		if (detailBean.getUsrname() != null && !"".equals(detailBean.getUsrname())) {
			actionBar.setTitleName(detailBean.getUsrname());
		}
		if (pageIndex == 0) {
			pkList.clear();
			if (clubId == null || "".equals(clubId)) {
				bindHeaderInfo();
			}
		}
		String issame = detailBean.getIsmyfriend();
		// "0" means not a friend. In that case, and on the user's own profile, chat is hidden; the
		// add button appears only for another user who is not a friend.
		if ("0".equals(issame) || UserSession.getInstance(mApplication).getUserId().equals(publisherId)) {
			chatLayout.setVisibility(View.GONE);
			// 是否是好友
			if ("0".equals(issame) && !UserSession.getInstance(mApplication).getUserId().equals(publisherId)) {
				friendText.setVisibility(View.VISIBLE);
				friendText.setText("加为好友");
				friendText.setOnClickListener(new PkCommentClickListener(this));
			} else {
				friendText.setVisibility(View.GONE);
			}
		} else if ("1".equals(issame)) {
			// For a friend ("1"), chat and the delete button appear only in profile mode. Any
			// other value leaves these views unchanged.
			if (clubId == null || "".equals(clubId)) {
				chatLayout.setVisibility(View.VISIBLE);
				friendText.setVisibility(View.VISIBLE);
				friendText.setText("删除好友");
				friendText.setOnClickListener(new PkLoginClickListener(this));
			}
		}

		// 列表是否有数据
		if (detailBean.getItems() != null && !detailBean.getItems().isEmpty()) {
			pkList.addAll(detailBean.getItems());
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
		}
	}

	// 绑定头部详细信息
	private void bindHeaderInfo() {
		// Empty fields fall back to defaults through valueOrDefault. Any sex value other than "男",
		// including null, shows the woman icon.
		ImageLoaderUtil.displayImage(detailBean.getHead(), headImage);
		nameText.setText(detailBean.getUsrname());
		idText.setText(String.format("ID: %s", detailBean.getUsrcode()));
		likeText.setText(String.format("偏好: %s", valueOrDefault(detailBean.getSlikeof(), "无")));
		ballageText.setText(String.format("球龄: %s", valueOrDefault(detailBean.getIballage(), "0")));
		if ("男".equals(detailBean.getSex())) {
			sexImage.setImageResource(R.drawable.man);
		} else {
			sexImage.setImageResource(R.drawable.woman);
		}
		describeText.setText(valueOrDefault(detailBean.getSremark(), ""));
		popularText.setText(String.format("人气  %s  |  战斗力  %s", detailBean.getIpopularity(), detailBean.getIfightcapacity()));

		// The user id here comes from the preference store. If the value is neither "0" nor "1",
		// or the profile is the user's own, isFriend and the button are left unchanged.
		String userId = mApplication.getPreferenceStore().getString("iuserid", "");
		if ("0".equals(detailBean.getIsmyfriend()) && !userId.equals(publisherId)) {
			showAddFriendButton();
		} else if ("1".equals(detailBean.getIsmyfriend()) && !userId.equals(publisherId)) {
			showDeleteFriendButton();
		}
	}

	// 弹出删除好友对话框
	protected void showDeleteFriendDialog() {
		// The dialog is not cancelable, so it closes only through its confirm or cancel button.
		BaseDialogBuilder builder = new BaseDialogBuilder(this);
		builder.setTitleText("删除球友");
		builder.setMessageText("你确定要删除球友吗？");

		builder.addPositiveButton("确定", new DeleteConfirmListener(this));
		builder.addNegativeButton("取消", new DeleteCancelListener(this));
		builder.applyCancelable(false);

		builder.create().show();
	}

	/**
	 * Takes a pkList index, not a ListView position. An index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void removeItem(int position) {
		pkList.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to page 0 makes applyDetail clear the list before adding the reloaded items.
		pageIndex = 0;
		requestDynamicList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index is advanced before the request, so the next request asks for the following
		// page.
		++pageIndex;
		requestDynamicList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Bundle bundle = new Bundle();
		if (clubId == null || "".equals(clubId))
			bundle.putString("from", "DynamicPk");
		// Positions below headerCount are header rows and are ignored. For example, with
		// headerCount 2, position 1 gives -1 and is skipped, and position 4 opens pkList index 2.
		if (position - headerCount >= 0) {
			clickedIndex = position - headerCount;
			// An item type of "0" opens the dynamic detail with request code 1016; any other type
			// opens the PK detail with 1015. Both codes are handled in onActivityResult. parseInt
			// throws if the praise count is not numeric.
			if ("0".equals(adapter.getPkItem(position - headerCount).getItype())) { // 动态
				bundle.putString("idynamicid", adapter.getPkItem(position - headerCount).getId());
				bundle.putString("sex", adapter.getPkItem(clickedIndex).getSex());
				bundle.putInt("ipraiseqty", Integer.parseInt(adapter.getPkItem(clickedIndex).getIpraiseqty()));
				Navigator.toDynamicDetail(this, bundle, 1016);
			} else {
				bundle.putString("ipkId", adapter.getPkItem(position - headerCount).getId());
				bundle.putString("sex", adapter.getPkItem(clickedIndex).getSex());
				bundle.putInt("ipraiseqty", Integer.parseInt(adapter.getPkItem(clickedIndex).getIpraiseqty()));
				Navigator.toPkDetail(this, bundle, 1015);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_dynamic_list:
			setFriendResult();
			finish();
			break;
		// 聊天按钮
		case R.id.rl_chat_dynamic_list:
			// When login is required, the target class is stored in AppContext before opening the
			// login screen, and the chat is not opened.
			if (CommonUtils.needLogin(mApplication)) {
				AppContext.targetClass = DynamicPkListActivity.class;
				Navigator.toLogin(this, (String) null);
				return;
			}
			// 判断来源
			if (from != null && "chatActivity".equals(from)) {
				finish();
			} else {
				// 聊天参数(跳转到聊天页面的需要)
				Bundle bundle = new Bundle();
				bundle.putString("chatUserId", publisherId);
				bundle.putString("chatUserName", userName);
				// detailBean is null until the first response arrives, so the avatar falls back to
				// an empty string.
				bundle.putString("chatImg", detailBean != null ? detailBean.getHead() : "");

				Navigator.toChat(this, bundle);
			}
			break;
		case R.id.img_head_user_detail:
			// Taps on the header avatar do nothing until details have loaded.
			if (detailBean == null) {
				break;
			}
			Bundle bundle = new Bundle();
			ArrayList<String> imgArray = new ArrayList<>();
			imgArray.add(detailBean.getHead());
			bundle.putStringArrayList("image", imgArray);
			Intent intent = new Intent(this, ViewPagerExampleActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 请求添加好友
	protected void requestAttention() {
		AddFriendCallback attentionCallback = new AddFriendCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getToken();

		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", token);
		// The publisher being viewed is sent as the customer to attend.
		reqMap.put("icustomerid", publisherId);

		HttpHelper.sendRequest("customerattention", attentionCallback, reqMap);
	}

	protected void requestBankList() {
		PkResultCallback bankListCallback = new PkResultCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getToken();

		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", token);
		// Uses the same user, token and customer parameters as requestAttention, but a different
		// endpoint and callback.
		reqMap.put("icustomerid", publisherId);

		HttpHelper.sendRequest("banklist", bankListCallback, reqMap);
	}

	// 默认值
	private String valueOrDefault(String value, String defaultValue) {
		// Null and the empty string are both treated as missing.
		return value == null || "".equals(value) ? defaultValue : value;
	}

	// 从下方滑入显示
	public void showAnim(View view) {
		// Acts only on a GONE view. The view is made INVISIBLE and slides up from 30 px below its
		// place over 300 ms with a slight overshoot.
		if (view == null || view.getVisibility() != View.GONE) {
			return;
		}
		view.setVisibility(View.INVISIBLE);

		Animation animation = new TranslateAnimation(0f, 0f, 30f, 0f);
		animation.setDuration(300);
		animation.setInterpolator(new OvershootInterpolator(0.6F));
		view.startAnimation(animation);
		animation.setAnimationListener(new ShowAnimListener(this, view));
	}

	// 向下滑出隐藏
	void hideAnim(View view) {
		// Acts only on a VISIBLE view, which slides 30 px downward over 300 ms.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		Animation animation = new TranslateAnimation(0f, 0f, 0f, 30f);
		animation.setDuration(300);
		animation.setInterpolator(new OvershootInterpolator(0.6F));
		view.startAnimation(animation);
		animation.setAnimationListener(new HideAnimListener(this, view));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes come from onItemClick. The returned counts and praise state are
		// applied to the item at clickedIndex.
		switch (requestCode) {
		case 1015:
		case 1016:
			if (data != null)
				try {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String ipraiseqty = bundle.getString("ipraiseqty");
						String ibackqty = bundle.getString("ibackqty");
						String ismypraise = bundle.getString("ismypraise");

						// Row views are found by tags built from clickedIndex, for example
						// "tvGood2" for index 2. If a row is not on screen, the lookup returns
						// null and the catch block ends the update.
						TextView tvGood = (TextView) listView.findViewWithTag("tvGood" + clickedIndex);
						TextView tvComment = (TextView) listView.findViewWithTag("tvComment" + clickedIndex);
						ImageView imgIsGood = (ImageView) listView.findViewWithTag("imgIsGood" + clickedIndex);
						ImageView imgHead = (ImageView) listView.findViewWithTag(clickedIndex + "head");
						ImageView imgHead2 = (ImageView) listView.findViewWithTag(clickedIndex + "head2");
						pkList.get(clickedIndex).setIbackqty(ibackqty);
						pkList.get(clickedIndex).setIpraiseqty(ipraiseqty);
						pkList.get(clickedIndex).setIsmypraise(ismypraise);
						tvGood.setText(ipraiseqty);
						tvComment.setText(ibackqty);
						// 点赞头像的显示选项
						DisplayImageOptions imgOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
								.showImageForEmptyUri(R.drawable.img_default)
								.showImageOnFail(R.drawable.img_default)
								.cacheInMemory(true)
								.cacheOnDisk(true)
								.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DisplayUtils.dip2px(this, 5.0F)))
								.build();
						// The default "1" marks that no avatar is stored. The like branch then
						// skips showing an avatar but still sets the liked icon.
						String head = mApplication.getPreferenceStore().getString("userhead", "1");
						DynamicDetailsPraiseItemsBean mPraiseItemsBean = new DynamicDetailsPraiseItemsBean(mApplication
								.getPreferenceStore().getString("iuserid", ""), mApplication.getPreferenceStore().getString("userhead", ""),
								mApplication.getPreferenceStore().getString("sname", ""));
						boolean sameheard = false;
						int sameJ = 0;

						// Only the first five praise entries are scanned for the user's avatar.
						// With 7 entries, indexes 0 to 4 are checked, and sameJ keeps the last
						// match.
						for (int j = 0; j < (pkList.get(clickedIndex).getPraiseitems().size() > 5 ? 5 : pkList.get(
								clickedIndex).getPraiseitems().size()); j++) {
							if (head.equals(pkList.get(clickedIndex).getPraiseitems().get(j).getSpraisehead())) {
								sameheard = true;
								sameJ = j;
							}
						}

						// On a like, the user's praise entry is added only if it is not already
						// present. Their avatar is shown in imgHead, or in imgHead2 only when no
						// imgHead is found.
						if ("1".equals(ismypraise)) {
							// 点赞
							if (!"1".equals(head)) {
								if (imgHead != null) {
									if (View.GONE == (imgHead.getVisibility())) {
										if (sameheard == false) {
											pkList.get(clickedIndex).getPraiseitems().add(mPraiseItemsBean);
										}
										imgHead.setVisibility(View.VISIBLE);
										ImageLoaderUtil.displayImage(head, imgHead, imgOption);
									}
								} else {
									if (imgHead2 != null)
										if (View.GONE == (imgHead2.getVisibility())) {
											if (sameheard == false) {
												pkList.get(clickedIndex).getPraiseitems().add(mPraiseItemsBean);
											}
											imgHead2.setVisibility(View.VISIBLE);
											ImageLoaderUtil.displayImage(head, imgHead2, imgOption);
										}
								}
							}
							imgIsGood.setImageResource(R.drawable.icon_good_dynamic_sel);
						} else {
							if (imgHead != null) {
								if (imgHead.getVisibility() == View.VISIBLE) {
									if (sameheard) {
										pkList.get(clickedIndex).getPraiseitems().remove(sameJ);
									}
									imgHead.setVisibility(View.GONE);
								}
							} else {
								if (imgHead2 != null && imgHead2.getVisibility() == View.VISIBLE) {
									if (sameheard) {
										pkList.get(clickedIndex).getPraiseitems().remove(sameJ);
									}
									imgHead2.setVisibility(View.GONE);
								}
							}
							imgIsGood.setImageResource(R.drawable.icon_good_dynamic);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		default:
			break;
		}
		// The superclass receives every result, including codes handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		setFriendResult();
		super.onBackPressed();
	}

	/**
	 * Nothing is set when publisherId is empty. Otherwise the result reports "1" or "0" from
	 * isFriend along with the friend id, both on the back button and on system back.
	 */
	final void setFriendResult() {
		if (publisherId != null && !"".equals(publisherId)) {
			Bundle bundle = new Bundle();
			bundle.putString("isMyFriend", isFriend ? "1" : "0");
			bundle.putString("friendid", publisherId);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
		}
	}

	/**
	 * 显示删除好友对话框的按钮
	 */
	final void showDeleteFriendButton() {
		// Keeps isFriend in step with the button label, so setFriendResult reports the state the
		// user last saw.
		isFriend = true;
		friendText.setText("删除好友");
		friendText.setOnClickListener(new PkRefreshClickListener(this));
	}

	/**
	 * Clears isFriend together with switching the label to the add action.
	 */
	final void showAddFriendButton() {
		isFriend = false;
		friendText.setText("加为好友");
		friendText.setOnClickListener(new PkReloadClickListener(this));
	}
}
