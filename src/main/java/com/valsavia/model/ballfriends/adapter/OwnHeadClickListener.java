/*
 * Opens the signed-in user's own profile from a tap on their chat avatar. It uses the same bundle
 * keys and request code 1 as a tap on the other party's avatar, but with an empty userName and the
 * user id taken from UserSession.
 */
package com.valsavia.model.ballfriends.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.account.UserSession;
import com.valsavia.common.Navigator;

class OwnHeadClickListener implements View.OnClickListener {
    final CoachChatAdapter adapter;

    OwnHeadClickListener(CoachChatAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("userName", "");
        bundle1.putString("ipubisherid",
                UserSession.getInstance(
                        adapter.activity.getApplicationContext())
                        .getUserId());
        bundle1.putString("from", "chatActivity");
        Navigator.openPageForResult(adapter.activity, bundle1, 1);
    }
}
