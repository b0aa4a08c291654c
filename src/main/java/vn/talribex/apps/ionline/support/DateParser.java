/*
 * Parses a date string with a SimpleDateFormat pattern built on each call, returning null when the
 * pattern or the text fails.
 */
package vn.talribex.apps.ionline.support;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateParser
{
  public static Date parseDate(String date, String format)
  {
    Date result = null;
    try
    {
      SimpleDateFormat sdfFrom = new SimpleDateFormat(format);
      result = sdfFrom.parse(date);
    }
    catch (Exception ignored)
    {
    }
    return result;
  }
}
