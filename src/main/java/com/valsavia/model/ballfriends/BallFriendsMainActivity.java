/*
 * Main friends screen with three tabs (my friends, chat and nearby), each shown by replacing the
 * content of one container. selectedTab, set to 0 in onCreate, stops a click from reloading the
 * tab already open and selects the colours in updateTabColors. onResume reads an unread count for
 * the logged-in user from ServerDataRepository to show or hide the chat badge. onActivityResult
 * handles request 1017 by reloading the friend list and clearing stored chat data for someone who
 * is no longer a friend.
 */
package com.valsavia.model.ballfriends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.ServerDataRepository;
import com.valsavia.model.ballfriends.callback.BallFriendChatFragment;
import com.valsavia.model.ballfriends.callback.InviteFriendsFragment;
import com.valsavia.model.ballfriends.callback.NearbyFriendsFragment;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

public class BallFriendsMainActivity extends BaseActivity implements View.OnClickListener {
    private CustomActionBar2 actionBar;
    private LinearLayout myTab;
    private TextView myTabText;
    private RelativeLayout chatTab;
    private TextView chatTabText;
    private TextView chatCountText;
    private LinearLayout nearbyTab;
    private TextView nearbyTabText;

    private FragmentManager fragmentManager;
    private InviteFriendsFragment myFragment;
    private NearbyFriendsFragment nearbyFragment;

    /**
     * Assigned only in onResume and only when a user id exists; onActivityResult uses this same
     * instance.
     */
    private ServerDataRepository messageStore;
    /**
     * Static, so it is shared by all instances and reachable from other classes.
     */
    public static boolean needRefresh = false;

