/*
 * Lets the signed-in user add a membership card for a venue: the venue field is filled from a
 * selection returned through onActivityResult, and addVenueMember posts the venue id and card
 * number with the session's user id and token. onCreate inflates the layout and looks up the views
 * in initViews before initEvents wires listeners, since initEvents dereferences the fields
 * initViews assigns. Clicks go to listener objects and the server reply goes to a callback object,
 * each constructed with this activity.
 */
package com.valsavia.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valsavia.yiqidong.server.object.VenueItem;
import com.valsavia.common.HttpHelper;
import com.valsavia.account.UserSession;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;

public class AddVenceVipAct extends BaseActivity {
	private CustomActionBar actionBar;
	EditText venceNameEdit;
	EditText nameEdit;
	private EditText phoneEdit;
	private Button confirmButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_vence_vip_layout);
		this.initViews();
		this.initEvents();
	}
	private void initEvents(){
		actionBar.setTitleName("添加场馆会员");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new AddVipFinishClickListener(this));
		actionBar.setRightText("", View.GONE, null);
		actionBar.setRightButton(0, View.GONE, null);
		
		venceNameEdit.setOnClickListener(new AddVenueVipPickClick(this));
		confirmButton.setOnClickListener(new AddVenueVipSubmitClick(this));
		
	}
	
	/**
	 * 场馆的添加会员卡
	 */
	protected void addVenueMember(String venceId, String vipNum) {
		AddVenueVipResultCallback jsonListener = new AddVenueVipResultCallback(this);
		UserSession userSession = UserSession.getInstance(this.getApplicationContext());
		String userId = userSession.getUserId();
		String tokeKey = userSession.getTokenKey();
		// getReqMap is called before the inherited reqMap is written; all four keys go into that
		// one map, which is then sent under the request name venuesmemberadd.
		this.getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokeKey);
		reqMap.put("ivenuesid", venceId);
		reqMap.put("smemberno", vipNum);
		HttpHelper.sendRequest("venuesmemberadd", jsonListener, reqMap);
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		actionBar = (CustomActionBar) this.findViewById(R.id.topBar);
		venceNameEdit = (EditText) this.findViewById(R.id.vence_name_edit);
		nameEdit = (EditText) this.findViewById(R.id.name_edit);
		phoneEdit = (EditText) this.findViewById(R.id.phone_edt);
		confirmButton = (Button) this.findViewById(R.id.confirm_btn);
	}
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Any RESULT_OK result is treated as a venue choice because requestCode is not checked, so
		// every request started from this activity that returns OK lands in onVenueSelected.
		if(resultCode == RESULT_OK)
		    this.onVenueSelected(data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	@SuppressWarnings({ "unchecked" })
	private void onVenueSelected(Intent data){
      
      Bundle b = data.getExtras();
      if (b != null) {
          ArrayList<String> selItems = new ArrayList<String>();
          VenueItem venceItem = new VenueItem();
          venceItem.iid = b.getString("SelVenceId");
     	 venceItem.name = b.getString("SelVenceName");
     	venceNameEdit.setText(venceItem.name);
          // The tag keeps the VenueItem with its iid next to the name shown in the field, so the
          // id stays attached to the view.
          venceNameEdit.setTag(venceItem);
        
      }
    }
}
