package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

/**
 * Reply of "dynamicremove" and "pkremove": only errinfo is read.
 */
public class DynamicHomeBean extends CmdBaseResult {
	private static final long serialVersionUID = 3518067402251946870L;
}
