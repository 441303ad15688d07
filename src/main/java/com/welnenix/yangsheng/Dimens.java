/*
 * Re-exports R.dimen.manage_offset as Dimens.manageOffset for callers.
 */
package com.welnenix.yangsheng;

/**
 * 尺寸资源的别名
 */
public final class Dimens {
    public static final int manageOffset = R.dimen.manage_offset;
}
