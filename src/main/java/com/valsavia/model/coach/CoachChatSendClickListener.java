/*
 * Handles the send button of the contact dialog on the coach details screen: empty input is
 * refused with a toast, otherwise the dialog's text goes to sendMessageToCoach and the dialog
 * closes.
 */
package com.valsavia.model.coach;

import android.view.View;
import android.widget.Toast;

class CoachChatSendClickListener implements View.OnClickListener {
    final CoachDetailsActivity activity;

    CoachChatSendClickListener(CoachDetailsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        if (activity.contactDialog.isInputEmpty()) {
            Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.sendMessageToCoach(activity.contactDialog.getInputText());
        activity.contactDialog.dismiss();
    }
}
