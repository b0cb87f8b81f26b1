/*
 * Edits the user's signature. It reads the current remark from the launching intent's "userremark"
 * extra, pre-fills the edit box with the cursor at the end, and attaches a RemarkTextWatcher. The
 * result goes back through finishWithResult under "remarkback". Back press reports RESULT_CANCELED
 * with an empty string, which UserInfoActivity's 1032 branch ignores because it acts only on
 * RESULT_OK.
 */
package com.valsavia.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

public class UserInfoRemarkActivity extends BaseActivity {

	private CustomActionBar actionBar;
	EditText remarkEdit;
	TextView wordLimitText;
	private String originalRemark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_remark);
		// This must run before initData, which pre-fills the box only when originalRemark is
		// non-null; with no extras the box starts empty.
		readRemarkFromIntent();
		initViews();
		initData();
	}

	private void readRemarkFromIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			originalRemark = (String) bundle.getString("userremark");
		}
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topbar);
		remarkEdit = (EditText) findViewById(R.id.edt_remark_user_info_remark);
		wordLimitText = (TextView) findViewById(R.id.tv_word_restrict_remark_user_info);
	}

	private void initData() {
		actionBar.setTitleName("个性签名");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new RemarkCancelClick(this));
		actionBar.setRightButton("完成", View.VISIBLE, new RemarkConfirmClick(this));
		addTextWatcher();
		if (originalRemark != null) {
			remarkEdit.setText(originalRemark);
			remarkEdit.setSelection(originalRemark.length());
		}
	}

	private void addTextWatcher() {
		// The watcher is attached before the pre-fill in initData, so setting the original text
		// also triggers it.
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
	}

	@Override
	public void onBackPressed() {
		// The cancelled result is set before super.onBackPressed finishes the activity, so the
		// caller receives it.
		finishWithResult("", RESULT_CANCELED);
		super.onBackPressed();
	}

	/**
	 * This only sets the result and does not finish, so each caller must close the activity
	 * itself.
	 */
	final void finishWithResult(String remark, int resultCode) {
		Bundle bundle = new Bundle();
		bundle.putString("remarkback", remark);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(resultCode, intent);
	}

}
