/*
 * Builds the pack-list tab. onCreateView wires the views and a new BillingManager. Each onResume
 * refreshes the balance and ownership and fetches the "packs" offering again. PackLoader switches
 * between the loading, list and error views when the asynchronous answer arrives. buildOptions
 * pairs each pack table in the host activity's database with its store package and progress
 * counts, producing PurchaseOption rows for PackAdapter.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import java.util.ArrayList;

import net.prirenia.fruitsvegetablesquiz.GameModesActivity;
import net.prirenia.fruitsvegetablesquiz.R;

/**
 * The pack-list tab of GameModesActivity: every pack with its progress, or its prices in coins
 * and in the store.
 */
public class GameFragment extends Fragment implements DbNames {
    // Question languages a pack may lack names in
    public static final String[] LANGUAGES = {"en", "ru", "fr", "it", "de", "es", "pt", "cs", "hu", "nl", "pl",
            "ro", "el", "fi", "sv", "da", "nb"};

    public BillingManager billingManager;
    public FirebaseAnalytics analytics;
    public ListView packList;
    public View loadingView, errorView;
    public View coinsView;
    public TextView coinsTextView;
    // The store's offering that sells the packs
    public String request = "packs";
    /**
     * The helpers are inner classes, so they reach this fragment's views and getActivity().
     */
    public PackLoader loader = new PackLoader();
    public SignInHelper signInHelper = new SignInHelper();
    public CoinsOffer coinsOffer = new CoinsOffer();
    /**
     * Tapping the balance opens a new get-more-coins dialog that uses this tab's BillingManager.
     */
    public View.OnClickListener offerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameUtils.playSound(1, getActivity().getApplicationContext());
            new ShopDialog(getActivity(), billingManager, analytics).show();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_pack_list, container, false);
        packList = (ListView) v.findViewById(R.id.packListListView);
        loadingView = v.findViewById(R.id.packListLoadingProgressBar);
        errorView = v.findViewById(R.id.packListErrorLinearLayout);
        v.findViewById(R.id.packListRetryButton).setOnClickListener(new RetryListener(this));
        v.findViewById(R.id.packListCloseImageButton).setOnClickListener(new CloseListener(this));
        coinsView = v.findViewById(R.id.packListCoinsLinearLayout);
        coinsTextView = (TextView) v.findViewById(R.id.packListCoinsTextView);
        coinsView.setOnClickListener(offerListener);

        analytics = FirebaseAnalytics.getInstance(getActivity());
        // The one-argument constructor leaves rewardedAds unset. The balance view and analytics
        // are then set by hand.
        billingManager = new BillingManager(getActivity());
        billingManager.coinsView = coinsTextView;
        billingManager.analytics = analytics;

        signInHelper.prompt = v.findViewById(R.id.packListSignInButton);
        signInHelper.prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameUtils.playSound(1, getActivity().getApplicationContext());
                signInHelper.signIn();
            }
        });
        // The prompt is shown only while the player is not signed in.
        signInHelper.prompt.setVisibility(GameUtils.isSignedIn(getActivity().getApplicationContext()) ? View.GONE : View.VISIBLE);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab refreshes on every resume, so changes made on other screens show when the player
        // returns.
        refresh();
    }

    // Balance, what is owned, then the list
    public void refresh() {
        // Both calls are asynchronous and independent, so the store's two answers may arrive in
        // either order.
        billingManager.resume();
        loader.load(request);
    }

    /**
     * Fetches the store's offering, then builds a row per pack table.
     */
    public class PackLoader {
        public void load(final String offeringId) {
            // The list keeps its old visibility until the answer arrives. Retrying from the error
            // view hides the error again.
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
                @Override
                public void onReceived(Offerings offerings) {
                    // The tab may be gone by now
                    if (getActivity() == null) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    packList.setVisibility(View.VISIBLE);
                    // offerings.get returns null when there is no offering with that id.
                    // buildOptions then gives every pack a null package.
                    packList.setAdapter(new PackAdapter(buildOptions(offerings.get(offeringId)), getActivity()));
                }

                @Override
                public void onError(PurchasesError error) {
                    if (getActivity() == null) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    // On error only the error view stays visible, and its retry button leads back
                    // here.
                    packList.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public ArrayList<PurchaseOption> buildOptions(Offering offering) {
        // The cast requires the host to be GameModesActivity.
        SQLiteDatabase db = ((GameModesActivity) getActivity()).database;
        // Names and colors are indexed by pack number, so each array needs at least F1.length
        // entries.
        String[] names = getResources().getStringArray(R.array.shop_pack_names);
        int[] colors = getResources().getIntArray(R.array.shop_pack_colors);
        // Every pack has the same coin price.
        int price = getResources().getInteger(R.integer.shop_pack_price_in_coins);
        ArrayList<PurchaseOption> options = new ArrayList<>();
        for (int i = 0; i < F1.length; i++) {
            String sku = BillingManager.packSku(i);
            // The store's package of the pack has the pack's sku as its id
            Package pack = null;
            if (offering != null) {
                // The loop keeps the last package whose id matches. If nothing matches, pack stays
                // null.
                for (Package p : offering.getAvailablePackages()) {
                    if (p.getIdentifier().equals(sku)) {
                        pack = p;
                    }
                }
            }
            // Guessed and total counts come from the same table, which gives the row its progress.
            options.add(new PurchaseOption(i, names[i], GameUtils.countGuessed(db, F1[i]), GameUtils.countRows(db, F1[i]),
                    billingManager, pack, sku, F1[i], price, excludedLanguages(db, F1[i]), colors[i]));
        }
        return options;
    }

    // A pack is not offered in a language some of its pictures have no name in
    public static String[] excludedLanguages(SQLiteDatabase db, String table) {
        // Runs one count query for each of the 17 languages. For example, a single Fruits row with
        // an empty f_name_fi puts "fi" in the result.
        ArrayList<String> excluded = new ArrayList<>();
        for (String language : LANGUAGES) {
            Cursor cursor = db.rawQuery("select count(*) from " + table + " where f_name_" + language + " is null or f_name_"
                    + language + " = ?", new String[]{""});
            // count(*) always returns exactly one row, so moveToFirst() has a row to land on.
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                excluded.add(language);
            }
            // The cursor is closed on every pass of the loop, so none stays open across the 17
            // queries.
            cursor.close();
        }
        return excluded.toArray(new String[0]);
    }

    /**
     * Sign-in to Play Games from the pack list; GameModesActivity gets the result (request 8558).
     */
    public class SignInHelper {
        public View prompt;

        public void signIn() {
            Intent intent = GoogleSignIn.getClient(getActivity().getApplicationContext(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
            // The activity starts the intent, so the result goes to the activity, which must check
            // this same request code.
            getActivity().startActivityForResult(intent, 8558);
        }

        public void onSignedIn() {
            // Only the prompt changes here. Signing in does not reload the list.
            prompt.setVisibility(View.GONE);
        }
    }

    /**
     * Offers more coins under the balance: a bar whose action runs the listener.
     */
    public class CoinsOffer {
        /**
         * Shows the same text as BillingManager.showNoCoinsDialog, but the caller chooses the
         * action's listener.
         */
        public void offer(View anchor, View.OnClickListener listener) {
            Snackbar.make(anchor, R.string.shop_not_enough_coins, Snackbar.LENGTH_LONG)
                    .setAction(R.string.shop_get_coins, listener).show();
        }
    }
}
