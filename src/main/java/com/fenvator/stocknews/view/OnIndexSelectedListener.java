package com.fenvator.stocknews.view;

/**
 * Told which list position was selected.
 */
public interface OnIndexSelectedListener {
    /**
     * index is a position in the list this listener belongs to.
     */
    void onIndexSelected(int index);
}
