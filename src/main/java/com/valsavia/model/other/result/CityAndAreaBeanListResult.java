/*
 * Result holder extending CmdBaseResult with a public, directly assigned list of areas.
 */
package com.valsavia.model.other.result;

import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.context.CmdBaseResult;
import java.util.List;

/**
 * 返回：城市的区域列表
 */
public class CityAndAreaBeanListResult extends CmdBaseResult {

	public List<CityAndAreaBean> items;
}
