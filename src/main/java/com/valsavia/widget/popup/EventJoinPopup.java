/*
 * Shows a full-screen popup where the user picks male and female attendee counts for an event,
 * with each gender's price and the total. bindData fills in the prices and style labels, then
 * computes the total. The plus and minus buttons go through onClick, which clamps counts at zero,
 * refuses adds beyond maxCount and recomputes the total. Counts exist only as text in the count
 * views and are parsed back on every change. Submitting is left to the caller's listener, which
 * can read getManCount, getWomanCount and getTotalPrice.
 */
package com.valsavia.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.yiqidong.R;

/**
 * Popup for submitting attendance.
 *
 */
public class EventJoinPopup implements View.OnClickListener {

    /**
     * Event name.
     */
    private TextView eventNameText;

    /**
     * Add one male participant.
     */
    private TextView addManText;

    /**
     * Male participant count.
     */
    private TextView manCountText;

    /**
     * Subtract one male participant.
     */
    private TextView manMinText;

    /**
     * Male price.
     */
    private TextView manPriceText;

    /**
     * Add one female participant.
     */
    private TextView addWomanText;

    /**
     * Female participant count.
     */
    private TextView womanCountText;

    /**
     * Subtract one female participant.
     */
    private TextView womanMinText;

    /**
     * Female price.
     */
    private TextView womanPriceText;

    /**
     * Total price.
     */
    private TextView totalPriceText;

    /**
     * Male price style.
     */
    private TextView manStyleText;

    /**
     * Female price style.
     */
    private TextView womanStyleText;

    /**
     * Button to submit information.
     */
    private TextView submitText;

    /**
     * Cancel input button.
     */
    private ImageView cancelImage;

    /**
     * Popup window.
     */
    PopupWindow popupWindow;

    /**
     * Parent activity.
     */
    private Activity activity;

    /**
     * Maximum attendee count.
     */
    private int maxCount = 0;

    /**
     * Total price calculated.
     */
    private int totalPrice;

    /**
     * Creates a popup window for people info.
     *
     * @param activity
     *            Activity being used
     */
    public EventJoinPopup(Activity activity) {
        // Stored before initView, which inflates the layout from this activity.
        this.activity = activity;
        initView();
    }

    /**
     * Initialize popup window view.
     */
    private void initView() {
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the root's XML
        // layout params apply without adding the view to a parent.
        View pop =
            activity.getLayoutInflater().inflate(
                R.layout.layout_pop_event_join,
                new LinearLayout(activity),
                false);
        popupWindow =
            new PopupWindow(
                pop,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Outside-touchable, a non-null background and focusable together let an outside tap or
        // the back key close the full-screen popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        cancelImage = (ImageView) pop.findViewById(R.id.img_cancel);
        eventNameText = (TextView) pop.findViewById(R.id.tv_event_name);
        addManText = (TextView) pop.findViewById(R.id.tv_add);
        manCountText = (TextView) pop.findViewById(R.id.tv_count);
        manMinText = (TextView) pop.findViewById(R.id.tv_min);
        manPriceText = (TextView) pop.findViewById(R.id.tv_price);
        addWomanText = (TextView) pop.findViewById(R.id.tv_add_woman);
        womanCountText = (TextView) pop.findViewById(R.id.tv_count_woman);
        womanMinText = (TextView) pop.findViewById(R.id.tv_min_woman);
        womanPriceText = (TextView) pop.findViewById(R.id.tv_price_woman);
        totalPriceText = (TextView) pop.findViewById(R.id.tv_total_price);
        submitText = (TextView) pop.findViewById(R.id.tv_submit_event_detail);
        manStyleText = (TextView) pop.findViewById(R.id.tv_price_style_man);
        womanStyleText = (TextView) pop.findViewById(R.id.tv_price_style_woman);
        // The cancel image gets its own listener. The four plus and minus buttons share this
        // popup's onClick, which switches on the view id.
        cancelImage.setOnClickListener(new JoinPopupCloseListener(this));
        addManText.setOnClickListener(this);
        manMinText.setOnClickListener(this);
        addWomanText.setOnClickListener(this);
        womanMinText.setOnClickListener(this);
    }

    /**
     * Binds event data and updates views of this popup.
     *
     * @param type
     *            Decides which attendee count starts at one
     * @param manPrice
     *            Male price
     * @param womanPrice
     *            Female price
     * @param style
     *            Price style
     */
    public void bindData(
        String type,
        String manPrice,
        String womanPrice,
        String style) {
        if ("".equals(type))
            this.manCountText.setText("1");
        else if ("".equals(type))
            this.womanCountText.setText("1");
        // Prices are stored only as this text and updateTotalPrice parses them back, so each must
        // be integer text such as "50" or the parse throws.
        this.manPriceText.setText(manPrice);
        this.womanPriceText.setText(womanPrice);
        // Both prices are made visible first, so prices hidden by an earlier bindData call do not
        // stay hidden.
        this.manPriceText.setVisibility(View.VISIBLE);
        this.womanPriceText.setVisibility(View.VISIBLE);
        this.manStyleText.setText("");
        this.womanStyleText.setText("");
        // When the style contains "AA", the price figures are hidden and the style labels show
        // "AA" instead. The hidden price text still feeds the total.
        if (style != null && style.contains("AA")) {
            this.manPriceText.setVisibility(View.INVISIBLE);
            this.womanPriceText.setVisibility(View.INVISIBLE);
            this.manStyleText.setText("AA");
            this.womanStyleText.setText("AA");
        }
        else if (style != null && style.contains("")) {
            this.manPriceText.setVisibility(View.INVISIBLE);
            this.womanPriceText.setVisibility(View.INVISIBLE);
            this.manStyleText.setText("");
            this.womanStyleText.setText("");
        }
        // The total is recomputed from the current counts and the new prices.
        updateTotalPrice();
    }

    /**
     * Fetches manCount value.
     *
     * @return Male attendee count
     */
    public String getManCount() {
        // Returns the displayed text as is; callers must parse it themselves.
        return this.manCountText.getText().toString();
    }

    /**
     * Fetches womanCount value.
     *
     * @return Female attendee count
     */
    public String getWomanCount() {
        return this.womanCountText.getText().toString();
    }

    /**
     * Fetches total price.
     *
     * @return Total price calculated
     */
    public int getTotalPrice() {
        // Holds the value from the last updateTotalPrice run, and 0 before any bindData call or
        // count click.
        return this.totalPrice;
    }

    /**
     * Sets a listener for clicking submit button.
     *
     * @param l
     *            Listener for responding submit action
     */
    public void setSubmitListener(View.OnClickListener l) {
        // The submit click goes only to the caller's listener; the popup neither reads the counts
        // nor dismisses itself there.
        this.submitText.setOnClickListener(l);
    }

    /**
     * Shows popup window.
     */
    public void show() {
        // Dismissing first lets a repeat call show the popup afresh, centered over the decor view.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
            Gravity.CENTER, 0, 0);
    }

