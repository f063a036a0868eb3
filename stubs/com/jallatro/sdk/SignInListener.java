package com.jallatro.sdk;

import java.util.ArrayList;

/**
 * Stand-in for the listener interface of the outside daily sign-in service (see SignInManager).
 */
public interface SignInListener {
    /**
     * @param items the seven ShowItems, one per day
     * @param day days claimed so far; today's card when not signed today
     * @param signedToday whether today is already claimed
     * @param mode 1 sends the list only; the stand-in always sends 0
     */
    void onShowListLoaded(ArrayList items, int day, boolean signedToday, int mode);

    /**
     * @param items non-empty when a day was granted
     * @param message text shown to the player
     * @param code 0 success, anything else refused
     * @param day days claimed, today included
     */
    void onSignInResult(ArrayList items, String message, int code, int day);
}
