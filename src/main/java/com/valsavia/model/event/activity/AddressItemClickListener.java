/*
 * Hands the tapped address back to the caller as result code 1, with extras igisx, igisy and
 * location, then closes the search screen.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.event.result.EventsaddressItem;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final EventsaddressSearch owner;

    AddressItemClickListener(EventsaddressSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The list position is one more than the addresses index, so position 1 reads the first
        // address.
        intent.putExtra("igisx", ((EventsaddressItem) owner.addresses.get(position - 1)).igisx);
        intent.putExtra("igisy", ((EventsaddressItem) owner.addresses.get(position - 1)).igisy);
        intent.putExtra("location", ((EventsaddressItem) owner.addresses.get(position - 1)).saddress);
        owner.setResult(1, intent);
        owner.finish();
    }
}
