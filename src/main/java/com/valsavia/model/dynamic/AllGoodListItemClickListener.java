/*
 * Opens the profile of the user behind a tapped row of the praise list, passing that user's name
 * and id in a Bundle with request code 1.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.common.Navigator;

    class AllGoodListItemClickListener implements AdapterView.OnItemClickListener {
        final AllGoodListActivity activity;

        AllGoodListItemClickListener(AllGoodListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The click position is reduced by one before indexing praiseItems, so tapping row 3
            // reads praiseItems.get(2).
            bundle.putString("userName", activity.praiseItems.get(position - 1).getSpraiseusername());
            bundle.putString("ipubisherid", activity.praiseItems.get(position - 1).getIpraiseuserid());
            Navigator.openUserProfileForResult(activity, bundle, 1);
        }
}
