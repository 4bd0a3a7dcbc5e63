/*
 * Callback for an action on a row, with the clicked view and the row position.
 */
package com.fenvator.stocknews.author;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(View view, int position);
}
