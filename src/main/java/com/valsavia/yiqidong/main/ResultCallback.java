/*
 * Callback that receives a single string result from an operation.
 */
package com.valsavia.yiqidong.main;

public interface ResultCallback {
      void onResult(String item);
}
