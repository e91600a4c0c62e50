/*
 * Stand-in for the maker's basic library (com.sw.basiclib): the backend's address. It comes from
 * the system property "pritania.host" and defaults to the backend stand-in on this machine.
 */
package com.sw.basiclib.http;

public class BaseHttpConfig {

    public static final String HOST_PROMISUS = System.getProperty("pritania.host", "http://127.0.0.1:8866/");
}
