/*
 * Declares a plain class with no fields or methods.
 */
package com.welnenix.yangsheng.activity;

public class BaseLoginActivity {
}
