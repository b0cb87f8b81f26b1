/*
 * Shows and edits the signed-in user's profile. onCreate builds the rows and requests "usrinfo"
 * with the session's user id and token. bindUserInfo then fills each row from userInfo and enables
 * the row taps. Taps open input, gender or preference popups, a remark editor, the phone binder,
 * or a photo picker. A picked photo goes through the system crop into head.png, which is then
 * shown and uploaded. A changed signature is sent back as an "addusrinfo" request built in the
 * shared reqMap.
 */
package com.valsavia.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.BitmapLoader;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.FileUtil;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.context.AppPaths;
import com.valsavia.user.result.UserInfoBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.widget.ViewPagerExampleActivity;
import com.valsavia.widget.popup.EditContentPopup;
import com.valsavia.widget.popup.PreferPopup;
import com.valsavia.widget.popup.SexSelectPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.io.File;
import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These constant instance fields are initialised with literals, which is what lets
	 * onActivityResult use them as case labels.
	 */
	private final int requestCodeCamera = 1;
	private final int requestCodeGallery = 2;
	private final int requestCodeCrop = 3;
	private final String iconFileName = "xds_user_icon.png";
	/**
	 * The crop step writes to this file in AppPaths.yiqidongDir, and both the crop-result branch
	 * and uploadHeadImage read it from there.
	 */
	private final String headFileName = "head.png";

	private RelativeLayout headLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout ageLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout ballAgeLayout;
	private RelativeLayout preferLayout;
	private RelativeLayout remarkLayout;

	private RoundedCornersImage iconImage;
	TextView nicknameText;
	TextView sexText;
	TextView ageText;
	TextView qqText;
	private TextView bindPhoneText;
	private TextView phoneNumText;
	TextView ballAgeText;
	TextView preferText;
	private TextView remarkText;
	private Bitmap headBitmap;

	private CustomActionBar actionBar;

	/**
	 * Dereferenced by bindUserInfo and by most onClick branches, so it must be assigned before
	 * either of them runs.
	 */
	UserInfoBean userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_layout);
		initViews();
		initData();
		loadUserInfo();
		setIconClickListener();
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topbar);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head_user_info);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_my_nickname_user_info);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_my_sex_user_info);
		ageLayout = (RelativeLayout) findViewById(R.id.rl_my_age_user_info);
		qqLayout = (RelativeLayout) findViewById(R.id.rl_my_qq_user_info);
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone_user_info);
		ballAgeLayout = (RelativeLayout) findViewById(R.id.rl_my_ballage_user_info);
		preferLayout = (RelativeLayout) findViewById(R.id.rl_my_prefer_user_info);
		remarkLayout = (RelativeLayout) findViewById(R.id.rl_my_remark_user_info);
		iconImage = (RoundedCornersImage) findViewById(R.id.my_icon);

		bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone_user_info);
		phoneNumText = (TextView) findViewById(R.id.tv_phone_num_user_info);

		// Every row includes the same line-view layout, so each content TextView is looked up
		// inside its own row; a lookup from the activity root would return only the first match.
		nicknameText = (TextView) nicknameLayout.findViewById(R.id.tv_content_line_view_02);
		sexText = (TextView) sexLayout.findViewById(R.id.tv_content_line_view_02);
		ageText = (TextView) ageLayout.findViewById(R.id.tv_content_line_view_02);
		qqText = (TextView) qqLayout.findViewById(R.id.tv_content_line_view_02);
		ballAgeText = (TextView) ballAgeLayout.findViewById(R.id.tv_content_line_view_02);
		preferText = (TextView) preferLayout.findViewById(R.id.tv_content_line_view_02);
		remarkText = (TextView) remarkLayout.findViewById(R.id.tv_content_line_view_02);
	}

	private void initData() {
		actionBar.setTitleName("个人资料");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new UserInfoBackClickListener(this));
		actionBar.setRightButton("", View.GONE, null);
		((TextView) nicknameLayout.findViewById(R.id.tv_title_line_view_02)).setText("昵称");
		((TextView) sexLayout.findViewById(R.id.tv_title_line_view_02)).setText("性别");
		((TextView) ageLayout.findViewById(R.id.tv_title_line_view_02)).setText("年龄");
		((TextView) qqLayout.findViewById(R.id.tv_title_line_view_02)).setText("QQ号码");
		((TextView) ballAgeLayout.findViewById(R.id.tv_title_line_view_02)).setText("球龄");
		((TextView) preferLayout.findViewById(R.id.tv_title_line_view_02)).setText("偏好");
		((TextView) remarkLayout.findViewById(R.id.tv_title_line_view_02)).setText("个性签名");
	}

	private void loadUserInfo() {
		UserInfoLoadCallback loadCallback = new UserInfoLoadCallback(this);
		UserSession currentUser = UserSession.getInstance(getApplicationContext());
		String iuserid = currentUser.getUserId();
		String tokenkey = currentUser.getTokenKey();
		// getReqMap prepares the inherited reqMap before the user id and token are added to it.
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);

		HttpHelper.sendRequest("usrinfo", loadCallback, reqMap);
	}

	/**
	 * Row listeners are registered only here, so the rows ignore taps until userInfo has been
	 * bound, which keeps the onClick branches from reading a null userInfo. Blank fields fall back
	 * to defaults: an empty age shows as "0岁" and an empty ball age as "0年".
	 */
	final void bindUserInfo() {
		ImageLoaderUtil.displayImage(userInfo.getHead(), iconImage);
		nicknameText.setText(valueOrDefault(userInfo.getUsrname(), "请输入您的昵称"));
		sexText.setText(valueOrDefault(userInfo.getSex(), ""));
		ageText.setText(String.format("%s岁", valueOrDefault(userInfo.getAge(), "0")));
		qqText.setText(valueOrDefault(userInfo.getSqqno(), ""));
		if (CommonUtils.hasValue(userInfo.getSfactmobile())) {
			bindPhoneText.setVisibility(View.GONE);
			phoneNumText.setVisibility(View.VISIBLE);
			phoneNumText.setText(userInfo.getSfactmobile());
			// A non-empty mobile number is shown at first, and then refreshPhoneStatus may bring
			// back the bind text as an activation prompt.
			refreshPhoneStatus();
		} else {
			bindPhoneText.setVisibility(View.VISIBLE);
			phoneNumText.setVisibility(View.GONE);
		}
		ballAgeText.setText(String.format("%s年", valueOrDefault(userInfo.getIballage(), "0")));
		// Preferences are stored comma-separated and shown tab-separated through formatMultiValue.
		preferText.setText(formatMultiValue(userInfo.getSlikeof()));
		remarkText.setText(valueOrDefault(userInfo.getSremark(), ""));

		// The icon gets this activity as its listener here, replacing the UserInfoNoopClick
		// installed in onCreate, so a tap on the icon then opens the image viewer.
		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		ballAgeLayout.setOnClickListener(this);
		preferLayout.setOnClickListener(this);
		remarkLayout.setOnClickListener(this);
		iconImage.setOnClickListener(this);
	}

	private void refreshPhoneStatus() {
		// Only the stored string "1" counts as active; a missing key falls back to "0", which
		// takes the activation branch.
		String phoneActive = mApplication.getPreferenceStore().getString("isPhoneActive", "0");
		if ("1".equals(phoneActive)) {
			bindPhoneText.setVisibility(View.GONE);
			phoneNumText.setVisibility(View.VISIBLE);
			phoneNumText.setText(userInfo.getSfactmobile());
		} else { // 未激活 需要进行激活操作
			bindPhoneText.setVisibility(View.VISIBLE);
			bindPhoneText.setText("激活");
			phoneNumText.setVisibility(View.VISIBLE);
			phoneNumText.setText(userInfo.getSfactmobile());
		}
	}

	private void setIconClickListener() {
		// This installs a listener that is later replaced when bindUserInfo registers this
		// activity on the icon.
		iconImage.setOnClickListener(new UserInfoNoopClick(this));
	}

	private void uploadHeadImage() {
		UserInfoRefreshCallback refreshCallback = new UserInfoRefreshCallback(this);
		UserSession currentUser = UserSession.getInstance(mApplication);
		String iuserid = currentUser.getUserId();
		String tokenkey = currentUser.getTokenKey();

		// Uploads the cropped head.png that startCrop directed the crop activity to write, with
		// the current session's id and token.
		File file = new File(AppPaths.yiqidongDir + File.separator + headFileName);
		HttpHelper.addUserInfo(refreshCallback, iuserid, tokenkey, file);
	}

	/**
	 * Callers must fill reqMap with the changed fields first; for example, the 1032 branch calls
	 * getReqMap and puts "sremark" before calling this. This method only adds the id and token and
	 * sends "addusrinfo".
	 */
	final void saveUserInfo() {
		UserInfoSaveCallback saveCallback = new UserInfoSaveCallback(this);
		UserSession currentUser = UserSession.getInstance(mApplication);
		reqMap.put("iuserid", currentUser.getUserId());
		reqMap.put("tokenkey", currentUser.getTokenKey());
		HttpHelper.sendRequest("addusrinfo", saveCallback, reqMap);
		return;
	}

	/**
	 * Null or empty input gives "". Otherwise each comma-separated part is prefixed with a tab, so
	 * "a,b" becomes "\ta\tb".
	 */
	String formatMultiValue(String value) {
		if (value != null && !"".equals(value)) {
			String[] spans = value.split(",");
			StringBuffer output = new StringBuffer();
			for (int i = 0; i < spans.length; i++) {
				output.append("\t").append(spans[i]);
			}
			return output.toString();
		}
		return "";
	}

	/**
	 * Each field holds the most recently opened popup of its kind, and opening another one
	 * replaces the reference.
	 */
	EditContentPopup inputDialog;
	SexSelectPopup genderDialog;
	PreferPopup preferDialog;

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.rl_head_user_info:

			// The picker is asked for at most one image ("sum" = 1); its result comes back under
			// requestCodeGallery and goes on to cropping.
			Intent photoPicker = new Intent(this, ShowImageActivity.class);
			photoPicker.putExtra("sum", 1);
			startActivityForResult(photoPicker, requestCodeGallery);
			break;
		case R.id.rl_my_nickname_user_info:
			inputDialog = new EditContentPopup(this);
			inputDialog.setTitle("修改昵称");
			inputDialog.setHint("请输入您的昵称");
			// Nicknames are limited to 10 characters, while the age and ball-age dialogs below
			// allow 2 digits (0–99) and QQ has no length limit.
			inputDialog.limitLength(10);
			inputDialog.setSingleLine();
			inputDialog.setContent(userInfo.getUsrname());
			inputDialog.setConfirmListener(new UserInfoUsernameClick(this));
			inputDialog.show();
			break;
		case R.id.my_icon:
			Bundle mBundle = new Bundle();
			ArrayList<String> imageList = new ArrayList<String>();
			// The viewer receives a one-element list holding the current head image URL under the
			// "image" key.
			imageList.add(userInfo.getHead());
			mBundle.putStringArrayList("image", imageList);
			Intent picIntent = new Intent(this, ViewPagerExampleActivity.class);
			picIntent.putExtras(mBundle);
			startActivity(picIntent);
			break;
		case R.id.rl_my_sex_user_info:
			genderDialog = new SexSelectPopup(this);
			genderDialog.setManListener(new UserInfoMaleClick(this));
			genderDialog.setWomanListener(new UserInfoFemaleClick(this));
			genderDialog.show();
			break;
		case R.id.rl_my_age_user_info:
			inputDialog = new EditContentPopup(this);
			inputDialog.setTitle("修改年龄");
			inputDialog.setHint("请输入您的年龄");
			inputDialog.setSingleLine();
			inputDialog.setNumberInput();
			inputDialog.limitLength(2);
			inputDialog.setContent(userInfo.getAge());
			inputDialog.setConfirmListener(new UserInfoAgeClick(this));
			inputDialog.show();
			break;
		case R.id.rl_my_qq_user_info:
			inputDialog = new EditContentPopup(this);
			inputDialog.setTitle("修改QQ");
			inputDialog.setHint("请输入您的QQ");
			inputDialog.setSingleLine();
			inputDialog.setNumberInput();
			inputDialog.setContent(userInfo.getSqqno());
			inputDialog.setConfirmListener(new UserInfoSqqnoClickListener(this));
			inputDialog.show();
			break;
		case R.id.rl_phone_user_info:
			Bundle bundle = new Bundle();
			// An empty bundle is passed, so the bind-phone screen gets no current number.
			Navigator.openBindPhone(this, bundle);
			break;
		case R.id.rl_my_ballage_user_info:
			inputDialog = new EditContentPopup(this);
			inputDialog.setTitle("修改球龄");
			inputDialog.setHint("请输入您的球龄");
			inputDialog.setSingleLine();
			inputDialog.setNumberInput();
			inputDialog.limitLength(2);
			inputDialog.setContent(userInfo.getIballage());
			inputDialog.setConfirmListener(new UserInfoIballageClickListener(this));
			inputDialog.show();
			break;
		case R.id.rl_my_prefer_user_info:
			preferDialog = new PreferPopup(this);
			preferDialog.setSelectedTypes(userInfo.getSlikeof());
			preferDialog.setConfirmListener(new UserInfoSlikeofClick(this));
			preferDialog.show();
			break;
		case R.id.rl_my_remark_user_info:
			Bundle mRemarkBundle = new Bundle();
			mRemarkBundle.putString("userremark", userInfo.getSremark());
			Intent toRemarkIntent = new Intent(this, UserInfoRemarkActivity.class);
			toRemarkIntent.putExtras(mRemarkBundle);
			// 1032 is the request code that the remark branch of onActivityResult matches on.
			startActivityForResult(toRemarkIntent, 1032);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case requestCodeCamera:
			try {
				// A non-cancelled camera result copies the captured icon file to a png in imageDir
				// named "UserInfo" plus a yyyyMMddHHmmss timestamp. It asks the media scanner to
				// index the copy, then crops the original file, not the copy.
				if (resultCode != RESULT_CANCELED) {
					File file = new File(AppPaths.yiqidongDir + File.separator + iconFileName);
					if (file.exists()) {
						File dest = new File(AppPaths.imageDir + "UserInfo" + CommonUtils.getCurrentTime("yyyyMMddHHmmss") + ".png");
						FileUtil.copyFile(file, dest, false);
						Uri uri = Uri.fromFile(dest);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
						MediaScannerConnection.scanFile(this, new String[] { new File(AppPaths.imageDir).getAbsolutePath() }, null, null);

						Uri fileUri = Uri.fromFile(file);
						startCrop(fileUri);
					}
				}
			} catch (Exception ex) {
			}
			break;
		case requestCodeGallery:
			try {
				if (data != null) {
					Bundle bundle = data.getExtras();
					// The picker returns its selection as a serializable "dataList"; only the
					// first path is used, and an empty list leaves the icon unchanged.
					ArrayList<String> dataList = (ArrayList<String>) bundle.getSerializable("dataList");
					if (dataList.size() != 0) {
						String uriString = "file://" + (String) dataList.get(0);
						Uri uri = Uri.parse(uriString);
						startCrop(uri);
					}
				}
			} catch (Exception ex) {
			}
			break;
		case requestCodeCrop:
			// The crop output lands in head.png because startCrop set EXTRA_OUTPUT to it. The new
			// icon is only shown and uploaded if that file exists.
			try {
				if (resultCode != RESULT_CANCELED) {
					File file = new File(AppPaths.yiqidongDir + File.separator + headFileName);
					if (file.exists()) {
						BitmapLoader imageLoader = new BitmapLoader();
						imageLoader.loadImage(iconImage, AppPaths.yiqidongDir + File.separator + headFileName);
						uploadHeadImage();
					}
				}
			} catch (Exception ex) {
			}
			break;
		case 1030:
			try {
				// The bound number comes back under "phone"; when present, it replaces the bind
				// prompt in the phone row.
				if (resultCode == RESULT_OK) {
					if (data != null) {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							String cell = bundle.getString("phone");
							if (cell != null) {
								bindPhoneText.setVisibility(View.GONE);
								phoneNumText.setVisibility(View.VISIBLE);
								phoneNumText.setText(cell);
							}
						}
					}
				}
			} catch (Exception e) {
			}
			break;
		case 1032:
			try {
				if (resultCode == RESULT_OK) {
					if (data != null) {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							String remark = bundle.getString("remarkback");
							// An unchanged remark is skipped, so no request is sent when the user
							// confirms the same text. Exceptions in these branches are caught and
							// ignored, which leaves the screen as it was.
							if (remark != null && !remark.equals(userInfo.getSremark())) {
								getReqMap();
								reqMap.put("sremark", remark);
								saveUserInfo();
								// The local model and label are updated right after saveUserInfo
								// returns, without waiting for saveCallback.
								userInfo.setSremark(remark);
								remarkText.setText(remark);
							}
						}
					}
				}
			} catch (Exception e) {
			}
			break;
		}
		// Runs after every branch, including request codes that match no case.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startCrop(Uri photoUri) {
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		// The 1:1 aspect ratio and 600×600 output make a square head image. With return-data
		// false, the crop writes to the EXTRA_OUTPUT file instead of returning a bitmap in the
		// intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("return-data", false);
		// The output directory is created first so the crop has somewhere to write head.png.
		File dir = new File(AppPaths.yiqidongDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppPaths.yiqidongDir, headFileName)));
		startActivityForResult(intent, requestCodeCrop);
		return;
	}

	@Override
	public void finish() {
		super.finish();
		if (headBitmap != null) {
			headBitmap.recycle();
		}
	}

	/**
	 * Treats null and "" alike and returns defaults for both; any other value, including
	 * whitespace, is returned unchanged.
	 */
	final String valueOrDefault(String value, String defaults) {
		if (value == null || "".equals(value)) {
			return defaults;
		}
		return value;
	}

}
