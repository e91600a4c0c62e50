package com.pritania.util;

/** The prizes the win messages of the marquees name. */
public class MarqueeHelper {

    private static final String[] PRIZES = {"1000金币", "拼图碎片", "冲刺卡", "60福券", "蓝牙耳机", "充电宝", "保温杯", "零食大礼包"};

    public static String[] getPrize() {
        return PRIZES;
    }
}
