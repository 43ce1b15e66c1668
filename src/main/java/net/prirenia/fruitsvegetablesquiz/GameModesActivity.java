/*
 * Hosts a bottom navigation bar that swaps LevelListFragment and GameFragment in one container.
 * onCreate opens the flora3.db asset database and onDestroy closes it. The first fragment comes
 * from the intent extra "main_game_mode", or from the saved game-mode preference when the extra is
 * absent. currentFragment tracks the shown fragment, so that a successful sign-in on request 8558
 * can update a visible GameFragment.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;

import app.ui.LevelListFragment;
import app.ui.AssetDatabaseHelper;
import app.ui.GameUtils;
import app.ui.GameFragment;

public class GameModesActivity extends AppCompatActivity {

    public SharedPreferences prefs;
    public SQLiteDatabase database;
    public BottomNavigationView bottomNavigation;
    public AssetDatabaseHelper databaseHelper;
    /**
     * Updated by onCreate and by every navigation selection, so onActivityResult reaches whichever
     * fragment was swapped in last.
     */
    public Fragment currentFragment = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only sign-in request 8558 is handled. Success needs both the sign-in result and
        // isSignedIn.
        if (requestCode == 8558) {
            if (Auth.GoogleSignInApi.getSignInResultFromIntent(data).isSuccess() && GameUtils.isSignedIn(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), getString(R.string.successful_sign_in), Toast.LENGTH_SHORT).show();
                try {
                    // The comparison is an exact class match, so only a plain GameFragment is
                    // notified. Any exception from the fragment calls is dropped after the success
                    // toast.
                    if (currentFragment.getClass() == GameFragment.class) {
                        ((GameFragment) currentFragment).signInHelper.onSignedIn();
                        ((GameFragment) currentFragment).refresh();
                    }
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            databaseHelper.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and flags are set here because Android requires feature requests before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_game_modes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        databaseHelper = new AssetDatabaseHelper(this, "flora3.db");
        database = databaseHelper.openDatabase();
        prefs = getSharedPreferences("fruitsvegetablesquizsharedpreferences", Context.MODE_PRIVATE);
        bottomNavigation = findViewById(R.id.gameModesBottomNavigationView);

        // The intent extra takes priority. Without it, the stored preference is used, and it
        // defaults to 0 (the level list) when nothing was saved.
        int mainGameMode = getIntent().getIntExtra("main_game_mode", prefs.getInt("fruitsvegetablesquizusersavedstategamemode", 0));
        switch (mainGameMode) {
            case 0:
                currentFragment = new LevelListFragment();
                // setSelectedItemId is called before navigationListener is attached at the end of
                // onCreate. It therefore only highlights the tab and does not start a second
                // fragment transaction.
                bottomNavigation.setSelectedItemId(R.id.nav_level_list);
                break;
            case 1:
                currentFragment = new GameFragment();
                bottomNavigation.setSelectedItemId(R.id.nav_pack_list);
                break;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.gameModesFragmentContainerFrameLayout, currentFragment, null);
        fragmentTransaction.commit();
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
    }

    /**
     * Each selection creates a new fragment instance and replaces the container's contents. Item
     * ids other than the two tabs leave the current fragment in place.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Fragment selectedFragment = null;
            int itemId = item.getItemId();
            if (itemId == R.id.nav_pack_list) {
                selectedFragment = new GameFragment();
            } else if (itemId == R.id.nav_level_list) {
                selectedFragment = new LevelListFragment();
            }
            if (selectedFragment != null) {
                currentFragment = selectedFragment;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.gameModesFragmentContainerFrameLayout, currentFragment, null);
                fragmentTransaction.commit();
            }
            // Returning true marks the tapped item as selected in the bar.
            return true;
        }
    };

}
