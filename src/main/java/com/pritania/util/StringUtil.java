package com.pritania.util;

public class StringUtil {

    /** The parts joined with "_", e.g. a cache key of prefix, user and day. */
    public static String append(String... parts) {
        return String.join("_", parts);
    }
}
