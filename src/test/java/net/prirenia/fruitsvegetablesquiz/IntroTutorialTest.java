/*
 * Robolectric tests of IntroTutorial's three-slide pager: a swipe and the next button each move
 * one page on, the next button hides on the last slide, and done or skip finish the activity.
 */
package net.prirenia.fruitsvegetablesquiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTutorialTest {
    IntroTutorial intro;

    @Before
    public void setUp() {
        intro = Robolectric.buildActivity(IntroTutorial.class).setup().get();
    }

    @Test
    public void swipesAndPagesThreeSlidesThenDoneCloses() {
        assertEquals(3, intro.pager.getAdapter().getCount());
        // swipeLeft from MainModeTest drags right to left, then advances the looper 1 s so the
        // pager settles on page 1.
        MainModeTest.swipeLeft(intro.pager);
        assertEquals(1, intro.pager.getCurrentItem());
        intro.nextButton.performClick();
        // Let the page change started by the click finish before reading the current item.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, intro.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, intro.nextButton.getVisibility());
        // Each slide is a fragment whose root view is the TextView itself.
        TextView slide = (TextView) intro.slides.get(2).getView();
        assertEquals(intro.getString(R.string.intro_tutorial_levels), slide.getText().toString());
        intro.doneButton.performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipCloses() {
        intro.skipButton.performClick();
        assertTrue(intro.isFinishing());
    }
}
