/*
 * Result object that extends CmdBaseResult with three lists (hot topics, banners and paged items)
 * plus a page total, all reached through plain getters and setters.
 */
package com.valsavia.home.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;

import java.util.List;

public class DynpkResultBean extends CmdBaseResult {

    private static final long serialVersionUID = 8526832525369650832L;

    private List<TopicListBeanItems> hottopics;
    private List<BannerResult> banneritems;
    private List<DynamicPkListBean> items;
    /**
     * The page total is a String here, unlike the int totalpage in BannerResult, so any numeric
     * use needs parsing first.
     */
    private String totalpage;

    public List<TopicListBeanItems> getHottopics() {
        return hottopics;
    }

    public void setHottopics(List<TopicListBeanItems> hottopics) {
        this.hottopics = hottopics;
    }

    public List<BannerResult> getBanneritems() {
        return banneritems;
    }

    public void setBanneritems(List<BannerResult> banneritems) {
        this.banneritems = banneritems;
    }

    public List<DynamicPkListBean> getItems() {
        return items;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getItems; the other setters behave the same way.
     */
    public void setItems(List<DynamicPkListBean> items) {
        this.items = items;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

}
