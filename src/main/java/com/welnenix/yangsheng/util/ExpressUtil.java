/*
 * Maps a courier company name to its tracking code. It compares the first two characters of the
 * input against a table of name and code pairs, and returns the code of the first row whose name
 * contains those two characters.
 */
package com.welnenix.yangsheng.util;

/**
 * 取快递编码
 */

public class ExpressUtil {

    public static String name2Code(String com) {
        // Null, or a name shorter than two characters, returns null, since two characters are
        // needed for the match.
        if (com == null || com.length() < 2) {
            return null;
        }
        // Only the first two characters are used. For example, "百福物流" gives "百福", which is found
        // in "百福东方国际物流", so the method returns "baifudongfang".
        String first2Char = com.substring(0, 2);

        int len = arr.length;
        for (int i = 0; i < len; i++) {
            // The check uses contains, not startsWith, so the two characters can match anywhere in
            // a row's name. The first matching row wins: "东方快递" gives "东方", which matches
            // "百福东方国际物流" before "中国东方（COE）".
            if (arr[i][0].contains(first2Char)) {
                return arr[i][1];
            }
        }
        return null;
    }

    /**
     * Column 0 holds the name that is searched and column 1 the code that is returned. Rows are
     * checked in order, so moving a row can change which code wins.
     */
    public static final String[][] arr = {
            {"", ""}, {"", "anjie"}, {"", "anxindakuaixi"}, {"", ""}, {"", ""}, 
            {"百福东方国际物流", "baifudongfang"}, {"中国东方（COE）", ""}, {"", ""}, {"", "datianwuliu"}, {"", "debangwuliu"},
            {"", ""}, {"dpex", "dpex"}, {"", "dsukuaidi"}, {"", "disifang"}, {"", ""},
            {"", "fedex"}, {"", "feikangda"}, {"", "fenghuangkuaidi"}, {"", ""}, {"", "guotongkuaidi"}, 
            {"港中能达物流", "ganzhongnengda"}, {"", "guangdongyouzhengwuliu"}, {"", "gongsuda"}, {"", "huitongkuaidi"}, {"", ""}, 
            {"", "huaxialongwuliu"}, {"", "haihongwangsong"}, {"", ""}, {"", ""}, {"", "jinguangsudikuaijian"}, 
            {"", "jixianda"}, {"", ""}, {"", ""}, {"", ""}, {"", "jialidatong"},
            {"", ""}, {"", ""}, {"联邦快递（国内）", "lianb"}, {"", ""}, {"", "longbanwuliu"},
            {"", "lijisong"}, {"", "lejiedi"}, {"", "minghangkuaidi"}, {"", ""}, {"", "menduimen"},
            {"", ""}, {"", ""}, {"", "quanchenkuaidi"}, {"", "quanfengkuaidi"}, {"", "quanjitong"},
            {"", "quanritongkuaidi"}, {"", ""}, {"", "rufengda"}, {"", "santaisudi"}, {"", "shenghuiwuliu"},
            {"", "shentong"}, {"", "shunfeng"}, {"", ""}, {"", "shengfeng"}, {"", "saiaodi"},
            {"", "tiandihuayu"}, {"", "tiantian"}, {"", ""}, {"", ""}, {"", ""}, 
            {"文捷航空速递", "wenjiesudi"}, {"", ""}, {"", ""}, {"", ""}, {"", ""}, 
            {"", "yafengsudi"}, {"", ""}, {"", ""}, {"", ""}, {"", ""}, 
            {"", "yuanchengwuliu"}, {"", "yuantong"}, {"", "yuanweifeng"}, {"", "yuanzhijiecheng"}, 
            {"", "yunda"}, {"", "yuntongkuaidi"}, {"", ""}, {"", ""}, {"", ""}, 
            {"", "zhaijisong"}, {"", ""}, {"", "zhongtong"}, {"", ""}, {"", "zhongxinda"}, 
            {"", "zhimakaimen"}
    };
}
