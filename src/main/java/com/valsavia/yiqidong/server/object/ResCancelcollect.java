/*
 * Response type with no fields of its own, carrying only the inherited errinfo and r.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 返回：取消场馆的收藏
 */
public class ResCancelcollect extends ResBase {

	private static final long serialVersionUID = 7795578597778281194L;
}
