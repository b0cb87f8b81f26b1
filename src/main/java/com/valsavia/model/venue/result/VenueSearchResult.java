/*
 * One page of venue search hits as address items; totalpage defaults to 0 when absent.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.result.EventsaddressItem;
import java.util.List;

/**
 * 场馆搜索结果
 */
public class VenueSearchResult extends CmdBaseResult {

	public List<EventsaddressItem> items;
	public int totalpage;	// 总页数
}
