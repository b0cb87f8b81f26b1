/*
 * Pages full screen through the image paths passed in the "image" extra, starting at "firstPage"
 * and showing an "n/total" counter. When "isDelete" is set, a delete button replaces the download
 * button. Deleted paths are collected and returned under "deleteList" with result code 3, either
 * on back or when the last image is removed. The download button opens a confirm dialog;
 * downloadImage saves the current image into the download directory through HttpHelper.
 */
package com.valsavia.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.context.AppPaths;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ViewPagerExampleActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ImagePagerAdapter adapter;
	private ExtendedViewPager viewPager;
	private TextView countView;
	//下载图片
	private ImageView downloadButton;
	private ImageView deleteButton;
	private int currentPosition;
	private ArrayList<String> imagePaths;
	/**
	 * Holds removed paths in deletion order and is returned to the caller.
	 */
	private ArrayList<String> deletedPaths = new ArrayList<String>();
	private boolean deleteEnabled;
	/**
	 * Without the extra this stays 0, the first image.
	 */
	private int firstPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager_example);
		viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
		countView = (TextView) findViewById(R.id.tv_count_vp);
		downloadButton = (ImageView) findViewById(R.id.imgv_download_vp);
		deleteButton = (ImageView) findViewById(R.id.imgv_delete);

		downloadButton.setOnClickListener(this);


		viewPager.setOnPageChangeListener(this);

		//去除预加载的View
		viewPager.setOffscreenPageLimit(0);

		// Must run before the counter and adapter below, since both read imagePaths.
		readIntent();

		//允许删除时显示删除按钮，隐藏下载按钮
		if (deleteEnabled) {
			deleteButton.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			deleteButton.setOnClickListener(this);
		}

		// The counter always starts at "1/N". For a non-zero firstPage, setCurrentItem below
		// selects a new page and fires onPageSelected, which turns 2 of 5 into "3/5".
		countView.setText(new StringBuffer().append("1").append("/")
				.append(imagePaths.size()).toString());

		adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);

		viewPager.setCurrentItem(firstPage);
	}

	private void readIntent() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imagePaths = extras.getStringArrayList("image");
			deleteEnabled = extras.getBoolean("isDelete");
			firstPage = extras.getInt("firstPage");
		}
	}


	/**
	 *  响应后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back always sends the deletion list, even when empty, and the key is then still passed
		// to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent = new Intent();
			intent.putExtra("deleteList", deletedPaths);
			setResult(3,intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		countView.setText(new StringBuffer().append(position + 1).append("/")
				.append(imagePaths.size()).toString());
		// currentPosition is the index that delete and download act on.
		currentPosition = position;
		viewPager.setCurrentItem(position);
	}

	@SuppressWarnings("deprecation")
	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * 获取页面
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		/**
		 * 获取数量
		 */
		@Override
		public int getCount() {
			// The page count follows imagePaths directly, so removing a path changes the count.
			return imagePaths.size();
		}
		
		public View createPage(ViewGroup container , int position) {
			View view = null;
			String path = imagePaths.get(position);
			if (!path.startsWith("http://") && !path.startsWith("https://")) path = "file://" + path;
			// Only lowercase ".gif" paths go to Glide, with the source cached on disk. Every other
			// image goes to a zoomable TouchImageView loaded through ImageLoaderUtil with a
			// placeholder, disk caching, no memory cache and RGB_565 sampling.
			if (path.endsWith(".gif")) {
				ImageView iView = new ImageView(container.getContext());
				view = iView;
				Glide.with(ViewPagerExampleActivity.this)
						.load(path)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(iView);
			} else {
				TouchImageView iView = new TouchImageView(container.getContext());
				view = iView;
				ImageLoaderUtil.displayImage(path, iView,
						new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.img_default)
							.showImageForEmptyUri(R.drawable.img_default)
							.showImageOnFail(R.drawable.img_default)
							.cacheInMemory(false)
							.cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.build());
			}

			container.addView(view, ViewPager.LayoutParams.FILL_PARENT, ViewPager.LayoutParams.FILL_PARENT);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			// The object returned by instantiateItem is the page view itself, so it can be removed
			// directly.
			container.removeView((View) view);
		}

		/**
		 * 判断是否是由对象生成页面的
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Valid because createPage returns the same view it added to the container.
			return view == object;
		}

	}


	/**
	 * OnClick
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_download_vp:
			confirmDownload();
			break;
		case R.id.imgv_delete:
			// Removes the shown image and records it. With 3 images, deleting index 1 leaves 2,
			// shows a toast and returns to the first page.
			deletedPaths.add(imagePaths.remove(currentPosition));
			if (imagePaths.size() == 0) {
				Intent intent = new Intent();
				intent.putExtra("deleteList", deletedPaths);
				setResult(3,intent);
				finish();
				break;
			} else {
				Toast.makeText(this, "删除1张图片", Toast.LENGTH_SHORT).show();
			}

			// The adapter does not override getItemPosition, so notifyDataSetChanged would keep
			// the old page views; setting a new adapter rebuilds every page from the shortened
			// list.
			adapter = new ImagePagerAdapter();
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
			currentPosition = 0;
			countView.setText(new StringBuffer().append("1").append("/")
					.append(imagePaths.size()).toString());
			break;
		default:
			break;
		}
	}


	private void confirmDownload() {
		BaseDialogBuilder builder = new BaseDialogBuilder(this);
		builder.setTitleText("提示");
		builder.setMessageText("您需要下载这张图片吗?");
		// The positive and negative buttons get listeners that hold this activity, and the dialog
		// cannot be cancelled without choosing one.
		builder.addPositiveButton("确定" , new ViewPagerConfirmListener(this));
		builder.addNegativeButton("取消", new ViewPagerCancelListener(this));
		builder.applyCancelable(false);
		Dialog alerDialog = builder.create();
		alerDialog.show();

	}


	protected void downloadImage() {

		//获取系统时间
		Time now = new Time();
		now.setToNow();

		// The timestamp is 17 digits, from the year down to the millisecond, in the default
		// locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()); 
		String imageTime = sdf.format(System.currentTimeMillis()); 
		String path = imagePaths.get(currentPosition);

		//获取文件后缀名
		String lastPathName = path.substring(path.lastIndexOf("."));

		String downloadPath = new StringBuffer().append(AppPaths.downloadDir).append(imageTime).append(lastPathName).toString();

		File file = new File(AppPaths.downloadDir);
		//文件目录不存在，创建文件夹
		if(!file.exists()){
			// Creates the download directory and any missing parents before the download starts.
			file.mkdirs();
		}
		// The download gets the source path and the target directory, and reports back through a
		// callback that holds this activity.
		HttpHelper.download(path ,AppPaths.downloadDir, new ImageDownloadCallback(this));

	}
}
