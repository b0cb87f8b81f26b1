/*
 * Static pass-through that returns whatever HttpUtils.fetchSigned gives for route r and its
 * parameters.
 */
package com.valsavia.common;

import com.valsavia.yiqidong.server.util.HttpUtils;

import java.util.Map;

public class ServerRequestHelper {

	 public static String encodeRequest(String r, Map<String, Object> paramMap) {
		    return HttpUtils.fetchSigned(r, paramMap);
		  }
}
