package com.video.oneshort.model;

/**
 * Heartbeat answer: whether the user counts as a paying user (then no ads are shown).
 */
public class HeartBean {
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        private boolean is_valid_pay_user;

        public boolean isIs_valid_pay_user() {
            return is_valid_pay_user;
        }
    }
}
