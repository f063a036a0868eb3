package com.jallatro.sdk;

import android.os.Handler;
import android.os.Looper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Stand-in for the outside daily sign-in service. It keeps, in memory, per subscriber id, the
 * date on which each of the 7 days was claimed, and answers on the main Looper.
 */
public class SignInManager {
    /** Subscriber id to claim dates: entry i is the date day i was claimed, null while unclaimed. */
    public static final HashMap<String, String[]> claims = new HashMap<String, String[]>();

    private final String subscriberId;
    private final SignInListener listener;

    public SignInManager(String subscriberId, SignInListener listener) {
        this.subscriberId = subscriberId;
        this.listener = listener;
    }

    public void loadShowList() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String[] days = daysOf(subscriberId);
            int count = countOf(days);
            listener.onShowListLoaded(showList(), count, count > 0 && today().equals(days[count - 1]), 0);
        });
    }

    /** Claims the next day; a second sign-in on the same date is refused. */
    public void signIn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String[] days = daysOf(subscriberId);
            int count = countOf(days);
            if (count > 0 && today().equals(days[count - 1])) {
                listener.onSignInResult(new ArrayList(), "每天只可签到一次,不可反复签到!", 1, count);
            } else {
                days[count] = today();
                listener.onSignInResult(showList(), "", 0, count + 1);
            }
        });
    }

    private static String[] daysOf(String subscriberId) {
        String[] days = claims.get(subscriberId);
        if (days == null) {
            days = new String[7];
            claims.put(subscriberId, days);
        }
        // A week completed before today starts a new week.
        if (days[6] != null && !today().equals(days[6])) {
            Arrays.fill(days, null);
        }
        return days;
    }

    private static int countOf(String[] days) {
        int count = 0;
        while (count < days.length && days[count] != null) {
            count++;
        }
        return count;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    // The rewards of the seven days, the same as SignInDialog's defaults.
    private static ArrayList showList() {
        ArrayList<ShowItem> list = new ArrayList<ShowItem>();
        list.add(new ShowItem(0, 3, "勋章"));
        list.add(new ShowItem(0, 5, "勋章"));
        list.add(new ShowItem(1, 2, "辣椒炸弹"));
        list.add(new ShowItem(2, 2, "南瓜守卫"));
        list.add(new ShowItem(3, 2, "闪电风暴"));
        list.add(new ShowItem(4, 2, "生命恢复"));
        list.add(new ShowItem(0, 20, "勋章"));
        return list;
    }
}
