/*
 * Callback that receives a SeatTableData when it is ready.
 */
package com.valsavia.widget;

public abstract interface ResultCallback
{
  public abstract void onResultReady(SeatTableData data);
}
