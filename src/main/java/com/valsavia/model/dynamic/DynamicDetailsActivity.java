/*
 * Shows one post's detail screen: the author header, text with clickable topics, images, praise
 * avatars and a pull-to-load list of replies, and lets the user reply, praise, follow the author,
 * delete replies and share. onCreate reads the intent extras, binds the views, wires the list and
 * asks the server for the "dynamicdetail" page. Once the details field holds the answer,
 * bindDetails fills the header, swaps in the reply list and only then registers the click handlers
 * that read details. Each server call refills the shared reqMap and hands the answer to a callback
 * object built with this activity. onBackPressed returns the praise and reply counts to the
 * caller.
 */
package com.valsavia.model.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.account.UserSession;
import com.valsavia.common.AnimationUtil;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.model.dynamic.adapter.BackitemsAdapter;
import com.valsavia.model.dynamic.adapter.ImageGridAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.NoScrollGridView;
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
 * Also serves as the click listener for the header controls and the send button, and as the
 * item-click listener of the reply list.
 */
public class DynamicDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CustomActionBar actionBar;
    PullToRefreshListView listView;// 这里是下面的listview
    private View headerView;// 这里是上面的view
    /**
     * Sent as "pageindex" with each detail request, 10 replies per page.
     */
    int pageIndex = 0;// 上拉加载 初始为0

    // HeadView
    private RoundedCornersImage headAvatar;// 头像
    private ImageView managerIcon;// 管理员标识
    private TextView nameView;// 昵称
    private TextView officialView;// 官方标识
    private TextView locationView;// 地址
    private TextView addFriendView;// 添加好友
    private TextView dateView;// 时间
    private RelativeLayout imageShowLayout;// 整个图片显示模块
    private ImageView singleImageView;// 大图显示
    private NoScrollGridView imageGrid;// 一张图和多张图展示
    private NoScrollGridView imageGrid2;// 多张图展示
    private TextView contentView;// 内容
    TextView goodCountView;// 点赞数量
    private LinearLayout goodRegion;
    LinearLayout imageContainer;// 点赞头像区域
    private LinearLayout goodLayout;// 底部赞区域
    private TextView imageSizeView;
    /**
     * Praise count from the intent extras; before the first answer it decides whether
     * pull-from-end paging is on.
     */
    private int praiseQty;
    /**
     * Only "男" selects the male icon; any other non-null value selects the female icon, and null
     * shows no icon.
     */
    private String userSex;// 用户性别

    /**
     * Post id, sent with the detail, praise and reply requests and put into the share link.
     */
    private String dynamicId;// 动态id

    /**
     * Set by replyTo; when onClick finds it or replyToName empty, the reply goes to the publisher
     * with an empty replyBackId.
     */
    String replyToUserId;// 被回复的用户id
    String replyToName;// 被回复的用户名字
    String replyBackId;// 被回复评论的id

    /**
     * Must be non-null before bindDetails runs; share and onBackPressed check for null, while
     * bindDetails and onClick do not.
     */
    DynamicDetailsBean details;

    // 下面的listview
    List<DynamicDetailsBackitemsBean> backItems = new ArrayList<DynamicDetailsBackitemsBean>();// 回复内容列表集合
    /**
     * Wraps the backItems list, so changes to that list show only after notifyDataSetChanged.
     */
    BackitemsAdapter backitemAdapter;// 回复
    EditText replyInput;// 回复输入框
    private TextView sendView;// 发送
    ImageView goodIcon;// 赞图标

    int pendingCount;

    /**
     * Random colour with each channel in 32..221, picked once in initEvents.
     */
    int headerColor;
    /**
     * The value "DynamicPk" makes a tap on the author avatar finish this screen instead of opening
     * the author's home page.
     */
    private String fromPage;
    /**
     * Can end up null when the extras lack "isRepeat"; it is only compared with "1".equals, which
     * takes null.
     */
    private String isRepeat = "";

    /**
     * The order matters: initEvents reads praiseQty from initData and the views from initViews,
     * and the request is sent last so its answer finds the list and adapter in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        initData();
        initViews();
        initEvents();
        loadDetails();
    }

    /**
     * Without extras, praiseQty stays 0 and the string fields keep their defaults, so paging
     * starts disabled and dynamicId goes to the server as null.
     */
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            praiseQty = bundle.getInt("ipraiseqty");
            dynamicId = bundle.getString("idynamicid");
            fromPage = bundle.getString("from");
            userSex = bundle.getString("sex");
            isRepeat = bundle.getString("isRepeat");
        }
    }

    // 绑定控件
    private void initViews() {
        // Views come from two layouts: these four from the activity layout, the rest from the
        // header layout inflated below.
        actionBar = (CustomActionBar) findViewById(R.id.bar_ballwill_main);
        listView = (PullToRefreshListView) findViewById(R.id.lv_comment_dynamic_details);
        replyInput = (EditText) findViewById(R.id.edt_chat_dynamic_details);
        sendView = (TextView) findViewById(R.id.tv_send_dynamic_details);

        // Inflated without a parent; initEvents adds it to the list as a header view, so it
        // scrolls with the replies.
        headerView = LayoutInflater.from(this).inflate(R.layout.dynamic_details_head, null);
        headAvatar = (RoundedCornersImage) headerView.findViewById(R.id.img_head_dynamic_details);
        managerIcon = (ImageView) headerView.findViewById(R.id.iv_ismanager);
        nameView = (TextView) headerView.findViewById(R.id.tv_name_dynamic_details);
        locationView = (TextView) headerView.findViewById(R.id.tv_location_dynamic_details);
        addFriendView = (TextView) headerView.findViewById(R.id.tv_add_friend_dynamic_details);
        dateView = (TextView) headerView.findViewById(R.id.tv_date_dynamic_details);
        imageShowLayout = (RelativeLayout) headerView.findViewById(R.id.rl_img_show_dynamic_details);
        singleImageView = (ImageView) headerView.findViewById(R.id.iv_one);
        imageGrid = (NoScrollGridView) headerView.findViewById(R.id.gridView);
        imageGrid2 = (NoScrollGridView) headerView.findViewById(R.id.gridView2);
        contentView = (TextView) headerView.findViewById(R.id.tv_content_dynamic_details);
        goodCountView = (TextView) headerView.findViewById(R.id.tv_good_dynamic_details);
        goodIcon = (ImageView) headerView.findViewById(R.id.imgv_good_dynamic_details);
        imageSizeView = (TextView) headerView.findViewById(R.id.tv_size_img_dynamic_show);
        imageContainer = (LinearLayout) headerView.findViewById(R.id.ll_img_dynamic_details);
        goodRegion = (LinearLayout) headerView.findViewById(R.id.ll_good_region);
        goodLayout = (LinearLayout) headerView.findViewById(R.id.ll_good_dynamic_details);
        officialView = (TextView) headerView.findViewById(R.id.tv_official_dynamic_details);// 官方标识
    }

    // 初始化事件
    private void initEvents() {
        // Example of the paging rule below: 25 praises turn pull-from-end on and 20 keep it off
        // until the first page answers.
        headerColor = randomColor();

        actionBar.setTitleName("详情");
        actionBar.setRightText("创建球会", 8, null);
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
        actionBar.setRightButton(R.drawable.icon_share_logo, 0, new ShareListener(this));

        // Until the first page answers, pull-from-end paging is enabled only when there are more
        // than 20 praises; DynamicDetailsCallback then sets it by the number of comment pages.
        if (praiseQty > 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        // The adapter shares the backItems list with this activity, so bindDetails clears and
        // refills that same list object.
        backitemAdapter = new BackitemsAdapter(this, backItems);
        listView.setAdapter(backitemAdapter);

        // 上拉加载
        listView.setOnRefreshListener(new CommentRefreshListener(this));

        listView.setOnItemClickListener(this);

    }

    // 请求网络
    final void loadDetails() {
        // Each of the request methods follows the same order: getReqMap, then session user id and
        // token, then the request fields, then HttpHelper.sendRequest.
        DynamicDetailsCallback callback = new DynamicDetailsCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String tokenKey = session.getTokenKey();

        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("pageindex", String.valueOf(pageIndex));
        // Example: with pageIndex 2 the server is asked for the third block of 10 replies,
        // counting from 0.
        reqMap.put("pagesize", "10");
        reqMap.put("idynamicid", dynamicId);// 动态id
        HttpHelper.sendRequest("dynamicdetail", callback, reqMap);
    }

    // 解析数据 绑定数据
    @SuppressLint({ "NewApi", "InlinedApi" })
    protected void bindDetails() {
        // 是否是管理员或官方
        if ("1".equals(details.getIsmanager())) {
            // ismanager "1" shows both the manager icon and the official mark; otherwise the icon
            // keeps its space (INVISIBLE) and the mark gives up its space (GONE).
            managerIcon.setVisibility(View.VISIBLE);
        } else {
            managerIcon.setVisibility(View.INVISIBLE);
        }
        // 官方标识是否显示
        if ("1".equals(details.getIsmanager())) {
            officialView.setVisibility(View.VISIBLE);
        } else {
            officialView.setVisibility(View.GONE);
        }

        ImageLoaderUtil.displayImage(details.getShead(), headAvatar);
        nameView.setText(details.getSname());
        if (null != userSex) {
            Drawable menDrawable;// 性别
            if ("男".equals(userSex)) {
                menDrawable = getResources().getDrawable(R.drawable.icon_men_coach);
            } else {
                menDrawable = getResources().getDrawable(R.drawable.woman);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the minimum
            // size is set here first.
            menDrawable.setBounds(0, 0, menDrawable.getMinimumWidth(), menDrawable.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, menDrawable, null);
        }
        locationView.setText(details.getSaddress());
        // 是否显示加好友按钮
        if ("0".equals(details.getIsmyfriend()) && !mApplication.getPreferenceStore().getString("iuserid", "").equals(details.getIpubisherid())) {
            addFriendView.setVisibility(View.VISIBLE);
        }
        // 是否点赞
        if ("1".equals(details.getIspraise())) {
            goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
        } else {
            goodIcon.setImageResource(R.drawable.icon_good_dynamic);
        }
        // 发帖日期
        if (null != details.getDtime() && !"".equals(details.getDtime())) {
            Date date;
            try {
                // Turns a full "yyyy-MM-dd HH:mm:ss" timestamp into "MM-dd HH:mm", dropping the
                // year and seconds; on ParseException the stack trace is printed and dateView
                // keeps its old text.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(details.getDtime());
                SimpleDateFormat outFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                String dtime = outFormat.format(date);
                dateView.setText(dtime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // 显示正文
        String content = details.getScontent();

        // Each occurrence of each topic string becomes a TopicClickableSpan; without topics the
        // plain text is shown with no link handling.
        if (content != null && details.getTopicitems() != null && !details.getTopicitems().isEmpty()) {
            SpannableString spannableString = new SpannableString(content);
            for (TopicListBeanItems tbItem : details.getTopicitems()) {
                // The scan jumps past each match. For content "ab#x#cd#x#" and topic "#x#", the
                // match at 2 is spanned over 2..5 and i is set to 4. After i++ the search resumes
                // at 5, finds 7 and spans 7..10.
                for (int i = 0; i < content.length(); i++) {
                    if (content.indexOf(tbItem.getStopic(), i) >= 0) {
                        // 设置可点击的文字
                        spannableString.setSpan(new TopicClickableSpan(this, tbItem), content.indexOf(tbItem.getStopic(), i),
                                content.indexOf(tbItem.getStopic(), i) + tbItem.getStopic().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        i = content.indexOf(tbItem.getStopic(), i) + tbItem.getStopic().length() - 1;
                    }
                }
            }

            contentView.setText(spannableString);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // focusable如果拦截了点击事件，
            // 那Item就不能响应事件，因此需要把它给设掉
            contentView.setFocusable(false);
        } else {
            contentView.setText(content);
        }
        goodCountView.setText(details.getIpraiseqty());
        locationView.setText(details.getSaddress());

        List<DynamicImageUrlListBean> imageUrlList = details.getSimageurllist();// 图片集合

        // A null or empty list leaves the grids and single image with whatever visibility the
        // layout gives them.
        if (imageUrlList == null || imageUrlList.isEmpty())
            ;// 啥也不做

        else if (imageUrlList.size() == 0) {
            // 隐藏九宫格
            imageGrid.setVisibility(View.GONE);
            imageGrid2.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
        } else if (imageUrlList.size() == 1) {
            // 显示自定义ImageView
            imageGrid.setVisibility(View.GONE);
            // Exactly one image: both grids are hidden and the single view gets a height derived
            // from the image size.
            imageGrid2.setVisibility(View.GONE);
            singleImageView.setVisibility(View.VISIBLE);

            // These sizes come from the server; the scale decides between a full-width height and
            // a fixed 300dp.
            int iheight = imageUrlList.get(0).getIheight();
            int iwidth = imageUrlList.get(0).getIwidth();
            double scale = (double) iwidth / iheight;
            RelativeLayout.LayoutParams layoutParams;
            // Example: a 1000x500 image gives scale 2.0, so on a 1080px-wide screen the height is
            // 500*1080/1000 = 540px. An 800x1000 image (scale 0.8) gets 300dp unless the author is
            // a manager.
            if (scale > 1.3 || "1".equals(details.getIsmanager())) {
                int screenWidth = DisplayUtils.getScreenWidth(DynamicDetailsActivity.this);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iheight * screenWidth / iwidth);
            } else {
                int height = DisplayUtils.dipToPx(DynamicDetailsActivity.this, 300.0F);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            }
            singleImageView.setLayoutParams(layoutParams);
            singleImageView.setOnClickListener(new ImagePreviewListener(this, imageUrlList));
            String url = imageUrlList.get(0).getSimageurl();
            // GIFs are loaded with Glide and the source is kept in the disk cache; all other URLs
            // go through ImageLoaderUtil.
            if (url.endsWith(".gif")) {
                Glide.with(DynamicDetailsActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(singleImageView);
            } else {
                ImageLoaderUtil.displayImage(url, singleImageView);
            }
        } else if (imageUrlList.size() > 1) {
            // 显示两个九宫格
            singleImageView.setVisibility(View.GONE);
            // The image count decides the layout. 2 or 4 images fill one 2-column grid; 3, 6 or 9
            // fill one 3-column grid. 5 and 8 put 2 images on top and the rest in a lower 3-column
            // grid; 7 puts 4 on top in 2 columns and 3 below.
            imageGrid.setVisibility(View.VISIBLE);

            List<DynamicImageUrlListBean> gridList = new ArrayList<DynamicImageUrlListBean>();

            // itemCount is how many images go to the upper grid; 0 means every image goes there
            // and the lower grid gets no adapter.
            int itemCount = 2;// 用于控制主要九宫格显示
            int highGridColumns;// 上面九宫格列数
            int lowGridColumns = 3;// 下面九宫格列数

            if (imageUrlList.size() == 2 || imageUrlList.size() == 4) {
                imageGrid2.setVisibility(View.GONE);
                lowGridColumns = 0;
                highGridColumns = 2;
                itemCount = 0;
            } else if (imageUrlList.size() == 3 || imageUrlList.size() == 6 || imageUrlList.size() == 9) {
                imageGrid2.setVisibility(View.GONE);
                itemCount = 0;
                highGridColumns = 3;
                lowGridColumns = 0;
            } else if (imageUrlList.size() == 5) {
                imageGrid2.setVisibility(View.VISIBLE);
                highGridColumns = 2;
            } else if (imageUrlList.size() == 7) {
                imageGrid2.setVisibility(View.VISIBLE);
                highGridColumns = 2;
                itemCount = 4;
            } else if (imageUrlList.size() == 8) {
                imageGrid2.setVisibility(View.VISIBLE);
                highGridColumns = 2;
            } else {
                // More than 9 images: every image goes to the upper grid with a column count of 0,
                // and the lower grid's visibility is left as the layout has it.
                itemCount = 0;
                lowGridColumns = 0;
                highGridColumns = 0;
            }

            List<DynamicImageUrlListBean> gridList2 = null;
            // Example with 8 images and itemCount 2: indexes 0 and 1 go to gridList and indexes
            // 2..7 fill gridList2, two rows of three.
            if (itemCount > 0) {// 处理九宫格
                gridList2 = new ArrayList<DynamicImageUrlListBean>();
                for (int i = 0; i < imageUrlList.size(); i++) {
                    if (i < itemCount) {
                        gridList.add(imageUrlList.get(i));
                    } else {
                        gridList2.add(imageUrlList.get(i));
                    }
                }
            } else
                gridList.addAll(imageUrlList);

            imageGrid.setNumColumns(highGridColumns);
            ImageGridAdapter adapter = new ImageGridAdapter(gridList, this, highGridColumns);
            imageGrid.setAdapter(adapter);

            // The listener gets the full list; upper-grid positions equal list indexes because the
            // upper grid always starts at image 0.
            imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this, imageUrlList));

            // The lower grid is filled only in the 5, 7 and 8 cases, the only ones that keep both
            // the split count and the lower column count nonzero.
            if (lowGridColumns != 0 && itemCount != 0) {
                imageGrid2.setVisibility(View.VISIBLE);
                imageGrid2.setNumColumns(lowGridColumns);
                ImageGridAdapter adapter2 = new ImageGridAdapter(gridList2, this, lowGridColumns);
                imageGrid2.setAdapter(adapter2);
                // This listener gets the full list plus itemCount, the number of images shown
                // above the lower grid.
                imageGrid2.setOnItemClickListener(new LowerGridItemClickListener(this, imageUrlList, itemCount));
            }
        }

        // 显示赞头像
        showPraiseAvatars();
        // The list object is kept and only its contents are replaced, because the adapter holds a
        // reference to it.
        backItems.clear();
        backItems.addAll(details.getBackitems());
        backitemAdapter.notifyDataSetChanged();

        // These handlers are registered only after details is bound, because onClick reads details
        // without a null check.
        goodRegion.setOnClickListener(this);
        imageContainer.setOnClickListener(this);
        goodLayout.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        headAvatar.setOnClickListener(this);

        // setOnClickListener keeps only the last listener, so this replaces the
        // ImagePreviewListener set above for a single image.
        if (null != singleImageView) {
            singleImageView.setOnClickListener(new SingleImageClickListener(this));
        }

        listView.setOnScrollListener(new CommentScrollListener(this));
        // "1" in the isRepeat extra opens the keyboard for an immediate reply; any other value,
        // null included, hides it.
        if ("1".equals(isRepeat)) {
            CommonUtils.showKeyboard(this);
        } else {
            CommonUtils.hideKeyboard(this);
        }

        // The long-click listener is built with this activity; confirmDeleteReply and deleteReply
        // are package-visible for such helpers.
        listView.setOnItemLongClickListener(new CommentLongClickListener(this));
    }

    // 确认删除 idynamicbackid位置 position
    final void confirmDeleteReply(final String backId, final int position) {

        // The dialog cannot be dismissed by back or outside touch, so the user must press one of
        // its two buttons.
        BaseDialogBuilder builder = new BaseDialogBuilder(DynamicDetailsActivity.this);
        builder.setTitleText("提示");
        builder.setMessageText("您确定要删除这条回复吗?");
        // The confirm listener receives both the reply id and its list position.
        builder.addPositiveButton("确定", new DynamicDetailsDeleteConfirmListener(this, backId, position));

        builder.addNegativeButton("取消", new DynamicDetailsCancelListener(this));
        builder.applyCancelable(false);
        builder.create().show();
    }

    /** 显示赞头像 */
    private void showPraiseAvatars() {
        // The praise list is changed during this method: the current user's entry is moved to its
        // end.
        if (null == details.getPraiseitems() || details.getPraiseitems().isEmpty())
            ;// 啥也不干
        else {// 有数据
            // At most 6 avatars are shown. If the user praised and is found, their avatar goes
            // first and 5 others follow, so the total stays 6.
            int itemCount = Math.min(6, details.getPraiseitems().size());
            int isme = -1;
            DynamicDetailsPraiseItemsBean bean = null;
            // The current user is matched by the "iuserid" stored in preferences, not by
            // UserSession.
            if ("1".equals(details.getIspraise())) {
                for (int i = 0; i < details.getPraiseitems().size(); i++) {
                    if (mApplication.getPreferenceStore().getString("iuserid", "").equals(details.getPraiseitems().get(i).getIpraiseuserid())) {
                        bean = details.getPraiseitems().get(i);
                        addPraiseAvatar(details.getPraiseitems().get(i), dpToPx(30), true);
                        isme = i;
                        break;
                    }
                }
                // Example: 8 praisers with the user at index 3. The user's avatar is added, the
                // entry is removed (7 left, itemCount 5), avatars 0..4 of the rest are added, and
                // the user's entry is appended, leaving 8 with the user last.
                if (isme != -1) {
                    details.getPraiseitems().remove(isme);
                    itemCount = Math.min(5, details.getPraiseitems().size());
                }
            }

            for (int i = 0; i < itemCount; i++) {
                addPraiseAvatar(details.getPraiseitems().get(i), dpToPx(30), false);
            }
            // bean is non-null only when the user was found, so the list keeps its size and only
            // the order changes.
            if ("1".equals(details.getIspraise()) && bean != null) {
                details.getPraiseitems().add(bean);
            }
        }
    }

    /** 添加赞 */
    void addPraiseAvatar(DynamicDetailsPraiseItemsBean items, int dimens, boolean addToFront) {
        // Each avatar is a new view; repeated calls keep adding views to imageContainer.
        RoundedCornersImage circleImageView = (RoundedCornersImage) LayoutInflater.from(DynamicDetailsActivity.this).inflate(R.layout.circleimage, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimens, dimens);
        params.setMargins(dpToPx(10), 0, 0, 0);
        // addToFront puts the view at index 0, ahead of avatars already added; otherwise it goes
        // to the end. Each view gets a 10dp left margin.
        if (addToFront) {
            imageContainer.addView(circleImageView, 0, params);
        } else
            imageContainer.addView(circleImageView, params);
        // 设置图片下载显示类型属性
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
          .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
          .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
        // The launcher icon stands in while loading, for an empty URL and on failure; the bitmap
        // is drawn with 5px rounded corners and cached in memory and on disk.
        ImageLoaderUtil.displayImage(items.getSpraisehead(), circleImageView, options);
    }

    // 回复
    public void replyTo(String userId, String userName, String backId) {
        // Replies to yourself are ignored: the target stays unchanged and the keyboard does not
        // open.
        if (!UserSession.getInstance(getApplicationContext()).getUserId().equals(userId)) {
            replyToUserId = userId;
            replyToName = userName;
            replyBackId = backId;
            // The hint names the target, for example "回复Tom:", and the input is cleared so a draft
            // is not sent to the new target.
            replyInput.setHint(String.format("回复%s:", userName));
            CommonUtils.showKeyboard(this);
            replyInput.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // A quick second tap on the same view id is dropped before any branch runs.
        if (ClickThrottle.isRepeatClick(view.getId())) {
            return;
        }
        // The send, follow and praise branches first check login; when it is needed they set
        // AppContext.targetClass to this activity and open the login screen instead of acting.
        switch (view.getId()) {
            case R.id.tv_send_dynamic_details:// 发送
                // 判断未登录显示文字
                if (CommonUtils.needLogin(mApplication)) {
                    AppContext.targetClass = DynamicDetailsActivity.class;
                    Navigator.toLogin((Context) DynamicDetailsActivity.this, (String) null);
                } else {
                    // With no reply target chosen the reply goes to the post's publisher, with an
                    // empty replyBackId marking it as a direct reply to the post.
                    if (replyToUserId == null || "".equals(replyToUserId) || replyToName == null || "".equals(replyToName)) {
                        replyToUserId = "";
                        replyToName = "";
                        replyBackId = "";
                        replyToUserId = details.getIpubisherid();
                        // 没有回复
                    }
                    // Trimming makes input of only spaces count as empty, which shows a toast and
                    // sends nothing.
                    String temp = this.replyInput.getText().toString().trim();
                    if ("".equals(temp)) {
                        Toast.makeText(DynamicDetailsActivity.this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                        replyInput.setText("");
                        return;
                    }

                    // The input is cleared before the request is sent; the reply target fields are
                    // not reset by this method.
                    replyInput.setText("");
                    sendReply(temp);
                }
                break;
            case R.id.ll_good_region:
            case R.id.ll_img_dynamic_details:// 点赞部分
                // Both the praise region and the avatar strip open the praise list, or show a
                // toast when no one has praised.
                if (null == details.getPraiseitems() || details.getPraiseitems().isEmpty())
                    Toast.makeText(DynamicDetailsActivity.this, "暂无好友点赞", Toast.LENGTH_SHORT).show();
                else {
                    Bundle bundle = new Bundle();
                    // ipraiseqty must be a decimal integer string, since Integer.parseInt throws
                    // on anything else.
                    bundle.putInt("ipraiseqty", Integer.parseInt(details.getIpraiseqty()));
                    bundle.putString("id", dynamicId);
                    bundle.putInt("from", 0);
                    Navigator.toPraiseList(this, bundle);
                }
                break;
            case R.id.img_head_dynamic_details:// 头像
                if (fromPage != null && "DynamicPk".equals(fromPage)) {
                    // 从pk返回
                    finish();
                } else {
                    // Opens the author's home page, passing the name and publisher id with a
                    // request value of 1.
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", details.getSname());
                    bundle.putString("ipubisherid", details.getIpubisherid());
                    Navigator.toUserHome(this, bundle, 1);
                }
                break;
            case R.id.tv_add_friend_dynamic_details:// 添加好友
                if (CommonUtils.needLogin(mApplication)) {
                    AppContext.targetClass = DynamicDetailsActivity.class;
                    Navigator.toLogin((Context) DynamicDetailsActivity.this, (String) null);
                } else {
                    addAttention();
                }
                break;
            case R.id.ll_good_dynamic_details:// 点赞
                // 判断未登录显示文字
                if (CommonUtils.needLogin(mApplication)) {
                    AppContext.targetClass = DynamicDetailsActivity.class;
                    Navigator.toLogin((Context) DynamicDetailsActivity.this, (String) null);
                } else {
                    praiseDynamic();
                }
                break;
        }
    }

    // 添加好友请求
    protected void addAttention() {
        // Sends "customerattention" with the publisher id as "icustomerid"; the result goes to
        // DynamicDetailsCallback2.
        DynamicDetailsCallback2 callback = new DynamicDetailsCallback2(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String tokenKey = session.getTokenKey();

        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("icustomerid", details.getIpubisherid());
        HttpHelper.sendRequest("customerattention", callback, reqMap);
    }

    /** 赞 */
    private void praiseDynamic() {
        // Sends "dynamicpraise" for this post; only the session user and the post id are sent, and
        // the answer goes to DynamicDetailsPraiseCallback.
        DynamicDetailsPraiseCallback callback = new DynamicDetailsPraiseCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String tokenKey = session.getTokenKey();

        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("idynamicid", dynamicId);
        HttpHelper.sendRequest("dynamicpraise", callback, reqMap);
    }

    /** 回复 */
    private void sendReply(String content) {
        // Sends "dynamicback" using the reply target fields as they stand after replyTo or the
        // defaults set in onClick.
        DynamicDetailsCommentCallback callback = new DynamicDetailsCommentCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String tokenKey = session.getTokenKey();

        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        reqMap.put("idynamicid", dynamicId);
        reqMap.put("itouserid", replyToUserId);
        reqMap.put("shfcontent", content);
        // Empty for a reply to the post itself; otherwise the id of the reply being answered, as
        // set by replyTo.
        reqMap.put("ibacktodynamicbackid", replyBackId);
        HttpHelper.sendRequest("dynamicback", callback, reqMap);
    }

    // 随机回复颜色
    private int randomColor() {
        // nextInt(190) yields 0..189, so each channel lies in 32..221 and never reaches full black
        // or full white.
        Random random = new Random();
        return Color.rgb(random.nextInt(190) + 32, random.nextInt(190) + 32, random.nextInt(190) + 32);
    }

    // 删除回复
    final void deleteReply(String backId, final int position) {
        // The callback keeps the list position, so the reply at that position can be handled once
        // the server answers.
        DeleteDynamicCallback deleteDynamicCallback = new DeleteDynamicCallback(this, position);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String tokenKey = session.getTokenKey();

        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", tokenKey);
        // Only the reply id goes to "dynamicbackremove"; the post id is not sent.
        reqMap.put("idynamicbackid", backId);
        HttpHelper.sendRequest("dynamicbackremove", deleteDynamicCallback, reqMap);
    }

    /** dp转成px */
    int dpToPx(int dp) {
        // The result is truncated to int; for example, at density 2.0, dpToPx(30) gives 60.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds the share parameters: title, link with the post id, text, and when present the first
     * image URL and a saved copy of the single image view's bitmap.
     */
    @SuppressWarnings("deprecation")
    protected void share() {
        HashMap<String, Object> umParams = new HashMap<String, Object>();
        String title = "17动";
        // The share link carries the post id as its query parameter.
        String shareString = "http://www.dynamic-share.example/share/dynamic.html?idynamicid=" + dynamicId;
        umParams.put("title", title);

        String imageUrl = null;
        // Guards against every null along the way: details, its image list, an empty list and a
        // null URL in the first entry.
        if (details != null && details.getSimageurllist() != null && !details.getSimageurllist().isEmpty()
          && details.getSimageurllist().get(0).getSimageurl() != null) {
            imageUrl = details.getSimageurllist().get(0).getSimageurl();
            umParams.put("imageurl", imageUrl);
        }

        String imagePath = null;
        // When the single image view does not hold a BitmapDrawable (for example a GIF loaded by
        // Glide, or no image), the cast throws and "imagepath" is stored as null.
        try {
            imagePath = AnimationUtil.saveBitmap("ballwill", ((BitmapDrawable) singleImageView.getDrawable()).getBitmap());
            umParams.put("imagepath", imagePath);
        } catch (Exception e) {
            umParams.put("imagepath", imagePath);
        }

        umParams.put("url", shareString);
        umParams.put("text", "我在17动发布了一条动态，赶快来查看吧！");
        // The popup gets the same "17动" title and the parameter map built above.
        SharePopup sharePopup = new SharePopup(DynamicDetailsActivity.this, "17动", umParams, 3);
        sharePopup.show();
    }

    // 回复好友
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two list positions are treated as headers, so position 2 maps to reply 0 and
        // position 5 to reply 3.
        if (position <= 1)
            return;
        // Tapping a reply makes its author, name and reply id the target of the next reply.
        replyTo(backitemAdapter.getBackItem(position - 2).getIhfuserid(), backitemAdapter.getBackItem(position - 2).getShfname(), backitemAdapter.getBackItem(position - 2).getIdynamicbackid());
    }

    // 返回时传递参数给前一个Activity
    @Override
    public void onBackPressed() {
        // Returns three strings to the caller; when details never arrived the praise fields are
        // empty strings.
        Bundle data = new Bundle();

        data.putString("ipraiseqty", details != null ? details.getIpraiseqty() : "");
        // The count is the replies loaded so far, not the server's total.
        data.putString("ibackqty", String.valueOf(backItems.size()));
        data.putString("ismypraise", details != null ? details.getIspraise() : "");
        Intent intent = new Intent();/* 将Bundle放到Intent中 */
        intent.putExtras(data);
        // The result must be set before super.onBackPressed, which finishes the activity.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

}
