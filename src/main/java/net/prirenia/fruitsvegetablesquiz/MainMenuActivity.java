package net.prirenia.fruitsvegetablesquiz;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.ads.AdsConsentManager;
import app.ui.ModeOpenListener;
import app.ui.OpenGameModesListener;
import app.ui.OtherAppData;
import app.ui.OtherAppsAdapter;
import app.ui.SettingsOpenListener;
import app.ui.ShopOpenListener;
import app.ui.StartGameModesListener;

/**
 * The start screen: the main game, the packs, the classic quizzes, settings and the shop, and below
 * them the list of the maker's other apps.
 */
public class MainMenuActivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public ListView otherAppsListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {}
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        analytics = FirebaseAnalytics.getInstance(this);

        // Level list of the main game, pack list, classic quizzes, settings, shop
        findViewById(R.id.mainGameButton).setOnClickListener(new StartGameModesListener(this));
        findViewById(R.id.packsButton).setOnClickListener(new OpenGameModesListener(this));
        findViewById(R.id.classicQuizButton).setOnClickListener(new ModeOpenListener(this));
        findViewById(R.id.settingsButton).setOnClickListener(new SettingsOpenListener(this));
        findViewById(R.id.shopButton).setOnClickListener(new ShopOpenListener(this));

        // The three arrays list the same apps in the same order.
        String[] names = getResources().getStringArray(R.array.other_apps_names);
        String[] packageIds = getResources().getStringArray(R.array.other_apps_package_ids);
        String[] imageFiles = getResources().getStringArray(R.array.other_apps_image_files);
        ArrayList<OtherAppData> otherApps = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            otherApps.add(new OtherAppData(names[i], packageIds[i], imageFiles[i]));
        }
        otherAppsListView = (ListView) findViewById(R.id.otherAppsListView);
        otherAppsListView.setAdapter(new OtherAppsAdapter(otherApps, this, analytics));

        // Asks for ad consent where needed; the ads start once it is given.
        AdsConsentManager.gatherConsent(this);
    }
}
