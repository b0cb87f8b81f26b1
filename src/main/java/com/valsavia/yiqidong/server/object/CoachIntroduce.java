/*
 * Serializable type with no fields of its own, only a serialization version.
 */
package com.valsavia.yiqidong.server.object;

import java.io.Serializable;

/**
 * 训练详情中的教练介绍（ResTraindetail 的列表项，尚无字段被读取）
 */
public class CoachIntroduce implements Serializable {

	private static final long serialVersionUID = 1L;
}
