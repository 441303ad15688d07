/*
 * Small Kotlin helpers that shorten common view, logging, toast and preference calls, mostly by
 * forwarding to Android APIs or to JDFToast and UrlUtils. The click helpers share one listener
 * object across many views.
 */
package com.welnenix.common.extension

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.welnenix.common.utils.JDFToast
import com.welnenix.common.utils.UrlUtils

/** 以 parent 为父布局填充本布局资源（不加入 parent）。 */
fun Int.inflate(parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(this, parent, false)

/** 是否为 http(s) 网址。 */
fun String?.isNetworkUrl(): Boolean = UrlUtils.isHttpUrl(this)

/** 以本字符串为标签打 info 日志。 */
fun String.logI(msg: String) {
    Log.i(this, msg)
}

/**
 * The String.logI extension compiles to the same static logI(String, String), so this function
 * gets another JVM name.
 */
@JvmName("logInfo")
fun logI(tag: String, msg: String) {
    Log.i(tag, msg)
}

fun logV(tag: String, msg: String) {
    Log.v(tag, msg)
}

/** 多个视图共用一个点击处理，处理中 this 为被点的视图。 */
fun setOnClickListener(vararg views: View, onClick: View.() -> Unit) {
    // One listener serves all the views; it runs onClick with the clicked view as receiver.
    val listener = View.OnClickListener { it.onClick() }
    views.forEach { it.setOnClickListener(listener) }
}

/** 同 [setOnClickListener]，供自定义视图内调用（视图自身的 setOnClickListener 会挡住同名函数）。 */
fun setOnClickListenerInView(vararg views: View, onClick: View.() -> Unit) {
    setOnClickListener(*views, onClick = onClick)
}

/** 数组中的视图共用一个点击处理，参数为被点的视图。 */
@JvmName("setOnClickListenerOfArray")
fun Array<out View>.setOnClickListener(onClick: (View) -> Unit) {
    // Renamed on the JVM because its signature matches the vararg setOnClickListener's (View[],
    // Function1).
    val listener = View.OnClickListener { onClick(it) }
    forEach { it.setOnClickListener(listener) }
}

/** 应用的默认偏好设置文件。 */
val Context.sharedPreferences: SharedPreferences
    get() = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)

/**
 * Reads the same file as the Context version, through the view's context.
 */
val View.sharedPreferences: SharedPreferences
    get() = context.sharedPreferences

fun String.toast() {
    JDFToast.show(this)
}

fun Int.toast() {
    JDFToast.show(this)
}

/**
 * 以自身宽高为单位平移（如 fromX 为 1 表示从右边一个身宽处移入），历时半秒，停在终点。
 *
 * @param repeatCount 额外重复的次数
 */
fun View.translateAnimation(repeatCount: Int, fromX: Float, toX: Float, fromY: Float, toY: Float) {
    val animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    )
    animation.duration = 500
    // A repeatCount of 2 plays the slide three times.
    animation.repeatCount = repeatCount
    // fillAfter only keeps the drawn image at the end; the view's layout position and touch area
    // stay where they were.
    animation.fillAfter = true
    startAnimation(animation)
}
