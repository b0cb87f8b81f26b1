/*
 * Time helpers built on SimpleDateFormat and Calendar: two shift an "HH:mm" string, one tests
 * whether a day's time range has begun or ended, and one formats today moved by weeks and days.
 * Parse failures are caught and logged.
 */
package com.valsavia.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils
{
  public static String addThirtyMinutes(String time)
  {
    String newTstr = "";
    java.util.Date NewDate1;
    Calendar cal;
    try
    {
      SimpleDateFormat smdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

      NewDate1 = smdf.parse(time);

      cal = Calendar.getInstance();
      cal.setTime(NewDate1);
      // Field 12 is Calendar.MINUTE; the result keeps only hours and minutes, so "23:45" wraps to
      // "00:15".
      cal.add(12, 30);

      newTstr = smdf.format(cal.getTime());
    }
    catch (Exception e) {
      e.printStackTrace();
      // A failed parse yields a range-shaped placeholder, not a single time.
      newTstr = "00:00-00:00";
    }

    return newTstr;
  }

  public static String addOneHour(String time) {
    String newTstr = "";
    java.util.Date NewDate1;
    Calendar cal;
    try
    {
      SimpleDateFormat smdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

      NewDate1 = smdf.parse(time);

      cal = Calendar.getInstance();
      cal.setTime(NewDate1);
      // Field 10 is Calendar.HOUR; "23:30" becomes "00:30".
      cal.add(10, 1);

      newTstr = smdf.format(cal.getTime());
    }
    catch (Exception e) {
      e.printStackTrace();
      newTstr = "00:00-00:00";
    }

    return newTstr;
  }
  public static boolean isTimeRangeExpired(String day, String time) {
    boolean result = false;
    try
    {
      // time must be "HH:mm-HH:mm"; without a dash hour[1] throws and the catch leaves the result
      // false.
      String[] hour = time.split("-");

      String timeLeft = day + " " + hour[0];
      String timeRight = day + " " + hour[1];

      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
      java.util.Date timeStart = df.parse(timeLeft);
      java.util.Date timeEnd = df.parse(timeRight);
      java.util.Date nowDate = new java.util.Date();
      // True once the start has passed, even if the end is still ahead, so "09:00-10:30" counts as
      // expired from 09:00 on that day.
      if ((timeStart.getTime() < nowDate.getTime()) || (timeEnd.getTime() < nowDate.getTime()))
      {
        result = true;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  public static String getDateWithOffset(int week, int day)
  {
    String Date1 = "";
    java.util.Date NewDate1;
    Calendar cal;
    try
    {
      SimpleDateFormat smdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

      NewDate1 = new java.util.Date();

      cal = Calendar.getInstance();
      cal.setTime(NewDate1);
      // Field 6 is DAY_OF_YEAR and 3 is WEEK_OF_YEAR, so week 1, day 2 gives the date nine days
      // from today.
      cal.add(6, day);
      cal.add(3, week);

      Date1 = smdf.format(cal.getTime());
    }
    catch (Exception e) {
      e.printStackTrace();
      Date1 = "00:00-00:00";
    }

    return Date1;
  }
}
