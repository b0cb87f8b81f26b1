/*
 * Maps the message centre's three radio buttons to their fragments and asks the activity to
 * switch; unknown ids are ignored.
 */
package com.valsavia.model.sysinfo;

import android.widget.RadioGroup;

import com.valsavia.yiqidong.R;

class NewsTabListener implements RadioGroup.OnCheckedChangeListener {

	final NewsInfoActivity activity;

	NewsTabListener(NewsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_comment_news:
			// Read directly because setupViews creates it before this listener exists; the other
			// two come from getters that create them on first use.
			activity.switchFragment(activity.commentFragment);
			break;
		case R.id.rb_event_news:
			activity.switchFragment(activity.getEventFragment());
			break;
		case R.id.rb_system_news:
			activity.switchFragment(activity.getSystemFragment());
			break;
		default:
			break;
		}

	}

}
