package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.util.DateUtil;

/**
 * Day-based date helpers; days are written "yyyy-MM-dd".
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" to its day, e.g. "2024-05-01 08:30:00" gives "2024-05-01". Text that
     * does not parse is returned as it is.
     */
    public static String formatTime(String time) {
        try {
            return DateUtil.format("yyyy-MM-dd", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The day that lies the given number of days from today; -3 is three days ago.
     */
    public static String getOffsetDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateUtil.format("yyyy-MM-dd", calendar.getTime());
    }

    /**
     * Today 00:00:00.000 in milliseconds.
     */
    public static long getDayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Today 23:59:59.999 in milliseconds.
     */
    public static long getDayEnd() {
        return getDayStart() + 24 * 60 * 60 * 1000L - 1;
    }
}
