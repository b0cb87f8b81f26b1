/*
 * Restarts the address search each time the search box's text changes; only afterTextChanged does
 * any work, and the other two callbacks are empty.
 */
package com.valsavia.model.event.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valsavia.common.HttpHelper;

class AddressSearchTextWatcher implements TextWatcher {
    final EventsaddressSearch owner;

    AddressSearchTextWatcher(EventsaddressSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed text becomes the keyword, and a new search starts from the first page.
        owner.keyword = s.toString().trim();
        owner.pageIndex = 0;
        // Cancels by the same "eventsaddress" name that requestAddresses sends with, and does so
        // before the new request goes out.
        HttpHelper.cancelRequest("eventsaddress");
        owner.requestAddresses();
    }
}
