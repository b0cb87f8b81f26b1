/*
 * Screen for publishing a two-image PK post. Each side's picture comes from the camera or the
 * gallery and goes through the system crop action into a fixed per-side file. The decoded
 * thumbnail is then shown and the side is marked picked. A venue chosen in another screen and
 * optional topic text are also collected, and submit sends both cropped files, the side labels,
 * the text and the venue id through HttpHelper.publishPk. onActivityResult routes every returning
 * screen by request code, and selectedSide must name the side before startCrop runs, because it
 * names the crop output file and later chooses the ImageView.
 */
package com.valsavia.model.pk;

import android.widget.Toast;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valsavia.account.UserSession;
import com.valsavia.common.AnimationUtil;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.FileUtil;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.common.ShareHelper;
import com.valsavia.context.AppPaths;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class PkCreateActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * ActionBar
	 */
	private CustomActionBar actionBar;
	/** 编辑 */
	private EditText editText;
	/** 选择场馆 */
	String venueId;
	TextView locationText;
	/** 图片 */
	private ImageView  leftImage, rightImage;
	TextView leftText, rightText;
	
	/** 话题 */
	private TextView topicText;
	
	/** 分享平台选择 **/
	CheckBox wechatMomentsCheck, qzoneCheck, wechatCheck, qqCheck, weiboCheck;
	CheckBox selectedShareBox;
	/** 发表 */
	private Button submitButton;
	
	private Bitmap previewBitmap;
	
	/**
	 * Request codes for onActivityResult. The topic chooser uses 1020, and any other code is
	 * treated as a venue result.
	 */
	final int REQUEST_CAMERA = 1, REQUEST_PICK = 2, REQUEST_CROP = 3; // 从相机拍照,从相冊单选返回值
	/**
	 * Set only when a crop result returns for that side. onClick refuses to submit until both are
	 * true.
	 */
	private boolean leftPicked=false, rightPicked=false;
	
	/**
	 * Expected to be "left" or "right". It yields the crop file names "yqsh_submit_left" and
	 * "yqsh_submit_right", and String.format turns null into "yqsh_submit_null".
	 */
	String selectedSide; // left or right;
	/**
	 * Defaults to "" so that appendTopic adds nothing when no topic extra was passed.
	 */
	private String topic = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk_create);
		
		// Must run before setupViews, because setupViews appends this topic to the edit text.
		loadTopic();
		
		// load view
		bindViews();
		
		setupViews();
		
		setupImageListeners();
	}
	
	private void loadTopic() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A bundle without a "topic" key returns null, which is reset to "" so the later
			// append does not insert the text "null".
			topic = bundle.getString("topic");
			if (topic == null)
				topic = "";
		}
		
	}
	
	/**
	 * bindview
	 */
	private void bindViews() {
		
		actionBar = (CustomActionBar) findViewById(R.id.topBar_pk_create);
		editText = (EditText) findViewById(R.id.edit_text);
		locationText = (TextView) findViewById(R.id.tv_location_pk_create);
		leftImage = (ImageView) findViewById(R.id.left_imgview);
		rightImage = (ImageView) findViewById(R.id.right_imgview);
		leftText = (TextView) findViewById(R.id.leftTextView);
		rightText = (TextView) findViewById(R.id.rightTextView);
		
		topicText = (TextView) findViewById(R.id.tv_topic_pk_show);
		
		// share type
		wechatMomentsCheck = (CheckBox) findViewById(R.id.rb_wechat_comment_pk_create);
		qzoneCheck = (CheckBox) findViewById(R.id.rb_qzone_pk_create);
		wechatCheck = (CheckBox) findViewById(R.id.rb_wechat_pk_create);
		qqCheck = (CheckBox) findViewById(R.id.rb_qq_pk_create);
		weiboCheck = (CheckBox) findViewById(R.id.rb_weibo_pk_create);
		
		submitButton = (Button) findViewById(R.id.btn_submit_pk_create);
	}
	
	private void setupViews() {
		actionBar.setTitleName("发布PK");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		
		actionBar.setRightButton("", 8, null);
		
		/* 1. 分享类型 */
		selectedShareBox = null;
		// Share checkbox listeners update selectedShareBox. Starting from null means
		// shareToPlatform does nothing unless a box was checked.
		setupCheckListeners();
		
		/* 2.1 请求球馆 */
		requestVenues();
		
		/* 2.2 话题填充 */
		appendTopic(topic);
		
		topicText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		locationText.setOnClickListener(this);
		
	}
	
	/**
	 * set required listeners
	 */
	private void setupCheckListeners() {
		wechatMomentsCheck.setOnCheckedChangeListener(new WechatMomentsCheckListener(this));
		qzoneCheck.setOnCheckedChangeListener(new QzoneCheckListener(this));
		wechatCheck.setOnCheckedChangeListener(new AnonymousCheckListener(this));
		qqCheck
				.setOnCheckedChangeListener(new QqCheckListener(
						this));
		weiboCheck
				.setOnCheckedChangeListener(new WeiboCheckListener(this));
	}
	
	/**
	 * 设置
	 */
	private void setupImageListeners() {
		// 左边选择图片
		leftImage.setOnClickListener(new LeftImageClickListener(this));
		// 右边选择图片
		rightImage.setOnClickListener(new RightImageClickListener(this));
		
		leftText.setOnClickListener(new PublishClickListener(this)); 
		rightText.setOnClickListener(new PkCreateTimeClickListener(this));
	}
	
	@SuppressLint("InflateParams")
	private void appendTopic(String topic) {
		// Appends rather than replaces, then puts the cursor at the end. For example, "hi" plus
		// topic "#run#" gives "hi#run#" with the selection at 7.
		String old = editText.getText().toString();
		old = new StringBuilder().append(old).append(topic).toString();
		editText.setText(old);
		editText.setSelection(old.length());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case REQUEST_CAMERA:// 拍照 图片返回
			// Any result other than cancel is handled. All exceptions in this branch are
			// swallowed, so a failed copy or crop start leaves the screen unchanged.
			try {
				/** 拍照的返回 */
				if (resultCode != RESULT_CANCELED) {
					// 临时的文件
					File fTemp = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator + "image.jpg");
					
					// The camera is expected to have written image.jpg in external storage. A
					// timestamped copy is made in the app image folder and scanned so that it
					// appears in the gallery, but the crop is started on the temporary file, not
					// on the copy.
					if (fTemp.exists()) {
						// 目标文件路径
						String targetFileName = AppPaths.imageDir
								+ "PK" + CommonUtils.formatCurrentTime("yyyyMMddHHmmss") + ".png";
						File fTarget = new File(targetFileName);
						FileUtil.copyFile(fTemp, fTarget, false);
						Uri uriTargetFile = Uri.fromFile(fTarget);
						
						// 刷新目录
						Intent mediaIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								uriTargetFile); // 刷新图片库
						sendBroadcast(mediaIntent);
						MediaScannerConnection.scanFile(this,
								new String[] { new File(AppPaths.imageDir)
										.getAbsolutePath() }, null, null);
						
						// 裁剪
						startCrop(Uri.fromFile(fTemp));
					}
				}
			} catch (Exception e) {
			}
			break;
		case REQUEST_PICK: // 相冊单选的返回
			try {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						ArrayList<String> dataList = (ArrayList<String>) bundle
								.getSerializable("dataList");
						if (dataList.size() != 0) {
							String path = dataList.get(0);
							startCrop(Uri.parse("file://" + path));
						}
					}
				}
			} catch (Exception e) {
			}
			
			break;
		case REQUEST_CROP: // 裁剪的返回
			try {
				// Zero equals RESULT_CANCELED. Any other code loads the side's crop output into
				// its ImageView in the background. The picked flag is set at once, before decoding
				// finishes.
				if (resultCode != 0) {
					if ((selectedSide != null) && selectedSide.equals("left")) {
						new BitmapLoadTask(leftImage).execute(AppPaths.yiqidongDir
								+ String.format("yqsh_submit_%s", selectedSide));
						leftPicked = true;
					}else if ((selectedSide != null) && selectedSide.equals("right")) {
						new BitmapLoadTask(rightImage).execute(AppPaths.yiqidongDir
								+ String.format("yqsh_submit_%s", selectedSide));
						rightPicked = true;
					}					
				}
			} catch (Exception e) {
			}
			break;
			
		case 1020:
			try {
				// The topic chooser's result is appended the same way appendTopic does it, after
				// any text the user already typed.
				if (resultCode == RESULT_OK  && data != null) {
					Bundle bundle = data.getExtras();
					if (bundle!=null) {
						String topic = bundle.getString("topic");
						if (topic != null) {
							String old = editText.getText().toString();
							old = new StringBuilder().append(old).append(topic).toString();
							editText.setText(old);
							editText.setSelection(old.length());
						}
					}
				}
			} catch (Exception e) {
			}
			break;
		// Any unlisted request code with RESULT_OK is read as a venue choice.
		default:
			// 球馆选择
			if (resultCode == RESULT_OK) {
				try {
					handleVenueResult(data);
				} catch (Exception e) {
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 选择场馆
	 * @param data
	 */
	private void handleVenueResult(Intent data) {
		// venueId is stored even when it is empty. The label then shows the prompt again, and
		// onClick's venue check blocks submission.
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			venueId = bundle.getString("SelVenceId");
			String venceName = bundle.getString("SelVenceName");
			
			locationText.setText(venceName);
			if (venueId == null || "".equals(venueId)) {
				locationText.setText("请选择场馆");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_topic_pk_show: // 添加话题 
			Bundle bundle=new Bundle();
			// topicType "1" is sent to the topic chooser, whose result comes back under request
			// code 1020.
			bundle.putString("topicType", "1");
			Navigator.toTopicChooseForResult(this, bundle, 1020);
			break;
		
		case R.id.tv_location_pk_create:
			Navigator.toVenueChoose(this,new Bundle());
			break;
		case R.id.btn_submit_pk_create:			
			// Images are checked before the venue, so with both missing the user is first told to
			// add images.
			if (leftPicked && rightPicked) {
				if ((venueId != null) && !"".equals(venueId)) {
					submit();
				}else {
					showToast("请选择场馆", Toast.LENGTH_SHORT);
				}
			}else {
				showToast("请添加图片", Toast.LENGTH_SHORT);
			}
			
			break;

		default:
			break;
		}
	}
	
	private void submit(){
		PkCreateResultCallback callback = new PkCreateResultCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();
		
		// getCropFile returns null for a side whose crop file does not exist. The flags checked in
		// onClick are set on crop return, not on file existence.
		File lFile=getCropFile("left");
		File rFile=getCropFile("right");
		
		// The left and right label texts, the post body and the venue id are sent with both files.
		// The outcome is handled by PkCreateResultCallback.
		HttpHelper.publishPk(callback, userId, tokenKey, leftText.getText()
				.toString(), rightText.getText().toString(), editText.getText()
				.toString(), venueId, 
				lFile,
				rFile);
	}
	
	/**
	 * 裁剪
	 * 
	 * @param uri
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// The crop is square (1:1) at 500x500. return-data false makes the crop write to the
		// "output" Uri instead of returning the bitmap inside the result Intent.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("return-data", false);
		
		// The folder is created first so that the crop can write its output file there.
		File myAppImgFolder = new File(AppPaths.yiqidongDir);
		if (!myAppImgFolder.exists()) {
			myAppImgFolder.mkdirs();
		}
		
		// The output path depends on selectedSide, and the REQUEST_CROP branch and getCropFile
		// rebuild the same name.
		intent.putExtra("output", Uri.fromFile(new File(AppPaths.yiqidongDir,
				String.format("yqsh_submit_%s", selectedSide))));
		startActivityForResult(intent, REQUEST_CROP);
	}
	
	private File getCropFile(String sign){
		File file = new File(AppPaths.yiqidongDir,
				String.format("yqsh_submit_%s", sign));
		// A missing file gives null instead of a File object.
		if (!file.exists())
			return null;
		return file;
	}
	
	@Override
	public void finish() {
		super.finish();
		// The preview bitmap's memory is released when the screen finishes, if it was set.
		if(previewBitmap!=null){
			previewBitmap.recycle();
			previewBitmap=null;
		}
	}
	
	/**
	 * Decodes a cropped image off the UI thread and shows it in the given ImageView. A
	 * WeakReference is used so that a pending task does not keep the view alive after the screen
	 * is gone.
	 */
	class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
		private String imagePath="";
		private final WeakReference<ImageView> imageViewRef;
		
		public BitmapLoadTask(ImageView imageView) {
			imageViewRef = new WeakReference<ImageView>(imageView);
		}
		
		// Decode image in background.
		@Override
		protected Bitmap doInBackground(String... params) {
			return decodePath(params);
		}
		
		// Once complete, see if ImageView is still around and set bitmap.
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			showBitmap(bitmap);
		}
		
		protected Bitmap decodePath(String... paths) {
			// Only the first path argument is used.
			imagePath = paths[0];
			return decodeSampled(imagePath, 100, 100);
		}
		
		protected void showBitmap(Bitmap bitmap) {
			// A null bitmap or a collected view skips the update, leaving the old image in place.
			if (imageViewRef != null && bitmap != null) {
				final ImageView imageView = imageViewRef.get();
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
			
			super.onPostExecute(bitmap);
		}
		
		/**
		 * When the file is larger than 600 KiB (614400 bytes), it is first decoded at a sample
		 * size for 400 wide by 600 high. The result is rotated upright from its EXIF tag and
		 * written back over the same file as PNG. The file that is later uploaded is therefore the
		 * shrunken, upright copy. A second pass then decodes the possibly rewritten file at a
		 * sample size for the 100x100 thumbnail.
		 */
		public Bitmap decodeSampled(String path, int maxWidth, int maxHeight) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 只解码图片的尺寸
			options.inJustDecodeBounds = true;
			options.inPurgeable = true;
			File file = new File(path);
			if (file.length() > 600 * 1024 * 1.0) {
				options.inInputShareable = true;
				BitmapFactory.decodeFile(path, options);
				// This is the first decode, which only reads the size into outWidth and outHeight
				// for computeSampleSize.
				options.inSampleSize = computeSampleSize(options, 400, 600);
				options.inJustDecodeBounds = false;
				FileInputStream is = null;
				Bitmap bitmap1 = null;
				FileOutputStream fos = null;
				try {
					is = new FileInputStream(path);
					bitmap1 = BitmapFactory.decodeStream(is, null, options);
					is.close();
					int degree = readRotation(path);
					// Rotating creates a new bitmap with filtering. Degree 0 skips the step.
					if (degree != 0) {
						// 旋转图片 动作
						Matrix m = new Matrix();
						int width = bitmap1.getWidth();
						int height = bitmap1.getHeight();
						m.setRotate(degree); // 旋转angle度
						bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, width,
								height, m, true);// 从新生成图片
					}
					
					// 将处理过的图片写入到文件中，保存到本地
					fos = new FileOutputStream(file);
					bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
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
				// The full-size bitmap is only needed to write the file, so it is recycled before
				// the thumbnail pass.
				if (bitmap1 != null) {
					bitmap1.recycle();
				}
			}
			
			// The bounds are read again because the file may have just been rewritten with new
			// dimensions.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = computeSampleSize(options, maxWidth,
					maxHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		}
		
		/**
		 * Maps the EXIF orientation to 90, 180 or 270. Any other value, including mirrored
		 * orientations or a read failure, gives 0, and no rotation is applied.
		 */
		public int readRotation(String path) {
			ExifInterface exifInterface;
			int digree = 0;
			try {
				exifInterface = new ExifInterface(path);
				
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					digree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					digree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					digree = 270;
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
				
			}
			return digree;
		}
		
		/**
		 * Takes the smaller of the rounded height and width ratios, and never returns less than 2.
		 * For example, a 2000x1500 image (width x height) with a 400x600 target gives round(2.5)=3
		 * and round(5)=5, so 3. A 500x500 crop with a 100x100 target gives 5. An 80x80 image is
		 * not over the target but still returns 2.
		 */
		public int computeSampleSize(BitmapFactory.Options options,
				int reqWidth, int reqHeight) {
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;
			
			if (height > reqHeight || width > reqWidth) {
				
				final int heightRatio = Math.round((float) height
						/ (float) reqHeight);
				final int widthRatio = Math.round((float) width
						/ (float) reqWidth);
				
				inSampleSize = heightRatio < widthRatio ? heightRatio
						: widthRatio;
			}
			
			if (inSampleSize < 2)
				inSampleSize = 2;
			
			return inSampleSize;
		}
	}
	
	
	private void requestVenues() {
		VenueSearchCallback callback = new VenueSearchCallback(this);
		// create data
		UserSession session = UserSession.getInstance(getApplicationContext());
		String iuserid = session.getUserId();
		String tokenkey = session.getTokenKey();
		
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("pageindex", "0");
		// The venue list request asks for page 0 with 2 entries. Latitude is sent as igisx and
		// longitude as igisy.
		reqMap.put("pagesize", "2");
		reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
		reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));
		
		// send
		HttpHelper.sendRequest("venueslistchoose", callback, reqMap);
	}
	
	/**
	 * share to platform
	 * 
	 * @param replyId
	 *            分享的PK的ID
	 */
	final void shareToPlatform(final String replyId) {
		// Picks the platform by the id of the checked share box. The two WeChat targets go through
		// shareToWeChat, and QZone, QQ and Weibo go through showShareDialog. With no box checked,
		// nothing happens.
		if (selectedShareBox != null)
			switch (selectedShareBox.getId()) {
			case R.id.rb_wechat_comment_pk_create:
				ShareHelper.shareToWeChat(this, WechatMoments.NAME,
						buildShareParams(replyId));
				break;
			case R.id.rb_qzone_pk_create:
				ShareHelper.showShareDialog(this, QZone.NAME,
						buildShareParams(replyId));
				break;
			case R.id.rb_wechat_pk_create:
				ShareHelper.shareToWeChat(this, Wechat.NAME,
						buildShareParams(replyId));
				break;
			case R.id.rb_qq_pk_create:
				ShareHelper.showShareDialog(this, QQ.NAME,
						buildShareParams(replyId));
				break;
			case R.id.rb_weibo_pk_create:
				ShareHelper.showShareDialog(this, SinaWeibo.NAME,
						buildShareParams(replyId));
				break;
			default:
				break;
			}
	}
	
	/**
	 * The share image is the left ImageView's bitmap, saved to a file under the name "ballwill".
	 * If the drawable is not a BitmapDrawable or saving throws, "imagepath" is put as null. The
	 * link carries the published PK id as ipkid.
	 */
	private HashMap<String, Object> buildShareParams(final String replyId) {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("title", "运动派");
		String locPath = null;
		try {
			locPath = AnimationUtil.saveBitmap("ballwill",
					(((BitmapDrawable) leftImage.getDrawable()).getBitmap()));
			params.put("imagepath", locPath);
		} catch (Exception e1) {
			params.put("imagepath", locPath);
		}
		
			params.put("url",
					"http://www.share.example/share/pksave.html?ipkid=" + replyId);
			params.put("text", "我在运动派发布了一条Pk，快来查看吧！");
		
		
		return params;
	}
	
	@Override
	public void onBackPressed() {
		// Sets an explicit cancel result before the default back handling closes the screen.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
