/*
 * Stand-in for the maker's basic library (com.sw.basiclib): the events reported to the ad
 * attribution service.
 */
package com.sw.basiclib.analysis.tt_event;

public enum TtEventEnum {
    ReceiveRankingFragment
}
