package com.pritania.event;

/**
 * Posted when the user picks an address in the address list.
 */
public class ChangeAddressEvent {
    private final int id;

    public ChangeAddressEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
