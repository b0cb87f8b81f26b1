/*
 * Switches the city screen between search mode and browse mode as the search text changes. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package com.valsavia.model.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CitySearchWatcher implements TextWatcher {

	final SelectCityListActivity activity;
	
	CitySearchWatcher(SelectCityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { 
				 
	} 
	    
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, 
	        int after) { 
		 
	} 
	    
	@Override
	public void afterTextChanged(Editable s) { 
	    // Any text shows the result list, hides the grouped list and letter index, and filters by
	    // the whole current text. Clearing the text restores the browse views without filtering.
	    if(s.length() > 0){
	    	activity.searchResultList.setVisibility(View.VISIBLE);
	    	activity.cityListView.setVisibility(View.GONE);
	    	activity.letterView.setVisibility(View.GONE);
	    	activity.filterCities(s.toString());
	    }else{
	    	activity.searchResultList.setVisibility(View.GONE);
	    	activity.cityListView.setVisibility(View.VISIBLE);
	    	activity.letterView.setVisibility(View.VISIBLE);
	    }
	}
	
}
