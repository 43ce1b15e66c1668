/*
 * Lists one level's questions as a grid of pictures and lets the player open any of them. onCreate
 * opens the asset database, reads the level, and wires the back button and the grid taps; the
 * database then stays open until onDestroy. Each onResume queries that level's rows, counts the
 * guessed ones for the progress text and sets a fresh adapter. A tap passes the question's full
 * number to the guessing screen, which marks guesses in the same table.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.ui.AssetDatabaseHelper;
import app.ui.GameUtils;
import app.ui.ImageLoader;

/**
 * The questions of the level in extra "level_number": numbers (level - 1) * 15 + 1 to level * 15
 * of GameUtils.tableName, guessed ones marked. Rebuilt in onResume, so answers given on the
 * guessing screen show on return.
 */
public class QuestionListActivity extends AppCompatActivity {

    /**
     * Opened once in onCreate and queried on every onResume.
     */
    public SQLiteDatabase database;
    public AssetDatabaseHelper databaseHelper;
    public GridView questionGridView;
    public TextView progressText;
    /**
     * Defaults to 1 when the intent has no extra, so level 1's numbers 1 to 15 are listed.
     */
    public int levelNumber;

    // One cell of the grid
    public static class QuestionData {
        public int number;
        public String image;
        public boolean guessed;

        public QuestionData(int number, String image, boolean guessed) {
            this.number = number;
            this.image = image;
            this.guessed = guessed;
        }
    }

    /**
     * Builds the grid cells from QuestionData, reusing a recycled cell view when the grid passes
     * one in.
     */
    public static class QuestionAdapter extends ArrayAdapter<QuestionData> {

        public QuestionAdapter(Context context, ArrayList<QuestionData> data) {
            super(context, R.layout.listrow_question, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The label is the number within the level: (number - 1) % 15 + 1 turns 31 to 45 into
            // 1 to 15.
            QuestionData question = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listrow_question, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.questionNumberInListTextView)).setText(String.valueOf((question.number - 1) % 15 + 1));
            // A reused cell may still show an earlier item's mark, so the mark is set to visible
            // or gone for every cell.
            convertView.findViewById(R.id.questionGuessedImageView).setVisibility(question.guessed ? View.VISIBLE : View.GONE);
            // The picture loads at "w300"; the context is cast to QuestionListActivity, so this
            // adapter only works inside that activity.
            ImageLoader.getInstance(getContext()).loadImage(question.image, "w300",
                    (ImageView) convertView.findViewById(R.id.questionImageView), (QuestionListActivity) getContext(),
                    (ProgressBar) convertView.findViewById(R.id.questionImageProgressBar),
                    convertView.findViewById(R.id.questionWhiteView), null);
            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // Any exception is ignored, so the screen still opens when there is no action bar to hide.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {}
        setContentView(R.layout.activity_question_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The same asset file the quizzes read; GameUtils.tableName chooses the table in it.
        databaseHelper = new AssetDatabaseHelper(this, "flora3.db");
        database = databaseHelper.openDatabase();
        levelNumber = getIntent().getIntExtra("level_number", 1);
        ((ImageButton) findViewById(R.id.backToLevelListImageButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtils.playSound(1, getApplicationContext());
                QuestionListActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.levelNameInQuestionListTextView)).setText(getString(R.string.level_name) + " " + levelNumber);
        progressText = (TextView) findViewById(R.id.guessedInLevelTextView);
        questionGridView = (GridView) findViewById(R.id.questionListGridView);
        // A tap sends the stored full number, such as 31, not the 1 to 15 label shown in the cell.
        questionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameUtils.playSound(1, getApplicationContext());
                Intent intent = new Intent(QuestionListActivity.this, GuessImageByLetterActivity.class);
                // The guessing screen reads the number as a string
                intent.putExtra("question_number", String.valueOf(((QuestionData) parent.getItemAtPosition(position)).number));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<QuestionData> questions = new ArrayList<>();
        // Only an f_is_guessed of exactly 1 counts as guessed; any other value counts as open.
        int guessed = 0;
        // The bounds go in as string arguments: level 3 gives 31 and 45, both included.
        Cursor cursor = database.rawQuery("select f_number_in_quiz, f_image, f_is_guessed from " + GameUtils.tableName
                + " where f_number_in_quiz >= ? and f_number_in_quiz <= ? order by f_number_in_quiz",
                new String[]{String.valueOf((levelNumber - 1) * 15 + 1), String.valueOf(levelNumber * 15)});
        while (cursor.moveToNext()) {
            questions.add(new QuestionData(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) == 1));
            guessed += cursor.getInt(2) == 1 ? 1 : 0;
        }
        cursor.close();
        // The total is the number of rows found, so a level with only 12 rows shows something like
        // 4/12.
        progressText.setText(guessed + "/" + questions.size());
        questionGridView.setAdapter(new QuestionAdapter(this, questions));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any failure while closing is swallowed, so it does not escape onDestroy.
        try {
            databaseHelper.close();
        } catch (Exception e) {}
    }

}
