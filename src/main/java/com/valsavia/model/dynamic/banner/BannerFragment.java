/*
 * Shows one banner image that opens its link when tapped. newInstance stores the image url, link
 * and logo in the fragment arguments. onCreateView copies them into package-visible fields, loads
 * the image from url and attaches a BannerClickListener, which reads those same fields on each
 * tap.
 */
package com.valsavia.model.dynamic.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseFragment;

public class BannerFragment extends BaseFragment {

	String url;
	String link;
	String logo;
	
	public static BannerFragment newInstance(String url, String link, String logo) {
		BannerFragment f = new BannerFragment();
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("link", link);
		b.putString("logo", logo);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_banner_fragment, container, false);

		ImageView bannerIv = (ImageView) view.findViewById(R.id.imgv_banner);
		// Must run before the image load and the listener, since both read the fields it fills;
		// without arguments the fields stay null.
		loadArguments();
		ImageLoaderUtil.displayImage(url, bannerIv);
		bannerIv.setOnClickListener(new BannerClickListener(this));
		
		return view;
	}

	private void loadArguments() {
		Bundle extras = this.getArguments();
		if(extras != null){
			url = extras.getString("url");
			link = extras.getString("link");
			logo = extras.getString("logo");
		}
	}
	
}
