/*
 * Converts between yyyy-MM-dd strings, Date objects, epoch milliseconds and display text. The
 * string helpers split on hyphens or parse in the default locale, and the readable and
 * system-format methods build on those parsers.
 */
package tz.go.necta.prem.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Parses the first hyphen-separated field, so "2021-03-05" gives 2021; non-numeric text throws
     * NumberFormatException.
     */
    public static int getYear(String dateval) {
        return Integer.parseInt(dateval.split("-")[0]);
    }

    public static int getMonth(String dateval) {
        return Integer.parseInt(dateval.split("-")[1]);
    }

    public static int getDate(String dateval) {
        return Integer.parseInt(dateval.split("-")[2]);
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    public static String formatToReadable(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Null gives an empty string, while unparseable text gets 0 milliseconds from getTimeInMills
     * and prints the epoch date.
     */
    public static String formatToReadable(String date) {
        if (date == null)
            return "";
        Date da = new Date(DateUtils.getTimeInMills(date));
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return format.format(da);
    }

    public static long getTimeInMills(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves date null, so callers get 0 instead of an exception.
        return date != null ? date.getTime() : 0;
    }

    public static String formatToSystemDateFormat(Context context, String dateString) {
        SimpleDateFormat systemDateFormat = (SimpleDateFormat) DateFormat.getDateFormat(context);
        String pattern = systemDateFormat.toPattern();

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        Calendar c = Calendar.getInstance(Locale.getDefault());
        // Calendar months count from zero, so "2021-03-05" sets year 2021, month index 2 and day
        // 5; the time of day stays at the current clock.
        c.set(getYear(dateString), getMonth(dateString) - 1, getDate(dateString));

        return sdf.format(c.getTime());
    }
}
