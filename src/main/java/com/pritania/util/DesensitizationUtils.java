package com.pritania.util;

public class DesensitizationUtils {

    /** The name with its middle hidden: first and last two characters stay, e.g. "12****78". */
    public static String getShowName(String name) {
        if (name == null || name.length() <= 2) {
            return "**";
        }
        int keep = name.length() > 4 ? 2 : 1;
        StringBuilder masked = new StringBuilder(name.substring(0, keep));
        for (int i = keep; i < name.length() - keep; i++) {
            masked.append('*');
        }
        return masked.append(name.substring(name.length() - keep)).toString();
    }
}
