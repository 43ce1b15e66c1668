/*
 * A three-slide portrait tutorial built with AppIntro2 from custom slide layouts. Both the Done
 * and Skip buttons finish the activity, returning to whatever screen started it.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroCustomLayoutFragment;

public class IntroTutorial extends AppIntro2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_tutorial1));
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_tutorial2));
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_tutorial3));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

}
