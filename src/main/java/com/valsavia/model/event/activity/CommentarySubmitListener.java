/*
 * On click, closes the commentary screen. Only when commentFlag is "1" does it first set result
 * code 1 with the comment list, the event id and the comment and praise flags. MyEventListActivity
 * reads these extras by the same keys.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class CommentarySubmitListener implements View.OnClickListener {
    final Ecommentary activity;

    CommentarySubmitListener(Ecommentary ecommentary) {
        activity = ecommentary;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(activity.commentFlag)) {
            Intent intent = new Intent();
            intent.putExtra("commentaryitems", (Serializable) activity.commentaryItems);
            intent.putExtra("ieventsid", activity.eventId);
            intent.putExtra("iscomment", activity.commentFlag);
            intent.putExtra("ispraise", activity.praiseFlag);
            activity.setResult(1, intent);
        }
        activity.finish();
    }
}
