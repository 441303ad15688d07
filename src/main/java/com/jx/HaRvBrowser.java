package com.jx;

/**
 * Lists the diseases viewed lately, newest first (HaItemContent records them); the list is read
 * again on every return, so the disease just viewed comes first. Tapping one opens it again.
 */
public class HaRvBrowser extends HaSearchBrowser {

	@Override
	protected int getTitleRes() {
		return R.string.ha_recent_title;
	}

	@Override
	protected int getEmptyRes() {
		return R.string.ha_recent_none;
	}

	@Override
	protected String getPathNode() {
		return getString(R.string.ha_recent_title);
	}

	@Override
	protected void fill(HaDataFactory dataF) {
		dataF.externGetRecents(mAddrLst, mNameLst);
	}
}
