package com.jx;

/**
 * The title bar's two buttons report their tag, "leftbtn" or "rightbtn", through this listener.
 */
public class HaStatusBar {

	public interface OnStatusBtnListener {
		void onClick(String flag);
	}
}
