/*
 * Response type that adds nothing to the inherited ResBase errinfo and r.
 */
package com.valsavia.yiqidong.server.object;

/**
 * 完善个人资料
 */
public class ResAddusrinfo extends ResBase {

	private static final long serialVersionUID = 2844443697519290714L;
}
