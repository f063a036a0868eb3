package com.jallatro.sdk;

/**
 * Stand-in for one day's reward of the outside daily sign-in service (see SignInManager).
 */
public class ShowItem {
    private final int id;
    private final int level;
    private final String title;

    ShowItem(int id, int level, String title) {
        this.id = id;
        this.level = level;
        this.title = title;
    }

    /** Reward kind: 0 medals, 1 chili bomb, 2 pumpkin, 3 lightning, 4 health refill. */
    public int getId() {
        return id;
    }

    /** Reward amount. */
    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }
}
