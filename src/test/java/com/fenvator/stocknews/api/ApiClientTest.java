/*
 * Sends requests through ApiClient's entry points, after Backend is started for each test. It
 * checks a query GET that parses into a result class, a form POST, a failing reply that carries
 * the server's message, and the form that takes no result class. A rejected token must throw
 * ApiException with code 401 and show the authorize-error toast. The last test checks how
 * parseList reads bare envelopes.
 */
package com.fenvator.stocknews.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.news.AuthorListResponse;
import com.fenvator.stocknews.api.news.NewsPageResponse;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.StockNewsApplication;
import com.fenvator.stocknews.model.TokenInfo;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.testing.Backend;
import com.fenvator.stocknews.util.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;

/** Requests through ApiClient to the backend stand-in, and the envelope rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void queryGetFormPostAndServerMessage() throws Exception {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        // A null value sits among the params, so building the query has to cope with it. The size
        // of 3 must come back as exactly 3 articles.
        params.put("time", null);
        params.put("size", 3);
        params.put("type", 0);
        NewsPageResponse page = (NewsPageResponse) ApiClient.fetchData(ApiUrls.getInfoListUrl(), params, NewsPageResponse.class);
        assertTrue(page.isOk());
        assertEquals(3, page.getNewsList().length);

        LinkedHashMap<String, Object> search = new LinkedHashMap<String, Object>();
        // The non-ASCII search text must reach the server intact for the expected author to come
        // back first.
        search.put("search", "基金");
        AuthorListResponse authors = (AuthorListResponse) ApiClient.fetchData(ApiUrls.getSubscriptionSearchUrl(), search, AuthorListResponse.class);
        assertEquals("基金小站", authors.getAuthors()[0].name);

        LinkedHashMap<String, Object> form = new LinkedHashMap<String, Object>();
        // One value holds a space, non-ASCII text and an ampersand, and two values are empty, so
        // the form body's encoding has to keep each field whole for the post to succeed.
        form.put("author_symbol", "财经 早餐&1");
        form.put("url", "");
        form.put("reason", "好");
        form.put("contact", "");
        assertTrue(ApiClient.postList(ApiUrls.getSubscriptionAddUrl(), form, EmptyResponse.class).isOk());

        // An unknown id does not throw here. The result comes back with isOk false and the
        // server's message in getError.
        BaseResult missing = ApiClient.fetchData(ApiUrls.getInfoDetailsUrl("nope"), NewsPageResponse.class);
        assertFalse(missing.isOk());
        assertEquals("文章不存在", missing.getError());

        // the article page reports a share with the form that takes no result class
        App.login("13800000000");
        // Login comes first because this share call is made as the logged-in user.
        LinkedHashMap<String, Object> share = new LinkedHashMap<String, Object>();
        share.put("news_id", "n5");
        assertTrue(ApiClient.fetchData(ApiUrls.getShareSaveUrl(), share).isOk());
    }

    @Test
    public void unauthorizedPostsTheAuthorizeError() {
        // This token stands in the session in place of a real login, and the server answers the
        // request with 401, which fetchData turns into ApiException.
        TokenInfo stale = new TokenInfo();
        stale.setToken("stale");
        StockNewsApplication.getInstance().setTokenInfo(stale);
        try {
            ApiClient.fetchData(ApiUrls.getMySubscriptionsUrl(), AuthorListResponse.class);
            fail();
        } catch (ApiException e) {
            assertEquals(401, e.getCode());
        }
        // The toast is posted to the main looper, so it only exists after idling. It is then the
        // first window view, and that view is a TextView.
        ShadowLooper.idleMainLooper();
        View toast = WindowManagerGlobal.getInstance().getWindowViews().get(0);
        assertEquals(StockNewsApplication.getInstance().getString(R.string.authorize_error), ((TextView) toast).getText().toString());
    }

    @Test
    public void parseRules() {
        // Empty text is not ok. A result of "success" is ok and "failed" is not. A body with only
        // msg is not ok and carries msg as its error.
        assertFalse(ApiClient.parseList("", EmptyResponse.class, false).isOk());
        assertTrue(ApiClient.parseList("{\"result\":\"success\"}", EmptyResponse.class, false).isOk());
        assertFalse(ApiClient.parseList("{\"result\":\"failed\"}", EmptyResponse.class, false).isOk());
        EmptyResponse refused = ApiClient.parseList("{\"msg\":\"不行\"}", EmptyResponse.class, false);
        assertFalse(refused.isOk());
        assertEquals("不行", refused.getError());
        // a follow answers an object, which the list parser reads as the result
        assertTrue(ApiClient.parseList("{\"result\":{}}", EmptyResponse.class, true).isOk());
    }
}
