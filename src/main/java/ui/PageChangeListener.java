/*
 * Maps the selected pager page to a question of the current level, makes it the activity's
 * question and reloads the screen, then slides the letter cells and buttons out and back in. The
 * direction comes from comparing the new number with questionNumber, so that comparison has to run
 * before questionNumber is overwritten.
 */
package ui;

import android.view.animation.Animation;

import androidx.viewpager.widget.ViewPager;

import app.ui.GameUtils;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

/**
 * The page shown becomes the question on the screen. Its cells and buttons slide out and back in,
 * to the left for a later question and to the right for an earlier one.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final GuessImageByLetterActivity activity;

    public PageChangeListener(GuessImageByLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Same mapping as ImagePagerAdapter.getItem with 15 questions per level: if the level's
        // first question is 16, position 3 gives 19.
        int number = (GameUtils.pageOf(activity.questionNumber) - 1) * 15 + 1 + position;
        Animation part1 = null;
        Animation part2 = null;
        // Selecting the question already shown leaves both parts null, so it is reloaded with no
        // animation.
        if (number > activity.questionNumber) {
            part1 = activity.carouselToLeftPart1Animation;
            part2 = activity.carouselToLeftPart2Animation;
        } else if (number < activity.questionNumber) {
            part1 = activity.carouselToRightPart1Animation;
            part2 = activity.carouselToRightPart2Animation;
        }
        activity.questionNumber = number;
        activity.loadQuestion();
        if (part1 != null) {
            // Copied into a final local so the anonymous listener can start the slide-in once
            // part1 ends.
            final Animation slideIn = part2;
            part1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    activity.allTextViewsLayout.startAnimation(slideIn);
                    activity.buttonsFrame.startAnimation(slideIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            activity.allTextViewsLayout.startAnimation(part1);
            activity.buttonsFrame.startAnimation(part1);
        }
    }
}
