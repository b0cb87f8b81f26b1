/*
 * Delivers a response string to the callback on the thread that runs it, which
 * HttpHelper.postSuccess makes the main thread. onFinish always follows onSuccess.
 */
package com.valsavia.common;

class SuccessRunnable implements Runnable {
   private final HttpHelper.ResponseCallback callback;
   private final String response;

   SuccessRunnable(HttpHelper.ResponseCallback callback, String response) {
	   this.callback = callback;
	   this.response = response;
   }

   public void run() {
      this.callback.onSuccess(this.response);
      this.callback.onFinish();
   }
}
