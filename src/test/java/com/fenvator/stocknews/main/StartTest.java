/*
 * Launches SplashActivity and follows the intent it starts into HomeActivity. It checks that the
 * splash finishes itself, and that home builds a pager of three pages with three fragments.
 */
package com.fenvator.stocknews.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.view.SwipeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher opens the home screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeWithTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idling the main looper runs any posted work before the fragments are counted.
        ShadowLooper.idleMainLooper();
        SwipeViewPager pager = (SwipeViewPager) home.findViewById(R.id.home_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());
    }
}
