package com.valsavia.model.pk;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener of the reply box. Delete pressed in an empty box drops the reply target, so the
 * next comment goes to the PK itself again.
 */
class ReplyKeyListener implements View.OnKeyListener {

    final PkDetailsActivity activity;

    ReplyKeyListener(PkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.inputEdit.getText().length() == 0) {
            activity.inputEdit.setHint("请输入...");
            activity.replyToUserId = "";
            activity.replyToName = "";
            activity.replyToBackId = "";
        }
        // The key is never consumed, so the box handles it as usual.
        return false;
    }
}
