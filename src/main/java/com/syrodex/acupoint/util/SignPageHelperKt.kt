@file:JvmName("SignPageHelperKt")

package com.syrodex.acupoint.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

// 系统通知权限是否开启
fun isNotificationEnabled(context: Context): Boolean {
    // True if the user allows notifications for this app.
    return NotificationManagerCompat.from(context.applicationContext).areNotificationsEnabled()
}
