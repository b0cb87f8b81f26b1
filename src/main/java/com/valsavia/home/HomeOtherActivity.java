/*
 * Hosts the bottom-tab screen with the dynamic, find and user-center tabs, where the home tab
 * leaves for the map screen. Tab fragments are created when first needed and swapped by hide/show
 * in switchFragment, and currentFragmentTag names the one shown. Every resume requests the
 * unread-message count; OtherNewsCountCallback passes the reply to showNewsCount, which drives the
 * new-message dot, the shared HomeMapActivity flag and a notice popup. The static needsRefresh and
 * pendingAction let other screens ask for a user-center refresh or a tab switch at the next
 * resume.
 */
package com.valsavia.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.home.dynpk.FindFragment;
import com.valsavia.home.dynpk.UserCenterFragment;
import com.valsavia.home.result.HomeNewsCountResult;
import com.valsavia.receiver.NetworkReceiver;
import com.valsavia.receiver.NewsReceiver;
import com.valsavia.user.LoginActivity;
import com.valsavia.widget.popup.EventInfoPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

public class HomeOtherActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private LinearLayout homeTab;
    private TextView homeLabel;
    private ImageView homeIcon;
    private RelativeLayout dynamicTab;
    private TextView dynamicLabel;
    private ImageView dynamicIcon;
    private LinearLayout findTab;
    private ImageView findIcon;
    private TextView findLabel;
    private RelativeLayout myTab;
    private TextView myLabel;
    private ImageView myIcon;

    /**
     * Tag of the fragment currently shown; it stays empty until a fragment is added.
     */
    private String currentFragmentTag = "";
    private DynpkFragment dynamicFragment;
    private FindFragment findFragment;
    private UserCenterFragment userCenterFragment;

    //主界面切换按钮用
    public static boolean needsRefresh = false;
    /**
     * Read and cleared in onResume: "usercenter" or "home" simulate a click on that tab, and any
     * other value is left untouched.
     */
    public static String pendingAction = "";

    private ImageView newNewsDot;

    private LinearLayout teachTip;
    /**
     * Start tab from the launching intent: 2 is dynamic, 3 is find and 4 is user center; any other
     * value, including the default 0, adds no fragment.
     */
    private int firstFragment = 0;

    /**
     * Taken from the "from" extra; the value "homemap" makes the home tab and the back key just
     * finish this screen.
     */
    private String fromSource = "";
    //网络状态监听
    private NetworkReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // Without extras, firstFragment stays 0 and fromSource stays empty.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            firstFragment = b.getInt("firstFragment");
            fromSource = b.getString("from");
        }

        IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new NetworkReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        this.registerReceiver(mReceiver, filter);

        findViews();
        setupFragments();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the message dot is updated when the user returns from another
        // screen.
        requestMessageCount();

        //需要时刷新个人中心
        if (needsRefresh) {
            // Cleared before refreshing, so one request from another screen causes one refresh.
            needsRefresh = false;
            if (userCenterFragment != null) {
                userCenterFragment.refresh();
            }
        }

        // The "userRelogin" preference marks a fresh login; it is reset to false after the reload,
        // so the reload and the profile prompt happen once, and only when the user center fragment
        // already exists.
        if (userCenterFragment != null && mApplication.getPreferenceStore().getValue("userRelogin", false)) {
            userCenterFragment.loadUserInfo();
            mApplication.getPreferenceStore().putValue("userRelogin", false);
            // 新登录的用户还没有头像：提示去完善个人资料
            if ("".equals(UserSession.getInstance(this).getHeadUrl())) {
                Navigator.openProfilePrompt(this);
            }
        }

        // The null checks matter because pendingAction is public and static and could be set to
        // null elsewhere.
        if (pendingAction != null && pendingAction.equals("usercenter")) {
            pendingAction = "";
            onClick(myTab);
        } else if (pendingAction != null && pendingAction.equals("home")) {
            pendingAction = "";
            onClick(homeTab);
        }
        super.onResume();
    }

    private void findViews() {
        teachTip = (LinearLayout) findViewById(R.id.ll_teach_home);

        homeTab = (LinearLayout) findViewById(R.id.ll_home_home);
        homeLabel = (TextView) findViewById(R.id.tv_home_home);
        homeIcon = (ImageView) findViewById(R.id.imgv_home_home);
        dynamicTab = (RelativeLayout) findViewById(R.id.rl_dynamic_home);
        dynamicLabel = (TextView) findViewById(R.id.tv_dynamic_home);
        dynamicIcon = (ImageView) findViewById(R.id.imgv_dynamic_home);
        findTab = (LinearLayout) findViewById(R.id.ll_find);
        findLabel = (TextView) findViewById(R.id.tv_find);
        findIcon = (ImageView) findViewById(R.id.imgv_find);
        myTab = (RelativeLayout) findViewById(R.id.rl_home_my);
        myLabel = (TextView) findViewById(R.id.tv_my_home);
        myIcon = (ImageView) findViewById(R.id.imgv_my_home);
        newNewsDot = (ImageView) findViewById(R.id.imgv_new_news);
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        homeTab.setOnClickListener(this);
        dynamicTab.setOnClickListener(this);
        findTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        teachTip.setOnClickListener(this);

        // All tabs go back to the unselected look before the start tab is highlighted.
        resetTabColors();
        if (firstFragment == 2) {
            dynamicLabel.setTextColor(this.getResources().getColor(R.color.home_color));
            dynamicIcon.setImageResource(R.drawable.img_action_sel);
            // DynpkFragment takes the activity in its constructor; the other tabs use newInstance
            // here.
            dynamicFragment = new DynpkFragment(this);
            transaction.add(R.id.fl_home, dynamicFragment, "dynamicFragment").commit();
            currentFragmentTag = "dynamicFragment";
        } else if (firstFragment == 3) {
            findFragment = FindFragment.newInstance();
            findLabel.setTextColor(this.getResources().getColor(R.color.home_color));
            findIcon.setImageResource(R.drawable.img_find_sel);
            transaction.add(R.id.fl_home, findFragment, "findFragment").commit();
            currentFragmentTag = "findFragment";

        }else if (firstFragment == 4) {
            userCenterFragment = UserCenterFragment.newInstance();
            myLabel.setTextColor(this.getResources().getColor(R.color.home_color));
            myIcon.setImageResource(R.drawable.img_my_sel);
            transaction.add(R.id.fl_home, userCenterFragment, "userCenterFragment").commit();
            currentFragmentTag = "userCenterFragment";
        }

    }

    @Override
    public void onClick(View v) {
        // Repeated clicks on the same view are dropped before any tab logic runs.
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
        case R.id.ll_teach_home:
            teachTip.setVisibility(View.GONE);
        	break;
        //首页
        case R.id.ll_home_home:
            // Opened from the home map, finishing returns to it; otherwise Navigator.backToHome
            // starts the home screen first. The zero transition removes the switch animation in
            // both cases.
            if (fromSource.equals("homemap")) {
                finish();
            } else {
                Navigator.backToHome((Context) this);
                finish();
            }
            this.overridePendingTransition(0, 0);
            break;
        //动态
        case R.id.rl_dynamic_home:
            resetTabColors();
            dynamicLabel.setTextColor(this.getResources().getColor(R.color.home_color));
            dynamicIcon.setImageResource(R.drawable.img_action_sel);

            // Created once and kept in the field, so later tab switches show the same instance
            // with its state.
            if (dynamicFragment == null) {
                dynamicFragment = new DynpkFragment(this);
            }
            switchFragment(currentFragmentTag, dynamicFragment, "dynamicFragment");
            break;
        //发现
        case R.id.ll_find:
            resetTabColors();
            findLabel.setTextColor(this.getResources().getColor(R.color.home_color));
            findIcon.setImageResource(R.drawable.img_find_sel);

            if (findFragment == null) {
                findFragment = new FindFragment();
            }

            switchFragment(currentFragmentTag, findFragment, "findFragment");
            break;
        //账户
        case R.id.rl_home_my:
            // Login state is read from the preference store; if either the user id or the token is
            // empty, the session is cleared and the login screen opens with "usercenterLogin", and
            // the tab does not change.
            String userIdLocal = mApplication.getPreferenceStore().getValue("iuserid", "");
            String tokeyKeyLocal = mApplication.getPreferenceStore().getValue("tokenkey", "");
            if ("".equals(userIdLocal) || "".equals(tokeyKeyLocal)) {
                UserSession.get(getApplicationContext()).clear();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("from", "usercenterLogin");
                startActivity(intent);
            } else {
                // Opening the user center hides the new-message dot.
                newNewsDot.setVisibility(View.GONE);
                resetTabColors();
                myLabel.setTextColor(this.getResources().getColor(R.color.home_color));
                myIcon.setImageResource(R.drawable.img_my_sel);

                if (userCenterFragment == null) {
                    userCenterFragment = new UserCenterFragment();
                }
                switchFragment(currentFragmentTag, userCenterFragment, "userCenterFragment");
            }

            break;
        }

    }

    private void requestMessageCount() {
        // Same request fields as the banner request except the page number, sent as
        // "getmessageqty".
        OtherNewsCountCallback cb = new OtherNewsCountCallback(this);

        String userid = UserSession.get(getApplicationContext()).getUserId();
        String tokeyKey = UserSession.get(getApplicationContext()).getTokenKey();

        getReqMap();
        reqMap.put("iuserid", userid);
        reqMap.put("tokenkey", tokeyKey);
        reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
        reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));

        HttpHelper.sendRequest("getmessageqty", cb, reqMap);
    }

    protected void showNewsCount(HomeNewsCountResult result) {
        // A positive count shows the dot and sets the shared flag. The system-message label is
        // assigned second, so it wins: with emessageqty "2" and sysmessageqty "1", newsType ends
        // as the system label.
        if (result.messageqty > 0) {
            newNewsDot.setVisibility(View.VISIBLE);
            HomeMapActivity.hasNewMessage = true;
            if (!"0".equals(result.emessageqty)) {
                NewsReceiver.newsType = "活动消息";
            }
            if (!"0".equals(result.sysmessageqty)) {
                NewsReceiver.newsType = "系统消息";
            }
        } else {
            HomeMapActivity.hasNewMessage = false;
        }

        // The popup appears only when the notice differs from the last one saved under
        // "homenotice"; saving it right after showing means each notice is shown once.
        if (result.noticecontent != null && !"".equals(result.noticecontent)) {
            String lastNotice = mApplication.getPreferenceStore().getValue("homenotice", "");
            if (!lastNotice.equals(result.noticecontent)) {
                EventInfoPopup eventInfoPopup = new EventInfoPopup(this);
                eventInfoPopup.setContent(result.noticecontent);
                eventInfoPopup.setTitleVisibility(View.GONE);
                eventInfoPopup.setConfirmListener(new OtherConfirmClickListener(this, eventInfoPopup));
                eventInfoPopup.show();
                mApplication.getPreferenceStore().put("homenotice", result.noticecontent);
            }
        }
        // Keeps the dot hidden while the user center tab is on screen, even when messages are
        // waiting.
        if (currentFragmentTag.equals("userCenterFragment")) {
            newNewsDot.setVisibility(View.GONE);
        }
    }

    private void resetTabColors() {
        homeLabel.setTextColor(this.getResources().getColor(R.color.black));
        dynamicLabel.setTextColor(this.getResources().getColor(R.color.black));
        findLabel.setTextColor(this.getResources().getColor(R.color.black));
        myLabel.setTextColor(this.getResources().getColor(R.color.black));

        homeIcon.setImageResource(R.drawable.img_home_no_sel);
        dynamicIcon.setImageResource(R.drawable.img_action_no_sel);
        findIcon.setImageResource(R.drawable.img_find_nosel);
        myIcon.setImageResource(R.drawable.img_my_no_sel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request codes 1013 and 1014 with RESULT_OK, the returned data goes to the dynamic
        // fragment if it exists; exceptions are printed and ignored.
        switch (requestCode) {
        case 1013:
        case 1014:
            try {
                if (resultCode == Activity.RESULT_OK && dynamicFragment != null) {
                    dynamicFragment.updatePraise(data);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     *切换Fragment
     */
    private void switchFragment(String fromTag, Fragment fragment, String toTag) {
        // Does nothing when the requested tag is already the current one.
        if (currentFragmentTag != toTag) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fromFragment = fragmentManager.findFragmentByTag(fromTag);
            // Updated before the commit, so currentFragmentTag names the target even before the
            // transaction runs.
            currentFragmentTag = toTag;
            // The first visit adds the fragment; later visits only show it again, so hidden
            // fragments keep their views.
            if (!fragment.isAdded()) {
                transaction.hide(fromFragment).add(R.id.fl_home, fragment, toTag).commit();
            } else {
                transaction.hide(fromFragment).show(fragment).commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit as the home tab: finish back to the map, or go home through Navigator first.
        if (fromSource.equals("homemap")) {
            finish();
        } else {
            Navigator.backToHome((Context) this);
            finish();
        }
        this.overridePendingTransition(0, 0);
    }

    public void redirectToLogin() {
        // Clears the stored session before opening the login screen; unlike the user-center path,
        // no "from" extra is sent.
        UserSession.get(getApplicationContext()).clear();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Guarded so nothing is unregistered if onCreate never got as far as registering the
        // receiver.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
