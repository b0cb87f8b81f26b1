/*
 * Public holder for row labels, column labels and a list of Integer-keyed string maps, each
 * starting empty.
 */
package com.valsavia.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeatTableData
{
  public List<String> rowLabels = new ArrayList();
  public List<String> columnLabels = new ArrayList();
  public List<HashMap<Integer, String>> seatRows = new ArrayList();
}
