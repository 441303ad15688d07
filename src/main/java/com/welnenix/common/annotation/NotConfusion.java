/*
 * Marker annotation for classes and methods, kept at runtime; it declares no elements, so only its
 * presence counts.
 */
package com.welnenix.common.annotation;

import android.annotation.SuppressLint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@SuppressLint("ExtraText")
public @interface NotConfusion {
    /*
    * 可用于保护类或方法不被混淆。
    */
}
