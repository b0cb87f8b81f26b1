/*
 * Screen that hosts two friend-list fragments for inviting, switched by a radio group. onCreate
 * reads action and sid from the launching intent, and the same pair is passed to both fragments.
 * The first fragment is installed with replace; the nearby one is created lazily and later added
 * or shown while the other is hidden. currentFragment tracks which is visible, and the screen
 * closes itself when a fragment reports a finished invite through onInvited.
 */
package com.valsavia.model.ballfriends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.model.ballfriends.callback.InviteFriendsFragment;
import com.valsavia.model.ballfriends.callback.NearbyFriendsFragment;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

public class BallFriendsInviteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        InviteFriendsFragment.InviteListener {
    private CustomActionBar2 actionBar;
    private RadioGroup radioGroup;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private InviteFriendsFragment myFragment;
    private NearbyFriendsFragment nearbyFragment;

    /**
     * Stays 1 when the intent has no extras; if extras exist but lack the key, Bundle.getInt
     * yields 0 instead.
     */
    private int action = 1;
    /**
     * Null when there are no extras; handed to both fragments unchanged.
     */
    private String sid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballfriend_invite);

        // Arguments must load before setupViews, because that step passes action and sid to the
        // fragments.
        loadArguments();
        bindViews();
        setupViews();
    }

    private void loadArguments() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            action = data.getInt("action");
            sid = data.getString("sid");
        }
    }

    private void bindViews() {
        actionBar = (CustomActionBar2) findViewById(R.id.bar_ballfriend);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_ballfriend_invite);
    }

    private void setupViews() {
        actionBar.setDefaultMode(false);
        actionBar.setTitleName("邀请球友");
        actionBar.setButton(0, R.drawable.bg_status_left_goback, new InviteBackListener(this));
        // Slots 1 and 2 are hidden with no listener, so the back button at slot 0 is the only
        // action.
        actionBar.setButtonWithVisibility(1, R.drawable.enveloppe, View.GONE, null);
        actionBar.setButtonWithVisibility(2, R.drawable.img_top_search, View.GONE, null);
        fragmentManager = getSupportFragmentManager();

        myFragment = InviteFriendsFragment.newInstance(action, sid);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace rather than add, so this fragment becomes the container's starting content.
        transaction.replace(R.id.fl_ballfriend_invite, myFragment);
        transaction.commit();
        currentFragment = myFragment;

        // Attached last, so no check event can reach switchFragment before fragmentManager and
        // myFragment are set.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_my_ballfriend_invite:
                this.switchFragment(currentFragment, myFragment);
                break;
            case R.id.rb_nearby_ballfriend_invite:
                // Built once on first selection and reused, so its state survives later switches.
                if (nearbyFragment == null) {
                    nearbyFragment = NearbyFriendsFragment.newInstance(action, sid);
                }
                this.switchFragment(currentFragment, nearbyFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Hides rather than removes the old fragment so both keep their views; a fragment not yet in
     * the manager is added on its first showing. Nothing happens when the target is already
     * current.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fl_ballfriend_invite, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Called by InviteFriendsFragment after an invite; ends this screen.
     */
    @Override
    public void onInvited() {
        finish();
    }
}
