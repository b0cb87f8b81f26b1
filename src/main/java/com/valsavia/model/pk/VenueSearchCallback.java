/*
 * Handles a venue search reply for the PK creation screen by taking the first venue found as the
 * location: its name goes into locationText and its id into venueId.
 */
package com.valsavia.model.pk;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.model.venue.result.VenueSearchResult;

class VenueSearchCallback extends ResponseCallback {

    final PkCreateActivity activity;

    VenueSearchCallback(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String json) {
        VenueSearchResult result = JSON.parseObject(json, VenueSearchResult.class);
        // An empty item list, a server error or an unparseable reply leaves the current location
        // unchanged, as does a failed request.
        if (result != null
                && result.errinfo == null && result.items.size() > 0) {
            activity.locationText.setText(result.items.get(0).svenuesname);
            activity.venueId = result.items.get(0).ivenuesid;
        }

    }
}
