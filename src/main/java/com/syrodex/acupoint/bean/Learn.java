/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.syrodex.acupoint.bean;

public class Learn {
}
