package com.valsavia.context;

import java.io.Serializable;

/**
 * 服务器返回结果的基类：errinfo 为错误信息（成功时为空），successinfo 为成功提示。
 * 各结果 bean 继承它，简单的成功/失败回复也直接解析成它。
 */
public class CmdBaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String errinfo;
	public String successinfo;
}
