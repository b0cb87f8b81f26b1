package com.valsavia.widget.popup;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.result.HomeMapMarkBean;
import com.valsavia.model.event.result.EventListBean;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;

import java.util.List;

/**
 * Popup for displaying nearby events.
 *
 */
public class HomeEventPopup {

    /**
     * Close popup.
     */
    private ImageView cancelImage;

    /**
     * Container for event center.
     */
    private LinearLayout eventCenterLayout;

    /**
     * Event address.
     */
    private TextView addressText;

    /**
     * Event layout.
     */
    private RelativeLayout eventListLayout;

    /**
     * Item for first event in nearby list.
     */
    View event1View;

    /**
     * Content for first event in nearby list.
     */
    RelativeLayout event1Content;

    /**
     * Line below the first item in list.
     */
    private View line1View;

    /**
     * Item for second event in nearby list.
     */
    View event2View;

    /**
     * Content for second event in nearby list.
     */
    RelativeLayout event2Content;

    /**
     * Line below the second item in list.
     */
    private View line2View;

    /**
     * Item for third event in nearby list.
     */
    View event3View;

    /**
     * Content for third event in nearby list.
     */
    RelativeLayout event3Content;

    /**
     * Line below the third item in list.
     */
    private View line3View;

    /**
     * More events row.
     */
    View moreView;

    /**
     * Line of the event list.
     */
    View lineView;

    /**
     * Icon of more events.
     */
    ImageView moreIcon;

    /**
     * Loading image.
     */
    ImageView loadingImage;

    /**
     * Loading animation.
     */
    AnimationDrawable loadingAnimation;

    /**
     * Event count.
     */
    private TextView eventCountText;

    /**
     * Text to view nearby events.
     */
    private TextView finderText;

    /**
     * Popup window.
     */
    PopupWindow popupWindow;

    /**
     * Expand animation.
     */
    ScaleAnimation expandAnimation;

    /**
     * Reveal animation.
     */
    ScaleAnimation revealAnimation;

    /**
     * Interval to show events.
     */
    int stepDelay = 300;

    /**
     * Handles events displaying.
     */
    private Handler handler = new EventDisplayHandler(this);

    /**
     * Parent activity.
     */
    Activity activity;

    /**
     * Map mark data.
     */
    HomeMapMarkBean mapMark;

    /**
     * Event callback.
     */
    PopupCallback callback;

    /**
     * Creates a popup window for displaying nearby events.
     *
     * @param parent
     *            Activity being used
     * @param bean
     *            Event point on map
     * @param callback
     *            Callback of the owner
     */
    public HomeEventPopup(
        Activity parent,
        HomeMapMarkBean bean,
        PopupCallback callback) {
        this.activity = parent;
        this.mapMark = bean;
        this.callback = callback;
        initView();
    }

