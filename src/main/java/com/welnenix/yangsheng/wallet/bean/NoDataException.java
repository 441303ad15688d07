package com.welnenix.yangsheng.wallet.bean;

/**
 * 请求的一页没有数据
 */
public class NoDataException extends Exception {
}
