/*
 * Fetches text from the app server over URLConnection. fetchSigned builds the URL through
 * buildSignedUrl, which adds the method and client fields to the caller's map and encodes them
 * with buildQuery. It then hands the URL to fetchTextWithRetry, which calls fetchText up to four
 * times until a non-null body arrives. fetchText asks for gzip and reads the body line by line.
 */
package com.valsavia.yiqidong.server.util;

import com.valsavia.context.AppPaths;
import com.valsavia.yiqidong.main.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpUtils {
    /**
     * 发送一个Http请求
     *
     * @param url
     * @return
     */
    public static String fetchText(String url) {
        BufferedReader reader = null;
        // ret stays null on an I/O failure or an empty body. Otherwise its text begins with the
        // word null from the first concatenation.
        String ret = null;
        try {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            // Only connecting is limited, to 10 seconds; no read timeout is set here.
            conn.setConnectTimeout(10000);
            conn.addRequestProperty("User-Agent", "J2me/MIDP2.0");
            conn.addRequestProperty("Accept-Encoding", "gzip");
            conn.connect();

            // Any Content-Encoding value at all is taken to mean gzip.
            String contentEncoding = conn.getHeaderField("Content-Encoding");
            if (contentEncoding != null) {
                GZIPInputStream in = new GZIPInputStream(conn.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
            } else {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }

            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, the last included, ends with a newline, whatever line ending the
                // server sent.
                ret += line + "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }


    /**
     * One first attempt plus up to three retries. The first retry runs at once, and the second and
     * third each wait 500 ms; an interrupted sleep ends the loop. Returns null if all four
     * attempts give null.
     */
    public static String fetchTextWithRetry(String mUrl) {
        String contentString = fetchText(mUrl);
        int retryCount = 3;
        int retried = 0;
        while (retried < retryCount && contentString == null) {
            try {
                if (retried != 0)
                    Thread.sleep(500);
                contentString = fetchText(mUrl);
                retried++;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        if (contentString != null) {
            // strip the leading "null" left by fetchText's concatenation
            contentString = contentString.substring(4, contentString.length());
        }
        return contentString;
    }

    /**
     * Keys go in as given and values URL-encoded, joined by & in the map's iteration order, e.g.
     * {a=1, b=x y} gives a=1&b=x+y. A null or empty map yields an empty string.
     */
    public static String buildQuery(Map<String, Object> queryParams) {
        if (queryParams != null) {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
                sb.append(entry.getKey() + "=" + encodeValue(entry.getValue()));
                sb.append("&");
            }
            String result = sb.toString();
            if (result.endsWith("&")) {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        }
        return "";
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception is only rethrown unchecked.
     * A null value is encoded as the text null.
     */
    private static String encodeValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes r, appkey and system_id into the caller's map, replacing any entries with those keys,
     * so the map must be non-null and modifiable.
     */
    public static String buildSignedUrl(String method, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        params.put("r", method);
        params.put("appkey", "YOUR_APP_KEY");
        params.put("system_id", AppContext.getDeviceUid());
        String query = buildQuery(params);
        sb.append(AppPaths.serverUrl).append("?").append(query);
        String url = sb.toString();
        return url;
    }

    public static String fetchSigned(String method, Map<String, Object> params) {
        String url = buildSignedUrl(method, params);

        // null when every attempt failed.
        String raw = fetchTextWithRetry(url);
        return raw;
    }

}
