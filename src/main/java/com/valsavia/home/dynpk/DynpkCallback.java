/*
 * Receives the list response for DynpkFragment and parses it into the page's dynpkResult. It then
 * either toasts the error text or asks the page to refresh its items. For page 0 with a host
 * activity, it caches the raw response per selected tab and skips the refresh when the cached text
 * matches.
 */
package com.valsavia.home.dynpk;

import com.alibaba.fastjson.JSON;
import com.app.util.PreferenceStore;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.home.result.DynpkResultBean;

/**
 * 动态列表响应回调
 */
class DynpkCallback extends HttpHelper.ResponseCallback {

    final DynpkFragment host;

    DynpkCallback(DynpkFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String responseInfo) {
        host.dynpkResult = JSON.parseObject(responseInfo, DynpkResultBean.class);
        // A null parse result stops here, so refreshItems is not called and the cache is not
        // written.
        if (host.dynpkResult == null) {
            host.showToast("网络请求异常");
            return;
        }

        if (host.dynpkResult.errinfo == null) {
            if (host.pageIndex == 0) {
                if (host.getHostActivity() != null) {
                    // 首页内容有变化时才刷新并缓存
                    PreferenceStore ps = new PreferenceStore(
                            host.getHostActivity().getApplicationContext(), "valsavia_data");
                    // For example, an unchanged page-0 reply with 12 items on screen still
                    // refreshes, because the size check overrides the cache match.
                    if (!ps.getString("dynpkContent" + host.selectedTab, "").equals(responseInfo)
                            || host.items.size() > 5) {
                        host.refreshItems();
                        ps.saveString("dynpkContent" + host.selectedTab, responseInfo);
                    }
                } else {
                    host.refreshItems();
                }
            } else {
                host.refreshItems();
            }
        } else {
            host.showToast(host.dynpkResult.errinfo);
        }
    }

    @Override
    public void onFailure(Request request, Exception error) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Ends the pull-to-refresh indicator for the pull that started this load.
        host.listView.onRefreshComplete();
    }
}
