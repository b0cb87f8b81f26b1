/*
 * Handles taps on a banner image by opening the web view screen, passing the owning fragment's
 * url, link and logo as extras along with fixed title and description text.
 */
package com.valsavia.model.dynamic.banner;

import android.content.Intent;
import android.view.View;

import com.valsavia.user.ValsaviaWebViewActivity;

class BannerClickListener implements View.OnClickListener {
	
	final BannerFragment fragment;

	BannerClickListener(BannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// With a null or empty link, the tap does nothing.
		if(fragment.link != null
				&& !"".equals(fragment.link)){
			Intent it = new Intent(fragment.getActivity(), ValsaviaWebViewActivity.class);
			it.putExtra("title", "话题");
			it.putExtra("content", "星跃热门话题");
			it.putExtra("imageUrl", fragment.url);
			it.putExtra("url", fragment.link);
			it.putExtra("logo", fragment.logo);
			fragment.startActivity(it);
		}
	}

}
