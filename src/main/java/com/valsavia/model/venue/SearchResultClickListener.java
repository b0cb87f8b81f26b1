/*
 * Returns the tapped search result to the caller. The venue's id, name and address go into the
 * result Intent under the SelVence keys, with isNew set to false, and the activity finishes with
 * RESULT_OK.
 */
package com.valsavia.model.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.event.result.EventsaddressItem;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final VenceSearchActivity2 activity;

    SearchResultClickListener(VenceSearchActivity2 activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View panelView, int position, long itemId) {
        // The list has one row before the first result, so tapping position 1 reads adapter item
        // 0.
        EventsaddressItem vence = (EventsaddressItem) activity.adapter.getItem(position - 1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("SelVenceId", vence.ivenuesid);
        bundle.putString("SelVenceName", vence.svenuesname);
        bundle.putString("SelVenceLocation", vence.saddress);
        bundle.putBoolean("isNew", false);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
