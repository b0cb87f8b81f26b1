/*
 * Shows one PK post with its publisher, two images, scores, praise avatars and a paged list of
 * replies, and lets the user reply, praise, follow the publisher, delete their own replies and
 * share. onCreate reads the intent, binds the header views, wires the list and sends the first
 * detail request; fillDetail draws whatever is in detail, so detail must be set before it runs.
 * Each request method fills the inherited reqMap after getReqMap() and posts it through HttpHelper
 * with a callback object that holds this activity. replyToUserId, replyToName and replyToBackId
 * carry the current reply target from replyTo and onClick to sendReply.
 */
package com.valsavia.model.pk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.common.AnimationUtil;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.model.pk.comment.PkCommentAdapter;
import com.valsavia.account.UserSession;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as its own listener: onClick handles header views and the send button, onItemClick
 * handles taps on reply rows.
 */
public class PkDetailsActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Replies asked for per detail request; pageIndex selects the page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Most praise avatars drawn in the header; only five others fit once the user's own avatar
     * takes the first slot.
     */
    private static final int PRAISE_LIMIT = 6;

    private CustomActionBar actionBar;
    private View headerView;

    private RoundedCornersImage headImage;
    private ImageView managerIcon;
    private TextView officialView;
    private TextView nameView;
    private TextView locationView;
    private TextView addFriendView;

    private TextView dateView;

    private TextView contentView;
    private RoundedCornersImage leftImage;
    private RoundedCornersImage rightImage;
    private TextView leftTextView;
    private TextView rightTextView;

    TextView praiseCountView;
    ImageView praiseIcon;

    PullToRefreshListView listView;

    EditText inputEdit;

    LinearLayout imageContainer;

    PkCommentAdapter adapter;

    /**
     * Last detail response; null until it arrives, a case onBackPressed and share check for.
     */
    DynamicDetailsBean detail;

    /**
     * Reply target: user id, display name and the reply being answered; null or empty means the
     * reply goes to the publisher.
     */
    String replyToUserId;
    String replyToName;
    String replyToBackId;
    int itemIndex;

    private String pkId;
    private LinearLayout praiseContainer;
    private LinearLayout praiseRegion;

    private String fromPage; // 来自哪个页面
    private String sex; // 性别
    /**
     * Sent as pageindex by requestDetail; starts at 0.
     */
    int pageIndex = 0;

    /**
     * Praise count from the caller's intent; here it only decides the first pull mode.
     */
    private int praiseQty;

    /**
     * The same list object is handed to the adapter, so fillDetail refills it in place instead of
     * replacing it.
     */
    List<DynamicDetailsBackitemsBean> backItems = new ArrayList<DynamicDetailsBackitemsBean>();

    /**
     * Caller's flag; "1" opens the soft keyboard once the detail is filled. A bundle without this
     * key turns it null, which the equals check tolerates.
     */
    private String isRepeat = "";

    /**
     * Picked once per activity in setupViews.
     */
    int randomColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before setupViews configures them, and the adapter
        // must exist before a detail answer can fill backItems.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_details);

        readIntent();
        bindViews();
        setupViews();
        requestDetail();
    }

    /** 生成随机色 */
    private int randomColor() {
        Random random = new Random();
        // nextInt(190) yields 0..189, so each channel lies in 32..221: a draw of 0 gives 32, a
        // draw of 189 gives 221, avoiding the darkest and lightest shades.
        int red = random.nextInt(190) + 32;
        int green = random.nextInt(190) + 32;
        int blue = random.nextInt(190) + 32;
        return Color.rgb(red, green, blue);
    }

    private void readIntent() {
        // Without extras every field keeps its default: praiseQty 0, pkId null, isRepeat the empty
        // string. With extras, a missing key gives 0 or null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            praiseQty = bundle.getInt("ipraiseqty");
            pkId = bundle.getString("ipkId");
            fromPage = bundle.getString("from");
            sex = bundle.getString("sex");
            isRepeat = bundle.getString("isRepeat");
        }
    }

    private void bindViews() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_pk_details);
        listView = (PullToRefreshListView) findViewById(R.id.lv_comment_pk_details);
        inputEdit = (EditText) findViewById(R.id.edt_chat_pk_details);
        sendView = (TextView) findViewById(R.id.tv_send_pk_details);

        // Inflated with no parent; setupViews attaches it to the list as a header.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.details_pk_head, null);

        // Header children are looked up in headerView, because the header is not yet part of the
        // activity's view tree.
        headImage = (RoundedCornersImage) headerView
                .findViewById(R.id.img_head_pk_details);
        officialView = (TextView) headerView
                .findViewById(R.id.tv_official_dynamic_details);
        managerIcon = (ImageView) headerView.findViewById(R.id.iv_ismanager);
        nameView = (TextView) headerView.findViewById(R.id.tv_name_pk_details);
        locationView = (TextView) headerView.findViewById(R.id.tv_location_pk_details);
        addFriendView = (TextView) headerView
                .findViewById(R.id.tv_add_friend_pk_details);
        dateView = (TextView) headerView.findViewById(R.id.tv_date_pk_details);
        leftImage = (RoundedCornersImage) headerView
                .findViewById(R.id.left_imgview);
        rightImage = (RoundedCornersImage) headerView
                .findViewById(R.id.right_imgview);
        leftTextView = (TextView) headerView.findViewById(R.id.leftTextView);
        rightTextView = (TextView) headerView.findViewById(R.id.rightTextView);
        contentView = (TextView) headerView
                .findViewById(R.id.tv_content_pk_details);
        praiseCountView = (TextView) headerView
                .findViewById(R.id.tv_good_pk_details);
        imageContainer = (LinearLayout) headerView
                .findViewById(R.id.ll_img_pk_details);
        praiseRegion = (LinearLayout) headerView.findViewById(R.id.ll_good_region);
        praiseIcon = (ImageView) headerView
                .findViewById(R.id.imgv_good_pk_details);
        praiseContainer = (LinearLayout) headerView
                .findViewById(R.id.ll_good_pk_details);
    }

    private void setupViews() {
        // Computed once so the colour stays the same for the life of this screen.
        randomColor = randomColor();

        actionBar.setTitleName("PK详情");
        // The right text is hidden; sharing uses the right button instead.
        actionBar.setRightText("创建球会", View.GONE, null);
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
        actionBar.setRightButton(R.drawable.icon_share_logo, 0, new ShareClickListener(this));

        // Until the first page answers, loading more replies is enabled only when the praise count
        // from the intent exceeds 20; PkDetailsLoadCallback then sets it by the number of reply pages.
        if (praiseQty > 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        // The header is added just before setAdapter, which older ListView versions require. The
        // adapter shares backItems, so changes to that list show after notifyDataSetChanged.
        adapter = new PkCommentAdapter(this, backItems);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnItemClickListener(this);
    }

    /**
     * Asks for the detail and the reply page given by pageIndex, PAGE_SIZE replies at a time; the
     * answer goes to PkDetailsLoadCallback.
     */
    final void requestDetail() {

        PkDetailsLoadCallback reqCallBack = new PkDetailsLoadCallback(this);

        UserSession appSession = UserSession.getInstance(getApplicationContext());
        String userid = appSession.getUserId();
        String tokenKey = appSession.getTokenKey();
        getReqMap();
        reqMap.put("iuserid", userid);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("pageindex", String.valueOf(pageIndex));
        reqMap.put("pagesize", String.valueOf(PAGE_SIZE));
        reqMap.put("ipkid", pkId);
        HttpHelper.sendRequest("pkdetail", reqCallBack,
                reqMap);
    }

    protected void fillDetail() {
        // The manager flag drives two views: the icon turns INVISIBLE and keeps its space, the
        // official label turns GONE and frees it.
        if ("1".equals(detail.getIsmanager())) {
            managerIcon.setVisibility(View.VISIBLE);
        } else {
            managerIcon.setVisibility(View.INVISIBLE);
        }

        if ("1".equals(detail.getIsmanager())) {
            officialView.setVisibility(View.VISIBLE);
        } else {
            officialView.setVisibility(View.GONE);
        }

        ImageLoaderUtil.displayImage(detail.getShead(), headImage);
        nameView.setText(detail.getSname());
        // The gender icon comes from the intent's sex extra, not from the response; "男" picks the
        // men icon, any other non-null value the woman icon. setBounds is needed because
        // setCompoundDrawables draws nothing without bounds.
        if (null != sex) {
           Drawable sexImage = "男".equals(sex) ? getResources().getDrawable(
                    R.drawable.icon_men_coach) : getResources().getDrawable(R.drawable.woman);
            sexImage.setBounds(0, 0, sexImage.getMinimumWidth(),
                    sexImage.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, sexImage, null);
        }
        // The add-friend view is only ever shown here, for "0"; any other value leaves its layout
        // default.
        if ("0".equals(detail.getIsmyfriend()))
            addFriendView.setVisibility(View.VISIBLE);
        // Re-formats the time to month-day hour:minute, dropping year and seconds; a parse failure
        // leaves dateView unchanged.
        if (null != detail.getDtime()
                && !("".equals(detail.getDtime()))) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = sdf.parse(detail.getDtime());
                SimpleDateFormat sdf2 = new SimpleDateFormat(
                        "MM-dd HH:mm", Locale.getDefault());
                dateView.setText(sdf2.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String sContent = detail.getScontent();
        // Topic links need both content and a non-empty topic list; otherwise the plain text is
        // set.
        if (sContent != null
                && (detail.getTopicitems() != null && !detail.getTopicitems()
                .isEmpty())) {
            SpannableString sp = new SpannableString(sContent);
            for (TopicListBeanItems item : detail.getTopicitems()) {
                // Every occurrence of each topic gets a clickable span. With content
                // "a#run#b#run#" and topic "#run#": the first match spans 1..6, i becomes 5 then 6
                // after the loop step, the second match spans 7..12, i becomes 11 then 12 and the
                // scan ends.
                for (int i = 0; i < sContent.length(); i++) {
                    if ((sContent.indexOf(item.getStopic(), i)) < 0)
                        break;
                    sp.setSpan(new TopicClickSpan(this, item),
                            sContent.indexOf(item.getStopic(), i),
                            sContent.indexOf(item.getStopic(), i)
                                    + item.getStopic().length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // i jumps to one before the match end; Math.max keeps it advancing by at least
                    // one per pass.
                    i = Math.max(i + 1, sContent.indexOf(item.getStopic(), i)
                            + item.getStopic().length()) - 1;
                }
            }
            contentView.setText(sp);
            // LinkMovementMethod makes the spans react to taps but also makes the view focusable,
            // so setFocusable(false) has to come after it.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setFocusable(false);
        } else {
            contentView.setText(sContent);
        }
        praiseCountView.setText(detail.getIpraiseqty());
        locationView.setText(detail.getSvenuesname());

        // The two scores go under the left and right images as received.
        leftTextView.setText(detail.getIcent1());
        rightTextView.setText(detail.getIcent2());
        if ("1".equals(detail.getIspraise())) // 已点赞
        {
            praiseIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
        } else {
            praiseIcon.setImageResource(R.drawable.icon_good_dynamic);
        }

        // Thumbnails of the first two images fill the left and right views; with one image the
        // right view is not touched, with none both get the default picture.
        if (null != detail.getSimageurllist()
                && !detail.getSimageurllist().isEmpty()) {
            ImageLoaderUtil.displayImage(detail.getSimageurllist()
                    .get(0).getSimageshortcut(), leftImage);
            if (detail.getSimageurllist().size() >= 2) {
                ImageLoaderUtil.displayImage(detail.getSimageurllist()
                        .get(1).getSimageshortcut(), rightImage);
            }
        } else {
            leftImage.setImageResource(R.drawable.iv_item_venue_default);
            rightImage.setImageResource(R.drawable.iv_item_venue_default);
        }

        showPraiseAvatars();

        // Refills the shared list in place so the adapter keeps the same list object.
        backItems.clear();
        backItems.addAll(detail.getBackitems());
        adapter.notifyDataSetChanged();

        // Listeners are attached only after data exists, because the handlers read detail.
        inputEdit.setOnKeyListener(keyListener);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        praiseRegion.setOnClickListener(this);
        imageContainer.setOnClickListener(this);
        praiseContainer.setOnClickListener(this);
        sendView.setOnClickListener(this);
        headImage.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        listView.setOnScrollListener(new ListScrollListener(this));

        if ("1".equals(isRepeat)) {
            CommonUtils.showSoftInput(this);
        }

        listView.setOnItemLongClickListener(new ReplyLongClickListener(this));
    }

    /**
     * Asks before deleting; the positive button's DeleteReplyListener calls removeReply with this
     * id and position. Back and outside taps cannot cancel the dialog.
     */
    final void showDeleteDialog(String ipkbackid, int position) {
        BaseDialogBuilder builder = new BaseDialogBuilder(this);
        builder.setTitleText((CharSequence) "提示");
        builder.setMessageText("您确定要删除这条回复吗?");
        builder.addPositiveButton("确定", new DeleteReplyListener(this, ipkbackid, position));
        builder.addNegativeButton("取消", new CancelDialogListener(this));
        builder.applyCancelable(false);
        builder.create().show();
    }

    /**
     * 显示头像列表
     */
    private void showPraiseAvatars() {
        if (detail.getPraiseitems() == null
                || detail.getPraiseitems().isEmpty())
            return;

        // At most six avatars: eight praisers give six, three praisers give three.
        int maxImageCount = Math.min(PRAISE_LIMIT, detail.getPraiseitems().size());
        DynamicDetailsPraiseItemsBean myPraise = null;

        // 如果当前用户已点赞，先显示自己的头像
        if ("1".equals(detail.getIspraise())) {
            // If the user praised, their avatar goes first and their entry is taken out so the
            // loop below cannot draw it twice; the cap then drops to five, so eight praisers give
            // the own avatar plus five others.
            for (int i = 0; i < detail.getPraiseitems().size(); i++) {
                if (mApplication.getPreferenceStore().getString("iuserid", "").equals(
                        detail.getPraiseitems().get(i).getIpraiseuserid())) {
                    myPraise = detail.getPraiseitems().get(i);
                    addPraiseAvatar(detail.getPraiseitems().get(i), dpToPx(30), true);
                    detail.getPraiseitems().remove(i);
                    maxImageCount = Math.min(PRAISE_LIMIT - 1, detail.getPraiseitems().size());
                    break;
                }
            }
        }

        for (int i = 0; i < maxImageCount; i++) {
            addPraiseAvatar(detail.getPraiseitems().get(i), dpToPx(30), false);
        }

        // The removed entry is appended again: the list keeps its size, but the user's entry now
        // sits last.
        if ("1".equals(detail.getIspraise()) && myPraise != null) {
            detail.getPraiseitems().add(myPraise);
        }
    }

    void addPraiseAvatar(DynamicDetailsPraiseItemsBean praise, int imageSize, boolean addFirst) {
        // Inflating against a throwaway LinearLayout without attaching lets the root's layout
        // attributes be read; the view is added below with explicit params.
        RoundedCornersImage praiseImage = (RoundedCornersImage) LayoutInflater
                .from(this)
                .inflate(R.layout.circleimage, new LinearLayout(this), false);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                imageSize, imageSize);
        // Square of imageSize pixels, with a 10 dp gap on the left.
        imageParams.setMargins(dpToPx(10), 0, 0, 0);

        if (addFirst) {
            // addFirst places the avatar at index 0, ahead of any added before.
            imageContainer.addView(praiseImage, 0, imageParams);
        } else {
            imageContainer.addView(praiseImage, imageParams);
        }

        // The launcher icon stands in while loading, for an empty URL and on failure; corners are
        // rounded by 5 px.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

        ImageLoaderUtil.displayImage(praise.getSpraisehead(), praiseImage, options);
    }

    /**
     * 回复用户
     */
    public void replyTo(String userId, String userName, String pkBackId) {
        // Tapping one's own reply does nothing. Otherwise the target is stored for sendReply, the
        // hint reads "回复" plus the name, old input is cleared and the keyboard opens.
        if (!UserSession.getInstance(getApplicationContext()).getUserId().equals(userId)) {
            replyToUserId = userId;
            replyToName = userName;
            replyToBackId = pkBackId;
            inputEdit.setHint(String.format("回复%s:", userName));
            inputEdit.setText("");
            inputEdit.requestFocus();
            CommonUtils.showSoftInput(PkDetailsActivity.this);
        }
    }

    /** 回复者的主页 */
    public void goUserinfo(DynamicDetailsBackitemsBean comment) {
        // Opens the reply author's home; goTouserinfo does the same for the user the reply
        // answered. Both pass request code 1.
        Bundle bundle = new Bundle();
        bundle.putString("userName", comment.getShfname());
        bundle.putString("ipubisherid", comment.getIhfuserid());
        Navigator.openUserHome(this, bundle, 1);
    }

    /** 被回复者的主页 */
    public void goTouserinfo(DynamicDetailsBackitemsBean comment) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", comment.getStoname());
        bundle.putString("ipubisherid", comment.getItouserid());
        Navigator.openUserHome(this, bundle, 1);
    }

    /**
     * Created during field initialisation, before onCreate runs; fillDetail attaches it to
     * inputEdit.
     */
    private final View.OnKeyListener keyListener = new ReplyKeyListener(this);

    @Override
    public void onClick(View v) {
        // A repeat click on the same view id is dropped.
        if (ClickThrottle.isRepeatClick(v.getId()))
            return;

        switch (v.getId()) {
            case R.id.tv_send_pk_details:
                // Guests go to login; targetClass names this screen for what follows the login.
                if (CommonUtils.needLogin(mApplication)) {
                    AppContext.targetClass = PkDetailsActivity.class;
                    Navigator.openLogin(this, null);

                } else {
                    // Without a complete target, the reply goes to the publisher with an empty
                    // reply id, as a top-level reply.
                    if (null == replyToUserId || "".equals(replyToUserId)
                            || null == replyToName || "".equals(replyToName)) {
                        replyToUserId = "";
                        replyToName = "";
                        replyToBackId = "";
                        replyToUserId = detail.getIpubisherid();
                    }

                    String commentText = inputEdit.getText().toString().trim();
                    // Blank or whitespace-only text is not sent; a toast shows and the field is
                    // cleared.
                    if ("".equals(commentText)) {
                        Toast.makeText(this, "请输入回复内容",
                                Toast.LENGTH_SHORT).show();
                        inputEdit.setText("");

                        return;
                    }

                    // The input is cleared before the request; the trimmed text travels in it.
                    inputEdit.setText("");
                    sendReply(commentText);
                }
                break;
            case R.id.img_head_pk_details:
                // When opened from the page named DynamicPk, tapping the avatar finishes this
                // screen instead of opening the publisher's home.
                if (fromPage != null && "DynamicPk".equals(fromPage)) {
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", detail.getSname());
                    bundle.putString("ipubisherid", detail.getIpubisherid());
                    Navigator.openUserHome(this, bundle, 1);
                }
                break;

            case R.id.tv_add_friend_pk_details: // 加好友
                if (CommonUtils.needLogin(mApplication)) // 当前用户未登陆
                {
                    AppContext.targetClass = PkDetailsActivity.class;
                    Navigator.openLogin(this, null);

                } else {
                    requestAddFriend();
                }
                break;
            // The praise region and the avatar strip both open the praise list; parseInt expects
            // ipraiseqty to be a decimal number.
            case R.id.ll_good_region:
            case R.id.ll_img_pk_details:
                if (detail.getPraiseitems() == null
                        || detail.getPraiseitems().isEmpty()) {
                    Toast.makeText(this, "暂无好友点赞",
                            Toast.LENGTH_SHORT).show();

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ipraiseqty",
                            Integer.parseInt(detail.getIpraiseqty()));
                    bundle.putString("id", pkId);
                    bundle.putInt("from", 1);

                    Navigator.openPraiseList(this, bundle);

                }
                break;
            case R.id.ll_good_pk_details:
                if (CommonUtils.needLogin(mApplication)) {
                    AppContext.targetClass = PkDetailsActivity.class;
                    Navigator.openLogin(this, null);

                } else {
                    requestPraise();
                }
                break;
            // Both images open the browser with the full-size URLs of all images; the right one
            // also passes firstPage=1, the index of its image in that list.
            case R.id.left_imgview:
                if (null == detail.getSimageurllist())
                    break;
                Bundle bundleleftimg = new Bundle();
                ArrayList<String> urlstring = new ArrayList<String>();
                for (DynamicImageUrlListBean bean : detail.getSimageurllist()) {
                    urlstring.add(bean.getSimageurl());
                }
                bundleleftimg.putStringArrayList("image", urlstring);
                Navigator.openImageBrowser(this, bundleleftimg);
                break;
            case R.id.right_imgview:
                if (null == detail.getSimageurllist())
                    break;
                Bundle bundlerightimg = new Bundle();
                ArrayList<String> urlString = new ArrayList<String>();
                for (DynamicImageUrlListBean bean : detail.getSimageurllist()) {
                    urlString.add(bean.getSimageurl());
                }
                bundlerightimg.putStringArrayList("image", urlString);
                bundlerightimg.putInt("firstPage", 1);
                Navigator.openImageBrowser(this, bundlerightimg);
                break;
        }
    }

    protected void requestAddFriend() {
        // Follows the publisher through customerattention; PkDetailsResultCallback handles the
        // answer.
        PkDetailsResultCallback reqCallBack = new PkDetailsResultCallback(this);

        UserSession appSession = UserSession.getInstance(getApplicationContext());
        String userid = appSession.getUserId();
        String tokenKey = appSession.getTokenKey();
        getReqMap();
        reqMap.put("iuserid", userid);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("icustomerid", detail.getIpubisherid());
        HttpHelper.sendRequest("customerattention", reqCallBack, reqMap);
    }

    /**
     * Sends pkpraise for this PK; PraiseCallback handles the answer.
     */
    private void requestPraise() {
        PraiseCallback reqCallBack = new PraiseCallback(this);
        UserSession appSession = UserSession.getInstance(getApplicationContext());
        String userid = appSession.getUserId();
        String tokenKey = appSession.getTokenKey();
        getReqMap();
        reqMap.put("iuserid", userid);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("ipkid", pkId);
        HttpHelper.sendRequest("pkpraise", reqCallBack, reqMap);
    }

    /**
     * Posts the reply with the stored target user and the reply it answers, which is empty for a
     * top-level reply.
     */
    private void sendReply(String content) {
        CommentCallback reqCallBack = new CommentCallback(this);

        UserSession appSession = UserSession.getInstance(getApplicationContext());
        String userid = appSession.getUserId();
        String tokenKey = appSession.getTokenKey();
        getReqMap();
        reqMap.put("iuserid", userid);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("ipkid", pkId);
        reqMap.put("itouserid", replyToUserId);
        reqMap.put("shfcontent", content);
        reqMap.put("ibacktopkbackid", replyToBackId);
        HttpHelper.sendRequest("pkback", reqCallBack, reqMap);
    }

    final void removeReply(String backId, int position) {
        // position is handed to the callback along with the request, matching the reply's index in
        // backItems.
        DeleteCommentCallback reqCallBack = new DeleteCommentCallback(this, position);

        UserSession appSession = UserSession.getInstance(getApplicationContext());
        String userid = appSession.getUserId();
        String tokenKey = appSession.getTokenKey();
        getReqMap();
        reqMap.put("iuserid", userid);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("ipkbackid", backId);
        HttpHelper.sendRequest("pkbackremove", reqCallBack,
                reqMap);
    }

    private TextView sendView;

    protected void share() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("title", "17动");

        if (detail != null && detail.getSimageurllist() != null
                && !detail.getSimageurllist().isEmpty()) {
            if (detail.getSimageurllist().get(0).getSimageurl() != null) {
                params.put("imageurl",
                        detail.getSimageurllist().get(0).getSimageurl());
            }
        }

        // path stays null if the left image's drawable is not a BitmapDrawable or saving fails;
        // the catch still stores that null under imagepath.
        String path = null;
        try {
            path = AnimationUtil.saveBitmap("ballwill",
                    ((BitmapDrawable) leftImage.getDrawable()).getBitmap());
            params.put("imagepath", path);

        } catch (Exception e) {
            params.put("imagepath", path);
        }
        // The share link carries this PK's id as ipkid.
        params.put("url", "http://www.share-site.example/share/pkdetail.html"
                + "?ipkid=" + pkId);
        params.put("text", "我在17动发布了一条Pk，赶快来查看吧！");
        // SharePopup receives the params map and type 3.
        new SharePopup(this, "17动", params, 3).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are header rows, so a tap at position 2 replies to comment 0, position
        // 5 to comment 3.
        if (position > 1) {
            replyTo(adapter.getComment(position - 2).getIhfuserid(), adapter
                    .getComment(position - 2).getShfname(), adapter
                    .getComment(position - 2).getIpkbackid());
        }
    }

    /**
     * At density 2.0, 30 dp gives 60 px; the int cast cuts off any fraction.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {
        // Returns the praise count, the loaded reply count and the own-praise flag as strings;
        // before detail loads the first and third are empty. ibackqty counts only the replies
        // currently held, not the server total.
        Bundle bundle = new Bundle();
        bundle.putString("ipraiseqty", detail != null ? detail.getIpraiseqty() : "");
        bundle.putString("ibackqty", String.valueOf(backItems.size()));
        bundle.putString("ismypraise", detail != null ? detail.getIspraise() : "");

        Intent data = new Intent();
        data.putExtras(bundle);
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }
}
