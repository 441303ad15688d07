package com.welnenix.yangsheng.data;

/**
 * 与 net.ErrorMessages 是同一个
 */
public class ErrorMessages extends com.welnenix.yangsheng.net.ErrorMessages {
}
