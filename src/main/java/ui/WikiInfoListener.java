package ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import app.ui.GameUtils;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;

/**
 * Opens the Wikipedia page (f_wiki) of the question on the screen.
 */
public class WikiInfoListener implements View.OnClickListener {

    public final GuessImageByLetterActivity activity;

    public WikiInfoListener(GuessImageByLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, activity.getApplicationContext());
        Cursor cursor = activity.database.rawQuery("select f_wiki from " + GameUtils.tableName + " where f_number_in_quiz = ?",
                new String[]{String.valueOf(activity.questionNumber)});
        cursor.moveToFirst();
        String url = cursor.getString(0);
        cursor.close();
        // loadQuestion leaves the button unclickable when f_wiki is null
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
