/*
 * Formats dates into strings through one shared SimpleDateFormat. Each call applies the pattern
 * and then formats, so the two methods that touch the formatter are synchronized on the class.
 * That keeps one call's pattern from being swapped by another thread between those two steps. The
 * other methods delegate to formatNow with fixed patterns.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 * 时间格式化：年(y)、月(M)、日(d)、时(h)、分(m)、秒(s)
 */
public class DateUtil {

    /**
     * Built with the default pattern and locale; callers reset the pattern each time, so no
     * pattern survives between calls.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat();

    /**
     * @param pattern 指定的格式
     * @param date    格式化的日期
     * @return 日期的字符串形式
     */
    public static synchronized String format(String pattern, Date date) {
        // Both the applyPattern and the format steps must stay inside this synchronized method, as
        // the formatter's pattern is shared state.
        formatter.applyPattern(pattern);
        return formatter.format(date);
    }

    /**
     * @return 当前时间的字符串形式（"yyyy-MM-dd HH:mm:ss"）
     */
    public static String getNow() {
        // HH is the 24-hour field, so a time after noon prints as 13 to 23, not 1 to 11.
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @param pattern 指定的格式
     * @return 当前时间的字符串形式
     */
    public static synchronized String formatNow(String pattern) {
        // The current time is read inside the lock, so it is taken just before formatting.
        Date date = new Date();
        formatter.applyPattern(pattern);
        return formatter.format(date);
    }

    public static String getCurrentTime() {
        return getNow();
    }

    public static String currentTime() {
        return getNow();
    }

    /**
     * @return 当前时间戳（"yyyyMMddHHmmss"），用于生成单号
     */
    public static String timestamp() {
        // Yields a 14-digit string with no separators: four for the year, then two each for month,
        // day, hour, minute and second. Two calls within the same second return equal strings.
        return formatNow("yyyyMMddHHmmss");
    }
}
