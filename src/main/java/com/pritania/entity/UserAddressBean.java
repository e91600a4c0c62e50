/*
 * Wraps the user's single address for the address calls; callers read getUserAddress and must
 * check it for null before use.
 */
package com.pritania.entity;

/**
 * Body of the user address calls.
 */
public class UserAddressBean {
    /**
     * Null when the user has no address.
     */
    private UserAddress userAddress;

    public UserAddress getUserAddress() {
        return userAddress;
    }

    /**
     * One stored address: its id plus the recipient name, telephone and address text, all
     * read-only here.
     */
    public static class UserAddress {
        private int id;
        private String name;
        private String telephone;
        private String address;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }
    }
}
