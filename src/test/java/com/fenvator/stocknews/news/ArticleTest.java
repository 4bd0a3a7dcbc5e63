/*
 * Opens InfoDetailActivity for a news id and checks what it loads from Backend, which is started
 * before each test: comments with paging, related stocks linking to the stock page, writing a
 * comment, following the author, the author page's result, and copying the share link. Screens
 * opened for a result are built from the intent the detail screen started. Their results are
 * passed back through the shadow activity.
 */
package com.fenvator.stocknews.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.model.AuthorInfo;
import com.fenvator.stocknews.model.Comment;
import com.fenvator.stocknews.testing.App;
import com.fenvator.stocknews.testing.Backend;
import com.fenvator.stocknews.view.StockTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The article page, its comments, the author page, the stock page and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Passes an Article with only newsId set under "info", the same extra a news list sends. It
     * waits until author is filled, so callers see loaded content.
     */
    private InfoDetailActivity open(String newsId) throws Exception {
        Article article = new Article();
        article.newsId = newsId;
        final InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent().putExtra("info", article)).setup().get();
        App.await(() -> detail.author != null);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsCommentsAndLoadsMorePages() throws Exception {
        InfoDetailActivity detail = open("n1");
        // The header reports 12 comments while the first page holds 10 rows. loadMoreData has to
        // bring in the other 2.
        assertEquals("共12条评论", text(detail, R.id.total_reviews_tv));
        assertEquals("价值投资笔记", text(detail, R.id.author_name_tv));
        final ListView list = (ListView) detail.findViewById(R.id.loadmore_lv);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        detail.loadMoreData();
        App.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
    }

    @Test
    public void relatedStockOpensTheStockPage() throws Exception {
        InfoDetailActivity detail = open("n4");
        StockTextView stocks = (StockTextView) detail.findViewById(R.id.relate_stocks_tv);
        // The two names are joined by two spaces. The click span found in 0..4 covers the first
        // four-character name, and its click opens the stock page for that name.
        assertEquals("招商银行  宁德时代", stocks.getText().toString());
        ((Spanned) stocks.getText()).getSpans(0, 4, ClickableSpan.class)[0].onClick(stocks);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), page.getComponent().getClassName());
        StockDetailActivity stock = Robolectric.buildActivity(StockDetailActivity.class, page).setup().get();
        assertEquals("招商银行", stock.getTitle().toString());
    }

    @Test
    public void commentComesBackOnTopAndLengthIsChecked() throws Exception {
        App.login("13800000000");
        InfoDetailActivity detail = open("n2");
        detail.findViewById(R.id.do_review_layout).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(detail).getNextStartedActivityForResult();
        InfoReviewActivity review = Robolectric.buildActivity(InfoReviewActivity.class, editor.intent).setup().get();
        EditText input = (EditText) review.findViewById(R.id.et_review_content);

        // This builds 141 copies of one character. The review screen stays open, so 141 is over
        // the allowed length.
        input.setText(new String(new char[141]).replace('\0', '长'));
        review.onOptionsItemSelected(R.id.action_review);
        assertTrue(!review.isFinishing());

        // The edges are trimmed and the inner double space becomes one, which gives the stored
        // content checked below.
        input.setText("  说得  好 ");
        review.onOptionsItemSelected(R.id.action_review);
        App.await(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // The editor's result is handed back to the detail screen, and idling the looper lets it
        // put the new comment in place.
        shadowOf(detail).receiveResult(editor.intent, Activity.RESULT_OK, shadowOf(review).getResultIntent());
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) detail.findViewById(R.id.loadmore_lv);
        Comment first = (Comment) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("说得 好", first.content);
        assertEquals("老张", first.writer.nickname);
        // The new comment sits first with the logged-in user's nickname, and the total now reads
        // 4.
        assertEquals("共4条评论", text(detail, R.id.total_reviews_tv));
    }

    @Test
    public void followTheAuthorFromTheArticle() throws Exception {
        App.login("13800000000");
        Article gone = new Article();
        gone.newsId = "nope";
        // An id the server doesn't know never loads an author, so the follow tap finds nothing to
        // act on and must not fail.
        InfoDetailActivity unloaded = Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent().putExtra("info", gone)).setup().get();
        unloaded.findViewById(R.id.book_btn).performClick(); // no author yet: nothing to follow
        final InfoDetailActivity detail = open("n3");
        assertEquals("订阅", text(detail, R.id.book_btn));
        detail.findViewById(R.id.book_btn).performClick();
        App.await(() -> "已订阅".equals(text(detail, R.id.book_btn)));
        // Following sets the activity's result to the author with isFocus 1, so the screen that
        // opened the article can update.
        AuthorInfo author = (AuthorInfo) shadowOf(detail).getResultIntent().getSerializableExtra("author");
        assertEquals(1, author.isFocus);
    }

    @Test
    public void authorPageSubscribesAndReportsBack() throws Exception {
        App.login("13800000000");
        InfoDetailActivity detail = open("n3");
        shadowOf(detail).clickMenuItem(R.id.action_author);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // The author page is started with request code 17.
        assertEquals(17, started.requestCode);
        final AuthorIndexActivity page = Robolectric.buildActivity(AuthorIndexActivity.class, started.intent).setup().get();
        // The subscribe menu item stays hidden until the author has loaded.
        App.await(() -> ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_subcribe).isVisible());
        shadowOf(page).clickMenuItem(R.id.action_subcribe);
        App.await(() -> shadowOf(page).getResultIntent() != null);
        AuthorInfo author = (AuthorInfo) shadowOf(page).getResultIntent().getSerializableExtra("author");
        assertEquals(1, author.isFocus);
    }

    @Test
    public void shareCopiesTheArticleLink() throws Exception {
        InfoDetailActivity detail = open("n5");
        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Waiting for the copy button makes sure the share dialog is the one found, and not an
        // earlier dialog.
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_copy) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is Backend's base URL followed by article/ and the news id.
        assertEquals(Backend.baseUrl() + "article/n5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
