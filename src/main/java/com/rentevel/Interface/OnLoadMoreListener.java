package com.rentevel.Interface;

/**
 * Told by a product list adapter when the user has scrolled near the end and the next page
 * should be loaded.
 */
public interface OnLoadMoreListener {
    /**
     * No page number is passed; the listener tracks which page comes next.
     */
    void onLoadMore();
}
