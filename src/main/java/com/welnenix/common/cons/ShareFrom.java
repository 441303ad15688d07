/*
 * Lists the three origins a share can come from, as a serializable enum.
 */
package com.welnenix.common.cons;

import java.io.Serializable;

public enum ShareFrom implements Serializable {
    TONGUE,//分享舌苔的分析结果
    APP,//分享APP
    STUDY,//分享学习内容
}
