/*
 * Expandable adapter for the city list grouped under headings. Each group is a one-entry map: its
 * key is the heading shown in the group row, and its value is the list of cities shown as
 * children. The adapter keeps its own outer list, which setGroups refills before telling the view
 * to refresh. Group and child rows are inflated once and reused through tag holders.
 */
package com.valsavia.model.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.yiqidong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分组的adapter
 * 
 */
public class GroupedCityAdapter extends BaseExpandableListAdapter {

    /**
     * Each map is expected to hold exactly one entry. Methods read only the first key or value
     * from its iterator, so an empty map throws NoSuchElementException.
     */
    private List<HashMap<String, List<HomeSelectCityListBean>>> groups;
    private Context context;
    private GroupViewHolder groupHolder;
    private ChildViewHolder childHolder;

    public GroupedCityAdapter(Context context) {
        groups = new ArrayList<HashMap<String, List<HomeSelectCityListBean>>>();
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the list under the group's single key; a map {"B": [two
        // cities]} gives 2.
        String key = groups.get(groupPosition).keySet().iterator().next();
        return groups.get(groupPosition).get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupChildren(groupPosition);
    }

    /**
     * Takes the first value directly instead of looking it up by key. With one entry this is the
     * same list that getChildrenCount measures.
     */
    public List<HomeSelectCityListBean> getGroupChildren(int groupPosition) {
        return groups.get(groupPosition).values().iterator().next();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getCity(groupPosition, childPosition);
    }

    public HomeSelectCityListBean getCity(int groupPosition, int childPosition) {
        return getGroupChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the index within its group, so children of different groups share
        // ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
            groupHolder.groupName = (TextView) convertView.findViewById(R.id.name_textView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // The heading text is the map's only key.
        String key = groups.get(groupPosition).keySet().iterator().next();
        groupHolder.groupName.setText(key);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city_list, null);
            childHolder.cityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // A null city name is shown as empty text.
        childHolder.cityName.setText(
                getGroupChildren(groupPosition).get(childPosition).sRegionalName != null ?
                        getGroupChildren(groupPosition).get(childPosition).sRegionalName : "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Clears and then adds the given entries, so the outer list is copied while the maps and city
     * lists are shared. Passing null makes addAll throw a NullPointerException after the old
     * groups are already cleared. notifyDataSetChanged makes the expandable list rebuild its rows.
     */
    public void setGroups(List<HashMap<String, List<HomeSelectCityListBean>>> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.notifyDataSetChanged();
    }

    private class GroupViewHolder {
        TextView groupName;
    }

    private class ChildViewHolder {
        TextView cityName;
    }

}