    /**
     * 0 is my friends, 1 is chat, 2 is nearby; the same indices updateTabColors takes.
     */
    private int selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballfriends_main);

        selectedTab = 0;

        initViews();
        setupViews();
    }


    @Override
    protected void onResume() {
        String userId = UserSession.getInstance(getApplicationContext()).getUserId();
        // The badge is only updated for a non-empty user id; otherwise it keeps its current
        // visibility.
        if (userId != null && !"".equals(userId)) {
            messageStore = new ServerDataRepository(this);
            // The setting stored under the user id is read as the unread count string.
            String count = messageStore.getSetting(userId);
            // A missing value or "0" hides the badge; any other string, such as "3", is shown as
            // the badge text.
            if (count == null || "0".equals(count)) {
                chatCountText.setVisibility(View.GONE);
            } else {
                chatCountText.setText(count);
                chatCountText.setVisibility(View.VISIBLE);
            }
        }

        // super.onResume runs after the badge update in this method.
        super.onResume();
    }

    private void initViews() {
        actionBar = (CustomActionBar2) findViewById(R.id.bar_ballfriend);
        myTab = (LinearLayout) findViewById(R.id.ll_my_ballfriend);
        myTabText = (TextView) findViewById(R.id.tv_my_ballfriend);
        chatTab = (RelativeLayout) findViewById(R.id.rl_chat_ballfriend);
        chatTabText = (TextView) findViewById(R.id.tv_chat_ballfriend);
        chatCountText = (TextView) findViewById(R.id.tv_count_chat_ballfriend);
        nearbyTab = (LinearLayout) findViewById(R.id.ll_nearby_ballfriend);
        nearbyTabText = (TextView) findViewById(R.id.tv_nearby_ballfriend);


    }

    private void setupViews() {
        actionBar.setDefaultMode(false);
        actionBar.setTitleName("球友");
        actionBar.setButton(0, R.drawable.bg_status_left_goback, new MainBackListener(this));
        actionBar.setButtonWithVisibility(1, R.drawable.enveloppe, View.GONE, null);
        actionBar.setButtonWithVisibility(2, R.drawable.img_top_search, View.VISIBLE, new MainAddClickListener(this));

        // Action 0 and an empty sid are passed here, whereas the invite screen forwards the values
        // from its intent.
        myFragment = InviteFriendsFragment.newInstance(0, "");
        fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No updateTabColors call here, so the starting tab's look comes from the layout.
        transaction.replace(R.id.framelayout_ballfriend_main, myFragment);
        transaction.commit();

        myTab.setOnClickListener(this);
        chatTab.setOnClickListener(this);
        nearbyTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click that ClickThrottle reports as a repeat for this view id is dropped before any
        // transaction begins.
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }

        // Begun on every accepted click but committed only inside a branch that changes tab.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.ll_my_ballfriend:
                if (selectedTab != 0) {
                    selectedTab = 0;
                    // Replace drops the previous tab's view; myFragment is the same object each
                    // time, so it is reused rather than rebuilt.
                    transaction.replace(R.id.framelayout_ballfriend_main, myFragment);
                    transaction.commit();
                    this.updateTabColors(0);
                }
                break;
            case R.id.rl_chat_ballfriend:
                if (selectedTab != 1) {
                    selectedTab = 1;
                    // A fresh chat fragment is created on every visit, so its state is rebuilt
                    // each time the tab opens.
                    transaction.replace(R.id.framelayout_ballfriend_main, BallFriendChatFragment.newInstance());
                    transaction.commit();
                    this.updateTabColors(1);
                }
                break;
            case R.id.ll_nearby_ballfriend:
                if (selectedTab != 2) {
                    selectedTab = 2;
                    // Nearby fragment is created on first use and kept for later visits.
                    if (nearbyFragment == null) {
                        nearbyFragment = NearbyFriendsFragment.newInstance(0, "");
                    }
                    transaction.replace(R.id.framelayout_ballfriend_main, nearbyFragment);
                    transaction.commit();
                    this.updateTabColors(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The chosen tab gets a home_color background with white text, and the other two get a bgColor
     * background with home_color text; e.g. index 1 highlights chat only. Any other index changes
     * nothing.
     */
    private void updateTabColors(int tabIndex) {
        switch (tabIndex) {
            case 0:
                myTab.setBackgroundColor(getResources().getColor(R.color.home_color));
                myTabText.setTextColor(getResources().getColor(R.color.white));

                chatTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
                chatTabText.setTextColor(getResources().getColor(R.color.home_color));

                nearbyTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
                nearbyTabText.setTextColor(getResources().getColor(R.color.home_color));
                break;
            case 1:
                myTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
                myTabText.setTextColor(getResources().getColor(R.color.home_color));

                chatTab.setBackgroundColor(getResources().getColor(R.color.home_color));
                chatTabText.setTextColor(getResources().getColor(R.color.white));

                nearbyTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
                nearbyTabText.setTextColor(getResources().getColor(R.color.home_color));
                break;
            case 2:
                myTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
                myTabText.setTextColor(getResources().getColor(R.color.home_color));

                chatTab.setBackgroundColor(getResources().getColor(R.color.bgColor));
                chatTabText.setTextColor(getResources().getColor(R.color.home_color));

                nearbyTab.setBackgroundColor(getResources().getColor(R.color.home_color));
                nearbyTabText.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 1017 returns from a chat screen; the result code is not checked, only the
            // extras.
            case 1017:// 聊天界面回到当前列表界面，更新
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // isMyFriend arrives as a string, and only exactly "0" starts the clean-up
                        // below.
                        String flag = bundle.getString("isMyFriend");
                        String friendid = bundle.getString("friendid");

                        if ("0".equals(flag)) {// 不再是好友，只要重刷列表
                            // The friend list reloads whether or not a friend id came back.
                            myFragment.loadFriendList();

                            // With a friend id, clears the stored chat between the current user
                            // and that friend, then saves the user id as the setting under the
                            // friend id.
                            if (friendid != null) {
                                //将单聊的数据清空
                                messageStore.clearChat(UserSession.getInstance(getApplicationContext()).getUserId(), friendid);
                                // 将单聊界面需要的上一次记录进行删除
                                messageStore.saveSetting(friendid, UserSession.getInstance(getApplicationContext()).getUserId());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // super runs last, after this handling has seen every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
