/*
 * Declares an empty class in the scheduling package, with no members.
 */
package com.syrodex.acupoint.study.Sched;

public class SchedleService {
}
