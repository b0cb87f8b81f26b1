/*
 * Walks the seat table's rows and check boxes and disables each box whose day and time range has
 * already started or ended.
 */
package com.valsavia.widget;

import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.valsavia.yiqidong.R;

class SeatDisableTask
  implements Runnable
{
  final SeatTableView seatTableView;

  SeatDisableTask(SeatTableView view)
  {
    this.seatTableView = view;
  }

  public void run()
  {
    TableLayout tableLayout = (TableLayout)this.seatTableView.findViewById(R.id.table);
    int rowCount = tableLayout.getChildCount();
    for (int i = 0; i < rowCount; i++) {
      TableRow tableRow = (TableRow)tableLayout.getChildAt(i);
      int colCount = tableRow.getChildCount();
      for (int j = 0; j < colCount; j++) {
        // Each row cell must be a CheckBox; the column index picks the day label and the row index
        // picks the time range.
        CheckBox cb = (CheckBox)tableRow.getChildAt(j);
        String day = (String)this.seatTableView.seatLabels.get(j);
        String rowLable = this.seatTableView.headerBar.labelAt(i);
        String timeRange = this.seatTableView.buildSeatCode(rowLable, i);
        // Ranges that fail to parse count as not expired, so their boxes stay enabled.
        if (DateUtils.isTimeRangeExpired(day, timeRange))
        {
          cb.setEnabled(false);
        }
      }
    }
  }
}
