package com.welnenix.moxibustadvisor;

/**
 * The type of SwitchButton's listener.
 */
public interface SwitchChangeListener {
}
