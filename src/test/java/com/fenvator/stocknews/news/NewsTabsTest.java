/*
 * Checks the news tab's four sub-lists inside HomeActivity, with Backend started before each test.
 * The tab helper moves the inner pager and waits for data. items reads the adapter's list, so a
 * test can check both the counts and the model objects. The tests cover paging and opening an
 * article, the hot filter, the subscribed feed before and after login, and the read count on quick
 * news.
 */
package com.fenvator.stocknews.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.base.BaseRecyclerAdapter;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.model.NewsItem;
import com.fenvator.stocknews.search.SearchAuthorActivity;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The news tab's four lists, from the backend stand-in, as the home screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabsTest {
    /**
     * Set by startHome, which each test calls before any lookup.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Reads the raw item list of BaseRecyclerAdapter, so changes made in place, such as readCount,
     * show here.
     */
    private List items(final RecyclerViewHolder<?> f) {
        return ((BaseRecyclerAdapter) f.list().getAdapter()).getItems();
    }

    /** the recycler list of a tab's fragment, once it has an adapter */
    private interface RecyclerViewHolder<T> {
        RecyclerView list();
    }

    /**
     * Each call to list() looks the fragment up again, so callers never hold a view reference
     * captured before the pager switched pages. The wait returns once the list has at least one
     * item.
     */
    private <T extends com.fenvator.stocknews.base.RecyclerViewFragment> RecyclerViewHolder<T> tab(int index, final Class<T> cls) throws Exception {
        ViewPager pager = (ViewPager) App.fragment(home, NewsTabFragment.class).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        final RecyclerViewHolder<T> holder = new RecyclerViewHolder<T>() {
            public RecyclerView list() {
                return App.fragment(home, cls).getRecyclerView();
            }
        };
        App.await(() -> holder.list().getAdapter() != null && holder.list().getAdapter().getItemCount() > 0);
        return holder;
    }

    @Test
    public void latestPagesByTheTimeCursorAndOpensAnArticle() throws Exception {
        startHome();
        final RecyclerViewHolder<InfoFragment> latest = tab(0, InfoFragment.class);
        // The first page holds 20 articles. onLoadMore appends 5 more, so the last one sits at
        // index 24.
        assertEquals(20, items(latest).size());
        App.fragment(home, InfoFragment.class).onLoadMore();
        App.await(() -> items(latest).size() == 25);
        Article last = (Article) items(latest).get(24);
        assertEquals("央行下调存款准备金率0.25个百分点", last.title);

        final RecyclerView list = latest.list();
        list.scrollToPosition(0); // the next page's footer scrolled the list down
        App.await(() -> list.findViewHolderForAdapterPosition(0) != null); // laid out in the window
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(((Article) items(latest).get(0)).newsId, ((Article) opened.getSerializableExtra("info")).newsId);
        TextView title = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.article_title_tv);
        // After the tap, the first row's title is drawn in font_sub_color.
        assertEquals(home.getResources().getColor(R.color.font_sub_color), title.getCurrentTextColor());
    }

    @Test
    public void hotShowsOnlyHotArticles() throws Exception {
        startHome();
        RecyclerViewHolder<HotNewsFragment> hot = tab(1, HotNewsFragment.class);
        // Every item must have status 2, and there are 9 in all.
        for (Object item : items(hot)) {
            assertEquals(2, ((Article) item).status);
        }
        assertEquals(9, items(hot).size());
    }

    @Test
    public void subscribedFeedFollowsTheLogin() throws Exception {
        startHome();
        ViewPager pager = (ViewPager) App.fragment(home, NewsTabFragment.class).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        final SubscriptionFragment feed = App.fragment(home, SubscriptionFragment.class);
        App.await(() -> feed.getView().findViewById(R.id.book_more_btn) != null);
        // Before login, the feed offers a button that opens author search for a result.
        feed.getView().findViewById(R.id.book_more_btn).performClick();
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchAuthorActivity.class.getName(), search.intent.getComponent().getClassName());

        App.login("13800000000");
        // After login, the subscription-changed broadcast makes the feed reload. Only articles by
        // a2 and a3 then appear, 7 in all.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.fenvator.stocknews.action.subcription_changed"));
        App.await(() -> feed.getRecyclerView().getAdapter() != null && feed.getRecyclerView().getAdapter().getItemCount() > 0);
        List articles = ((BaseRecyclerAdapter) feed.getRecyclerView().getAdapter()).getItems();
        for (Object item : articles) {
            String author = ((Article) item).author.authorId;
            assertTrue(author, author.equals("a2") || author.equals("a3"));
        }
        assertEquals(7, articles.size());
    }

    @Test
    public void quickNewsCountsAReadOnTap() throws Exception {
        startHome();
        final RecyclerViewHolder<ClsFragment> quick = tab(3, ClsFragment.class);
        assertEquals(6, items(quick).size());
        final RecyclerView list = quick.list();
        App.await(() -> list.findViewHolderForAdapterPosition(1) != null); // laid out in the window
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        final NewsItem item = (NewsItem) items(quick).get(1);
        // The wait checks the same item object, so the tap must raise readCount to 21 on the model
        // in place.
        App.await(() -> item.readCount == 21);
    }
}
