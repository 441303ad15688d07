/*
 * Tracks paging through a list whose total size is known, starting at page 1.
 */
package com.welnenix.yangsheng.shop.model;

/**
 * 分页：按总条数算出页数，从第1页开始往后翻
 */
public class PageModel {
	public static final int PAGE_SIZE = 10;

	private final int pageCount;
	private int currentPage = 1;

	public PageModel(int totalCount) {
		// Ceiling division with a floor of one page: 0 items give 1 page, 10 give 1 and 11 give 2.
		pageCount = Math.max(1, (totalCount + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 翻到下一页并返回它；已在最后一页时停在最后一页
	 */
	public int getNextPage() {
		if (currentPage < pageCount) {
			currentPage++;
		}
		return currentPage;
	}

	public boolean isLastPage() {
		return currentPage >= pageCount;
	}
}
