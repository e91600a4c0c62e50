/*
 * Stand-in for the maker's basic library (com.sw.basiclib): the distribution channel, from the
 * system property "pritania.channel" (default "official").
 */
package com.sw.basiclib.utils;

public class ChannelHelper {

    public static String getChannel() {
        return System.getProperty("pritania.channel", "official");
    }
}
