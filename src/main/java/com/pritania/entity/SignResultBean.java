package com.pritania.entity;

import java.util.List;

/**
 * Result of signing in or making up a day.
 */
public class SignResultBean {
    private double integral;
    private int active;
    private List<FragmentsBean> fragments;

    public double getIntegral() {
        return integral;
    }

    public int getActive() {
        return active;
    }

    public List<FragmentsBean> getFragments() {
        return fragments;
    }

    /**
     * One reward of the sign-in.
     */
    public static class FragmentsBean {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
