/*
 * Decodes Base64 text to a UTF-8 string, returning an empty string for null or malformed input
 * instead of throwing.
 */
package com.valsavia.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 解码。
 */
public class Base64Util {

	/** 解码为 UTF-8 文本；不是合法的 Base64 时返回 "" */
	public static String decodeBase64(String text) {
		if (text == null) {
			return "";
		}
		try {
			// Bytes that are not valid UTF-8 become replacement characters rather than an error.
			return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
		} catch (IllegalArgumentException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
