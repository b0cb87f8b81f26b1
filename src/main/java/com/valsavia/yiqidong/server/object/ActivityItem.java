/*
 * Activity list item that adds nothing to BaseItem but its own serialization version.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 活动列表项，可存为足迹（类型 3）
 */
public class ActivityItem extends BaseItem {

	private static final long serialVersionUID = 1L;
}
