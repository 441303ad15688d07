/*
 * Contract for components that can switch to a given Theme.
 */
package com.syrodex.acupoint.theme;

public interface ITheme {
    /**
     * 更换样式
     */
    void setTheme(Theme theme);
}
