/*
 * Static helpers that parse, format and round dates, times and durations, plus clamps for retry
 * delays. parseDate tries four patterns in turn and returns the first one that parses. formatTime,
 * formatShortTime and formatDuration turn lengths into clock text or worded text, and
 * relativeDayLabel chooses today, tomorrow or in N days from the hours ahead. The later methods
 * are aliases that forward to these without change.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import com.veltavo.dfcgo.R;
import com.google.common.base.Strings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils
{
    public static final String TAG = AppLog.tagFor(TimeUtils.class);
    
    /**
     * Null or empty input returns null without logging. Each fallback runs only after the previous
     * pattern throws. DateFormat.parse may stop before the end of the text, so a string whose
     * start matches an earlier pattern is taken by that pattern. For example, a plain
     * year-month-day string fails the first pattern and parses with the second at local midnight.
     */
    public static Date parseDate(String dateString)
    {
        if(Strings.isNullOrEmpty(dateString))
        {
            return null;
        }

        try
        {
            //DATE RFC 3339
            SimpleDateFormat     rfc_3339_formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

            return rfc_3339_formatter.parse(dateString);
        }
        catch(Exception e)
        {
            try
            {
                SimpleDateFormat     default_formatter = new SimpleDateFormat("yyyy-MM-dd");

                return default_formatter.parse(dateString);
            }
            catch(Exception e2)
            {
                try
                {
                    // Above API level M this pattern uses YYYY, which SimpleDateFormat reads as
                    // the week year. Day and month names must be in the device's default language,
                    // because only the fourth pattern pins Locale.US.
                    SimpleDateFormat     rfc_822_formatter = new SimpleDateFormat(
                                           (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                                           ? "EEE MMM d HH:mm:ss Z yyyy"
                                           : "EEE MMM d HH:mm:ss Z YYYY");
                    return rfc_822_formatter.parse(dateString);
                }
                catch(Exception e3)
                {
                    try
                    {
                        SimpleDateFormat format = new SimpleDateFormat( "EEE MMM dd HH:mm:ss z yyyy", Locale.US);
                        return format.parse(dateString);
                    }
                    catch(Exception e4)
                    {
                        // All four patterns have failed, so the input is logged and null is
                        // returned.
                        AppLog.e(TAG, String.format("getDateFromString Error Parsing Date (%s) ", dateString));
                    }

                    return null;
                }
            }
        }
    }
    
    /**
     * Drops only a single leading zero: 65000 ms gives "01:05" from formatTime and "1:05" here,
     * and 3725000 ms gives "1:02:05".
     */
    public static String formatShortTime(long ms)
    {
        String timestamp = formatTime(ms);
        if(timestamp.charAt(0) == '0')
        {
            return timestamp.substring(1, timestamp.length());
        }
        return timestamp;
    }
    
    /**
     * Rounds half up. 89 s gives 1 + (29 < 30 ? 0 : 1) = 1, and 90 s gives 2.
     */
    public static long toRoundedMinutes(long seconds)
    {
        return (seconds / TimeUnit.MINUTES.toSeconds(1)) + ((seconds % TimeUnit.MINUTES.toSeconds(1)) < 30 ? 0 : 1);
    }
    
    public static long roundToSeconds(long ms)
    {
        // Float division followed by Math.round: 1500 ms gives 2 and 1499 ms gives 1.
        // Math.round(float) returns an int, which is widened to long.
        return Math.round((float) ms / 1000);
    }
    
    public static String formatDateOrNull(Date date, String format)
    {
        return date != null ? DateFormat.format(format, date).toString() : null;
    }
    
    /**
     * ms / 1000 is long division, so the fraction is cut off before Math.round runs; 1999 ms gives
     * 1 second. The hour field appears only when it is non-zero and is padded to two digits
     * without a limit, so 100 hours prints "100:".
     */
    public static String formatTime(long ms)
    {
        long seconds = Math.round(ms / 1000);
        int[] time = new int[] {(int) (seconds / 3600),
                                (int) (seconds % 3600 / 60),
                                (int) (seconds % 60)};

        StringBuilder timestamp = new StringBuilder();
        // Append hour to timestamp if it exists
        if(time[0] != 0)
        {
            if(time[0] <= 9)
            {
                timestamp.append("0");
            }
            timestamp.append(time[0]);
            timestamp.append(":");
        }

        if(time[1] <= 9)
        {
            timestamp.append("0");
        }
        timestamp.append(time[1]);
        timestamp.append(":");

        if(time[2] <= 9)
        {
            timestamp.append("0");
        }
        timestamp.append(time[2]);

        return timestamp.toString();
    }

    /**
     * Whole hours only, because TimeUnit.convert truncates toward zero: a +5:30 zone gives "5" and
     * a -3:30 zone gives "-3". DST savings are added only if the zone is in daylight time right
     * now.
     */
    public static String getTimeZoneOffset()
    {

        TimeZone timeZone = TimeZone.getDefault();
        long millisecondsToGMT = timeZone.getRawOffset();
        long millisecondsToDaylightSavings = timeZone.inDaylightTime(new Date()) ? timeZone.getDSTSavings() : 0;
        return String.format("%d", TimeUnit.HOURS.convert(millisecondsToGMT + millisecondsToDaylightSavings, TimeUnit.MILLISECONDS));
    }
    
    public static long secondsToMillis(long seconds)
    {
        return TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS);
    }
    
    /**
     * hours is the truncated difference from now, so dates in the past give zero or a negative
     * value and count as today. For example, exactly 24 h gives today, 30 h gives tomorrow, and 50
     * h gives "in 2 days" because 50 / 24 = 2.
     */
    public static String relativeDayLabel(Context context, Date scheduledDate)
    {
        Date date = new Date();
        long hours = (scheduledDate.getTime() - date.getTime()) / TimeUnit.HOURS.toMillis(1);
        long numOfHoursInDay = TimeUnit.DAYS.toHours(1);
        // if the schedule date is within the next 24 hours
        if (hours <= numOfHoursInDay)
        {
            // mark as today
            return context.getString(R.string.today);
            // if the schedule date is within the next 48 hours
        }
        else if (hours <= 2 * numOfHoursInDay)
        {
            // mark as tomorrow
            return context.getString(R.string.tomorrow);
            // if the schedule date is beyond the next 48 hours
        }
        else
        {
            // mark as x days from now
            return context.getString(R.string.in) + " " + hours / numOfHoursInDay + " " + context.getString(R.string.days);
        }
    }

    /**
     * Formats in UTC whatever the device zone is. The Calendar step returns the same instant, so
     * only sdf's UTC zone shapes the output. Any failure returns an empty string; a null date
     * throws in setTime and again in the log call, and the outer catch absorbs both.
     */
    public static String formatUtcDate(Date date, String formatdate){
        java.text.DateFormat sdf = new SimpleDateFormat(formatdate);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String converted_datetime = "";
        try{
            try{
                Calendar cal = Calendar.getInstance();
                TimeZone utcZone = TimeZone.getTimeZone("UTC");
                cal.setTimeZone(utcZone);
                cal.setTime(date);
                date = cal.getTime();
                converted_datetime = sdf.format(date);
            }
            catch (Exception e){
                AppLog.e(TAG, String.format("getDateFromString Error Parsing Date (%s) ", date.toString()));
            }
        }
        catch (Throwable ignored){
            // A failure while logging is ignored as well.
        }
        return converted_datetime;
    }

    /**
     * secs is the remainder after whole minutes. 125 s gives "2", the plural minute word, "and",
     * "05" and the seconds word; 45 s gives "45" and the seconds word. Input of -60 or below makes
     * minutes negative, matches no branch, and returns an empty string.
     */
    public static String formatDuration(Context context, long durationInSec) {

        long secs = durationInSec - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(durationInSec));
        long minutes = TimeUnit.SECONDS.toMinutes(durationInSec);

        String sec = context.getString(R.string.seconds);
        String min_plural = context.getString(R.string.minute_plural);
        String min = context.getString(R.string.minute);
        String and = context.getString(R.string.and);

        String minAndSecs = "";

        if(minutes>1){
            minAndSecs = String.format("%d %s %s %02d %s",
                    minutes, min_plural,and, secs,sec);
        }
        else if(minutes == 1){
            minAndSecs = String.format("%d %s %s %02d %s",
                    minutes, min, and, secs,sec);
        }
        else if(minutes == 0){
            minAndSecs = String.format("%02d %s",
                    secs,sec);
        }
        return minAndSecs;
    }

    // Names the callers use for the members above.

    public static String getUtcOffset()
    {
        return getTimeZoneOffset();
    }

    public static String getUtcTimeOffset()
    {
        return getTimeZoneOffset();
    }

    public static long toSeconds(long ms)
    {
        return roundToSeconds(ms);
    }

    public static long millisToSeconds(long ms)
    {
        return roundToSeconds(ms);
    }

    public static String formatDate(Date date, String format)
    {
        return formatDateOrNull(date, format);
    }

    public static String format(Date date, String format)
    {
        return formatDateOrNull(date, format);
    }

    /**
     * This overload returns a relative day label rather than a formatted date; which overload runs
     * depends on whether a Context is passed first.
     */
    public static String formatDate(Context context, Date date)
    {
        return relativeDayLabel(context, date);
    }

    public static String formatRelative(Context context, Date date)
    {
        return relativeDayLabel(context, date);
    }

    /** Keeps the back-off base at 1 or more, so that its logarithm is defined. */
    public static long atLeastOne(long value)
    {
        // Zero and negative values become 1.
        return Math.max(1L, value);
    }

    /** Keeps a retry delay from going negative. */
    public static long clampDelay(long delay)
    {
        // Negative values become 0, and zero or positive values pass through unchanged.
        return Math.max(0L, delay);
    }

}
