/*
 * City selection screen. onCreate reads the "type" extra (default 1), binds the views and sets up
 * the action bar, and that setup immediately sends the "citylist" request with the current
 * coordinates to ProvinceListCallback. loadAreas saves the chosen city id to the
 * "valsavia_setting" preferences and sends "arealist" to CityAreaListCallback. CityListAdapter
 * renders province/city or city/area beans by name. A floating text overlay is added through
 * WindowManager by showOverlay, removed in onStop and added again in onResume. bindListeners
 * attaches item clicks to both lists and a close action to the region panel.
 */
package com.valsavia.model.other;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.beans.ProvinceAndCityBean;
import com.valsavia.common.HttpHelper;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 省市列表处理类
 */

public class SelectCityActivity extends BaseActivity {
    private static int selectType = 1;

    ListView cityList;
    ListView areaList;
    CityListAdapter cityAdapter;
    CityListAdapter areaAdapter;
    private HashMap<String, Integer> cityIndex;
    private String[] sectionLetters;
    private TextView overlayView;
    private HideOverlayTask hideTask;
    private WindowManager windowManager;
    private WindowManager.LayoutParams overlayParams;
    private CustomActionBar actionBar;

    LinearLayout regionLayout;
    LinearLayout regionContent;
    private Handler handler = new Handler();
    /**
     * Taken from the launching intent in onCreate. It is 1 when the extra is absent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selectcity);
        type = getIntent().getIntExtra("type", 1);
        initViews();
        initActionBar();
    }

    private void initActionBar() {
        actionBar.setTitleName("城市选择");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new BackClickListener(this));
        actionBar.setRightTextButton("", View.GONE, null);
        actionBar.setRightImageButton(0, View.GONE, null);
        // Because it is called here, the city request goes out only after initViews and the
        // action-bar setup have run.
        loadCities();
    }

    private void initViews() {
        actionBar = (CustomActionBar) findViewById(R.id.topBar);
        cityList = (ListView) findViewById(R.id.mc_citylist);
        areaList = (ListView) findViewById(R.id.mc_arealist);
        hideTask = new HideOverlayTask();

        regionLayout = (LinearLayout) findViewById(R.id.ll_region);
        regionContent = (LinearLayout) findViewById(R.id.ll_region_content);
    }

    /**
     * 获取省市列表
     */
    public void loadCities() {
        ProvinceListCallback handler = new ProvinceListCallback(this);
        getReqMap();
        // As in the search screen, latitude goes under igisx and longitude under igisy.
        reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
        reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));
        HttpHelper.sendRequest("citylist", handler, reqMap);
    }

    public void loadAreas(final String cityid) {
        // The id is stored before the request is sent, so it remains saved even if the area
        // request later fails.
        PreferenceStore store = new PreferenceStore(getApplicationContext(), "valsavia_setting");
        store.saveString("SelLocalID", cityid);
        CityAreaListCallback handler = new CityAreaListCallback(this, cityid);
        getReqMap();
        reqMap.put("cityid", cityid);
        HttpHelper.sendRequest("arealist", handler, reqMap);
    }

    /**
     * Each call inflates a new overlay view and adds it to the window at the top right. The view
     * starts invisible. FLAG_NOT_TOUCHABLE lets touches fall through to the lists beneath it, and
     * FLAG_NOT_FOCUSABLE keeps input focus with the activity window.
     */
    final void showOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayView = (TextView) inflater.inflate(R.layout.main_city_overlay, null);
        overlayView.setVisibility(View.INVISIBLE);

        overlayParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        overlayParams.gravity = Gravity.RIGHT | Gravity.TOP;

        // Kept in a field so that onStop can remove the same view it added here.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        windowManager.addView(overlayView, overlayParams);
    }

    public void bindListeners() {
        cityList.setOnItemClickListener(new CityItemClickListener(this));
        areaList.setOnItemClickListener(new CityItemClickListener2(this));
        regionLayout.setOnClickListener(new CityPanelCloseListener(this));
    }

    @Override
    protected void onStop() {
        // windowManager is non-null only after showOverlay has run. removeViewImmediate detaches
        // the overlay synchronously before the activity stops.
        if (null != windowManager)
            windowManager.removeViewImmediate(overlayView);
        super.onStop();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // overlayView stays null until showOverlay first runs, so nothing is added before then. A
        // null parent means onStop removed it, and a fresh overlay is added in its place.
        if (null != overlayView && null == overlayView.getParent())
            showOverlay();
        super.onResume();
    }

    /**
     * Hides the overlay completely with GONE, not INVISIBLE.
     */
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open region panel with the exit animation. Only when the panel is
        // hidden does it leave the screen.
        if (regionLayout.isShown()) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.act_anim_out);
            regionLayout.startAnimation(anim);
            regionLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shared by the city and area lists. Each construction replaces the outer cityIndex and
     * sectionLetters, so building the area adapter discards the ones made for the city list.
     */
    class CityListAdapter extends BaseAdapter {
        private Context context;
        private List<Object> items;

        public CityListAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
            cityIndex = new HashMap<String, Integer>();
            // Sized to the item count, one slot per row.
            sectionLetters = new String[items.size()];
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the row position.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layout = LayoutInflater.from(context).
                    inflate(R.layout.item_select_city, null);

            TextView alpha = (TextView) layout.findViewById(R.id.alpha);
            TextView name = (TextView) layout.findViewById(R.id.name);
            Object item = items.get(position);
            // Province/city items show cityname, and city/area items show areaname. Either way the
            // alpha header is hidden. Items of any other type keep the row layout's default texts.
            if (item instanceof ProvinceAndCityBean) {
                ProvinceAndCityBean city = (ProvinceAndCityBean) item;
                name.setText(city.cityname);
                alpha.setVisibility(View.GONE);
            } else if (item instanceof CityAndAreaBean) {
                CityAndAreaBean area = (CityAndAreaBean) item;
                name.setText(area.areaname);
                alpha.setVisibility(View.GONE);
            }
            return layout;
        }
    }
}
