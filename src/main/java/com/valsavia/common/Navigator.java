/*
 * Static launchers that build an Intent or a Bundle of extras and start a page; most pages are
 * reached through several alias methods that forward to one method. Plain launches go through
 * start, which adds NEW_TASK when the context is not an Activity. Launches whose result comes back
 * go through startForResult, which needs an Activity. Overloads with the same name can open
 * different pages, so the argument types decide the target. Some pages read their data from
 * valsavia_data preferences instead of extras, and that data must be written before the launch.
 */
package com.valsavia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.app.util.PreferenceStore;
import com.valsavia.home.BannerListActivity;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.model.ballfriends.ChatActivity;
import com.valsavia.model.ballfriends.PhoneFriendListAct;
import com.valsavia.model.ballfriends.SearchBallFriendActivity;
import com.valsavia.model.coach.CoachCreateActivity;
import com.valsavia.model.dynamic.AllGoodListActivity;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.model.dynamic.TopicSearchListActivity;
import com.valsavia.model.event.EventCreateActivity;
import com.valsavia.model.event.EventDetailActivity;
import com.valsavia.model.event.EventJoinedListActivity;
import com.valsavia.model.event.EventPayActivity;
import com.valsavia.model.event.EventSuccessActivity;
import com.valsavia.model.event.activity.EventFilter;
import com.valsavia.model.event.activity.EventFilterList;
import com.valsavia.model.event.activity.EventPeopleList;
import com.valsavia.model.event.activity.EventsaddressSearch;
import com.valsavia.model.event.activity.MyEventListActivity;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.model.pay.PayActivity;
import com.valsavia.model.pay.PayCommonActivity;
import com.valsavia.model.pay.PayVenueActivity;
import com.valsavia.model.pk.PkCreateActivity;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.model.sysinfo.EventPayedInfoActivity;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.model.venue.VenceSearchActivity2;
import com.valsavia.model.venue.VenueDetailActivity;
import com.valsavia.model.venue.VenueOrderThirdActivity;
import com.valsavia.user.BindPhoneActivity;
import com.valsavia.user.EventGetMoneyActivity;
import com.valsavia.user.GetMoneyHistoryActivity;
import com.valsavia.user.LoginActivity;
import com.valsavia.user.MyBankListActivity;
import com.valsavia.user.MyCardCanUseListActivity;
import com.valsavia.user.MyCardInfoActivity;
import com.valsavia.user.MyPocketActivity;
import com.valsavia.user.MyPointActivity;
import com.valsavia.user.UserCheckInfoWindowActivity;
import com.valsavia.user.UserCooperationActivity;
import com.valsavia.user.UserInfoActivity;
import com.valsavia.user.UserInviteFriendActivity;
import com.valsavia.widget.ViewPagerExampleActivity;

/**
 * 页面跳转：每个方法打开一个页面，把参数按目标页面读取的名字放进 Intent。
 * 需要登录的操作由调用者先记下 AppContext.targetClass，再经这里打开登录页；登录成功后登录页关闭，回到该页面。
 */
public class Navigator {

	/** 选择球馆的请求码（EventCreateActivity 按 10 读取选择结果） */
	private static final int REQUEST_VENUE = 10;
	/** 选择优惠卡券的请求码（支付页按 1030 读取 cardinfo） */
	private static final int REQUEST_CARD = 1030;
	/** 绑定手机的请求码（UserInfoActivity 按 1030 读取绑定的 phone） */
	private static final int REQUEST_PHONE = 1030;

