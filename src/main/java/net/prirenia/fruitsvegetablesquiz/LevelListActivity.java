/*
 * Shows per-level progress for the question table named by GameUtils.tableName in the flora3.db
 * asset database. onResume rebuilds the list each time so progress from finished games shows up.
 * It computes the overall guessed/total count and, for each page, builds a LevelData with its item
 * count, the guessed count in its 15-question range, a hint value and a picture id. Scroll
 * position is saved in onPause and restored after the new adapter is set.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.ui.DbNames;
import app.ui.LevelData;
import app.ui.LevelAdapter;
import app.ui.AssetDatabaseHelper;
import app.ui.GameUtils;
import app.ui.BillingManager;

public class LevelListActivity extends AppCompatActivity implements DbNames {

    public SQLiteDatabase database;
    public ListView levelListView;
    public TextView progressText;
    public Parcelable listState = null;
    public BillingManager levelPicker;
    public AssetDatabaseHelper databaseHelper;

    @Override
    public void onResume() {
        super.onResume();
        // The whole rebuild runs under the activity's monitor, so two rebuilds on this instance
        // cannot interleave.
        synchronized (this) {
            int allGuessed = GameUtils.countGuessed(database,GameUtils.tableName);
            // Shows total progress as guessed/rows, for example "37/120" when 37 of 120 rows are
            // guessed.
            progressText.setText(allGuessed+"/"+GameUtils.countRows(database, GameUtils.tableName));
            ArrayList<LevelData> levelDataList = new ArrayList<>();
            int pageCount = GameUtils.pageCount(database, GameUtils.tableName);
            // each level covers 15 consecutive questions
            for (int i = 1; i <= pageCount; i++) {
                // Level i covers f_number_in_quiz from (i-1)*15+1 to i*15. For example, level 3
                // counts guessed rows numbered 31 to 45.
                Cursor cursor = database.rawQuery("select count(*) from " + GameUtils.tableName + " where f_is_guessed = 1 and f_number_in_quiz >= " + ((i-1)*15+1) + " and f_number_in_quiz <= " + i*15, null);
                cursor.moveToFirst();
                int countGuessed = cursor.getInt(0);
                cursor.close();
                int idPictureWithNumber = -1;
                // For non-custom tables, the id at the level's first question number is looked
                // up. Custom tables keep -1.
                if (!GameUtils.isCustomTable()) {
                    Cursor cursor2 = database.rawQuery("select c_id from " + GameUtils.tableName + " where f_number_in_quiz = " + ((i-1)*15+1), null);
                    cursor2.moveToFirst();
                    idPictureWithNumber = cursor2.getInt(0);
                    cursor2.close();
                }
                // Non-custom tables with premium show 0; in every other case hintsLeft decides
                // from the level number and the total guessed.
                levelDataList.add(new LevelData(i, GameUtils.itemsOnPage(i, database, GameUtils.tableName), countGuessed, (!GameUtils.isCustomTable() && levelPicker.isPremium()) ? 0 : GameUtils.hintsLeft(i,allGuessed), idPictureWithNumber));
            }
            // A new adapter replaces the old one on every resume, which resets the scroll
            // position; the restore below puts it back.
            LevelAdapter adapter = new LevelAdapter(levelDataList,this,getResources().getIntArray(R.array.level_list_background_colors));
            levelListView.setAdapter(adapter);
            try {
                // listState is null on the first resume, because it is saved only in onPause.
                if (listState != null) {
                    levelListView.onRestoreInstanceState(listState);
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {}
        setContentView(R.layout.activity_level_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        databaseHelper = new AssetDatabaseHelper(this,"flora3.db");
        database = databaseHelper.openDatabase();
        ((ImageButton) findViewById(R.id.backToMainMenuImageButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtils.playSound(1, getApplicationContext());
                LevelListActivity.this.finish();
            }
        });
        progressText = (TextView) findViewById(R.id.currentNumberOfGuessedQuestionsTextView);
        levelListView = (ListView) findViewById(R.id.levelListListView);
        // The BillingManager is created in onCreate, before the first onResume reads isPremium.
        levelPicker = new BillingManager(this);
    }

    @Override
    public void onPause() {
        try {
            // The scroll state is captured before super.onPause so that the next onResume can
            // restore it.
            listState = levelListView.onSaveInstanceState();
        } catch (Exception e) {}
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            databaseHelper.close();
        } catch (Exception e) {}
    }

}
