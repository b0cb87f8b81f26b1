/*
 * Opens the profile page of the sender of the tapped left-hand message. It builds a Bundle with
 * the adapter's userName, the message's id as "ipubisherid" and "chatActivity" as the source. It
 * starts that page for a result with request code 1.
 */
package com.valsavia.model.ballfriends.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;

class OpenChatClickListener implements View.OnClickListener {
    private final int position;

    final CoachChatAdapter adapter;

    OpenChatClickListener(CoachChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("userName",
                adapter.userName);
        bundle.putString("ipubisherid", adapter.messages.get(
                position).getId());
        bundle.putString("from", "chatActivity");
        Navigator.openPageForResult(adapter.activity, bundle, 1);
    }
}
