/*
 * Response type with no fields of its own beyond those inherited from ResBase.
 */
package com.valsavia.yiqidong.server.object;

public class ResActivityJoin extends ResBase {
	private static final long serialVersionUID = 502469270656349934L;
}
