package app.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.prirenia.fruitsvegetablesquiz.GameModesActivity;
import net.prirenia.fruitsvegetablesquiz.R;

// The LevelListFragment subclasses Fragment
// and displays the list of levels of a packs on the screen of a mobile device
public class LevelListFragment extends Fragment implements DbNames {

    public TextView progressText;
    public ListView levelList;
    /**
     * Scroll position saved in onPause and reapplied after the adapter is rebuilt in onResume;
     * null until the first pause.
     */
    public Parcelable listState = null;
    public BillingManager purchaseManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the custom layout/view
        View v = inflater.inflate(R.layout.fragment_level_list, container, false);


        ImageButton backToMainMenuImageButton = v.findViewById(R.id.backToMainMenuImageButton);

        // Set event listener
        backToMainMenuImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GameUtils.playSound(1, getActivity().getApplicationContext());
                getActivity().finish();
            }
        });


        // Preset progress text
        progressText = (TextView) v.findViewById(R.id.currentNumberOfGuessedQuestionsTextView);

        // Level list is backed by an ArrayList
        levelList = (ListView) v.findViewById(R.id.levelListListView);

        // Get information about in-app products
        purchaseManager = new BillingManager(getActivity());

        // Return the completed view to display on the screen
        return v;
    }

    /**
     * The whole level list is rebuilt on every resume, so counts change after returning from the
     * question screens.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Synchronizing
        synchronized (this) {
            // The hosting activity must be a GameModesActivity; its database is used for every
            // query below.
            SQLiteDatabase db = ((GameModesActivity) getActivity()).database;

            // Get current table name
            GameUtils.tableName = "Flora";


            // Display completeness
            int totalGuessedCount = GameUtils.countGuessed(db, GameUtils.tableName);
            int totalCount = GameUtils.countRows(db, GameUtils.tableName);
            progressText.setText(totalGuessedCount + "/" + totalCount);

            // Get all levels of the pack
            ArrayList<LevelData> arrayAdapterData = new ArrayList<>();
            int totalNumberOfLevels = GameUtils.pageCount(db, GameUtils.tableName);

            // Levels are numbered from 1, matching LevelAdapter's color index of level minus one.
            for (int levelNumber = 1; levelNumber <= totalNumberOfLevels; levelNumber++) {
                // Get total questions in level
                int totalQuestions = GameUtils.itemsOnPage(levelNumber, db, GameUtils.tableName);

                // Stays -1 for a custom table, where the adapter hides the category image.
                int levelCategoryType = -1;
                if (!GameUtils.isCustomTable()) {
                    // Get category
                    String firstQuestionSelectCategoryTypeQuery =
                            "select c_id" +
                                    " from " + GameUtils.tableName +
                                    " where f_number_in_quiz" +
                                    " = " + ((levelNumber - 1) * 15 + 1);

                    // Each level spans 15 consecutive quiz numbers and takes its category from the
                    // first one, e.g. level 3 starts at 31. The row is expected to exist.
                    Cursor categoryCursor = db.rawQuery(firstQuestionSelectCategoryTypeQuery, null);
                    categoryCursor.moveToFirst();
                    // Get fruit type
                    levelCategoryType = categoryCursor.getInt(0);
                    categoryCursor.close();
                }

                // Get number of questions guessed in current level
                String countQuery =
                        "select count(*)" +
                                " from " + GameUtils.tableName +
                                " where f_is_guessed = 1" +
                                " and f_number_in_quiz >= " + ((levelNumber - 1) * 15 + 1) +
                                " and f_number_in_quiz <= " + levelNumber * 15;

                // Counts guessed rows from (n - 1) * 15 + 1 to n * 15; for level 3 that is 31 to
                // 45.
                Cursor guessedCursor = db.rawQuery(countQuery, null);
                guessedCursor.moveToFirst();
                int currentLevelCompletedQuestionsCount = guessedCursor.getInt(0);
                guessedCursor.close();

                // Get how many levels locked
                int blockedFor;
                // Levels unlock by the overall guessed count, except for a premium user on a
                // non-custom table, who gets every level open.
                if (GameUtils.isCustomTable() || !purchaseManager.isPremium()) {
                    blockedFor = GameUtils.hintsLeft(levelNumber, totalGuessedCount);
                } else {
                    blockedFor = 0;
                }

                LevelData levelData =
                        new LevelData(levelNumber, totalQuestions, currentLevelCompletedQuestionsCount, blockedFor, levelCategoryType);

                arrayAdapterData.add(levelData);
            }

            // Create the adapter with the level data and the level background colors
            LevelAdapter adapter = new LevelAdapter(arrayAdapterData, getActivity(), getResources().getIntArray(R.array.level_list_background_colors));

            levelList.setAdapter(adapter);

            // Restoring only after setAdapter gives the list rows to scroll to; any failure is
            // ignored and the list stays at the top.
            try {
                if (listState != null) {
                    levelList.onRestoreInstanceState(listState);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        try {
            // Captured before super.onPause so the position is kept until the next onResume.
            listState = levelList.onSaveInstanceState();
        } catch (Exception e) {
        }
        super.onPause();
    }

}
