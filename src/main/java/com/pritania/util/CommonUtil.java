package com.pritania.util;

import java.util.Random;

/** Random values for the win messages of the marquees and the barrage. */
public class CommonUtil {

    private static final Random RANDOM = new Random();

    /** A random eight-digit user id. */
    public static String genUid() {
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }

    public static int getRandomBetween1_10() {
        return RANDOM.nextInt(10) + 1;
    }

    public static int getRandomBetween1_3() {
        return RANDOM.nextInt(3) + 1;
    }
}
