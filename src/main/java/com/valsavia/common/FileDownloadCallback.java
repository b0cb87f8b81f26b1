/*
 * Streams an HTTP response body into a file named after the last path segment of the URL, inside a
 * given directory. It then reports the file's absolute path through HttpHelper.postSuccess.
 * Network errors, non-2xx statuses and write errors all go to HttpHelper.postFailure, so the
 * callback hears the outcome on the main thread either way.
 */
package com.valsavia.common;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileDownloadCallback implements Callback {

    private final HttpHelper.ResponseCallback callback;
    private final String directory,url;

    FileDownloadCallback(HttpHelper.ResponseCallback callback, String directory,String url) {
        this.callback = callback;
        this.directory = directory;
        this.url = url;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        HttpHelper.postFailure(request, e, this.callback);
    }

    @Override
    public void onResponse(Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            // A non-2xx status is turned into an IOException so it takes the same failure path as
            // I/O errors.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response.code());
            }
            File dir = new File(directory);
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the directory still does not exist, opening
                // the file throws and the failure path runs.
                dir.mkdirs();
            }
            File file = new File(dir, HttpHelper.getFileName(url));
            // An existing file with the same name is truncated and overwritten.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            HttpHelper.postSuccess(file.getAbsolutePath(), this.callback);

        } catch (IOException e) {
            // A partially written file stays on disk when this path runs.
            HttpHelper.postFailure(response.request(), e, this.callback);
        } finally {
            // Both streams are closed here on every path, and close errors are swallowed so they
            // never replace the result already reported.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
