/*
 * Produces random UUID text with its four hyphens removed.
 */
package speech.util;

import java.util.UUID;

public class UuidUtil {

    // 32
    public static String randomUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
