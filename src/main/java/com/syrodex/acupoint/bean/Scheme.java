/*
 * Declares four constants, whose declaration order fixes their ordinal() values.
 */
package com.syrodex.acupoint.bean;

public enum Scheme {
    HUN_FANG, SU_FANG, YIN_PIN, YAO_FANG
}