    /**
     * Inits view and animation.
     */
    private void initView() {
        View pop =
            LayoutInflater
                          .from(activity)
                          .inflate(
                              R.layout.layout_pop_home_event,
                              new LinearLayout(activity),
                              false);
        popupWindow =
            new PopupWindow(
                pop,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        bindViews(pop);
        initAnimations();
        eventCenterLayout.setOnClickListener(null);
        cancelImage.setOnClickListener(new DismissPopupClickListener(this));
        pop.setOnClickListener(new DismissPopupTapListener(this));
        updateContent();
    }

    /**
     * Gets views from the parent layout view.
     *
     * @param pop
     *            Event popup window
     */
    private void bindViews(View pop) {
        eventCenterLayout = (LinearLayout) pop.findViewById(R.id.ll_event_center);
        addressText = (TextView) pop.findViewById(R.id.tv_address);
        cancelImage = (ImageView) pop.findViewById(R.id.img_cancel);
        eventListLayout = (RelativeLayout) pop.findViewById(R.id.rl_event_list_home);
        eventCountText = (TextView) pop.findViewById(R.id.tv_event_count);
        finderText = (TextView) pop.findViewById(R.id.tv_finder);
        event1View = pop.findViewById(R.id.home_event_01);
        event1Content = (RelativeLayout) event1View.findViewById(R.id.rl_event_content);
        line1View = pop.findViewById(R.id.view_list_line_01);
        event2View = pop.findViewById(R.id.home_event_02);
        event2Content = (RelativeLayout) event2View.findViewById(R.id.rl_event_content);
        line2View = pop.findViewById(R.id.view_list_line_02);
        event3View = pop.findViewById(R.id.home_event_03);
        event3Content = (RelativeLayout) event3View.findViewById(R.id.rl_event_content);
        line3View = pop.findViewById(R.id.view_list_line_03);
        moreView = pop.findViewById(R.id.home_event_more);
        lineView = pop.findViewById(R.id.view_list_line);
        moreIcon = (ImageView) pop.findViewById(R.id.img_home_event_more);
        loadingImage = (ImageView) pop.findViewById(R.id.img_loading);
    }

    /**
     * Initializes displaying animation.
     */
    private void initAnimations() {
        expandAnimation =
            new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        revealAnimation =
            new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        revealAnimation.setDuration(100);
    }

    /**
     * Updates event point.
     *
     * @param bean
     *            New map bean
     */
    public void setMapMark(HomeMapMarkBean bean) {
        this.mapMark = bean;
        updateContent();
    }

    /**
     * Updates content of this popup.
     */
    private void updateContent() {
        eventCenterLayout.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        addressText.setText(mapMark.saddress);
        eventCountText.setText(String
                                               .format(
                                                   "\u672a\u6765\u4e03\u5929\u6709%s\u4e2a\u6d3b\u52a8",
                                                   mapMark.ieventsqty));
        moreView.setVisibility(View.GONE);
        finderText.setOnClickListener(new OpenEventMapListener(this));
        loadEvents();
    }

    /**
     * Requests the first page of nearby events.
     */
    private void loadEvents() {
        EventListCallback callback = new EventListCallback(this);
        UserSession session = UserSession.getInstance(activity.getApplicationContext());
        String id = session.getUserId();
        String tokenKey = session.getTokenKey();
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("iuserid", id);
        map.put("tokenkey", tokenKey);
        map.put("findtype", "1");
        map.put("pageindex", "0");
        map.put("pagesize", "3");
        map.put(
            "keyword",
            new StringBuilder().append(this.mapMark.igisx).append(",")
                                    .append(this.mapMark.igisy).toString());
        map.put("fromdate", CommonUtils.getCurrentDate("yyyy-MM-dd"));
        map.put("todate", CommonUtils.getDateAfterDays(6, "yyyy-MM-dd"));
        map.put(
            "",
            String.valueOf(AppContext.latitude));
        map.put(
            "igisy",
            String.valueOf(AppContext.longitude));
        map.put("ismine", "0");
        HttpHelper.sendRequest("eventslist", callback, map);
    }

    /**
     * Sets the click listener of the more icon.
     */
    private void bindMoreClick() {
        moreIcon.setOnClickListener(new CreateEventClickListener(this));
    }

    /**
     * Shows the loaded events, up to three of them, and opens the popup.
     *
     * @param eventList
     *            Event list to display
     * @param total
     *            Count passed along with the list
     */
    void showEvents(List<EventListBean> eventList, int total) {
        loadingAnimation.stop();
        loadingImage.setVisibility(View.GONE);
        eventListLayout.setVisibility(View.VISIBLE);
        hideAllViews();
        if (eventList == null || eventList.size() == 0)
            return;
        else if (eventList.size() == 1) {
            finderText.setText(eventList.get(0).distance);
            bindEvent(event1View, eventList.get(0));
            handler.sendEmptyMessage(1);
        }
        else if (eventList.size() == 2) {
            finderText.setText(eventList.get(0).distance);
            bindEvent(event1View, eventList.get(0));
            bindEvent(event2View, eventList.get(1));
            handler.sendEmptyMessage(2);
        }
        else if (eventList.size() == 3) {
            finderText.setText(eventList.get(0).distance);
            bindEvent(event1View, eventList.get(0));
            bindEvent(event2View, eventList.get(1));
            bindEvent(event3View, eventList.get(2));
            handler.sendEmptyMessage(3);
        }
        bindMoreClick();
        eventCenterLayout.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * Binds value of a event item to this view.
     *
     * @param container
     *            Event item view
     * @param bean
     *            Event data
     */
    private void bindEvent(View container, EventListBean bean) {
        TextView codeText = (TextView) container.findViewById(R.id.tv_event_code);
        TextView timeText = (TextView) container.findViewById(R.id.tv_event_time);
        TextView goodText = (TextView) container.findViewById(R.id.tv_event_good);
        codeText.setText(String.format("", bean.seventsno));
        timeText.setText(new StringBuffer()
                                             .append(
                                                 CommonUtils
                                                                    .formatDate(
                                                                        bean.deventsdate,
                                                                        "yyyy-MM-dd",
                                                                        "")).append(" ")
                                             .append(bean.stimefrom)
                                             .append("-").append(bean.stimeto)
                                             .toString());
        goodText.setText(bean.igoodqty);
        container.setOnClickListener(new EventDetailClickListener(this, bean));
    }

    /**
     * Hides all event views.
     */
    private void hideAllViews() {
        // Reset animation.
        line1View.clearAnimation();
        line2View.clearAnimation();
        line3View.clearAnimation();
        lineView.clearAnimation();
        line1View.setVisibility(View.GONE);
        line2View.setVisibility(View.GONE);
        line3View.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        event1View.setVisibility(View.GONE);
        event2View.setVisibility(View.GONE);
        event3View.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        event1Content.setVisibility(View.GONE);
        event2Content.setVisibility(View.GONE);
        event3Content.setVisibility(View.GONE);
        moreIcon.setVisibility(View.GONE);
    }

    /**
     * Shows popup window.
     */
    public void show() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
            Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses popup window.
     */
    public void hide() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Sets listener for dismissing popup.
     *
     * @param l
     *            Dismiss listener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        popupWindow.setOnDismissListener(l);
    }

    /**
     * Callback passed in by the owner of this popup.
     *
     */
    public interface PopupCallback {

        void show();

        void hide();
    }
}
