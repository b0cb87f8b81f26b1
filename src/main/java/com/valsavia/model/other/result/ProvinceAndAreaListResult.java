/*
 * Unlike the other results, it does not extend CmdBaseResult; it is a plain Serializable holding a
 * public list.
 */
package com.valsavia.model.other.result;

import com.valsavia.beans.ProvinceAndCityBean;
import java.io.Serializable;
import java.util.List;

/**
 * 返回：省市列表
 */
public class ProvinceAndAreaListResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<ProvinceAndCityBean> items;
}
