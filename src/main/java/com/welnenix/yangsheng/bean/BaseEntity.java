/*
 * Empty abstract base type with no fields or methods.
 */
package com.welnenix.yangsheng.bean;

public abstract class BaseEntity {
}
