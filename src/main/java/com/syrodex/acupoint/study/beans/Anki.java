package com.syrodex.acupoint.study.beans;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: SM-2 算法的实现
 * <p>
 * In = I(n-1) * EFn
 * <p>
 * I(1) = 1
 * I(2) = 6
 * EFn = EF(n-1) + (0.1 - (5 - q) * (0.08 + (5 - q) * 0.02))
 * <p>
 * where
 * q - quality of the response
 * <p>
 * If EFn is less then 1.3 then let EFn = 1.3
 * If EFn is greater then 2.5 then let EFn = 2.5
 * If q is 0, let I = 1 and EF = 2.5
 */

public class Anki {
    /**
     * Factors are stored as the ease factor times 1000, so 2500 stands for 2.5 and the 1.3 floor
     * is stored as 1300.
     */
    public static final int FACTOR_VALUE_DEFAULT = 2500;
    public static final int FACTOR_VALUE_NONE = 0;
    private static Anki anki;
    private boolean readyToReturn;
    private final int SECONDS_ONE_DAY = 86400;
    private int interval;
    private int factor;

    private Anki() {

    }

    public static Anki getInstance() {
        if (anki == null) {
            anki = new Anki();
        }
        return anki;
    }

    /**
     * 获取下次回顾的时间
     *
     * @param reps_old           这个卡片背诵和已经遗忘的次数
     * @param old_interval       老的时间区间
     * @param old_efactor        老的算法因子
     * @param answer_quality_new 用户回答的问题质量
     * @return 下次回顾的间隔天数
     */
    public int getDueInterval(int reps_old, int old_interval, int old_efactor, double answer_quality_new) {
        // Marks that a computation has run. Before the first call, getFactor returns
        // FACTOR_VALUE_NONE and getDueTime returns 0.
        readyToReturn = true;
        factor = old_efactor;
        if (0 == answer_quality_new) {
            interval = 1;
            factor = FACTOR_VALUE_DEFAULT;
        } else if (reps_old == 1) {
            interval = 1;
        } else if (reps_old == 2) {
            interval = 6;
        } else {
            double old_efactor_double = (double) old_efactor / 1000.0;
            // This is the expanded form of EF + (0.1 - (5-q)(0.08 + (5-q)0.02)). For example, q=5
            // adds 0.1, q=4 adds 0 and q=3 subtracts 0.14.
            double new_efactor_double = old_efactor_double - 0.8 + 0.28 * answer_quality_new - 0.02 * answer_quality_new * answer_quality_new;
            if (new_efactor_double < 1.3) {
                new_efactor_double = 1.3;
            } else if (new_efactor_double > 2.5) {
                new_efactor_double = 2.5;
            }
            factor = (int) (1000.0 * new_efactor_double);
            // Both casts truncate. For example, interval 6 with factor 2500 and q=4 gives factor
            // 2500 and interval 15.
            interval = (int) (old_interval * new_efactor_double);
        }
        return interval;
    }

    public int getFactor() {
        return readyToReturn ? factor : FACTOR_VALUE_NONE;
    }

    public int getDueTime() {
        // The due time is a day number, not seconds: today's day count plus the interval in days.
        return readyToReturn ? getCurDateTimestamp() + interval : 0;
    }


    public int getCurDateTimestamp() {
        // Dividing by 86400 gives whole UTC days since the epoch, so every time within one UTC day
        // maps to the same value.
        return (int) (System.currentTimeMillis() / 1000 / SECONDS_ONE_DAY);
    }

    public int getCurDateSecondsTimestamp() {
        return getCurDateTimestamp() * SECONDS_ONE_DAY;
    }

    public String formatTimestamp(int seconds) {
        // The argument is in seconds. Multiplying by 1000L promotes to long before the product can
        // overflow int.
        Date date = new Date(seconds * 1000L);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sf.format(date);
    }
}
