/*
 * Carries a failed request and its exception to whichever thread runs it, which
 * HttpHelper.postFailure makes the main thread. run calls onFailure and then onFinish, so onFinish
 * always follows the result.
 */
package com.valsavia.common;

import com.squareup.okhttp.Request;

class FailureRunnable implements Runnable {
   private final HttpHelper.ResponseCallback callback;
   private final Request request;
   private final Exception exception;

   FailureRunnable(HttpHelper.ResponseCallback callback, Request request, Exception e) {
	   this.callback = callback;
	   this.request = request;
	   this.exception = e;
   }

   public void run() {
      this.callback.onFailure(this.request, this.exception);
      this.callback.onFinish();
   }
}
