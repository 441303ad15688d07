/*
 * Declares a public class whose body is empty, with no members.
 */
package com.syrodex.acupoint.study.State;

public class Statistics {
}
