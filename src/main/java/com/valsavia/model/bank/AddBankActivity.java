/*
 * Collects a new bank card's details and submits them to the server. The bank is picked on
 * AllBankListActivity, which is started with request code 110 and answers through
 * onActivityResult; the remaining details are typed into text fields. A submit tap runs
 * validateAndSubmit, which stops at the first empty field with a prompt. Otherwise postAddBank
 * sends the request with the session's user id and token, and SubmitBankCallback closes the screen
 * with the saved card on success. Back, by key or from the top bar, ends the screen with
 * RESULT_CANCELED.
 */
package com.valsavia.model.bank;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.beans.OnlineCountAllBankItems;
import com.valsavia.beans.SubmitAddBankResultBean;
import com.valsavia.common.HttpHelper;
import com.valsavia.account.UserSession;
import com.valsavia.user.result.MyBankListItemBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for adding a new bank card.
 */
public class AddBankActivity extends StatisticsActivity implements View.OnClickListener {

    EditText provinceEdit; // 开卡省
    EditText cityEdit; // 开卡市
    EditText branchEdit; // 开卡支行
    EditText accountEdit; // 账号
    EditText accountNameEdit; // 户主
    EditText smsEdit; // 短信手机

    private Button submitButton;
    private RelativeLayout bankSelectLayout;
    TextView bankNameView;
    private CustomActionBar topBar;

    /**
     * Stays null until a bank with a non-blank name comes back from the list screen;
     * validateAndSubmit treats null or a blank name as no choice.
     */
    private OnlineCountAllBankItems selectedBank;

    /**
     * Both fields are filled in by SubmitBankCallback when the reply arrives.
     */
    SubmitAddBankResultBean submitResult;
    MyBankListItemBean newBankItem;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_addbank);
        // initViews must run before setupViews, because setupViews uses the views it looks up.
        initViews();
        setupViews();
    }

    private void initViews() {
        topBar = (CustomActionBar) findViewById(R.id.topbar_add_bank);
        bankSelectLayout = (RelativeLayout) findViewById(R.id.rl_bankselect_selectbank);
        provinceEdit = (EditText) findViewById(R.id.edt_provincename_selectbank);
        cityEdit = (EditText) findViewById(R.id.edt_cityname_selectbank);
        branchEdit = (EditText) findViewById(R.id.edt_bankname_selectbank);
        accountEdit = (EditText) findViewById(R.id.edt_countid_selectbank);
        accountNameEdit = (EditText) findViewById(R.id.edt_username_selectbank);
        smsEdit = (EditText) findViewById(R.id.edt_sms_selectbank);
        submitButton = (Button) findViewById(R.id.btn_submit_bankselected);
        bankNameView = (TextView) findViewById(R.id.tv_show_bankselected_selectbank);
    }

    private void setupViews() {
        topBar.setTitleName("选择银行卡");
        topBar.b(0, R.drawable.bg_status_left_goback, new CancelClickListener(this));
        topBar.a("", View.GONE, null);
        topBar.a(0, View.GONE, null);
        // Caps the SMS phone field at 11 characters; longer typed or pasted text is cut to that
        // length.
        smsEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        bankSelectLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the request code is checked, not resultCode, so a pick and a back press from the
        // list screen both reach this branch.
        if (110 == requestCode) {
            // On back the list screen returns an empty item, which is ignored so any earlier
            // choice stays.
            OnlineCountAllBankItems bank = (OnlineCountAllBankItems) intent.getExtras().get("bank");
            if (bank != null && !isBlank(bank.getSbankname())) {
                selectedBank = bank;
                bankNameView.setText(bank.getSbankname());
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickThrottle reports as repeats for this view id are ignored before any
        // action starts.
        if (ClickThrottle.isRepeatClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_bankselect_selectbank:
                startActivityForResult(
                        new Intent(this, AllBankListActivity.class), 110);
                break;
            case R.id.btn_submit_bankselected:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        // Checks run in screen order and only the first failure is shown. For example, with the
        // province filled but the city blank, only the city prompt appears and nothing is sent.
        // Text fields are trimmed first, so a field holding only spaces counts as empty.
        if (selectedBank == null || isBlank(selectedBank.getSbankname())) {
            showToast("请选择银行卡", Toast.LENGTH_SHORT);
        } else if (isBlank(provinceEdit.getText().toString().trim())) {
            showToast("请填写开卡省", Toast.LENGTH_SHORT);
        } else if (isBlank(cityEdit.getText().toString().trim())) {
            showToast("请填写开卡市", Toast.LENGTH_SHORT);
        } else if (isBlank(branchEdit.getText().toString().trim())) {
            showToast("请填写开卡支行", Toast.LENGTH_SHORT);
        } else if (isBlank(accountEdit.getText().toString().trim())) {
            showToast("请填写账号", Toast.LENGTH_SHORT);
        } else if (isBlank(accountNameEdit.getText().toString().trim())) {
            showToast("请填写户主", Toast.LENGTH_SHORT);
        } else if (isBlank(smsEdit.getText().toString().trim())) {
            showToast("请填写短信手机", Toast.LENGTH_SHORT);
        } else {
            postAddBank();
        }
    }

    private void postAddBank() {
        SubmitBankCallback callback = new SubmitBankCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String tokenKey = session.getTokenKey();
        // reqMap is inherited, and getReqMap is called first so the map is ready before the four
        // entries are put.
        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        // The card details travel as one JSON string under "data", next to the session's user id
        // and token.
        reqMap.put("data", buildBankJson());
        HttpHelper.sendRequest("ebankcardadd", callback, reqMap);
    }

    private String buildBankJson() {
        JSONObject jsonObj = new JSONObject();
        String result;
        // The values are the raw, untrimmed field contents, not the trimmed text the checks used.
        try {
            jsonObj.put("sbankname", selectedBank.getSbankname());
            jsonObj.put("sprovince", provinceEdit.getText());
            jsonObj.put("scity", cityEdit.getText());
            jsonObj.put("sbankbranch", branchEdit.getText());
            jsonObj.put("saccountno", accountEdit.getText());
            jsonObj.put("saccountname", accountNameEdit.getText());
            jsonObj.put("ssmsmobile", smsEdit.getText());
            result = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private boolean isBlank(String s) {
        // Only null and "" count as blank. Text fields are trimmed by their callers first, so "  "
        // becomes "" and is treated as blank.
        return s == null || "".equals(s);
    }
}
