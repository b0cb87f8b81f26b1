/*
 * PK option of the create popup: opens the PK creation screen with the current topic name under
 * "topic" and request code 1012, then closes the popup stored in the activity's progressDialog.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;

class TopicDynamicPkListMenuSecondClickListener implements View.OnClickListener {

    final TopicDynamicPkListMenuClickListener parent;

    TopicDynamicPkListMenuSecondClickListener(TopicDynamicPkListMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("topic", parent.activity.topicName);
        Navigator.startPkCreate(parent.activity, bundle, 1012);
        parent.activity.progressDialog.dismiss();
    }
}
