/*
 * Drives the subscriptions screens through real activities and fragments, with Backend started
 * before each test. It covers the add tab's batches, the manage tab picking up a subscription made
 * on another screen, author search with subscribing, the article search history of five keywords,
 * and the proposal form's checks. Helpers open the home screen on an author sub-page, tap like a
 * person, count data rows and type into the toolbar search.
 */
package com.fenvator.stocknews.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.model.AuthorInfo;
import com.fenvator.stocknews.news.AddSubcriptionActivity;
import com.fenvator.stocknews.news.AuthorIndexActivity;
import com.fenvator.stocknews.news.InfoDetailActivity;
import com.fenvator.stocknews.search.SearchArticleActivity;
import com.fenvator.stocknews.search.SearchAuthorActivity;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The subscriptions tab, author and article search, and proposing an account. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Moves the home pager to page 1, the author tab, and then the author tab's inner pager to the
     * given page. Fragments are looked up in this same activity later.
     */
    private HomeActivity authorsTab(int page) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(1);
        ((ViewPager) App.fragment(home, AuthorTabFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(page);
        return home;
    }

    /** A tap as a person makes it: the app drops a second tap within 800 ms as a repeat. */
    private static void tap(android.view.View view) throws InterruptedException {
        // Sleeping 850 ms keeps each tap 50 ms past the 800 ms repeat window. Idling the main
        // looper lets the work the click posts, such as toasts, run before the caller checks.
        Thread.sleep(850);
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static ListView list(android.support.v4.app.Fragment fragment) {
        return App.first(fragment.getView(), ListView.class);
    }

    private static int rows(ListView list) {
        // Counts data rows only. For example, an adapter count of 7 with 1 header and 1 footer
        // gives 5.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void search(Activity activity, String text) {
        // Sets the query on the toolbar's search action view without submitting it, so the screen
        // has to react to the text change by itself.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    @Test
    public void addTabShowsLatestAndFeaturedAndChangesTheBatch() throws Exception {
        App.login("13800000000");
        HomeActivity home = authorsTab(0);
        final AddAuthorFragment add = App.fragment(home, AddAuthorFragment.class);
        // The 10 counts every adapter row. Positions 1 and 5 hold authors, so the other rows are
        // not all authors.
        App.await(() -> list(add) != null && list(add).getAdapter() != null && list(add).getAdapter().getCount() == 10);
        ListAdapter sections = list(add).getAdapter();
        assertEquals("新能源前沿", ((AuthorInfo) sections.getItem(1)).name);
        assertEquals("财经早餐", ((AuthorInfo) sections.getItem(5)).name);
        // The same adapter reference is checked afterwards, so the batch change updates that
        // adapter in place: 8 rows, with a different author at 5.
        add.onChangeBatch();
        App.await(() -> sections.getCount() == 8 && "宏观视野".equals(((AuthorInfo) sections.getItem(5)).name));

        // getChildAt needs views that have been laid out, so the test waits for more than one
        // child before clicking the button in child 1.
        App.await(() -> list(add).getChildCount() > 1); // laid out in the window
        list(add).getChildAt(1).findViewById(R.id.book_btn).performClick();
        App.await(() -> "已订阅".equals(((TextView) list(add).getChildAt(1).findViewById(R.id.book_btn)).getText().toString()));
    }

    @Test
    public void manageTabHearsASubscriptionMadeOnTheScreenItOpens() throws Exception {
        App.login("13800000000");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(1);
        ((ViewPager) App.fragment(home, AuthorTabFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        final SubscribedAuthorFragment mine = App.fragment(home, SubscribedAuthorFragment.class);
        // The manage list starts with 2 subscribed authors, so a third one can be told apart
        // later.
        App.await(() -> list(mine) != null && list(mine).getAdapter() != null && rows(list(mine)) == 2);

        // Home is paused and stopped but not destroyed, so its fragment stays alive. The count
        // rising from 2 to 3 shows that a subscription made on the screen in front reached it.
        controller.pause().stop();
        final SearchAuthorActivity search = Robolectric.buildActivity(SearchAuthorActivity.class).setup().get();
        search(search, "基金");
        final ListView list = (ListView) search.findViewById(R.id.loadmore_lv);
        App.await(() -> list.isShown() && rows(list) == 1 && list.getChildCount() > list.getHeaderViewsCount());
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.book_btn).performClick();
        App.await(() -> rows(list(mine)) == 3);
    }

    @Test
    public void searchAuthorsByNameAndSubscribe() throws Exception {
        App.login("13800000000");
        final SearchAuthorActivity activity = Robolectric.buildActivity(SearchAuthorActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.loadmore_lv);
        // With no query yet, the search screen lists 5 authors.
        App.await(() -> list.getAdapter() != null && rows(list) == 5);
        search(activity, "没有这个号");
        // A name that matches nothing shows the empty text view in place of the list.
        App.await(() -> activity.findViewById(R.id.empty_text) != null && activity.findViewById(R.id.empty_text).isShown());
        search(activity, "基金");
        App.await(() -> list.isShown() && rows(list) == 1 && "基金小站".equals(((AuthorInfo) list.getAdapter().getItem(list.getHeaderViewsCount())).name));
        App.await(() -> list.getChildCount() > list.getHeaderViewsCount()); // laid out in the window
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.book_btn).performClick();
        // Subscribing sets RESULT_OK on the search screen, so the screen that started it can tell
        // something changed.
        App.await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        // Tapping the row itself opens the author page with startActivityForResult.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        assertEquals(AuthorIndexActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void searchArticlesKeepsFiveNewestKeywords() throws Exception {
        final SearchArticleActivity activity = Robolectric.buildActivity(SearchArticleActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.loadmore_lv);
        // Six keywords are searched in turn, each followed by opening its first article, so the
        // history of five has to drop the earliest one.
        for (String keyword : new String[] {"央行", "港股", "基金", "光伏", "锂电", "黄金"}) {
            search(activity, keyword);
            // The first wait makes sure the rows are articles for this keyword and not the
            // previous results. The second waits until that row has been laid out.
            App.await(() -> list.getAdapter() != null && rows(list) >= 1 && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof Article
                    && ((Article) list.getAdapter().getItem(list.getHeaderViewsCount())).title.contains(keyword));
            App.await(() -> list.getChildCount() > list.getHeaderViewsCount()
                    && ((Article) list.getAdapter().getItem(list.getHeaderViewsCount())).title.contains(keyword));
            list.getChildAt(list.getHeaderViewsCount()).performClick();
            assertEquals(InfoDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // An empty query shows the kept keywords as rows, newest first: 黄金 leads, 港股 is the oldest
        // kept at offset 4, and 央行 has been dropped.
        search(activity, "");
        App.await(() -> rows(list) == 5 && "黄金".equals(list.getAdapter().getItem(list.getHeaderViewsCount())));
        assertEquals("港股", list.getAdapter().getItem(list.getHeaderViewsCount() + 4));
    }

    @Test
    public void proposalNeedsAnAccountAndAReason() throws Exception {
        AddSubcriptionActivity activity = Robolectric.buildActivity(AddSubcriptionActivity.class).setup().get();
        // Submitting an empty form reports the missing account first. The reason check only shows
        // once an account is filled in.
        tap(activity.findViewById(R.id.submit));
        assertEquals(activity.getString(R.string.empty_subscription_num_or_address), App.lastToast());
        ((EditText) activity.findViewById(R.id.number_et)).setText("caijing");
        tap(activity.findViewById(R.id.submit));
        assertEquals(activity.getString(R.string.empty_subscription_reason), App.lastToast());
        ((EditText) activity.findViewById(R.id.reason_et)).setText("文章好");
        tap(activity.findViewById(R.id.submit));
        // the loading dialog shows first, then the success dialog
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title_tv) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title_tv)).getText().toString()
                .contains(activity.getString(R.string.submit_succeed_go_on_adding)));
    }
}
