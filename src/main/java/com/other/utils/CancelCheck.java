package com.other.utils;

/**
 * Asked by a running download whether the user cancelled it.
 */
public interface CancelCheck {
	boolean isCancel();
}
