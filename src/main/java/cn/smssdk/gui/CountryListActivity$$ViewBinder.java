/*
 * Copies the activity's three bound views out of its layout and clears them again on unbind. The
 * Object overloads only cast the source to CountryListActivity and hand off to the typed methods,
 * which do the field work.
 */
package cn.smssdk.gui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class CountryListActivity$$ViewBinder implements ButterKnife.ViewBinder {

	@Override
	public void bind(ButterKnife.Finder finder, Object source, Object sourceBase) {
		bind(finder, (CountryListActivity) source, sourceBase);
	}
	@Override public void unbind(Object source) {
		unbind((CountryListActivity) source);
	}
	public void bind(ButterKnife.Finder finder, CountryListActivity source, Object base) {
		// findRequiredView fails when the id is missing from the layout, and its description
		// string names the field in that error; castView then converts the view to the field's
		// type.
		source.mEtSearch = finder.castView(finder.findRequiredView(base, R.id.search_edit_text, "field 'mEtSearch'"), R.id.search_edit_text, "field 'mEtSearch'");
		source.mLvCountry = finder.castView(finder.findRequiredView(base, R.id.clCountry, "field 'mLvCountry'"), R.id.clCountry, "field 'mLvCountry'");
		source.mIvClear = finder.castView(finder.findRequiredView(base, R.id.search_clear, "field 'mIvClear'"), R.id.search_clear, "field 'mIvClear'");
	}
	public void unbind(CountryListActivity source) {
		// Nulling the fields drops the activity's references to its views once binding ends.
		source.mEtSearch = null;
		source.mLvCountry = null;
		source.mIvClear = null;
	}
}
