/*
 * Holds a Context passed at construction and exposes a ShareContent field through getData.
 */
package com.fenvator.stocknews.base;

import android.content.Context;

import com.fenvator.stocknews.model.ShareContent;

public class ContextDataHolder {
    private ShareContent data;
    private Context context;

    public ContextDataHolder(Context context){
        this.context=context;
    }

    public ShareContent getData() {
        return data;
    }
}
