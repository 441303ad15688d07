/*
 * Fixed set of four colour themes accepted by ITheme.setTheme.
 */
package com.syrodex.acupoint.theme;

public enum Theme {
    Blue,
    Green,
    Orange,
    Red
}
