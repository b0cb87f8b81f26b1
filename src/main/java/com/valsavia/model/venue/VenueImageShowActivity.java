/*
 * Shows the current venue's pictures in a swipeable pager with a "current/total" counter. onCreate
 * hides the download button and requests "venuespics" for the venue id stored in preferences.
 * showImages needs venuePics to be set; it copies each picture URL into imageUrls and installs
 * PhotoPagerAdapter. The adapter's page count and the counter both come from imageUrls, so the
 * list is filled before the adapter is set.
 */
package com.valsavia.model.venue;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.widget.ExtendedViewPager;
import com.valsavia.widget.TouchImageView;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResVenuespics;
import com.valsavia.yiqidong.server.object.VenuePic;

import java.util.ArrayList;
import java.util.List;

public class VenueImageShowActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener {

	ResVenuespics venuePics;
	/**
	 * Image URLs in server order; each index is both a pager position and a counter number minus
	 * one.
	 */
	private List<String> imageUrls = new ArrayList<String>();

	private ExtendedViewPager pager;
	private TextView countText;
	private ImageView downloadButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager_example);

		pager = (ExtendedViewPager) findViewById(R.id.view_pager);
		pager.setOnPageChangeListener(this);
		countText = (TextView) findViewById(R.id.tv_count_vp);
		downloadButton = (ImageView) findViewById(R.id.imgv_download_vp);
		downloadButton.setVisibility(View.GONE);
		requestImages();
	}

	private void requestImages() {
		VenueImagesCallback callback = new VenueImagesCallback(this);
		String venueId = mApplication
				.getPreferenceStore().getString("VenueId", "");
		getReqMap();
		reqMap.put("iid", venueId);
		HttpHelper.sendRequest("venuespics", callback, reqMap);
	}

	/**
	 * An empty or null item list only shows a toast, and no adapter is ever set.
	 */
	protected void showImages() {
		if (venuePics.getItems() == null || venuePics.getItems().isEmpty()) {
			Toast.makeText(this, "暂无大图信息", Toast.LENGTH_SHORT).show();
		} else {
			for (VenuePic pic : venuePics.getItems()) {
				imageUrls.add(pic.getSimageurl());
			}
			// The counter starts on the first page; with four pictures it reads "1/4".
			countText.setText(new StringBuffer().append("1/")
					.append(imageUrls.size()).toString());

			pager.setAdapter(new PhotoPagerAdapter());
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0,
							   float arg1,
							   int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Converts the zero-based position for display; position 2 of 5 pictures gives "3/5".
		countText.setText(new StringBuffer().append(position + 1)
				.append("/").append(imageUrls.size()).toString());
		pager.setCurrentItem(position);
	}

	/**
	 * Each page is a new TouchImageView loaded from imageUrls and added to the container. That
	 * view is also returned as the page key, which is why isViewFromObject compares by identity
	 * and destroyItem removes the key itself.
	 */
	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container,
									  int position) {
			return createPageView(container, position);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		public View createPageView(ViewGroup container,
								   int position) {
			TouchImageView out = new TouchImageView(container
					.getContext());
			ImageLoaderUtil.displayImage(
					imageUrls.get(position), out);
			container.addView(out, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return out;
		}

		@Override
		public void destroyItem(ViewGroup container,
								int position,
								Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view,
										Object object) {
			return view == object;
		}
	}
}
