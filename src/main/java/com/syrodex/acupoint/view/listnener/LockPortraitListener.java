package com.syrodex.acupoint.view.listnener;

/**
 * 锁定竖屏播放的界面实现此接口；播放页持有它时全屏不再旋转屏幕。
 */
public interface LockPortraitListener {
}
