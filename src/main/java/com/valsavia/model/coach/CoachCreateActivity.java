/*
 * Collects a coach profile in a form and submits it, either as a new coach or, when the "action"
 * extra is 1, as an edit of the coach whose id is stored under "sid" in the preferences. onCreate
 * reads the mode, binds the views and then sets input limits and listeners; in edit mode the
 * server's details are written back into the form by fillCoachDetail. The avatar goes from the
 * picker through a crop into head.png and sets headChanged, which decides whether submission
 * uploads the file or sends a plain request. A venue result sets venueId, which validation
 * requires.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.util.PreferenceStore;
import com.valsavia.account.UserSession;
import com.valsavia.yiqidong.server.object.VenueItem;
import com.valsavia.common.BitmapLoader;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.FileUtil;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.context.AppPaths;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResCoachDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 教练 创建页面与编辑页面
 */

public class CoachCreateActivity extends BaseActivity implements View.OnClickListener {
	private CustomActionBar actionBar;
	private RoundedCornersImage headImage;
	private EditText nameEdit;
	private RadioGroup sexGroup;
	private EditText teachYearsEdit;
	private EditText ageEdit;
	private EditText labelEdit;

	EditText describeEdit;
	TextView describeLimitText;

	EditText honorEdit;
	TextView honorLimitText;

	private TextView venueText;
	private CheckBox teachOnlyCheck;
	private EditText teachOnlyPriceEdit;
	private CheckBox playWithCheck;
	private EditText playWithPriceEdit;
	EditText remarkEdit;
	TextView remarkLimitText;
	private Button joinButton;

	/**
	 * Id of the resident venue, filled from the server in edit mode or from a venue result; it
	 * must be non-empty before checkAndSubmit will submit.
	 */
	private String venueId;

	/**
	 * Read from the "action" extra; 1 loads existing details and adds the coach id from "sid" to
	 * the submission.
	 */
	private int actionType = 0;// 0 创建 1 ：编辑

	/**
	 * These codes route onActivityResult; any other code falls to the default branch, which reads
	 * a venue result.
	 */
	private final int requestCapture = 1;// 相机
	private final int requestPickImage = 2;// 相册
	private final int requestCrop = 3;// 裁剪
	private final int requestCodeOther = 0x0102;

