/*
 * Tests strings for a WeChat mini program action. The overload named isWXMiniAction for Java
 * returns false on null.
 */
package com.syrodex.acupoint.kotlin.extension

import com.syrodex.acupoint.util.WeChatMiniHelper

/**
 * 是否为跳转微信小程序的动作（以 wxmini: 开头）。
 */
fun String.isWXMini(): Boolean = WeChatMiniHelper.isWxMiniAction(this)

@JvmName("isWXMiniAction")
fun isWXMini(url: String?): Boolean = url != null && WeChatMiniHelper.isWxMiniAction(url)
