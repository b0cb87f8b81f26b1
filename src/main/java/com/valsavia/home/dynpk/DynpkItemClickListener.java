/*
 * Opens the detail screen for a tapped row, passing sex, praise count and id in a Bundle. An itype
 * of "0" selects the dynamic detail; any other value selects the PK detail.
 */
package com.valsavia.home.dynpk;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.common.Navigator;

/**
 * 动态列表 Item 点击监听器
 */
class DynpkItemClickListener implements AdapterView.OnItemClickListener {

    final DynpkFragment page;

    DynpkItemClickListener(DynpkFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表前两项为头部视图
        page.currentPosition = position - 2;
        Bundle bundle = new Bundle();
        // Header rows give negative indexes (position 1 becomes -1), and those taps are ignored,
        // as is any index past the item list. The computed index is still stored on the page in
        // both cases.
        if (page.currentPosition >= 0 && page.currentPosition < page.items.size()) {
            bundle.putString("sex", page.adapter.getItem(page.currentPosition).getSex());
            // An empty praise count is stored as 0. Any other text goes to Integer.parseInt, so it
            // must be numeric or a NumberFormatException is thrown.
            if ("".equals(page.adapter.getItem(page.currentPosition).getIpraiseqty())) {
                bundle.putInt("ipraiseqty", 0);
            } else {
                bundle.putInt("ipraiseqty",
                        Integer.parseInt(page.adapter.getItem(page.currentPosition).getIpraiseqty()));
            }
            if ("0".equals(page.adapter.getItem(page.currentPosition).getItype())) {
                bundle.putString("idynamicid", page.adapter.getItem(page.currentPosition).getId());
                Navigator.openDynamicDetail(page.getHostActivity(), bundle,
                        1013);
            } else {
                bundle.putString("ipkId", page.adapter.getItem(page.currentPosition).getId());
                Navigator.openPkDetail(page.getHostActivity(), bundle,
                        1014);
            }
        }
    }
}
