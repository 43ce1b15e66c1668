/*
 * Click handler that plays sound 1 and finishes the activity hosting the given game fragment.
 */
package app.ui;

import android.view.View;

public class CloseListener implements View.OnClickListener {
    public final GameFragment fragment;

    public CloseListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, fragment.getActivity().getApplicationContext());
        fragment.getActivity().finish();
    }


}
