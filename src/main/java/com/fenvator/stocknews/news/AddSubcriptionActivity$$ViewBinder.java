/*
 * Wires the add-subscription screen's views to its activity. bind looks up the four text inputs by
 * id and stores them in the activity's fields. It also routes the contact input's editor action to
 * actionDone and the submit button's click to submit. unbind nulls the four fields again.
 */
package com.fenvator.stocknews.news;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvator.stocknews.R;

public class AddSubcriptionActivity$$ViewBinder implements ButterKnife.ViewBinder<AddSubcriptionActivity> {
    @Override public void bind(final ButterKnife.Finder finder, final AddSubcriptionActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted description
        // names the field in that failure message.
        view = finder.findRequiredView(source, R.id.number_et, "field 'mEtNumber'");
        target.mEtNumber = finder.castView(view, R.id.number_et, "field 'mEtNumber'");
        view = finder.findRequiredView(source, R.id.address_et, "field 'mEtAddress'");
        target.mEtAddress = finder.castView(view, R.id.address_et, "field 'mEtAddress'");
        view = finder.findRequiredView(source, R.id.reason_et, "field 'mEtReason'");
        target.mEtReason = finder.castView(view, R.id.reason_et, "field 'mEtReason'");
        // The description names both the field and the method because this single view serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.contact_et, "field 'mEtContact' and method 'actionDone'");
        target.mEtContact = finder.castView(view, R.id.contact_et, "field 'mEtContact'");
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                return target.actionDone();
            }
        });
        view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
        // The debouncing listener lets rapid repeated taps reach submit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.submit();
            }
        });
    }

    /**
     * Only the four fields are cleared; the listeners set in bind stay on their views.
     */
    @Override public void unbind(AddSubcriptionActivity target) {
        target.mEtNumber = null;
        target.mEtAddress = null;
        target.mEtReason = null;
        target.mEtContact = null;
    }
}
