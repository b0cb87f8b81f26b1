/*
 * Wraps a full-screen PopupWindow that holds a grid of city names and a cancel button. The
 * constructor inflates the layout and wires the grid to a CityAdapter. The adapter reads the same
 * cityList object the popup owns, so setCities only has to refill that list and notify the
 * adapter. Callers fill it with setCities, attach an item listener with setOnItemClickListener,
 * then call show and hide. A clicked grid position indexes the list given to the latest setCities.
 */
package com.valsavia.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.model.pager.BaseListAdapter;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup for choosing city.
 *
 */
public class CityPopup {

    /**
     * Options of city.
     */
    private GridView cityGrid;

    /**
     * Adapter for city options.
     */
    private CityAdapter adapter;

    /**
     * Cancel button.
     */
    private TextView cancelButton;

    /**
     * Popup window.
     */
    PopupWindow popupWindow;

    /**
     * City list.
     */
    private ArrayList<CityAndAreaBean> cityList =
        new ArrayList<CityAndAreaBean>();

    /**
     * Parent activity.
     */
    private Activity activity;

    /**
     * Creates a popup window for choosing city.
     *
     * @param activity
     *            Activity being used
     */
    public CityPopup(Activity activity) {
        // The activity must be set before initView runs, because initView inflates the views and
        // builds the adapter from it.
        this.activity = activity;
        initView();
    }

    /**
     * Initializes popup window view.
     */
    private void initView() {
        // Inflating against a throwaway LinearLayout with attachToRoot false resolves the root's
        // XML layout params without adding the view to any parent.
        View pop = LayoutInflater
                                     .from(activity)
                                     .inflate(
                                         R.layout.layout_pop_city_grid,
                                         new LinearLayout(activity),
                                         false);
        popupWindow = new PopupWindow(pop, LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is what lets a PopupWindow react to outside touches and the back
        // key on older platform versions. Together with the outside-touchable and focusable
        // settings, a tap outside or the back key closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        cancelButton = (TextView) pop.findViewById(R.id.tv_cancel);
        cityGrid = (GridView) pop.findViewById(R.id.gv_city_list);
        // The adapter keeps this exact list object, not a copy, which is why setCities changes it
        // in place.
        adapter = new CityAdapter(cityList, activity);
        cityGrid.setAdapter(adapter);
        cancelButton.setOnClickListener(new DatePickerDismissListener(this));
    }

    /**
     * Updates city list and refreshes adapter for options.
     *
     * @param cities
     *            Abstract city bean list
     */
    public void setCities(List<CityAndAreaBean> cities) {
        // Clearing and refilling the list, rather than assigning a new one, keeps the adapter's
        // reference valid. Passing null makes addAll throw after the list has already been
        // emptied.
        cityList.clear();
        cityList.addAll(cities);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows popup window.
     */
    public void show() {
        // Dismissing first means a repeat call shows the popup afresh, centered over the decor
        // view with no offset.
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
     * Sets a listener for listening to city item click.
     *
     * @param l
     *            Listener for watching clicks on city items
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        // The position the listener receives indexes cityList, which holds the contents of the
        // latest setCities call.
        cityGrid.setOnItemClickListener(l);
    }

    /**
     * Adapter for city options.
     *
     */
    class CityAdapter extends BaseListAdapter<CityAndAreaBean> {

        /**
         * A scratch holder reused across getItemView calls; its value is only meaningful during a
         * single call.
         */
        ItemHolder holder;

        private List<CityAndAreaBean> cities;

        public CityAdapter(List<CityAndAreaBean> delegate, Context context) {
            super(delegate, context);
            this.cities = delegate;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            // Row recycling: a row is inflated and its label cached in a tagged holder only when
            // there is no convertView; otherwise the tagged holder is reused.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView =
                    LayoutInflater.from(activity)
                                  .inflate(R.layout.textview_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            }
            else
                holder = (ItemHolder) convertView.getTag();

            // Reads the shared list directly, and each row shows the bean's areaname.
            CityAndAreaBean item = cities.get(position);
            holder.label.setText(item.areaname);
            return convertView;
        }

        /**
         * Caches the label view so recycled rows skip findViewById.
         */
        private class ItemHolder {

            TextView label;
        }
    }
}
