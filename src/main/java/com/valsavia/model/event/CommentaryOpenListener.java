/*
 * Click handler that leaves the pay-confirmation screen for the Ecommentary screen. It copies the
 * event's id, number, logo, date, time range, comment and praise flags and its commentary list
 * from the host's eventDetail into intent extras. It then finishes the host, so going back does
 * not return to it.
 */
package com.valsavia.model.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.event.activity.Ecommentary;

import java.io.Serializable;

class CommentaryOpenListener implements View.OnClickListener{

    final EventPaySureActivity activity;

    CommentaryOpenListener(EventPaySureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, Ecommentary.class);
        Bundle b = new Bundle();
        b.putString("ieventsid", activity.eventDetail.ieventsid);
        b.putString("seventsno", activity.eventDetail.seventsno);
        b.putString("slogofile", activity.eventDetail.slogofile);
        b.putString("deventsdate", activity.eventDetail.deventsdate);
        b.putString("stimefrom", activity.eventDetail.stimefrom);
        b.putString("stimeto", activity.eventDetail.stimeto);
        b.putString("iscomment", activity.eventDetail.iscomment);
        b.putString("ispraise", activity.eventDetail.ispraise);
        // The cast assumes the runtime list is Serializable; a list that is not would throw
        // ClassCastException here, before the new screen starts.
        b.putSerializable("commentaryitems", (Serializable) activity.eventDetail.commentaryitems);
        intent.putExtras(b);
        activity.startActivity(intent);
        activity.finish();
	}
}
