package ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.GameUtils;
import app.ui.ImageLoader;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

/**
 * One page per question of the level of the activity's question; page n shows the picture of the
 * level's question n + 1.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    // Set by the activity right after construction, before the pager asks for pages
    public GuessImageByLetterActivity activity;

    public ImagePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return activity.questionsPerLevel;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        int number = (GameUtils.pageOf(activity.questionNumber) - 1) * 15 + 1 + position;
        Cursor cursor = activity.database.rawQuery("select f_image from " + GameUtils.tableName + " where f_number_in_quiz = ?",
                new String[]{String.valueOf(number)});
        cursor.moveToFirst();
        Bundle args = new Bundle();
        args.putString("image", cursor.getString(0));
        cursor.close();
        PictureFragment page = new PictureFragment();
        page.setArguments(args);
        return page;
    }

    /**
     * A page: the picture named by the "image" argument, in full size.
     */
    public static class PictureFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance(getActivity()).loadImage(getArguments().getString("image"), "w780", imageView,
                    getActivity(), null, null, null);
            return imageView;
        }
    }
}
