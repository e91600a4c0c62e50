package com.pritania.entity;

/**
 * Result of signing in or making up a day.
 */
public class SignResultBean {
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
