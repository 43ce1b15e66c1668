// Stand-in for AppIntro's AppIntroCustomLayoutFragment: a slide showing the given layout.
package com.github.appintro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A slide whose view is inflated from the layout resource id given to newInstance.
 */
public class AppIntroCustomLayoutFragment extends Fragment {

    public static AppIntroCustomLayoutFragment newInstance(int layoutResId) {
        AppIntroCustomLayoutFragment fragment = new AppIntroCustomLayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt("layoutResId"), container, false);
    }
}
