/*
 * Shows one coach's profile. onCreate binds the views, configures the action bar and sends a
 * coachdetail request for the coach id stored in preferences by the list screen; fillViews then
 * renders coachDetail once it is set. The no-match, contact and order texts get their click
 * listeners only inside fillViews. Collection state is posted to CoachDetailHandler, which calls
 * back onCollected or onNotCollected through its message queue. Contact and order both pass a
 * login check and a phone check before opening their popups, and the contact popup can send a
 * message through sendMessageToCoach.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.account.UserSession;
import com.valsavia.common.AnimationUtil;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup;
import com.valsavia.widget.popup.CoachContactPopup;
import com.valsavia.widget.popup.CoachOrderPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.object.ResCoachDetail;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 教练详情
 * 
 */
public class CoachDetailsActivity extends BaseActivity implements
        View.OnClickListener {

    private CustomActionBar2 actionBar;
    private RoundedCornersImage headImage;
    private TextView nameText, infoText, fromText,describeText;
    private TextView honorText, venueNameText, priceText, remarkText;
    private TextView noMatchText, contactText, payText;
    /**
     * Loaded coach detail; fillViews, the click actions, sharing and messaging all dereference it
     * without a null check.
     */
    ResCoachDetail coachDetail;
    /**
     * True when the detail's iscollect is anything other than "0", null or empty.
     */
    private boolean isCollected;
    /**
     * Filled from the CoachId preference in requestDetail, not from the intent.
     */
    private String coachId;
    List<String> tagList = new ArrayList<String>();
    /**
     * Created during field initialisation with the no-argument Handler constructor, so it is bound
     * to the looper of the thread that constructs the activity.
     */
    private Handler handler = new CoachDetailHandler(this);
    CoachContactPopup contactDialog;
    CoachOrderPopup payDialog;
    /**
     * Header image URL from the imgurl extra; used only for the head image, while sharing uses the
     * detail's simageurl.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_coach_detail);
        this.readIntentExtras();
        this.bindViews();
        this.setupActionBar();
        this.requestDetail();
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        // The list screen puts this extra when it opens the details.
        this.imageUrl = intent.getStringExtra("imgurl");
    }

    private void bindViews() {
        this.actionBar = (CustomActionBar2) this.findViewById(R.id.topbar);
        this.headImage = (RoundedCornersImage) this
                .findViewById(R.id.img_head_coach);
        this.nameText = (TextView) this
                .findViewById(R.id.tv_name_coach_detail);
        this.infoText = (TextView) this
                .findViewById(R.id.tv_info_coach_detail);
        this.fromText = (TextView) this
                .findViewById(R.id.tv_from_coach_detail);
        this.describeText = (TextView) this
                .findViewById(R.id.tv_describe_coach_detail);
        this.honorText = (TextView) this
                .findViewById(R.id.tv_honor_coach_detail);
        this.venueNameText = (TextView) this
                .findViewById(R.id.tv_name_venue_coach);
        this.priceText = (TextView) this
                .findViewById(R.id.tv_price_coach);
        this.remarkText = (TextView) this
                .findViewById(R.id.tv_remark_coach);
        this.noMatchText = (TextView) this
                .findViewById(R.id.tv_no_match_content);
        this.contactText = (TextView) this
                .findViewById(R.id.tv_contact_coach);
        this.payText = (TextView) this.findViewById(R.id.tv_pay_coach_order);
    }

    private void setupActionBar() {
        // The built-in back is hidden and replaced by action button 0. Button 2 shares, and button
        // 1 (collect) is set to View.GONE with no listener.
        this.actionBar.setBackVisible(false);
        this.actionBar.setTitleName("教练详情");
        this.actionBar.setActionButton(2,
                R.drawable.icon_share_logo, 0, new ShareClickListener(this));
        this.actionBar.setActionButton(1,
                R.drawable.img_no_collect_venue, View.GONE, null);
        this.actionBar.setActionButton(0,
                R.drawable.bg_status_left_goback, new BackClickListener(this));
    }

    private void requestDetail() {
        CoachDetailCallback2 callback = new CoachDetailCallback2(this);
        String userId = UserSession.from(getApplicationContext()).getUserId();
        this.getReqMap();
        // CoachId is written by CoachMainActivity.onItemClick before it starts this screen; if
        // none was stored, an empty string is sent as iid.
        coachId = mApplication.getPreferenceStore().getString("CoachId", "");
        reqMap.put("sporttype", "0");
        reqMap.put("iid", this.coachId);
        reqMap.put("iuserid", userId);
        HttpHelper.sendRequest("coachdetail", callback, reqMap);
    }

    
    /**
     * Renders coachDetail into the views. iscollect, sex and age go through valueOrDefault, so
     * null or empty count as "0".
     */
    protected void fillViews() {
    	ImageLoaderUtil.displayImage(this.imageUrl,this.headImage);
        String collect = this.valueOrDefault(coachDetail.getIscollect(), "0");
        if ("0".equals(collect)) {
            isCollected = false;
        } else {
            isCollected = true;
        }
        this.nameText.setText(this.coachDetail.getName());
        // With sex "1", age "30" and coarchyears "5", the info line becomes 女 30 5年教龄. Sex "0" or
        // missing gives 男, and an age of "0" or missing is left out.
        StringBuffer buffer = new StringBuffer();
        String sex = this.valueOrDefault(coachDetail.getSex(), "0");
        if ("0".equals(sex)) {
            buffer.append("男");
        } else {
            buffer.append("女");
        }
        String age = this.valueOrDefault(coachDetail.getAge(), "0");
        if (!"0".equals(age)) {
            buffer.append(" ").append(coachDetail.getAge());
        }
        buffer.append(" ").append(coachDetail.getCoarchyears()).append("年教龄");
        this.infoText.setText(buffer.toString());
        this.fromText.setText(this.valueOrDefault(coachDetail.getTags(), ""));
        this.describeText.setText(this.valueOrDefault(this.coachDetail.getRemark(), "暂无"));
        this.honorText.setText(this.valueOrDefault(this.coachDetail.getHonours(), "暂无"));
        this.venueNameText.setText(this.coachDetail.getVenuesname());
        this.setPriceText(this.coachDetail.getPrice());
        this.remarkText.setText(this.valueOrDefault(this.coachDetail.getTeachtime(), "暂无"));
        // Posts what 1 when collected and 2 when not. CoachDetailHandler turns these into
        // onCollected or onNotCollected after fillViews has returned.
        String iscollect = this.valueOrDefault(coachDetail.getIscollect(), "0");
        if ("0".equals(iscollect)) {
            isCollected = false;
            handler.sendEmptyMessage(2);
        } else {
            isCollected = true;
            handler.sendEmptyMessage(1);
        }
        // These listeners are attached only here, so the three actions do nothing until a detail
        // has been rendered and onClick can read coachDetail.
        this.noMatchText.setOnClickListener(this);
        this.contactText.setOnClickListener(this);
        this.payText.setOnClickListener(this);
    }

    /**
     * Expects text shaped as a&b|c&d and renders a b元/小时 c d元/小时 with a trailing space. For
     * example, "weekday&100|weekend&120" gives weekday 100元/小时 weekend 120元/小时, and parts beyond
     * the first two are ignored. A null text or a missing | or & part throws; the catch shows a
     * format toast and leaves priceText unchanged.
     */
    private void setPriceText(String text) {
        try {
            String[] priceArr = text.split("\\|");
            String[] p1 = priceArr[0].split("&");
            String[] p2 = priceArr[1].split("&");
            StringBuffer buffer = new StringBuffer();
            buffer.append(p1[0]).append(" ").append(p1[1]).append("元/小时 ");
            buffer.append(p2[0]).append(" ").append(p2[1]).append("元/小时 ");
            this.priceText.setText(buffer.toString());
        } catch (Exception e) {
        	Toast.makeText(getApplicationContext(), "价格信息格式异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    final void onCollected() {
    }

    final void onNotCollected() {
    }

    /**
     * Maps null and the empty string to def; any other value, including whitespace, is returned as
     * is.
     */
    private String valueOrDefault(String value, String def) {
        return (value == null || "".equals(value)) ? def : value;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle reports as repeats for the same view id are dropped before any
        // action.
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
        case R.id.tv_no_match_content:
            // The SMS text is the coach name directly followed by the telephone number, with no
            // separator.
            Navigator.sendSms(CoachDetailsActivity.this,
                    coachDetail.getName() + coachDetail.getTelephone());
            break;
        case R.id.tv_contact_coach:
            // Users who are not logged in are sent to login with targetClass set to this activity.
            // Logged-in users without a valid phone get the bind-phone dialog instead of the
            // contact popup.
            if (CommonUtils.needLogin(mApplication)) {
                AppContext.targetClass = CoachDetailsActivity.class;
                Navigator.toLogin(CoachDetailsActivity.this, null);
            } else {
                UserSession session = UserSession
                        .from(mApplication);
                String phone = session.getPhone();
                boolean valid = CommonUtils.isValidPhone(phone);
                if (!valid) {
                    showBindPhoneDialog();
                } else {
                    this.showContactDialog();
                }
            }
            break;
        case R.id.tv_pay_coach_order:
            // Same login and phone gate as the contact branch, ending in the order popup.
            if (CommonUtils.needLogin(mApplication)) {
                AppContext.targetClass = CoachDetailsActivity.class;
                Navigator.toLogin(CoachDetailsActivity.this, null);
            } else {
                UserSession session = UserSession
                        .from(mApplication);
                String phone = session.getPhone();
                boolean valid = CommonUtils.isValidPhone(phone);
                if (!valid) {
                    showBindPhoneDialog();
                } else {
                    this.showPayDialog();
                }
            }
            break;
        }
    }

    private void showContactDialog() {
        contactDialog = new CoachContactPopup(CoachDetailsActivity.this,
                coachDetail.getSimageurl(), coachDetail.getName(),
                coachDetail.getTelephone());

        // The message part of the popup is hidden when there is no coach user id (null, empty or
        // "0") for sendMessageToCoach to address.
        if(coachDetail.getIcoachuserid() == null || "".equals(coachDetail.getIcoachuserid()) || "0".equals(coachDetail.getIcoachuserid())){
        	contactDialog.setMessageVisibility(View.GONE);
        }else{
        	contactDialog.setMessageVisibility(View.VISIBLE);
        }
        contactDialog.setSubmitListener(new CoachChatSendClickListener(this));
        contactDialog.show();
    }

    /**
     * Sends a messageto request from the session user, with its token, to the coach's
     * icoachuserid; the reply goes to CoachChatCallback.
     */
    protected void sendMessageToCoach(String content) {
        CoachChatCallback callback = new CoachChatCallback(this);
        UserSession userSession = UserSession.from(getApplicationContext());
        String userId = userSession.getUserId();
        String tokenKey = userSession.getTokenKey();
        this.getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("itocustomerid", coachDetail.getIcoachuserid());
        reqMap.put("scontent",content);
        HttpHelper.sendRequest("messageto", callback, reqMap);
    }

    private void showPayDialog() {
        // The order popup receives the raw price string, not the text built by setPriceText.
        this.payDialog = new CoachOrderPopup(CoachDetailsActivity.this,coachDetail.getName(),coachDetail.getPrice());
        this.payDialog.setSubmitListener(new CoachOrderClickListener(this));
        this.payDialog.show4();
    }

    /**
     * Collects the share parameters and opens a SharePopup; the share link is built from the
     * CoachId preference, not from coachDetail.
     */
    protected void shareCoach() {
    	HashMap<String,String> params = new HashMap<String,String>();
       	params.put("title", "教练推荐");
       	params.put("text", buildShareText(this.coachDetail));
       	params.put("imageurl", this.coachDetail.getSimageurl());
       	params.put("url", "http://www.sportshare.example/share/coach.html?id=" + mApplication.getPreferenceStore().getString("CoachId", ""));
       	// If the head drawable is not a BitmapDrawable or saving fails, the catch still puts
       	// imagepath with a null value, so the key is always present.
       	String imagePath = null;
       	try {
       		imagePath = AnimationUtil.saveBitmap("Venue", ((BitmapDrawable)this.headImage.getDrawable()).getBitmap());
       		params.put("imagepath", imagePath);
       	} catch (Exception e) {
       		params.put("imagepath", imagePath);
       	}
       	SharePopup popup = new SharePopup(this,this.coachDetail.getName(),params,3);
       	popup.show();
    }

    /**
     * Starts with the name, then appends each non-empty field as a comma-prefixed, labelled part.
     * For example, name "N" with coarchyears "5" and nothing else gives N, 教龄5.
     */
    private String buildShareText(ResCoachDetail result){
    	StringBuffer sb = new StringBuffer(); 
    	sb.append(this.valueOrDefault(coachDetail.getName(), ""));
    	if(!isEmpty(coachDetail.getCoarchyears())){
    		sb.append(String.format(", 教龄%s",coachDetail.getCoarchyears()));
    	}
    	if(!isEmpty(coachDetail.getVenuesname())){
    		sb.append(String.format(", 常驻球馆%s", coachDetail.getVenuesname()));
    	}
    	if(!isEmpty(coachDetail.getRegional())){
    		sb.append(String.format(", 地址%s",coachDetail.getRegional(),""));
    	}
    	if(!isEmpty(coachDetail.getHonours())){
    		sb.append(String.format(", 所得荣誉%s", coachDetail.getHonours()));
    	}
    	if(!isEmpty(coachDetail.getRemark())){
    		sb.append(String.format(", 简介%s",coachDetail.getRemark()));
    	}
    	return sb.toString();
    }
    private boolean isEmpty(String s){
    	return s == null || "".equals(s);
    }
	/**
	 * The dialog cannot be cancelled, so the user must press a button: positive goes to
	 * CoachDetailsLoginDialogListener, negative to DismissDialogListener.
	 */
	private void showBindPhoneDialog(){
		BaseDialogBuilder builder = new BaseDialogBuilder(this);
		builder.hideTitle();
		builder.setMessageText(this.getResources().getString(R.string.need_bind_phone));
		builder.addPositiveButton("去绑定", new CoachDetailsLoginDialogListener(this));
		builder.addNegativeButton("忽略", new DismissDialogListener(this));
		builder.applyCancelable(false);
		builder.create().show();
	}
}