	/**
	 * Written by the crop activity and sent by the upload; finding it after a crop is what sets
	 * headChanged.
	 */
	private final String headFileName = "head.png";
	private final String userIconFileName = "xds_user_icon.png";
	/**
	 * Becomes true only after a successful crop, and selects the file upload over the plain
	 * request in submitCoach.
	 */
	private boolean headChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_create);

		// Order matters: the mode must be known before initViews decides whether to load details,
		// and views must be bound before initViews touches them.
		readActionExtra();
		bindViews();
		initViews();
	}

	private void readActionExtra() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// getInt yields 0 when the key is absent, which keeps create mode.
			actionType = bundle.getInt("action");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) this.findViewById(R.id.topbar);
		headImage = (RoundedCornersImage) this.findViewById(R.id.img_head_coach);
		nameEdit = (EditText) this.findViewById(R.id.edt_name_coach);
		sexGroup = (RadioGroup) this.findViewById(R.id.rg_sex_coach);
		teachYearsEdit = (EditText) this.findViewById(R.id.edt_teach_age_coach);
		ageEdit = (EditText) this.findViewById(R.id.edt_age_coach);
		labelEdit = (EditText) this.findViewById(R.id.edt_label_coach);

		describeEdit = (EditText) this.findViewById(R.id.edt_describe_coach);
		describeLimitText = (TextView) this.findViewById(R.id.tv_describe_restrict_coach);

		honorEdit = (EditText) this.findViewById(R.id.edt_honor_coach);
		honorLimitText = (TextView) this.findViewById(R.id.tv_honor_restrict_coach);

		venueText = (TextView) this.findViewById(R.id.tv_name_venue_coach);
		teachOnlyCheck = (CheckBox) this.findViewById(R.id.ck_teach_only_coach_create);
		teachOnlyPriceEdit = (EditText) this.findViewById(R.id.edt_teach_only_coach);
		playWithCheck = (CheckBox) this.findViewById(R.id.ck_play_with_coach_create);
		playWithPriceEdit = (EditText) this.findViewById(R.id.edt_play_with_coach);
		remarkEdit = (EditText) this.findViewById(R.id.edt_remark_coach);
		remarkLimitText = (TextView) this.findViewById(R.id.tv_remark_restrict_coach);

		joinButton = (Button) this.findViewById(R.id.joinBtn);
	}

	private void initViews() {
		actionBar.setTitleName("加入我们");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new FinishClickListener(this));
		actionBar.setRightButton("", View.GONE, null);

		// Caps are 8 characters for the name, 2 for age and teaching years, and 10 for the label.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		ageEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		teachYearsEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		labelEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		bindDescribeWatcher();
		bindHonorWatcher();
		bindRemarkWatcher();

		headImage.setOnClickListener(this);
		venueText.setOnClickListener(this);
		joinButton.setOnClickListener(this);

		if (1 == actionType) {
			// 编辑状态，显示 教练内容
			loadCoachDetail();
		}

	}

	/**
	 * 拉取教练信息
	 */
	private void loadCoachDetail() {
		CoachDetailCallback callback = new CoachDetailCallback(this);

		String userid = UserSession.getInstance(this.getApplicationContext()).getUserId();
		// The coach id comes from the "sid" preference and defaults to an empty string.
		String coachid = mApplication.getPreferenceStore().getString("sid", "");
		getReqMap();
		reqMap.put("sporttype", "0");
		reqMap.put("iid", coachid);
		reqMap.put("iuserid", userid);

		HttpHelper.sendRequest("coachdetail", callback, reqMap);
	}

	/**
	 * Null or empty server fields become "" through valueOrDefault, but the venue name and
	 * teaching time are set as received.
	 */
	protected void fillCoachDetail(ResCoachDetail netData) {
		ImageLoaderUtil.displayImageWithListener(headImage, netData.getSimageurl());
		nameEdit.setText(valueOrDefault(netData.getName(), ""));
		// Only "1" selects woman; any other value, null included, selects man, matching
		// buildCoachJson, which sends "0" for man and "1" otherwise.
		if (null != netData.getSex() && "1".equals(netData.getSex())) {
			sexGroup.check(R.id.rb_woman_coach_create);
		} else {
			sexGroup.check(R.id.rb_man_coach_create);
		}
		ageEdit.setText(valueOrDefault(netData.getAge(), ""));
		teachYearsEdit.setText(valueOrDefault(netData.getCoarchyears(), ""));
		labelEdit.setText(valueOrDefault(netData.getTags(), ""));

		describeEdit.setText(valueOrDefault(netData.getRemark(), ""));
		honorEdit.setText(valueOrDefault(netData.getHonours(), ""));

		venueText.setText(netData.getVenuesname());
		remarkEdit.setText(netData.getTeachtime());
		// coachtype 教练类型 0 只教课 1 陪你打，默认只教课
		if ("0".equals(valueOrDefault(netData.getCoachtype(), "0"))) {
			teachOnlyCheck.setChecked(true);
		} else {
			playWithCheck.setChecked(true);
		}
		// Keeping the server's venue id lets an edit pass the venue check without a new venue
		// being picked.
		venueId = netData.getIvenuesid();

		// "price": "单教练&100&90|陪练&100&90"
		try {
			// Segments split on "|", fields on "&". For "单教练&100&90|陪练&100&90", teach is
			// ["单教练","100","90"] and field [1], "100", fills the teach-only price. A null price
			// throws and lands in the catch; a single segment leaves the second price empty.
			String[] priceList = netData.getPrice().split("\\|");
			String[] teach = priceList[0].split("&");
			// With a single segment, play is [""], whose label matches neither branch below, so
			// play[1] is never read.
			String[] play = priceList.length > 1 ? priceList[1].split("&") : new String[] { "" };

			// Each segment is routed by its label: one containing 教 fills the teach-only price,
			// otherwise one containing 练 fills the play-with price. "单教练" holds both characters
			// and goes to teach-only because 教 is tested first, while "陪练" matches only 练.
			if (teach[0].contains("教")) {
				teachOnlyPriceEdit.setText(teach[1]);
			} else if (teach[0].contains("练")) {
				playWithPriceEdit.setText(teach[1]);
			}

			if (play[0].contains("教")) {
				teachOnlyPriceEdit.setText(play[1]);
			} else if (play[0].contains("练")) {
				playWithPriceEdit.setText(play[1]);
			}
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), "价格信息格式异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head_coach:
			Intent intent = new Intent(this, ShowImageActivity.class);
			// A "sum" of 1 asks the picker for a single image; the result returns under
			// requestPickImage.
			intent.putExtra("sum", 1);// 选取图片
			startActivityForResult(intent, requestPickImage);
			break;
		case R.id.tv_name_venue_coach:
			Navigator.openVenueSearch(this, new Bundle());
			break;
		case R.id.joinBtn:
			checkAndSubmit();
			break;
		}
	}

	private void checkAndSubmit() {
		// Checks run in order, and the first failure shows one toast and stops. A price is
		// required only for a checked type; age, label and the text areas are optional.
		if ("".equals(nameEdit.getText().toString())) {
			showToast("请输入姓名", Toast.LENGTH_SHORT);
		} else if ("".equals(teachYearsEdit.getText().toString())) {
			showToast("请输入教龄", Toast.LENGTH_SHORT);
		} else if (!teachOnlyCheck.isChecked() && !playWithCheck.isChecked()) {
			showToast("请选择教学类型", Toast.LENGTH_SHORT);
		} else if (teachOnlyCheck.isChecked() && "".equals(teachOnlyPriceEdit.getText().toString())) {
			showToast("请输入单教费用", Toast.LENGTH_SHORT);
		} else if (playWithCheck.isChecked() && "".equals(playWithPriceEdit.getText().toString())) {
			showToast("请输入陪练费用", Toast.LENGTH_SHORT);
		} else if (null == venueId || "".equals(venueId)) {
			showToast("请选择常驻场馆", Toast.LENGTH_SHORT);
		} else {
			submitCoach();
		}
	}

	private void submitCoach() {
		CoachCreateCallback callback = new CoachCreateCallback(this);
		UserSession session = UserSession.getInstance(this.getApplicationContext());
		String userid = session.getUserId();
		String tokenkey = session.getTokenKey();
		// With a new avatar, the form JSON and head.png go through registerCoach, with the "sid"
		// coach id in edit mode and null when creating. Otherwise the JSON is sent as "data" in a
		// "coachregister" request, with "icoachid" added only when editing.
		if (headChanged) {
			File imgFile = new File(AppPaths.yiqidongDir + File.separator + headFileName);
			if (actionType == 1) {
				HttpHelper.registerCoach(callback, userid, tokenkey, buildCoachJson(), imgFile,
						mApplication.getPreferenceStore().getString("sid", ""));
			} else {
				HttpHelper.registerCoach(callback, userid, tokenkey, buildCoachJson(), imgFile, null);
			}
		} else {
			getReqMap();
			reqMap.put("iuserid", userid);
			reqMap.put("tokenkey", tokenkey);
			reqMap.put("data", buildCoachJson());
			if (actionType == 1) {
				reqMap.put("icoachid", mApplication.getPreferenceStore().getString("sid", ""));
			}
			HttpHelper.sendRequest("coachregister", callback, reqMap);
		}
	}

	private String buildCoachJson() {
		JSONObject jo = new JSONObject();
		jo.put("scoachname", nameEdit.getText().toString());
		// Any selection other than the man button, including none, sends "1".
		jo.put("ssex", R.id.rb_man_coach_create == sexGroup.getCheckedRadioButtonId() ? "0" : "1");
		jo.put("age", ageEdit.getText().toString());
		jo.put("icoachage", teachYearsEdit.getText().toString());
		// If both boxes are checked, teach-only wins and "0" is sent; both prices are sent
		// whatever the boxes say.
		jo.put("coachtype", teachOnlyCheck.isChecked() ? "0" : "1");
		jo.put("tprice", teachOnlyPriceEdit.getText().toString());
		jo.put("pprice", playWithPriceEdit.getText().toString());
		jo.put("teachtime", remarkEdit.getText().toString());

		jo.put("ivenuesid", venueId);
		jo.put("sresume", describeEdit.getText().toString());
		jo.put("spersonhonor", honorEdit.getText().toString());
		jo.put("scoachlabel", labelEdit.getText().toString());
		jo.put("bishalfhour", "0");
		jo.put("smobile", UserSession.getInstance(this.getApplicationContext()).getMobile());
		return jo.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri = null;
		File sourceFile = null;
		switch (requestCode) {
		case requestCapture:
			// A result code of 0 is a cancel, so only a non-zero result goes on.
			if (resultCode != 0) {
				try {
					// The camera image is expected at xds_user_icon.png. A timestamped copy is
					// saved under imageDir and announced to the media scanner, and then the
					// original file is sent to crop.
					sourceFile = new File(AppPaths.yiqidongDir + File.separator + userIconFileName);
					if (sourceFile.exists()) {
						File destFile = new File(AppPaths.imageDir + "UserInfo" + CommonUtils.getCurrentTime("yyyyMMddHHmmss") + ".png");
						FileUtil.copyFile(sourceFile, destFile, false);
						uri = Uri.fromFile(destFile);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
						MediaScannerConnection.scanFile(CoachCreateActivity.this, new String[] { new File(AppPaths.imageDir).getAbsolutePath() }, null, null);
						Uri cameraUri = Uri.fromFile(sourceFile);
						startCrop(cameraUri);
					}
				} catch (Exception e) {
				}
			}
			break;
		case requestPickImage:
			try {
				if (null != data) {
					ArrayList<String> photolist = (ArrayList<String>) data.getExtras().getSerializable("dataList");
					if (photolist.size() != 0) {
						Uri pickUri = Uri.parse("file://" + photolist.get(0));
						startCrop(pickUri);
					}
				}
			} catch (Exception e) {
			}
			break;
		case requestCrop:
			try {
				if (resultCode != 0) {
					// The crop is read from the file rather than from the intent, because
					// startCrop asks for output to head.png with return-data false.
					File cropFile = new File(AppPaths.yiqidongDir + File.separator + headFileName);
					if (cropFile.exists()) {
						new BitmapLoader().loadImage(headImage, AppPaths.yiqidongDir + File.separator + headFileName);

						headChanged = true;
					}
				}
			} catch (Exception e) {
			}
			break;
		default:
			// Any other request code that ends in RESULT_OK is treated as a venue selection.
			if (resultCode == RESULT_OK) {
				try {
					handleVenueResult(data);
				} catch (Exception e) {
				}
			}
			break;
		}
		// The base class still receives every result once this handling is done.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪头像
	 * 
	 * @param uri
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect ratio at 600 by 600 gives a square avatar.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("return-data", false);

		File imageFile = new File(AppPaths.yiqidongDir);
		// The directory is created first so that the crop activity can write head.png into it.
		if (!imageFile.exists()) {
			imageFile.mkdirs();
		}

		File imgFile = new File(AppPaths.yiqidongDir, headFileName);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
		startActivityForResult(intent, requestCrop);
	}

	private void handleVenueResult(Intent data) {
		Bundle bd = data.getExtras();
		if (bd != null) {
			List<VenueItem> items = new ArrayList<VenueItem>();
			VenueItem item = new VenueItem();
			// venueId and the stored item both take the same "SelVenceId" value, so the saved list
			// and the submission agree.
			venueId = bd.getString("SelVenceId");
			item.iid = bd.getString("SelVenceId");
			item.name = bd.getString("SelVenceName");
			items.add(item);

			// The choice is stored as a one-element JSON list under "selectVenues" in
			// "valsavia_data".
			PreferenceStore store = new PreferenceStore(mApplication, "valsavia_data");
			String jsonStr = JSON.toJSONString(items);
			store.saveString("selectVenues", jsonStr);

			venueText.setText(item.name);
		}
	}

	// REGION 各种限制

	private void bindDescribeWatcher() {
		describeEdit.addTextChangedListener(new ContentLimitWatcher(this));
	}

	private void bindHonorWatcher() {
		honorEdit.addTextChangedListener(new RemarkLimitWatcher(this));
	}

	private void bindRemarkWatcher() {
		remarkEdit.addTextChangedListener(new NameLimitWatcher(this));
	}

	// ENDREGION

	private String valueOrDefault(String value, String def) {
		// Only null and "" fall back to def; whitespace-only text is returned unchanged.
		return (null == value || "".equals(value)) ? def : value;
	}

}
