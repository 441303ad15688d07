/*
 * Gives the current time as a Date from the system clock, through one static method.
 */
package com.welnenix.yangsheng.classroom.util;

import java.util.Date;

/**
 * 课堂用的时钟
 */
public class MyClock {
	public static Date now() {
		return new Date();
	}
}
