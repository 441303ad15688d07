package com.jx;

/**
 * Shows the extra article that the title bar's left (0) or right (1) button asks for, and
 * reports RESULT_OK when closed so the caller returns to its body-part view.
 */
public class HaExtrBrowser extends HaExtrAboutSingle {
	static final String EXTRA_STR = "com.jx.healthaadvisor.extraStr";

	@Override
	protected int[] getIndexes() {
		return new int[] { getIntent().getIntExtra(EXTRA_STR, 0) };
	}

	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
}
