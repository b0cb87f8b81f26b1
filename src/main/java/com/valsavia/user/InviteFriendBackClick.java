/*
 * Back button for UserInviteFriendActivity that finishes the activity on every click, with no
 * repeat-click check.
 */
package com.valsavia.user;

import android.view.View;

class InviteFriendBackClick implements View.OnClickListener {
    final UserInviteFriendActivity activity;

    InviteFriendBackClick(UserInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
