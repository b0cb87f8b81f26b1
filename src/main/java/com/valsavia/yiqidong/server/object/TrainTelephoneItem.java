/*
 * Serializable type with no fields of its own, only a serialization version.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 训练联系电话（ResTraindetail 的列表项，尚无字段被读取）
 */
public class TrainTelephoneItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
