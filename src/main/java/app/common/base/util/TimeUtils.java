package app.common.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Brings a stored time text to "yyyy-MM-dd HH:mm:ss"; text in none of the known forms is returned
 * unchanged, so formatting twice gives the same result.
 */
public class TimeUtils {
    public static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String format(String time) {
        for (String pattern : PATTERNS) {
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.CHINA);
            parser.setLenient(false);
            try {
                return new SimpleDateFormat(PATTERNS[0], Locale.CHINA).format(parser.parse(time));
            } catch (ParseException ignored) {
            }
        }
        return time;
    }
}
