package com.pritania.entity;

/**
 * Body of the sprint card calls.
 */
public class RushCardBean {
    /**
     * 1 can be used, 2 used this session, 3 none.
     */
    private int status;
    /**
     * Null when the user holds no card.
     */
    private SprintCard sprintCard;

    public int getStatus() {
        return status;
    }

    public SprintCard getSprintCard() {
        return sprintCard;
    }

    public static class SprintCard {
        private int id;

        public int getId() {
            return id;
        }
    }
}
