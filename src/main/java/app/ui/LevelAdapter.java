package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.prirenia.fruitsvegetablesquiz.QuestionListActivity;
import net.prirenia.fruitsvegetablesquiz.R;

// Declares an ArrayAdapter class for construct the ListView
public class LevelAdapter extends ArrayAdapter<LevelData> implements View.OnClickListener {
    /**
     * Indexed by level number minus one, so it must hold at least one color per level; levels are
     * numbered from 1.
     */
    public int[] levelColors;
    /**
     * One Animation instance is loaded per adapter and shared by every locked row.
     */
    public Animation shakeAnimation;

    // Declares a static view holder class
    public static class LevelViewHolder {
        public LinearLayout cardLayout;
        public ImageView categoryImage, padlockImage;
        public TextView nameText, blockedText, percentText, countText;
        public ProgressBar progressBar;
        public LinearLayout progressLayout;
    }

    // Constructor
    public LevelAdapter(ArrayList<LevelData> data, Context context, int[] levelColors) {
        /* Calls a constructor from parent class */
        super(context, R.layout.listrow_details_level, data);
        /* Set level colors */
        this.levelColors = levelColors;
        // Set shake animation
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    // Override the method getView for define our customized View ListView
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Gets the data set according to position
        final LevelData level = getItem(position);

        // View Holder object
        LevelViewHolder viewHolder;

        // Rows are recycled: a view is inflated and given a holder only when none is passed in, so
        // every bind below must reset each field an earlier level may have set.
        if (convertView == null) {
            viewHolder = new LevelViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.listrow_details_level, parent, false);
            viewHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.levelCardLinearLayout);
            viewHolder.categoryImage = (ImageView) convertView.findViewById(R.id.categoryLevelImageView);
            viewHolder.padlockImage = (ImageView) convertView.findViewById(R.id.padlockLevelImageView);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.levelNameTextView);
            viewHolder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progressInLevelLinearLayout);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.numberOfGuessedQuestionsInLevelProgressBar);
            viewHolder.percentText = (TextView) convertView.findViewById(R.id.percentageOfGuessedQuestionsInLevelTextView);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.numberOfGuessedQuestionsInLevelTextView);
            viewHolder.blockedText = (TextView) convertView.findViewById(R.id.levelBlockedNowTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LevelViewHolder) convertView.getTag();
        }


        // Apply level color for the card
        viewHolder.cardLayout.getBackground().setColorFilter(levelColors[level.levelNumber - 1], PorterDuff.Mode.SRC_ATOP);


        // Apply image
        if (GameUtils.isCustomTable()) {
            // For a custom table LevelListFragment leaves the category at -1, so the icon is
            // hidden; the other branch must set VISIBLE again for recycled rows.
            viewHolder.categoryImage.setVisibility(View.GONE);
        } else {
            viewHolder.categoryImage.setVisibility(View.VISIBLE);

            // Category numbers 1 to 7 each select their own icon.
            viewHolder.categoryImage.setImageDrawable(getContext().getResources().getDrawable(
            switch (level.categoryType) {
                case 1 -> R.drawable.ic_apple;
                case 2 -> R.drawable.ic_cabbage;
                case 3 -> R.drawable.ic_berry;
                case 4 -> R.drawable.ic_nut;
                case 5 -> R.drawable.ic_pepper;
                case 6 -> R.drawable.ic_wheat;
                case 7 -> R.drawable.ic_mushroom;
                default -> -1;
            }));
        }


        // Apply title of level
        viewHolder.nameText.setText(getContext().getString(R.string.level_name) + " " + level.levelNumber);

        // Display the progress
        viewHolder.progressBar.setMax(level.totalQuestions);
        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // a recycled row may have left smaller.
        viewHolder.progressBar.setProgress(level.guessedCount);

        // Multiplying before dividing keeps the integer result usable: 7 guessed of 15 gives 700 /
        // 15 = 46%, truncated, not rounded. totalQuestions must be greater than zero.
        int complete = level.guessedCount * 100 / level.totalQuestions;
        viewHolder.percentText.setText(complete + "%");
        viewHolder.countText.setText(level.guessedCount + "/" + level.totalQuestions);


        // Check if the levels are available
        boolean isAvailable = level.blockedFor == 0;

        // Both branches set the same three visibilities and replace the card listener, because a
        // recycled row may come from a level in the other state.
        if (isAvailable) {
            viewHolder.progressLayout.setVisibility(View.VISIBLE);
            viewHolder.padlockImage.setVisibility(View.GONE);
            viewHolder.blockedText.setVisibility(View.GONE);
            // Apply on click listener to open the list of level questions
            viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameUtils.playSound(1, getContext());
                    // Create an Intent to open activity with list of level questions
                    Intent intent = new Intent(getContext(), QuestionListActivity.class);
                    // Pass data into QuestionListActivity
                    intent.putExtra("level_number", level.levelNumber);
                    getContext().startActivity(intent);
                }
            });
        } else {
            viewHolder.progressLayout.setVisibility(View.GONE);
            viewHolder.padlockImage.setVisibility(View.VISIBLE);
            viewHolder.blockedText.setVisibility(View.VISIBLE);

            // Here blockedFor is nonzero, since zero means available; it fills the placeholder of
            // level_locked_for_now.
            viewHolder.blockedText.setText(getContext().getResources().getString(R.string.level_locked_for_now, level.blockedFor));
            // Set on click listener
            viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameUtils.playSound(3, getContext());
                    // Shake the lock
                    view.startAnimation(shakeAnimation);
                }
            });
        }


        // Return the completed view
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

}