	private static void start(Context context, Class<?> target, Bundle extras) {
		Intent intent = new Intent(context, target);
		// A null bundle starts the page with no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Starting an activity from an application or service context requires
		// FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Only an Activity receives onActivityResult, and the caller matches requestCode there to pick
	 * out this page's result.
	 */
	private static void startForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
		Intent intent = new Intent(activity, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	// ---------------- 首页 ----------------

	/** 打开首页地图（已打开时回到它） */
	public static void toMain(Context context) {
		Intent intent = new Intent(context, HomeMapActivity.class);
		// CLEAR_TOP closes pages above an existing home page, and SINGLE_TOP reuses that page
		// through onNewIntent instead of creating a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void goHome(Context context) {
		toMain(context);
	}

	public static void toHome(Context context) {
		toMain(context);
	}

	public static void backToHome(Context context) {
		toMain(context);
	}

	public static void startMain(Activity activity) {
		toMain(activity);
	}

	/**
	 * Unlike the other openPage overloads, this one opens the home page.
	 */
	public static void openPage(Context context) {
		toMain(context);
	}

	/** 打开首页的其他页（动态、发现、我的），firstFragment 为要显示的页 */
	public static void openPage(Activity activity, String from, int firstFragment) {
		Bundle bundle = new Bundle();
		// Both extras are always written, even when from is null.
		bundle.putString("from", from);
		bundle.putInt("firstFragment", firstFragment);
		start(activity, HomeOtherActivity.class, bundle);
	}

	public static void openMapInfo(Activity activity) {
		start(activity, BannerListActivity.class, null);
	}

	/**
	 * A literal null second argument is ambiguous against navigateTo(Context, String), so such a
	 * call needs a cast.
	 */
	public static void navigateTo(Context context, Class<?> target) {
		start(context, target, null);
	}

	public static void startPage(Activity activity, Class<?> target) {
		start(activity, target, null);
	}

	// ---------------- 登录 ----------------

	/** 打开登录页；from 为登录页的来源（"home"、"exit" 等），可为 null */
	public static void toLogin(Context context, String from) {
		Intent intent = new Intent(context, LoginActivity.class);
		// The from extra is added only when it is not null.
		if (from != null) {
			intent.putExtra("from", from);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 参数为 Bundle 时是"去绑定"手机号，否则打开登录页 */
	public static void openLogin(Context context, Object extra) {
		// Any non-Bundle extra is cast to String: null opens the login page without a source, and
		// any other type throws ClassCastException.
		if (extra instanceof Bundle) {
			start(context, BindPhoneActivity.class, (Bundle) extra);
		} else {
			toLogin(context, (String) extra);
		}
	}

	public static void openLoginPage(Activity activity, String from) {
		toLogin(activity, from);
	}

	public static void openLoginTarget(Activity activity, String from) {
		toLogin(activity, from);
	}

	public static void startLogin(Activity activity, String from) {
		toLogin(activity, from);
	}

	public static void goToLogin(Context context, String from) {
		toLogin(context, from);
	}

	public static void openTarget(Context context, String from) {
		toLogin(context, from);
	}

	/**
	 * Same name as navigateTo(Context, Class), but this overload always opens the login page.
	 */
	public static void navigateTo(Context context, String from) {
		toLogin(context, from);
	}

	public static void navigate(Activity activity, String from) {
		toLogin(activity, from);
	}

	public static void openBindPhone(Activity activity, Bundle bundle) {
		startForResult(activity, BindPhoneActivity.class, bundle, REQUEST_PHONE);
	}

	// ---------------- 用户 ----------------

	/** 用户主页（ipubisherid、userName） */
	public static void openUserHome(Activity activity, Bundle bundle, int requestCode) {
		// The caller picks the request code, and the aliases below pass it through unchanged.
		startForResult(activity, DynamicPkListActivity.class, bundle, requestCode);
	}

	public static void openUserDetail(Activity activity, Bundle bundle, int requestCode) {
		openUserHome(activity, bundle, requestCode);
	}

	public static void toUserHome(Activity activity, Bundle bundle, int requestCode) {
		openUserHome(activity, bundle, requestCode);
	}

	public static void startUserHomeForResult(Activity activity, Bundle bundle, int requestCode) {
		openUserHome(activity, bundle, requestCode);
	}

	public static void startUserInfoForResult(Activity activity, Bundle bundle, int requestCode) {
		openUserHome(activity, bundle, requestCode);
	}

	public static void openUserProfileForResult(Activity activity, Bundle bundle, int requestCode) {
		openUserHome(activity, bundle, requestCode);
	}

	public static void openPageForResult(Activity activity, Bundle bundle, int requestCode) {
		openUserHome(activity, bundle, requestCode);
	}

	public static void openUserInfo(Context context) {
		start(context, UserInfoActivity.class, null);
	}

	public static void openProfileCompletion(Context context) {
		openUserInfo(context);
	}

	/** 提示去完善个人资料（"去完善"再经 openProfileCompletion 打开个人资料） */
	public static void openProfilePrompt(Context context) {
		start(context, UserCheckInfoWindowActivity.class, null);
	}

	/** 商务合作（场馆合作邮件、客服电话） */
	public static void openCooperation(Activity activity) {
		start(activity, UserCooperationActivity.class, null);
	}

	public static void openWallet(Activity activity) {
		start(activity, MyPocketActivity.class, null);
	}

	public static void openNotice(Activity activity) {
		start(activity, NewsInfoActivity.class, null);
	}

	public static void openInvite(Activity activity) {
		start(activity, UserInviteFriendActivity.class, null);
	}

	public static void startInvite(Activity activity) {
		openInvite(activity);
	}

	public static void startMyPoint(Activity activity) {
		start(activity, MyPointActivity.class, null);
	}

	public static void startEventIncome(Activity activity) {
		start(activity, EventGetMoneyActivity.class, null);
	}

	public static void startTakeCash(Activity activity, String money) {
		Bundle bundle = new Bundle();
		// The amount travels as text under mrequestmoney.
		bundle.putString("mrequestmoney", money);
		start(activity, MyBankListActivity.class, bundle);
	}

	/** 余额页的充值：打开充值页（银行卡/第三方支付或电子券），充值后余额页按 needReload 刷新 */
	public static void openBankCardPage(Activity activity, Bundle bundle) {
		// The bundle is passed through as given; null means no extras.
		start(activity, PayActivity.class, bundle);
	}

	public static void startGetMoneyHistory(Activity activity) {
		start(activity, GetMoneyHistoryActivity.class, null);
	}

	public static void startSubmitSuccess(Activity activity) {
		// Opens the withdrawal history page, the same as startGetMoneyHistory.
		startGetMoneyHistory(activity);
	}

	public static void startCardInfo(Activity activity, Bundle bundle) {
		start(activity, MyCardInfoActivity.class, bundle);
	}

	/** 选择可用的优惠卡券：curfee 为金额，payfor 为用途；结果 cardinfo 按请求码 1030 返回 */
	public static void toSelectCard(Activity activity, Double curfee, int payfor) {
		Bundle bundle = new Bundle();
		// curfee is unboxed here, so a null Double throws NullPointerException; openPayment boxes
		// its primitive on the way in.
		bundle.putDouble("curfee", curfee);
		bundle.putInt("payfor", payfor);
		startForResult(activity, MyCardCanUseListActivity.class, bundle, REQUEST_CARD);
	}

	public static void openPayment(Activity activity, double curfee, int payfor) {
		toSelectCard(activity, curfee, payfor);
	}

	public static void openBalanceRecharge(Activity activity, Double curfee, int payfor) {
		toSelectCard(activity, curfee, payfor);
	}

	// ---------------- 动态 / PK / 话题 ----------------

	public static void openDynamicDetail(Activity activity, Bundle bundle, int requestCode) {
		// The request code comes from the caller; toDynamicDetail, toDynamicDetails and
		// openForResult forward here with it.
		startForResult(activity, DynamicDetailsActivity.class, bundle, requestCode);
	}

	public static void toDynamicDetail(Activity activity, Bundle bundle, int requestCode) {
		openDynamicDetail(activity, bundle, requestCode);
	}

	public static void toDynamicDetails(Activity activity, Bundle bundle, int requestCode) {
		openDynamicDetail(activity, bundle, requestCode);
	}

	public static void openForResult(Activity activity, Bundle bundle, int requestCode) {
		openDynamicDetail(activity, bundle, requestCode);
	}

	public static void openPkDetail(Activity activity, Bundle bundle, int requestCode) {
		// Same pattern as the dynamic detail page; the caller's request code identifies the
		// result.
		startForResult(activity, PkDetailsActivity.class, bundle, requestCode);
	}

	public static void toPkDetail(Activity activity, Bundle bundle, int requestCode) {
		openPkDetail(activity, bundle, requestCode);
	}

	public static void openPkForResult(Activity activity, Bundle bundle, int requestCode) {
		openPkDetail(activity, bundle, requestCode);
	}

	public static void startDynamicCreate(Activity activity, Bundle bundle, int requestCode) {
		// Create pages send their result back under the caller's request code.
		startForResult(activity, DynamicCreateActivity.class, bundle, requestCode);
	}

	public static void startPkCreate(Activity activity, Bundle bundle, int requestCode) {
		startForResult(activity, PkCreateActivity.class, bundle, requestCode);
	}

	/** 点赞列表（ipraiseqty、id、from） */
	public static void openPraiseList(Activity activity, Bundle bundle) {
		start(activity, AllGoodListActivity.class, bundle);
	}

	public static void toPraiseList(Activity activity, Bundle bundle) {
		openPraiseList(activity, bundle);
	}

	/** 图片浏览（image、firstPage） */
	public static void openImageBrowser(Activity activity, Bundle bundle) {
		start(activity, ViewPagerExampleActivity.class, bundle);
	}

	/**
	 * Despite the shared name, this overload opens the image browser, not the home page.
	 */
	public static void openPage(Context context, Bundle bundle) {
		start(context, ViewPagerExampleActivity.class, bundle);
	}

	/** 话题的动态列表（stopic、itopicId） */
	public static void openTopic(Activity activity, Bundle bundle) {
		start(activity, TopicDynamicPkListActivity.class, bundle);
	}

	public static void openTopicDetail(Activity activity, Bundle bundle) {
		openTopic(activity, bundle);
	}

	public static void toTopic(Activity activity, Bundle bundle) {
		openTopic(activity, bundle);
	}

	public static void toTopicDetail(Activity activity, Bundle bundle) {
		openTopic(activity, bundle);
	}

	public static void navigateToTopic(Activity activity, Bundle bundle) {
		openTopic(activity, bundle);
	}

	public static void toTopicPkList(Activity activity, Bundle bundle) {
		openTopic(activity, bundle);
	}

	/** 话题搜索/选择（topicType） */
	public static void openTopicList(Activity activity, Bundle bundle, int requestCode) {
		// The result comes back under the caller's request code; the aliases below keep it
		// unchanged.
		startForResult(activity, TopicSearchListActivity.class, bundle, requestCode);
	}

	public static void openTopicForResult(Activity activity, Bundle bundle, int requestCode) {
		openTopicList(activity, bundle, requestCode);
	}

	public static void startSearchTopicForResult(Activity activity, Bundle bundle, int requestCode) {
		openTopicList(activity, bundle, requestCode);
	}

	public static void toTopicChooseForResult(Activity activity, Bundle bundle, int requestCode) {
		openTopicList(activity, bundle, requestCode);
	}

	// ---------------- 球友 ----------------

	/** 单聊（chatUserId、chatUserName、chatImg） */
	public static void openChat(Context context, Bundle bundle) {
		// Accepts any Context, because start adds NEW_TASK when the context is not an Activity.
		start(context, ChatActivity.class, bundle);
	}

	public static void toChat(Activity activity, Bundle bundle) {
		openChat(activity, bundle);
	}

	public static void startPhoneFriends(Activity activity) {
		start(activity, PhoneFriendListAct.class, null);
	}

	/** 搜索球友（action、sid） */
	public static void startFriendSearch(Activity activity, Bundle bundle) {
		start(activity, SearchBallFriendActivity.class, bundle);
	}

	public static void startAddActivity(Context context, Bundle bundle) {
		// Opens the same search page as startFriendSearch, but accepts any Context.
		start(context, SearchBallFriendActivity.class, bundle);
	}

	// ---------------- 活动 ----------------

	public static void openEventDetail(Activity activity, String eventId, String from) {
		Bundle bundle = new Bundle();
		// from is stored even when null, which is what the two-argument overload passes.
		bundle.putString("ieventsid", eventId);
		bundle.putString("from", from);
		start(activity, EventDetailActivity.class, bundle);
	}

	public static void openEventDetail(Activity activity, String eventId) {
		openEventDetail(activity, eventId, null);
	}

	public static void openEvent(Activity activity, String eventId, String from) {
		openEventDetail(activity, eventId, from);
	}

	/** 扣费通知的活动缴费详情（iclubeventsid） */
	public static void openEventDetail(Activity activity, Bundle bundle) {
		// Shares its name with the event detail overloads, but the Bundle argument selects the
		// paid-event info page.
		start(activity, EventPayedInfoActivity.class, bundle);
	}

	/** 创建或修改活动：eventId 为空时创建，action 为模式，from 为来源页面 */
	public static void openEventManage(Activity activity, String eventId, int action, String from) {
		Bundle bundle = new Bundle();
		// All three extras are always written, including a null eventId.
		bundle.putString("ieventsid", eventId);
		bundle.putInt("action", action);
		bundle.putString("from", from);
		start(activity, EventCreateActivity.class, bundle);
	}

	public static void openActivityCreate(Activity activity, String eventId, int action, String from) {
		openEventManage(activity, eventId, action, from);
	}

	/**
	 * Same name as the seven-argument openEventList, which opens the filtered list instead.
	 */
	public static void openEventList(Activity activity, String eventId, int action, String from) {
		openEventManage(activity, eventId, action, from);
	}

	/** 我的活动列表 */
	public static void openMyEvents(Activity activity, int action) {
		Bundle bundle = new Bundle();
		bundle.putInt("action", action);
		start(activity, MyEventListActivity.class, bundle);
	}

	public static void openRoleHome(Activity activity, int action) {
		openMyEvents(activity, action);
	}

	/** 按日期、位置、关键字筛选的活动列表 */
	public static void openEventFilterList(Activity activity, String fromDate, String toDate, String igisx,
			String igisy, String keyword, String regionId) {
		Bundle bundle = new Bundle();
		// The start date goes under "data", while openEventsAddress uses "fromdate"; each key must
		// match the page that reads it.
		bundle.putString("data", fromDate);
		bundle.putString("todate", toDate);
		bundle.putString("igisx", igisx);
		bundle.putString("igisy", igisy);
		bundle.putString("keyword", keyword);
		bundle.putString("iregionalid", regionId);
		start(activity, EventFilterList.class, bundle);
	}

	public static void openEventList(Activity activity, String fromDate, String toDate, String igisx,
			String igisy, String keyword, String regionId) {
		openEventFilterList(activity, fromDate, toDate, igisx, igisy, keyword, regionId);
	}

	/** 找活动：从当前地址和地图中心开始筛选 */
	public static void openCourtBooking(Activity activity, String address, String lat, String lng) {
		Bundle bundle = new Bundle();
		// Address and coordinates all travel as strings.
		bundle.putString("address", address);
		bundle.putString("lat", lat);
		bundle.putString("lng", lng);
		start(activity, EventFilter.class, bundle);
	}

	/** 活动印象：发起人查看活动成员并评价 */
	public static void openEventImpression(Activity activity, String eventId) {
		Bundle bundle = new Bundle();
		bundle.putString("ieventsid", eventId);
		start(activity, EventPeopleList.class, bundle);
	}

	public static void openEventCommentary(Activity activity, String eventId) {
		openEventImpression(activity, eventId);
	}

	/** 活动报名成员列表 */
	public static void toEventJoinedList(Activity activity, String eventId) {
		Bundle bundle = new Bundle();
		bundle.putString("ieventsid", eventId);
		start(activity, EventJoinedListActivity.class, bundle);
	}

	/** 报名成功页（从 valsavia_data 的 EventDetail 读活动），结果交回调用的页面 */
	public static void openJoinedEvent(Activity activity) {
		// Request code 1 is fixed here; the caller matches it in its result handler.
		startForResult(activity, EventSuccessActivity.class, null, 1);
	}

	/** 活动支付：活动详情存到 valsavia_data 的 EventDetail（支付页从那里读） */
	public static void toEventPay(Activity activity, String eventDetailJson, String eventTime, String manCount,
			String womanCount, int totalPrice, String orderNo) {
		// Saved before the launch, and commit writes synchronously, so EventDetail is in place
		// when the pay page starts. The literal file name equals PreferenceStore.DEFAULT_NAME.
		new PreferenceStore(activity, "valsavia_data").saveString("EventDetail", eventDetailJson);
		Bundle bundle = new Bundle();
		bundle.putString("eventTime", eventTime);
		bundle.putString("manCount", manCount);
		bundle.putString("womanCount", womanCount);
		// totalPrice is the only numeric extra; the counts travel as strings.
		bundle.putInt("totalPrice", totalPrice);
		bundle.putString("orderno", orderNo);
		start(activity, EventPayActivity.class, bundle);
	}

	/** 更改位置：按关键字搜索活动地址，结果（igisx、igisy、location）按结果码 1 返回 */
	public static void openEventsAddress(Activity activity, String fromDate, String toDate, String igisx,
			String igisy, String regionId, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString("fromdate", fromDate);
		bundle.putString("todate", toDate);
		bundle.putString("igisx", igisx);
		bundle.putString("igisy", igisy);
		bundle.putString("iregionalid", regionId);
		startForResult(activity, EventsaddressSearch.class, bundle, requestCode);
	}

	/** 活动支付成功页（从 valsavia_data 的 EventDetail 读活动） */
	public static void openPaySuccess(Activity activity) {
		// Unlike openJoinedEvent, this starts the same page without waiting for a result.
		start(activity, EventSuccessActivity.class, null);
	}

	// ---------------- 场馆 / 教练 ----------------

	/** 场馆详情：场馆信息已存入首选项，booktype 为预订方式 */
	public static void openVenueOrder(Activity activity, String bookType) {
		Bundle bundle = new Bundle();
		// Only the booking type travels as an extra; the venue itself must already be in the
		// preferences.
		bundle.putString("booktype", bookType);
		start(activity, VenueDetailActivity.class, bundle);
	}

	/** 选择球馆，结果（SelVenceId、SelVenceName...）按请求码 10 返回 */
	public static void openVenueSearch(Activity activity, Bundle bundle) {
		// Uses the fixed request code REQUEST_VENUE and passes the caller's bundle through.
		startForResult(activity, VenceSearchActivity2.class, bundle, REQUEST_VENUE);
	}

	public static void toVenueChoose(Activity activity, Bundle bundle) {
		openVenueSearch(activity, bundle);
	}

	public static void selectVenue(Activity activity, Bundle bundle) {
		openVenueSearch(activity, bundle);
	}

	/** 场馆订单支付（订单信息已存入首选项） */
	public static void openVenueSubmit(Activity activity) {
		// No extras: the order must be in the preferences before this is called.
		start(activity, PayVenueActivity.class, null);
	}

	/** 场馆预订结果（action、orderno、ivenuesbookid） */
	public static void openVenueBooking(Activity activity, Bundle bundle) {
		start(activity, VenueOrderThirdActivity.class, bundle);
	}

	public static void toOrderDetail(Activity activity, Bundle bundle) {
		openVenueBooking(activity, bundle);
	}

	/** 网页中创建的订单（网页 js 传来 "orderno,订单号"）：打开订单支付页 */
	public static void openOrderDetail(Activity activity, String orderNo) {
		Bundle bundle = new Bundle();
		// The key is "orderNo" with a capital N; Bundle keys are case-sensitive, and toEventPay
		// uses "orderno".
		bundle.putString("orderNo", orderNo);
		start(activity, PayCommonActivity.class, bundle);
	}

	/** 加入我们（成为教练），action 0 为创建 */
	public static void toJoinPage(Activity activity, int action) {
		Bundle bundle = new Bundle();
		bundle.putInt("action", action);
		start(activity, CoachCreateActivity.class, bundle);
	}

	/** 地图上显示一个位置（title、lat、lon，mapAction 为地图用途） */
	public static void openMap(Activity activity, String title, String lat, String lon, int mapAction) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("lat", lat);
		bundle.putString("lon", lon);
		// lat and lon are strings, while mapAction is an int extra.
		bundle.putInt("mapAction", mapAction);
		start(activity, VenueLocationActivity.class, bundle);
	}

	// ---------------- 系统 ----------------

	/** 发短信，text 为短信内容 */
	public static void sendSms(Activity activity, String text) {
		// smsto: with no number leaves the recipient to the user, and sms_body pre-fills the text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", text);
		activity.startActivity(intent);
	}

	public static void hideKeyboard(Activity activity) {
		// Forwards to CommonUtils, which does nothing when no view has focus.
		CommonUtils.hideKeyboard(activity);
	}
}