    /**
     * Indicates whether this popup is showing.
     *
     * @return true or false
     */
    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    /**
     * Dismisses popup window.
     */
    public void dismiss() {
        // The isShowing guard makes dismissing an already hidden popup do nothing.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Counts exist only as text in the count views, so each case parses the text back before
        // changing it.
        switch (v.getId()) {
            case R.id.tv_min:
                // Example: a count of "0" gives -1, which is clamped to 0, so a count never goes
                // negative. Lowering a count never checks maxCount.
                int manCount =
                    Integer.parseInt(this.manCountText.getText().toString()) - 1;
                if (manCount < 0)
                    manCount = 0;
                this.manCountText.setText(String.valueOf(manCount));
                break;
            case R.id.tv_add:
                // Each add is checked against the combined count. With 2 men, 3 women and maxCount
                // 5, one more man makes 6 > 5 and is refused. With the default maxCount of 0,
                // every add is refused until setMaxCount is called.
                manCount =
                    Integer.parseInt(this.manCountText.getText().toString()) + 1;
                int womanCount =
                    Integer
                                   .parseInt(this.womanCountText.getText()
                                                                    .toString());
                if (manCount + womanCount > this.maxCount) {
                    Toast.makeText(
                        this.activity,
                        "\u6d3b\u52a8\u5df2\u8fbe\u5230\u4eba\u6570\u9650\u5236",
                        Toast.LENGTH_SHORT).show();
                    // Returning here leaves both counts unchanged and skips the total update.
                    return;
                }
                this.manCountText.setText(String.valueOf(manCount));
                break;
            case R.id.tv_min_woman:
                womanCount =
                    Integer
                                   .parseInt(this.womanCountText.getText()
                                                                    .toString()) -
                        1;
                if (womanCount < 0)
                    womanCount = 0;
                this.womanCountText.setText(String.valueOf(womanCount));
                break;
            // Mirrors the male add: the new female count plus the current male count must not
            // exceed maxCount.
            case R.id.tv_add_woman:
                womanCount =
                    Integer
                                   .parseInt(this.womanCountText.getText()
                                                                    .toString()) +
                        1;
                manCount =
                    Integer.parseInt(this.manCountText.getText().toString());
                if (manCount + womanCount > this.maxCount) {
                    Toast.makeText(
                        this.activity,
                        "\u6d3b\u52a8\u5df2\u8fbe\u5230\u4eba\u6570\u9650\u5236",
                        Toast.LENGTH_SHORT).show();
                    return;
                }
                this.womanCountText.setText(String.valueOf(womanCount));
                break;
            default:
                break;
        }
        // Reached after every accepted change and for any other view id; refused adds return
        // before this point.
        updateTotalPrice();
    }

    /**
     * Calculates total price after the attendee count changed and updates view
     * according to the new price.
     */
    private void updateTotalPrice() {
        // Example: 2 men at "50" and 1 woman at "30" gives 2×50 + 1×30 = 130. All four texts must
        // parse as integers, or a NumberFormatException is thrown.
        totalPrice =
            Integer.parseInt(this.manCountText.getText().toString()) *
                Integer.parseInt(this.manPriceText.getText().toString()) +
                Integer.parseInt(this.womanCountText.getText().toString()) *
                Integer.parseInt(this.womanPriceText.getText().toString());
        this.totalPriceText.setText(String.format("", this.totalPrice));
    }

    /**
     * Sets maximum attendee count.
     *
     * @param maxCount
     *            Maximum attendee count
     */
    public void setMaxCount(int maxCount) {
        // Both add branches compare the combined count against this value; setting it does not
        // change counts already shown.
        this.maxCount = maxCount;
    }
}
