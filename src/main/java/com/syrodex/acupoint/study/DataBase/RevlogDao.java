/*
 * Declares an empty class with no fields or methods.
 */
package com.syrodex.acupoint.study.DataBase;

public class RevlogDao {
}
