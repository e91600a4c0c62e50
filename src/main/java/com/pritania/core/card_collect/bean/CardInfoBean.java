/*
 * Holds the card state parsed from backend responses and exposes it through getters only;
 * CARD_FRAGMENTS is the threshold that both card screens compare fragments against.
 */
package com.pritania.core.card_collect.bean;

import java.util.List;

/**
 * The user's cards: the count, card fragments, today's once-a-day tasks done, and what added cards.
 */
public class CardInfoBean {
    /**
     * Fragments one card is composed of.
     */
    public static final int CARD_FRAGMENTS = 9;

    private int count;
    private int fragments;
    /**
     * Today's once-a-day task flags; CardCollectActivity turns them into claimed or go labels.
     */
    private boolean sign;
    private boolean share;
    private boolean luckyBag;
    /**
     * May be null when the response leaves it out; CardCollectActivity then shows an empty list.
     */
    private List<Record> records;

    public int getCount() {
        return count;
    }

    public int getFragments() {
        return fragments;
    }

    public boolean isSign() {
        return sign;
    }

    public boolean isShare() {
        return share;
    }

    public boolean isLuckyBag() {
        return luckyBag;
    }

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private String title;
        private int count;
        private String createDate;

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
