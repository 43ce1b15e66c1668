/*
 * Click handler that plays sound 1 and runs the fragment's loader again with its stored request.
 */
package app.ui;

import android.view.View;

public class RetryListener implements View.OnClickListener {
    public final GameFragment fragment;

    public RetryListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, fragment.getActivity().getApplicationContext());
        fragment.loader.load(fragment.request);
    }


}
