/*
 * Serializable type with no fields of its own, only a serialization version.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 场馆训练启用时间（ResTraindetail 的列表项，尚无字段被读取）
 */
public class TraintimeItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
