/*
 * City picker screen that reads a city table from a bundled asset and groups it into an expandable
 * list: current location first, then hot cities, then one group per initial in letters order.
 * Typing a keyword fills a separate search list. Picking a city with no city id finishes at once,
 * otherwise its areas are fetched with "arealist" and shown in a popup. The chosen id and name are
 * written to the preference store before finishing with RESULT_OK, and backing out blanks them.
 * initViews must run before loadCities, because buildGroups fills cityAdapter and expands groups
 * on cityListView.
 */
package com.valsavia.model.other;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.result.HomeSelectCityBean;
import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.model.other.adapter.CityListAdapter;
import com.valsavia.model.other.adapter.GroupedCityAdapter;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.widget.popup.CityPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCityListActivity extends BaseActivity {

    private CustomActionBar actionBar;

    ExpandableListView cityListView;
    MyLetterListView letterView;
    ListView searchResultList;

    private EditText searchEdit;

    /**
     * The order of this array sets the order of the letter groups, and an entry only yields a
     * group when some city's sRegionalPy equals it exactly.
     */
    private String[] letters = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    GroupedCityAdapter cityAdapter;
    CityListAdapter searchAdapter;

    /**
     * Each group is a map with a single entry from group name to cities, which is why
     * scrollToGroup reads just the first key.
     */
    private List<HashMap<String, List<HomeSelectCityListBean>>> groups = new ArrayList<HashMap<String, List<HomeSelectCityListBean>>>();

    /**
     * Cities grouped by their sRegionalPy value, filled by buildGroups.
     */
    private HashMap<String, List<HomeSelectCityListBean>> cityIndex = new HashMap<String, List<HomeSelectCityListBean>>();

    /**
     * 存放通过输入框输入的关键字搜索出的结果.
     */
    private List<HomeSelectCityListBean> searchResults = new ArrayList<HomeSelectCityListBean>();

    /**
     * The full parsed table is kept so filterCities can search every city, not only the visible
     * groups.
     */
    private HomeSelectCityBean cityData;

    CityPopup areaPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        initViews();

        initActionBar();

        loadCities();

        initSearchListeners();
    }

    private void initViews() {
        actionBar = (CustomActionBar) findViewById(R.id.topBar_select_city);

        cityListView = (ExpandableListView) findViewById(R.id.explv_select_city);
        letterView = (MyLetterListView) findViewById(R.id.letterView_select_city);
        searchResultList = (ListView) findViewById(R.id.lv_select_city);
        searchEdit = (EditText) findViewById(R.id.edt_search_select_city);

        // The adapter is set here with no data; buildGroups supplies its groups later.
        cityAdapter = new GroupedCityAdapter(SelectCityListActivity.this);
        cityListView.setAdapter(cityAdapter);

        // searchAdapter shares the searchResults list, so filterCities changes that list in place
        // rather than replacing it.
        searchAdapter = new CityListAdapter(searchResults, SelectCityListActivity.this);
        searchResultList.setAdapter(searchAdapter);
    }

    /**
     * 初始化Action bar.
     */
    private void initActionBar() {
        actionBar.setTitleName("选择城市");

        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new CityListCloseListener(this));
        actionBar.setRightText("完成", 8, null);

        letterView.setOnTouchingLetterChangedListener(new LetterTouchListener(this));

        cityListView.setOnChildClickListener(new CityListChildClickListener(this));
        cityListView.setOnGroupClickListener(new GroupClickListener(this));
    }

    private void loadCities() {
        String cities = readAssetText("cities.json");
        cityData = JSONObject.parseObject(cities, HomeSelectCityBean.class);
        buildGroups(cityData.getTable());
    }

    private void initSearchListeners() {
        searchEdit.addTextChangedListener(new CitySearchWatcher(this));
        searchResultList.setOnItemClickListener(new CityListItemClickListener(this));
    }

    void selectCity(String cityId, HomeSelectCityListBean selectedCity) {
        // A null or empty city id finishes immediately with the city's own id and name and a null
        // full name. Otherwise the areas are requested and CityListResponseCallback carries on
        // with the selected city.
        if (cityId == null || "".equals(cityId)) {
            finishWithCity(selectedCity.iRegionalID, selectedCity.sRegionalName, null);
        } else {
            CityListResponseCallback callback = new CityListResponseCallback(this, selectedCity);

            getReqMap();
            reqMap.put("cityid", cityId);
            HttpHelper.sendRequest("arealist", callback, reqMap);
        }
    }

    void showAreaPopup(List<CityAndAreaBean> areas, HomeSelectCityListBean city) {
        // With no areas the city itself is returned as the selection.
        if (areas == null || areas.isEmpty()) {
            // 没有行政区
            finishWithCity(city.iRegionalID, city.sRegionalName, null);
            return;
        }

        // The whole-city entry goes at index 0 of the caller's list, and AreaItemClickListener
        // receives that same list, so its positions include this entry.
        areas.add(0, new CityAndAreaBean(city.iRegionalID, city.sRegionalName, null, city.sRegionalName));

        // One popup is created and reused, and each call replaces its city list and click
        // listener.
        if (areaPopup == null) {
            areaPopup = new CityPopup(SelectCityListActivity.this);
        }
        areaPopup.setCities(areas);
        areaPopup.setOnItemClickListener(new AreaItemClickListener(SelectCityListActivity.this, areas));
        areaPopup.show();
    }

    void filterCities(String keyword) {
        // After trimming, an empty keyword matches every city, because any string contains the
        // empty string.
        keyword = keyword.trim();

        searchResults.clear();
        // A linear scan of the whole table that keeps each city whose name contains the keyword
        // anywhere.
        for (HomeSelectCityListBean city : cityData.getTable()) {
            if (city.sRegionalName.contains(keyword)) {
                searchResults.add(city);
            }
        }

        searchAdapter.notifyDataSetChanged();
    }

    private void buildGroups(List<HomeSelectCityListBean> cityList) {
        List<HomeSelectCityListBean> hotCityList = new ArrayList<HomeSelectCityListBean>();

        for (int i = 0; i < cityList.size(); i++) {
            // The list for a pinyin key is created the first time a city with that key is seen.
            if (cityIndex.get(cityList.get(i).sRegionalPy) == null) {
                cityIndex.put(cityList.get(i).sRegionalPy, new ArrayList<HomeSelectCityListBean>());
            }

            // Hot cities are also added to their letter group below, so they appear twice in the
            // list.
            if ("热门城市".equals(cityList.get(i).sRegionalType)) {
                hotCityList.add(cityList.get(i));
            }

            // 把城市加入它的拼音组
            List<HomeSelectCityListBean> cityIndexList = cityIndex.get(cityList.get(i).sRegionalPy);
            cityIndexList.add(cityList.get(i));
            cityIndex.put(cityList.get(i).sRegionalPy, cityIndexList);
        }

        List<HomeSelectCityListBean> myCityList = new ArrayList<HomeSelectCityListBean>();
        HashMap<String, List<HomeSelectCityListBean>> myCityGroup = new HashMap<String, List<HomeSelectCityListBean>>();
        // The location group is added only when a city code exists and is not the location-failure
        // message. Its single bean is built from two empty strings and that code.
        if (AppContext.getCityCode() != null && !("定位失败,点击刷新重新定位！".equals(AppContext.getCityCode()))) {
            HomeSelectCityListBean temp = new HomeSelectCityListBean("", "", AppContext.getCityCode());
            myCityList.add(temp);
            myCityGroup.put("我的位置", myCityList);
            groups.add(myCityGroup);
        }

        if (!hotCityList.isEmpty()) {
            HashMap<String, List<HomeSelectCityListBean>> hotCityGroup = new HashMap<String, List<HomeSelectCityListBean>>();
            hotCityGroup.put("热门城市", hotCityList);
            groups.add(hotCityGroup);
        }

        // Letter groups are appended in array order and empty ones are skipped. For example,
        // cities under only A and C, with hot cities present, give the groups hot, A, C.
        for (int i = 0; i < letters.length; i++) {
            List<HomeSelectCityListBean> mCityList = cityIndex.get(letters[i]);
            if (mCityList != null && mCityList.size() > 0) {
                HashMap<String, List<HomeSelectCityListBean>> mCityGroup = new HashMap<String, List<HomeSelectCityListBean>>();
                mCityGroup.put(letters[i], mCityList);
                groups.add(mCityGroup);
            }
        }

        cityAdapter.setGroups(groups);

        // Every group is expanded so all cities show without tapping headers.
        for (int i = 0; i < groups.size(); i++) {
            cityListView.expandGroup(i);
        }
    }

    /**
     * Group positions match the adapter's because the same groups list was passed to it. A name
     * that matches no group leaves the selection unchanged.
     */
    final void scrollToGroup(String groupName) {
        for (int i = 0; i < groups.size(); i++) {
            String mGroupName = groups.get(i).keySet().iterator().next();
            if (mGroupName.equals(groupName)) {
                cityListView.setSelectedGroup(i);
                break;
            }
        }
    }

    /**
     * 从assets中读取文本.
     */
    private String readAssetText(String filename) {
        // Returns null if the asset cannot be opened or read.
        String result = null;
        BufferedReader reader = null;
        try {
            InputStreamReader ir = new InputStreamReader(getResources().getAssets().open(filename));
            reader = new BufferedReader(ir);

            result = "";
            String line = null;
            // readLine drops line terminators, so the lines are joined with no separators between
            // them.
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            // The reader is closed in finally whether or not reading succeeded.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // The keys are blanked before super.onBackPressed finishes the activity.
        clearSelectedCity();
        super.onBackPressed();
    }

    final void clearSelectedCity() {
        mApplication.getPreferenceStore().saveString("selectedCityId", "");
        mApplication.getPreferenceStore().saveString("selectedCityName", "");
    }

    /**
     * fullName may be null, as selectCity and showAreaPopup pass it. setResult is called before
     * finish so the result is delivered.
     */
    final void finishWithCity(String cityId, String cityName, String fullName) {
        mApplication.getPreferenceStore().saveString("selectedCityId", cityId);
        mApplication.getPreferenceStore().saveString("selectedCityName", cityName);
        mApplication.getPreferenceStore().saveString("selectedCityFullName", fullName);
        setResult(RESULT_OK);
        finish();
    }
}
