/*
 * Parses and formats dates in month/day/year form and counts whole days between two dates.
 */
package com.daltelin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {

    public static Date stringToDate(String strDate) throws ParseException
    {
      SimpleDateFormat dateParser = new SimpleDateFormat("MM/dd/yyyy");
      return dateParser.parse(strDate);
    }

    public static String dateToString(Date date)
    {
      SimpleDateFormat dateFormater = new SimpleDateFormat("MM/dd/yyyy");
      return dateFormater.format(date);
    }

    public static int getDiffDays(Date fromDate, Date toDate)
    {
      if ((fromDate == null) || (toDate == null))
        return 0;

      // Divides the milliseconds by one day's length in long arithmetic, truncating toward zero:
      // 36 hours gives 1, and minus 36 hours gives -1.
      float diffDays = (toDate.getTime() - fromDate.getTime()) / 86400000L;

      return new Float(diffDays).intValue();
    }
}
