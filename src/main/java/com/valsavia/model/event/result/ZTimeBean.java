/*
 * Holds no state; its only member is serialVersionUID.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

/**
 * 活动时间（EventDetailResult.timeitems 的元素，尚无字段被读取）
 */
public class ZTimeBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
