/*
 * A post-composing screen: text prefilled with a topic from the launching intent, up to nine
 * images, a location line and one optional share target, submitted from a background thread.
 * Picked images flow from the picker result through fixGifExtensions into imagePaths, then
 * addImageViews gives each new path a free thumbnail slot and starts a ThumbnailTask. That task's
 * compressImage writes an upload copy into AppPaths.yiqidongDir and records it in cachePaths.
 * cachePaths is written by background tasks and read or trimmed on the UI thread, so every access
 * locks on it, and publishDynamic uploads a snapshot of it.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valsavia.account.UserSession;
import com.valsavia.common.AnimationUtil;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.FileUtil;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.common.ShareHelper;
import com.valsavia.context.AppPaths;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.widget.ViewPagerExampleActivity;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DynamicCreateActivity extends BaseActivity implements View.OnClickListener {

	private CustomActionBar actionBar;

	/** 描述 */
	private EditText descriptionEdit;
	/** 定位 */
	TextView locationText;
	/** 定位(ll) */
	LinearLayout locationLayout;
	/** 刷新 */
	ImageView refreshImage;
	/** 添加图片 */
	private ImageView addImage;
	/** 分享 */
	CheckBox wechatMomentsCheck, qzoneCheck, wechatCheck, qqCheck, weiboCheck;
	/** submit */
	private TextView submitText;
	/** 选中的分享 */
	CheckBox selectedCheck;

	/** topic bar */
	private TextView topicText;
	/** 原始图片 */
	ArrayList<String> imagePaths;
	/**
	 * Released in finish(); nothing in this class assigns it.
	 */
	private Bitmap bitmap;
	/**
	 * Upload copies, each named AppPaths.yiqidongDir plus the source file name. Filled by
	 * compressImage on worker threads and trimmed by removeImage, so every access synchronizes on
	 * this list.
	 */
	private ArrayList<String> cachePaths = new ArrayList<String>();
	/**
	 * Nine thumbnail slots. Visibility marks a slot as used and the view tag holds the source path
	 * it shows.
	 */
	private RoundedCornersImage[] imgvs = new RoundedCornersImage[9];
	/**
	 * Request codes: kindTwo is the image picker and kindThree is the preview that can delete
	 * images. The topic search uses the literal 1020.
	 */
	private final int kindOne = 1, kindTwo = 2, kindThree = 3;
	/**
	 * Never null after loadTopic, so setupViews can call topic.length() safely.
	 */
	private String topic = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_show);
		imagePaths = new ArrayList<String>();
		loadTopic();
		bindViews();
		setupViews();
	}
	/**
	 * 加载话题
	 */
	private void loadTopic(){
		// A missing extras bundle or a missing "topic" key both leave topic as the empty string.
		Bundle topicBundle = getIntent().getExtras();
		if(topicBundle != null){
			topic = topicBundle.getString("topic");
			if(topic == null){
				topic = "";
			}
		}
	}
	/**
	 * 实例化所有控件
	 */
	private void bindViews(){
		actionBar = (CustomActionBar) findViewById(R.id.topBar_dynamic_show);
		descriptionEdit = (EditText) findViewById(R.id.edt_describe_dynamic_show);
		locationText = (TextView) findViewById(R.id.tv_location_dynamic_show);
		locationLayout = (LinearLayout) findViewById(R.id.ll_location_dynamic_show);
		// Looked up inside locationLayout rather than the whole content view.
		refreshImage = (ImageView) locationLayout.findViewById(R.id.imgv_refresh_dynamic_show);
		imgvs[0] = (RoundedCornersImage) findViewById(R.id.img_show_one_dynamic_home);
		imgvs[1] = (RoundedCornersImage) findViewById(R.id.img_show_two_dynamic_home);
		imgvs[2] = (RoundedCornersImage) findViewById(R.id.img_show_third_dynamic_home);
		imgvs[3] = (RoundedCornersImage) findViewById(R.id.img_show_fourth_dynamic_home);
		imgvs[4] = (RoundedCornersImage) findViewById(R.id.img_show_fifth_dynamic_home);
		imgvs[5] = (RoundedCornersImage) findViewById(R.id.img_show_six_dynamic_home);
		imgvs[6] = (RoundedCornersImage) findViewById(R.id.img_show_seven_dynamic_home);
		imgvs[7] = (RoundedCornersImage) findViewById(R.id.img_show_eight_dynamic_home);
		imgvs[8] = (RoundedCornersImage) findViewById(R.id.img_show_nine_dynamic_home);
		addImage = (ImageView) findViewById(R.id.img_add_dynamic_show);
		wechatMomentsCheck = (CheckBox) findViewById(R.id.rb_wechat_comment_dynamic_show);
		qzoneCheck = (CheckBox) findViewById(R.id.rb_qzone_dynamic_show);
		wechatCheck = (CheckBox) findViewById(R.id.rb_wechat_dynamic_show);
		qqCheck = (CheckBox) findViewById(R.id.rb_qq_dynamic_show);
		weiboCheck = (CheckBox) findViewById(R.id.rb_weibo_dynamic_show);
		submitText = (TextView) findViewById(R.id.tv_submit_dynamic_show);
		topicText = (TextView) findViewById(R.id.tv_topic_dynamic_show);
	}
	/**
	 * 设置view
	 */
	private void setupViews(){
		actionBar.setTitleName("发布动态");
		actionBar.setTextButton("", 8, null);
		//返回
		actionBar.setLeftButton(0,
				R.drawable.bg_status_left_goback,
				new BackClickListener(this));
		//设置定位
		locationText.setText(AppContext.userName);
		//设置分享
		selectedCheck = null;//默认不分享
		// selectedCheck is null until a checkbox listener sets it; null means shareToPlatform
		// shares nothing.
		setupShareCheckListeners();
		//默认填入话题
		descriptionEdit.setText(topic);
		descriptionEdit.setSelection(topic.length());
		//设置监听器
		topicText.setOnClickListener(this);
		locationText.setOnClickListener(this);
		submitText.setOnClickListener(this);
		addImage.setOnClickListener(this);
	}
	/**
	 * 设置分享监听器
	 */
	private void setupShareCheckListeners(){
		wechatMomentsCheck.setOnCheckedChangeListener(new DynamicCreateFirstCheckedListener(this));
		qzoneCheck.setOnCheckedChangeListener(new DynamicCreateSecondCheckedListener(this));
		wechatCheck.setOnCheckedChangeListener(new WechatCheckListener(this));
		qqCheck.setOnCheckedChangeListener(new QqCheckListener(this));
		weiboCheck.setOnCheckedChangeListener(new WeiboCheckListener(this));
	}
	@Override
	public void onClick(View v) {
		// Throttled per view id, so a quick second tap on the same control is dropped.
		if(ClickThrottle.isRepeatClick(v.getId())){//防重复
			return;
		}
		switch (v.getId()) {
		case R.id.tv_location_dynamic_show://定位
			startLocating();
			break;

		case R.id.img_add_dynamic_show:
			CommonUtils.hideSoftInput(this);
			Intent intent = new Intent(this, ShowImageActivity.class);
			intent.putExtra("imglist", imagePaths);
			intent.putExtra("sum", 9);
			startActivityForResult(intent, kindTwo);
			break;
		case R.id.tv_submit_dynamic_show:
			// Images count only once compressImage has added their cached copy, so selected images
			// whose thumbnails are still loading do not yet satisfy this check.
			if(cachePaths.size() <= 0 && "".equals(descriptionEdit.getText().toString().trim())){
				showToast("请添加内容", Toast.LENGTH_SHORT);
			}else{
				// The screen closes right after starting the task, so the task must not depend on
				// this activity's views staying on screen.
				new Thread(new SubmitTask(this)).start();
				finish();
			}
			break;
		case R.id.tv_topic_dynamic_show://增加topic
			Bundle bundle = new Bundle();
			bundle.putString("topicType", "1");
			// The chosen topic comes back through onActivityResult under request code 1020.
			Navigator.startSearchTopicForResult(this, bundle, 1020);
			break;
		default:
			break;
		}
	}
	/**
	 * 开始定位
	 */
	private void startLocating(){
		locationText.setVisibility(View.GONE);
		locationLayout.setVisibility(View.VISIBLE);
		refreshImage.setBackgroundResource(R.anim.progress_loading);
		// Stopped before start so a repeated tap restarts the looping animation from its first
		// frame.
		AnimationDrawable animationDrawable = (AnimationDrawable) refreshImage.getBackground();
		animationDrawable.setOneShot(false);
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		animationDrawable.start();
		AppContext.currentActivity.mApplication.requestLocation();
		// Assigned after the request is made, so it is in place to handle the result.
		locationCity = new DynamicCreateProgressListener(this);
	}
	/**
	 * 开始提交
	 */
	final void publishDynamic(){
		DynamicCreateCallback publishCallback = new DynamicCreateCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getToken();
		String location = locationText.getText().toString();
		// The failure prompt shown in the location view is sent as an empty location rather than
		// as text.
		if(location == null || "定位失败,点击刷新重新定位！".equals(location))
			location = "";
		ArrayList<String> uploadPaths;
		// The copy is taken under the lock so later removals or background additions do not change
		// the list being uploaded.
		synchronized (cachePaths) {
			uploadPaths = new ArrayList<String>(cachePaths);
		}
		HttpHelper.publishDynamic(publishCallback, userId, token, descriptionEdit.getText().toString(), location, uploadPaths);
	}
	/**
	 * 分享
	 */
	void shareToPlatform(String dynamicId){
		// Only the single checkbox kept in selectedCheck is acted on. Both WeChat targets go
		// through shareToWeChat and the other three through showShareDialog.
		if(selectedCheck !=null){
			switch (selectedCheck.getId()) {
			case R.id.rb_wechat_comment_dynamic_show://朋友圈
				ShareHelper.shareToWeChat(this, WechatMoments.NAME, buildShareParams(dynamicId));
				break;
			case R.id.rb_qzone_dynamic_show:
				ShareHelper.showShareDialog(this, QZone.NAME, buildShareParams(dynamicId));
				break;
			case R.id.rb_wechat_dynamic_show://friends
				ShareHelper.shareToWeChat(this, Wechat.NAME, buildShareParams(dynamicId));
				break;
			case R.id.rb_qq_dynamic_show:
				ShareHelper.showShareDialog(this, QQ.NAME, buildShareParams(dynamicId));
				break;
			case R.id.rb_weibo_dynamic_show:
				ShareHelper.showShareDialog(this, SinaWeibo.NAME, buildShareParams(dynamicId));
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (requestCode) {
			// Example: imagePaths [A,B] and a new selection [B,C]. removeAll leaves [A], which is
			// removed as deselected. imagePaths then becomes [B,C], and listSelected minus [A,B]
			// leaves [C] for addImageViews. removeAll must run before clear, or the deselected set
			// is lost.
			case kindTwo:
				if (data != null) {
					@SuppressWarnings("unchecked")
					ArrayList<String> listSelected = (ArrayList<String>) data.getExtras().getSerializable("dataList");
					//处理类型为gif后缀是jpg的图片
					listSelected = fixGifExtensions(listSelected);
					//记录原有部分
					ArrayList<String> preSelected = new ArrayList<String>();
					// Snapshot of the old selection, needed because imagePaths is rewritten before
					// the newly added paths are computed.
					preSelected.addAll(imagePaths);
					imagePaths.removeAll(listSelected);
					//删除取消选中的
					for(String string : imagePaths){
						removeImage(string);
					}
					//计算新增部分
					imagePaths.clear();
					imagePaths.addAll(listSelected);
					// Runs after the copy into imagePaths, so imagePaths keeps the full selection
					// while listSelected shrinks to only the new paths.
					listSelected.removeAll(preSelected);
					addImageViews(listSelected);
				}
				break;
			case kindThree:
				if (data != null) {
					@SuppressWarnings("unchecked")
					ArrayList<String> deleteList = (ArrayList<String>) data.getExtras().getSerializable("deleteList");
					// Each deleted path is dropped from the selection, its slot is hidden and its
					// cached copy is deleted, so upload and display stay in step.
					for(String path : deleteList){
						imagePaths.remove(path);
						removeImage(path);
					}
					if(imagePaths.size() < 9){
						addImage.setVisibility(View.VISIBLE);
					}else{
						addImage.setVisibility(View.GONE);
					}
				}
				break;
			case 1020:
				if(resultCode == RESULT_OK && data != null){
					Bundle topicBundle = data.getExtras();
					if(topicBundle != null){
						String topicStr = topicBundle.getString("topic");
						if(topicStr != null){
							// The topic is put in front of the trimmed current text and the cursor
							// is moved to the end.
							String string = topicStr + descriptionEdit.getText().toString().trim();
							descriptionEdit.setText(string);
							descriptionEdit.setSelection(string.length());
						}
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any failure while handling a result is only logged; super is still called
			// afterwards.
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 处理为gif后缀是jpg的图片
	 * @param imageList
	 * @return
	 */
	private ArrayList<String> fixGifExtensions(ArrayList<String> imageList){
		// Each entry is checked by content. A file whose first bytes show it is a GIF but whose
		// name does not end in "gif" is renamed, and the list entry changes only if the rename
		// succeeds.
		for(int i=0;i<imageList.size();i++){
			try {
				String path = imageList.get(i);
				File sourceFile = new File(path);
				FileInputStream fis = new FileInputStream(sourceFile);
				String type;
				try {
					type = detectImageType(fis);
				} finally {
					fis.close();
				}
				if("gif".equals(type) && !path.endsWith("gif")){
					//修改后缀
					String newPath = path.substring(0, path.lastIndexOf(".")) + ".gif";
					File destFile = new File(newPath);
					if(sourceFile.renameTo(destFile)){
						//通知Media Scanner刷新
						Uri data = Uri.fromFile(destFile);    
						// Both the broadcast and the scanner connection are told, so the media
						// store sees the renamed file.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,data));
						MediaScannerConnection.scanFile(this, new String[]{destFile.getAbsolutePath()},
								null, null);

						imageList.set(i, newPath);
					}
				}
			} catch (IOException e) {
				// A file that cannot be opened or read keeps its original path in the list.
				e.printStackTrace();
			}
		}
		return imageList;
	}
	/**
	 * 移除图片
	 * @param path
	 */
	private void removeImage(String path){
		hideImageViewByPath(path);
		//删除缓存文件夹
		String picName = path.substring(path.lastIndexOf(File.separator) + 1);
		picName = AppPaths.yiqidongDir + picName;
		//删除缓存文件夹的文件
		boolean removed;
		synchronized (cachePaths) {
			removed = cachePaths.remove(picName);
		}
		// The file is deleted only if this activity recorded it, so unrelated files in the cache
		// folder are left alone.
		if(removed){
			File file = new File(picName);
			if(file.exists()){
				file.delete();
			}
		}
	}
	/**
	 * 根据已有的path值展示图片
	 * @param pathStrings
	 */
	private void addImageViews(ArrayList<String> pathStrings){
		// Runs after the caller has updated imagePaths, so the add button hides once nine images
		// are selected.
		if(imagePaths.size() < 9){
			addImage.setVisibility(View.VISIBLE);
		}else{
			addImage.setVisibility(View.GONE);
		}
		for(int i=0;i<pathStrings.size();i++){
			final String path = pathStrings.get(i);
			// Returns null when all nine slots are in use, and that path then gets no thumbnail.
			final RoundedCornersImage imgv = obtainEmptyImageView();
			if(imgv != null){
				// The tag lets hideImageViewByPath find this slot again by path.
				imgv.setTag(path);
				loadThumbnail(path,imgv);
				imgv.setOnClickListener(new DynamicCreateTopicClickListener(this,path));
			}
		}
	}
	/**
	 * Returns two lowercase hex digits per byte, or null for a null or empty array. Example: byte
	 * -1 masked to 255 gives "ff", and byte 10 gives "a", padded to "0a".
	 */
	public String bytesToHex(byte[] bytes) {
		StringBuilder result = new StringBuilder();
		if (bytes != null && bytes.length > 0) {
			for (int i = 0; i < bytes.length; i++) {
				// 系统默认将所有byte转为int再进行转码
				// b &(0xff) 将byte转为正数
				String hex = Integer.toHexString(bytes[i] & 0xFF);
				if (hex.length() < 2) {
					result.append(0);
				}
				result.append(hex);
			}
			return result.toString();
		}
		return null;
	}

	/**
	 * Reads up to four bytes and matches them as eight hex digits. Bytes not read stay zero. A
	 * known signature returns a short lowercase label; otherwise the uppercase hex string itself
	 * is returned. The caller owns and closes the stream.
	 */
	public String detectImageType(FileInputStream fis) {
		byte[] bytes = new byte[4];
		try {
			fis.read(bytes, 0, bytes.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String fileType = bytesToHex(bytes).toUpperCase(Locale.US);
		if (fileType.contains("FFD8FF")) {
			fileType = "jpg";
		} else if (fileType.contains("89504E47")) {
			fileType = "png";
		} else if (fileType.contains("47494638")) {
			fileType = "gif";
		} else if (fileType.contains("49492A00")) {
			fileType = "tif";
		} else if (fileType.contains("424D")) {
			fileType = "bmp";
		}
		return fileType;
	}
	/**
	 * 返回可用的ImageView
	 * @return
	 */
	private RoundedCornersImage obtainEmptyImageView(){
		for(int i=0;i<imgvs.length;i++){
			// The slot is marked visible before it is returned, so the next call picks the
			// following free slot.
			if(imgvs[i].getVisibility() != View.VISIBLE){
				imgvs[i].setVisibility(View.VISIBLE);
				return imgvs[i];
			}
		}
		return null;
	}
	/**
	 * 根据path隐藏相应的ImageView
	 * @param path
	 */
	private void hideImageViewByPath(String path){
		for(int i=0;i<imgvs.length;i++){
			// Hides every visible slot tagged with this path, not just the first.
			if(imgvs[i].getVisibility() == View.VISIBLE && path.equals(imgvs[i].getTag())){
				imgvs[i].setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 查看图片
	 * @param imageList
	 * @param position
	 */
	void openPreview(ArrayList<String> imageList,int position){
		Intent intent = new Intent(this, ViewPagerExampleActivity.class);
		intent.putExtra("firstPage", position);
		// With deletion enabled, removed images come back in "deleteList" under kindThree.
		intent.putExtra("isDelete", true);
		intent.putExtra("image", imageList);
		startActivityForResult(intent, kindThree);
	}
	@Override
	public void finish() {
		super.finish();
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		// Stops the location-loading animation when the screen closes.
		refreshImage.clearAnimation();
	}
	/**
	 * set分享参数
	 * @return
	 */
	private HashMap<String,Object> buildShareParams(String dynamicId){
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("title", "乐跑");
		String path = null;
		try {
			// Shares the image shown in the first slot. If that drawable is not a bitmap, or
			// saving it fails, "imagepath" is put as null.
			Bitmap bm = ((BitmapDrawable)imgvs[0].getDrawable()).getBitmap();
			path = AnimationUtil.saveBitmap("sharecache", bm);
			map.put("imagepath", path);
		} catch (Exception e) {
			map.put("imagepath", path);
		}

		map.put("url", "http://www.share-site.example/share/dynamic.html?idynamicid="+dynamicId);
		map.put("text", "我在乐跑发布了一条动态，快来查看吧！");
		return map;
	}

	public void loadThumbnail(String path,ImageView imgv){
		new ThumbnailTask(imgv).execute(path);
	}
	/**
	 * Decodes one thumbnail off the UI thread and sets it on the view it was created for.
	 */
	class ThumbnailTask extends AsyncTask<String, Void, Bitmap>{
		private String lastPath = "";
		private ImageView imageView;

		public ThumbnailTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeInBackground(params);
		}
		protected Bitmap decodeInBackground(String... params) {
			lastPath = params[0];
			// Runs on the worker thread. compressImage writes the upload copy and returns the
			// small display bitmap.
			return compressImage(lastPath,imageView.getWidth(),imageView.getHeight());
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}
		protected void showBitmap(Bitmap result) {
			if(imageView != null){
				// A null bitmap, meaning decoding failed, leaves the slot's current image
				// unchanged.
				if(result != null){
					imageView.setImageBitmap(result);
				}
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * 处理并缓存压缩图片
	 * @param drawablePath
	 * @param w
	 * @param h
	 * @return
	 */
	public Bitmap compressImage(final String drawablePath,int w,int h){
		FileInputStream fis = null;
		FileOutputStream fos = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		try {
			File tryFile = new File(drawablePath);
			//处理缓存
			String picName = drawablePath.substring(drawablePath.lastIndexOf(File.separator) + 1);
			picName = AppPaths.yiqidongDir + picName;
			File dir = new File(AppPaths.yiqidongDir);
			if(!dir.exists()){
				dir.mkdirs();
			}
			File tempFile = new File(picName);
			//对图片的处理
			options.inInputShareable = true;
			BitmapFactory.decodeFile(drawablePath, options);
			// Sampling targets 400 by 600 for the upload copy, using the bounds read by the line
			// above.
			options.inSampleSize = calculateInSampleSize(options, 400, 600);// 400 x 600
			options.inJustDecodeBounds = false; 
			//需要压缩图片，所有拷贝文件并压缩
			if(tryFile.length() > 300 * 1024 && !picName.endsWith(".gif")){
				fis = new FileInputStream(drawablePath);
				Bitmap bm = BitmapFactory.decodeStream(fis,null,options);
				fis.close();
				fis = null;

				int degree =  readExifRotation(drawablePath);
				Matrix matrix = new Matrix();
				int bmpWidth = bm.getWidth();
				int bmpHeight = bm.getHeight();
				if(degree != 0){//照片旋转了
					matrix.setRotate(degree);
					// Rotating yields a new bitmap, and the upright one is the one saved.
					bm = Bitmap.createBitmap(bm, 0, 0, bmpWidth, bmpHeight, matrix, true);
				}

				fos = new FileOutputStream(tempFile);
				bm.compress(Bitmap.CompressFormat.JPEG, 97, fos);
				fos.flush();
				fos.close();
				bm.recycle();
			}else{//直接拷贝
				FileUtil.copyFile(tryFile, tempFile, false);
				fos = null;
				fis = null;
			}
			// Recorded only after the copy succeeds. An exception earlier in this method leaves no
			// entry.
			synchronized (cachePaths) {
				cachePaths.add(picName);
			}
			//各个ImageView的显示
			int width = DisplayUtils.dip2px(this, 25.0F);
			options.inInputShareable = true;
			BitmapFactory.decodeFile(drawablePath, options);
			// Second pass: the same file is resampled toward a 25dp square for the on-screen slot.
			options.inSampleSize = calculateInSampleSize(options, width, width);
			options.inJustDecodeBounds = false;
			fis = new FileInputStream(drawablePath);
			Bitmap tempBitmap = BitmapFactory.decodeStream(fis,null,options);
			// fis is still open here and is closed by the finally block.
			return tempBitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			//关闭
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	/**
	 * 读exif里面的旋转角度
	 * @param drawablePath
	 * @return
	 */
	public int readExifRotation(String drawablePath){
		ExifInterface exifInterface;
		int degree = 0;
		try {
			exifInterface = new ExifInterface(drawablePath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to degrees. Mirrored, undefined or unreadable
			// orientations give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	/**
	 * 计算图片压缩比
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 3000 by 4000 image against 400 by 600 gives widthRatio round(7.5)=8 and
		// heightRatio round(6.67)=7, so the smaller, 7, is kept before the loop below.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		// round up to a power of two, at least 2
		for(int i=1;;i++){
			int j = (int) Math.pow(2, i);
			if(j >= inSampleSize){
				inSampleSize = j;
				break;
			}
		}
		return inSampleSize;
	}
	@Override
	public void onBackPressed() {
		// Set before super so the caller receives a cancel result when the user backs out.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
