/*
 * Per-user deck study settings: a usage status, today's remaining card count, a study strength
 * level, and remaining and total day counts, held as plain fields and printed as JSON by toString.
 * Two static helpers plan a deck before study starts. getDeckLeftDay turns a card total and a
 * daily quota into a day count. getDeckDuration looks up an estimated length from fixed card-count
 * bands and the chosen strength. Neither helper reads or writes instance state.
 */
package com.syrodex.acupoint.study.beans;

import com.google.gson.Gson;

/**
 * 功能：用户卡组配置：简单，持续，强化，疯狂
 */

public class DeckConfiguration {
    /**
     * Strength codes read by getDeckDuration; for decks above 15 cards, CUSTOM or any value other
     * than the first three yields 0 there.
     */
    public static final int STUDY_STRENGTH_FAST = 1;
    public static final int STUDY_STRENGTH_REINFORCE = 2;
    public static final int STUDY_STRENGTH_CRAZY = 3;
    public static final int STUDY_STRENGTH_CUSTOM = 4;
    public static final int STUDY_STRENGTH_FAST_TIMES = 10;
    public static final int STUDY_STRENGTH_REINFORCE_TIMES = 20;
    public static final int STUDY_STRENGTH_CRAZY_TIMES = 30;
    /**
     * Values meant for status; setStatus stores any int without checking it.
     */
    public static final int STATUS_NOT_USE = 0;
    public static final int STATUS_USING = 1;
    private int status;
    private int left;//今日还剩余多少张卡片
    /**
     * New instances start at REINFORCE strength; the other int fields start at 0.
     */
    private int strength = STUDY_STRENGTH_REINFORCE;//学习强度：持续，强化，疯狂
    private int leftDays;//总共剩余的天数
    private int totalDays;//一共的天数

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    /**
     * Serializes with Gson, which skips static fields, so only the five instance fields appear; a
     * new instance shows strength 2 and zeros elsewhere.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Ceiling division of allCount by perDayCount, with a floor of 1: 25 cards at 10 per day give
     * 2 plus 1 for the remainder, so 3, while 20 at 10 give 2. Any non-positive count, or a total
     * no larger than the daily quota (5 at 10), returns 1.
     */
    public static int getDeckLeftDay(int allCount, int perDayCount) {
        int ret = 1;
        if (allCount > 0 && perDayCount > 0 && allCount > perDayCount) {
            ret = allCount / perDayCount;
            if (allCount % perDayCount > 0) {
                ret += 1;
            }
        }
        return ret;
    }

    /**
     * 学习时间的估算，课程开始之前计算
     *
     * @param allCount     卡片总数
     * @param studyNumType 学习强度：持续，强化，疯狂
     * @return 学习该课程预估时间
     */
    public static int getDeckDuration(int allCount, int studyNumType) {
        // Stays 0 when allCount is 0 or negative, and when the strength code matches none of the
        // three levels.
        int duration = 0;
        // Decks of 1 to 15 cards take 1 whatever the strength, even a custom or unknown one.
        if (allCount <= 15 && allCount > 0) {
            duration = 1;
        } else if (allCount > 15 && allCount <= 60) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 4;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 3;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 2;
            }
        } else if (allCount > 60 && allCount <= 200) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 15;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 10;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 5;
            }
        } else if (allCount > 200 && allCount <= 430) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 30;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 20;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 15;
            }
        } else if (allCount > 430 && allCount <= 600) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 35;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 28;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 22;
            }
        } else if (allCount > 600 && allCount <= 820) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 45;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 38;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 28;
            }
        } else if (allCount > 820 && allCount <= 1100) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 55;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 48;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 36;
            }
        } else if (allCount > 1100 && allCount <= 1350) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 74;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 60;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 45;
            }
        } else if (allCount > 1350 && allCount <= 1750) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 90;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 80;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 60;
            }
        } else if (allCount > 1750 && allCount <= 2350) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 115;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 98;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 78;
            }
        } else if (allCount > 2350 && allCount <= 3100) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 155;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 136;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 108;
            }
        } else if (allCount > 3100 && allCount <= 4100) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 205;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 180;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 138;
            }
        } else if (allCount > 4100) {
            if (studyNumType == STUDY_STRENGTH_FAST) {
                duration = 275;
            } else if (studyNumType == STUDY_STRENGTH_REINFORCE) {
                duration = 225;
            } else if (studyNumType == STUDY_STRENGTH_CRAZY) {
                duration = 185;
            }
        }
        return duration;
    }
}
