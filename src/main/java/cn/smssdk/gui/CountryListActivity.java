/*
 * Lets the user pick a country from a searchable list and returns its id together with a map of
 * zone code to rule. onCreate reads any id and rules passed in and prepares SearchEngine. Its
 * callback runs initData, which either goes straight to view setup or asks SMSSDK for the
 * supported countries. SMSSDK results come back through an EventHandler as UI messages: success
 * fills countryRules and then sets up the view, failure shows a network error and closes the
 * screen. A selection is accepted only when its code is a key in countryRules.
 */
package cn.smssdk.gui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.MessageResponse;
import com.fenvator.stocknews.base.LoadingActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CountryListActivity extends LoadingActivity<MessageResponse> implements TextWatcher, View.OnClickListener, GroupListView.OnItemClickListener {
    private EventHandler handler;
    private String id;
    private HashMap countryRules;
    /**
     * These codes only tell apart the three messages that handleUiMessage switches on.
     */
    private static final int MSG_INIT_VIEW = 1179649;
    private static final int MSG_GET_COUNTRY_DATA_SUCCESS = 1179650;
    private static final int MSG_GET_COUNTRY_DATA_FAIL = 1179651;

    @Bind(R.id.clCountry)
    CountryListView mLvCountry;
    @Bind(R.id.search_edit_text)
    EditText mEtSearch;
    @Bind(R.id.search_clear)
    ImageView mIvClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_country_or_area);
        // The dialog stays up until the first UI message arrives, because handleUiMessage hides it
        // for every message.
        showLoadingDlg(getString(R.string.loading));
        Intent intent = this.getIntent();
        this.id = intent.getStringExtra("country_id");
        this.countryRules = (HashMap) intent.getSerializableExtra("country_rules");
        // initData runs only from this callback, after SearchEngine has been prepared.
        SearchEngine.prepare(this, new Runnable() {
            @Override
            public void run() {
                CountryListActivity.this.initData();
            }
        });
        showMainView();
    }

    final void initData() {
        // The server is asked only when the caller passed no rules; a non-empty map skips the
        // request entirely.
        if(countryRules == null || countryRules.size() <= 0) {
            this.handler = new EventHandler() {
                // Event 1 with result -1 counts as success. Any other result for event 1 is posted
                // as a failure, and its data must be a Throwable for handleUiMessage to cast. All
                // other events are ignored.
                public void afterEvent(int event, int result, Object data) {
                    if(event == 1) {
                        if(result == -1) {
                            Message msg = Message.obtain();
                            msg.what = MSG_GET_COUNTRY_DATA_SUCCESS;
                            msg.obj = data;
                            sendUiMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = MSG_GET_COUNTRY_DATA_FAIL;
                            msg.obj = data;
                            sendUiMessage(msg);
                        }
                    }

                }
            };
            SMSSDK.registerEventHandler(this.handler);
            SMSSDK.getSupportedCountries();
        } else {
            sendEmptyUiMessage(MSG_INIT_VIEW);
        }

    }

    /**
     * Each entry is a map; entries lacking a zone or a rule are skipped, and a repeated zone
     * overwrites the earlier rule. For example, zone "86" with rule R stores "86" → R. An empty
     * list still triggers view setup but leaves countryRules null, so every later selection is
     * rejected.
     */
    private void onCountryListGot(ArrayList countries) {
        Iterator iterator = countries.iterator();

        while(iterator.hasNext()) {
            HashMap country = (HashMap) iterator.next();
            String code = (String) country.get("zone");
            String rule = (String) country.get("rule");
            if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(rule)) {
                if(this.countryRules == null) {
                    this.countryRules = new HashMap();
                }

                this.countryRules.put(code, rule);
            }
        }
        sendEmptyUiMessage(MSG_INIT_VIEW);
    }

    /**
     * Listeners are attached only here, after the rules are ready, so searches and clicks before
     * that point are not handled.
     */
    private void initView() {
        mEtSearch.setHint(R.string.search);
        mIvClear.setOnClickListener(this);
        mLvCountry.setOnItemClickListener(this);
        mEtSearch.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                mEtSearch.setText("");
                break;
        }
    }

    @Override
    protected void handleBackgroundMessage(Message msg) {

    }

    @Override
    protected void handleUiMessage(Message msg) {
        hideLoadingDlg();
        switch (msg.what) {
            case MSG_INIT_VIEW: {
                initView();
            }
            break;
            case MSG_GET_COUNTRY_DATA_SUCCESS: {
                // The list holds one map per country, which onCountryListGot reads by its zone and
                // rule keys.
                ArrayList<HashMap<String, Object>> countries = (ArrayList<HashMap<String, Object>>)msg.obj;
                onCountryListGot(countries);
            }
            break;
            case MSG_GET_COUNTRY_DATA_FAIL: {
                Throwable t = (Throwable) msg.obj;
                t.printStackTrace();
                ToastUtils.showNetworkError(this);
                finish();
            }
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_country_list, parent, false);
    }

    /**
     * Data reaches this screen through SMSSDK and handleUiMessage rather than this request hook,
     * which returns null.
     */
    @Override
    protected MessageResponse onRequest() throws ApiException {
        return null;
    }

    @Override
    protected boolean isDataEmpty(MessageResponse response) {
        return false;
    }

    @Override
    protected void onUIResponse(MessageResponse response) {

    }

    @Override
    public void onItemClick(GroupListView parent, View view, int groupPosition, int childPosition) {
        // A null array is ignored. Index 1 is the code checked against countryRules, and index 2
        // becomes the returned country_id.
        String[] country = mLvCountry.getCountry(groupPosition, childPosition);
        if(country != null) {
            if(this.countryRules != null && this.countryRules.containsKey(country[1])) {
                this.id = country[2];
                Intent i = new Intent();
                i.putExtra("country_id", this.id);
                i.putExtra("country_rules", this.countryRules);
                // Result code 100 carries both the id and the rules. A caller that passes the
                // rules back next time skips the SMSSDK request.
                this.setResult(100, i);
                this.finish();
            } else {
                ToastUtils.showToast(this, "当前服务暂不支持此国家，请选择其它国家");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The query is lower-cased before it is searched, and the clear button is shown only while
        // the field has text.
        mLvCountry.onSearch(s.toString().toLowerCase());
        if(s.length() > 0) {
            mIvClear.setVisibility(View.VISIBLE);
        } else {
            mIvClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onResume() {
        // This registration pairs with the unregister in onPause, so SMSSDK events are handled
        // only while the screen is resumed.
        SMSSDK.registerEventHandler(this.handler);
        super.onResume();
    }

    @Override
    protected void onPause() {
        SMSSDK.unregisterEventHandler(this.handler);
        super.onPause();
    }
}
