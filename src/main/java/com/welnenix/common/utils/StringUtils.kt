/*
 * Wraps TextUtils.isEmpty as a check on a non-null CharSequence, and notEmpty returns its
 * negation.
 */
package com.welnenix.common.utils

import android.text.TextUtils

/**
 * <p/>
 * 描述: 字符串工具类
 *
 */
object StringUtils{

    fun isEmpty(str : CharSequence):Boolean{
        return TextUtils.isEmpty(str)
    }

    fun notEmpty(str :CharSequence):Boolean {
        return !isEmpty(str)
    }
}
