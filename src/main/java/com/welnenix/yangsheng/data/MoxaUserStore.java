package com.welnenix.yangsheng.data;

/**
 * 与 net.MoxaUserStore 是同一个
 */
public class MoxaUserStore extends com.welnenix.yangsheng.net.MoxaUserStore {
}
