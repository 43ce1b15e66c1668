package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.prirenia.fruitsvegetablesquiz.GameModesActivity;
import net.prirenia.fruitsvegetablesquiz.LevelListActivity;
import net.prirenia.fruitsvegetablesquiz.R;

// Declares an ArrayAdapter class for construct the ListView
public class PackAdapter extends ArrayAdapter<PurchaseOption> implements View.OnClickListener  {
    /**
     * One Animation instance is loaded per adapter and shared by every locked row.
     */
    public Animation shakeAnimation;

    // Declares a static view holder class
    public static class PackViewHolder {
        public LinearLayout cardLayout, progressLayout, buttonsLayout;
        public ImageView padlockImage;
        public TextView nameText, percentText, countText, toBuyHint, unavailableText;
        public Button buyMoneyButton, buyCoinsButton;
        public ProgressBar progressBar;
    }

    // Constructor
    public PackAdapter(ArrayList<PurchaseOption> data, Context context) {
        /* Calls a constructor from the parent class for define a context and object data class */
        super(context, R.layout.listrow_details_pack, data);
        // Set shake animation
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Gets the data set according to position
        final PurchaseOption option = getItem(position);


        // View Holder object
        PackViewHolder viewHolder;

        // Rows are recycled: a view is inflated and given a holder only when none is passed in, so
        // each bind must reset whatever an earlier option set.
        if (convertView == null) {
            viewHolder = new PackViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.listrow_details_pack, parent, false);
            viewHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.packCardLinearLayout);
            viewHolder.padlockImage = (ImageView) convertView.findViewById(R.id.padlockPackImageView);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.packNameTextView);
            viewHolder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progressInPackLinearLayout);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.numberOfGuessedQuestionsInPackProgressBar);
            viewHolder.percentText = (TextView) convertView.findViewById(R.id.percentageOfGuessedQuestionsInPackTextView);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.numberOfGuessedQuestionsInPackTextView);
            viewHolder.toBuyHint = (TextView) convertView.findViewById(R.id.toBuyPackYouMustHaveInternetConnectionTextView);
            viewHolder.buttonsLayout = (LinearLayout) convertView.findViewById(R.id.openPackButtonsLinearLayout);
            viewHolder.buyMoneyButton = (Button) convertView.findViewById(R.id.openPackForMoneyButton);
            viewHolder.buyCoinsButton = (Button) convertView.findViewById(R.id.openPackForCoinsButton);
            viewHolder.unavailableText = (TextView) convertView.findViewById(R.id.packIsNotAvailableInCurrentLanguageTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PackViewHolder) convertView.getTag();
        }


        // Apply color for the card
        viewHolder.cardLayout.getBackground().setColorFilter(option.color, PorterDuff.Mode.SRC_ATOP);

        // Apply title of pack
        viewHolder.nameText.setText(option.name);

        // Display the progress
        viewHolder.progressBar.setMax(option.totalQuestions);
        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // a recycled row may have left smaller.
        viewHolder.progressBar.setProgress(option.guessedCount);

        // Integer percentage, truncated: 3 of 8 gives 300 / 8 = 37%. totalQuestions must be greater
        // than zero.
        int complete = option.guessedCount * 100 / option.totalQuestions;
        viewHolder.percentText.setText(complete + "%");
        viewHolder.countText.setText(option.guessedCount + "/" + option.totalQuestions);

        // Both branches set the progress and padlock visibility and replace the card listener,
        // because a recycled row may come from an option in the other state.
        if (option.isOwned) {
            viewHolder.progressLayout.setVisibility(View.VISIBLE);
            viewHolder.padlockImage.setVisibility(View.GONE);
            viewHolder.toBuyHint.setVisibility(View.GONE);
            viewHolder.buttonsLayout.setVisibility(View.GONE);


            // Apply on click listener to open the list of levels of the pack
            viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameUtils.playSound(1, getContext());
                    // Set current table
                    GameUtils.tableName = DbNames.F1[option.packNumber];
                    // Create an Intent to open activity with list of levels
                    Intent intent = new Intent(getContext(), LevelListActivity.class);
                    getContext().startActivity(intent);
                }
            });
        } else {
            viewHolder.progressLayout.setVisibility(View.GONE);
            viewHolder.padlockImage.setVisibility(View.VISIBLE);
            // Set on click listener
            viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameUtils.playSound(3, getContext());
                    // Shake the lock
                    view.startAnimation(shakeAnimation);
                }
            });


            // Without a formatted price neither buy button is shown, only the hint.
            if (option.formattedPrice != null) {
                // Apply button for open pack for money
                viewHolder.buyMoneyButton.setText(getContext().getString(R.string.open_for, option.formattedPrice));
                // Set on click listener to buy pack for money
                viewHolder.buyMoneyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GameUtils.playSound(1, getContext());


                        // With no package the click only plays the sound.
                        if (option.revenueCatPackage != null) {
                            option.purchaseState.purchasePackage(option.revenueCatPackage);
                        }
                    }
                });


                // Apply button for open pack for coins
                viewHolder.buyCoinsButton.setText(getContext().getString(R.string.open_for_coins, String.valueOf(option.iconRes)));
                // Set on click listener to buy pack for coins
                viewHolder.buyCoinsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GameUtils.playSound(1, getContext());

                        // Try to buy pack for coins
                        BillingManager billingManager = option.purchaseState;
                        int packNumber = option.packNumber;     // Number of the pack
                        int price = option.iconRes;             // Price of the pack
                        String packName = option.tableName;     // Name of the pack
                        // The online check comes first, so even a user with enough coins gets the
                        // no-internet dialog while offline. Enough means coins is at least
                        // price: 100 coins covers a price of 100, 99 does not.
                        if (!GameUtils.isOnline(billingManager.activity.getApplicationContext())) {
                            billingManager.showNoInternetDialog();
                        } else if (billingManager.coins - price >= 0) {
                            // Ask for confirmation before spending coins
                            Dialog dialog = new Dialog(billingManager.activity);
                            // A transparent window background lets the layout draw its own
                            // background in place of the default dialog frame.
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setContentView(R.layout.hint_confirmation_dialog);
                            ((TextView) dialog.findViewById(R.id.hintDescriptionTextView))
                                    .setText(R.string.confirmation);
                            Button button = (Button) dialog.findViewById(R.id.hintConfirmationButton);
                            button.setText(billingManager.activity.getString(R.string.open_for_coins, String.valueOf(price)));
                            // Nothing is bought until the confirmation button is pressed; that
                            // listener gets the dialog along with price, pack number and name.
                            button.setOnClickListener(new BuyPackForCoinsListener(billingManager, price, packNumber, packName, dialog));
                            dialog.show();
                        } else {
                            // Not enough coins: shake the coins view and offer more coins
                            GameModesActivity activity = (GameModesActivity) billingManager.activity;
                            // Reacts only when the current fragment is exactly GameFragment;
                            // otherwise a click without enough coins does nothing beyond the first
                            // sound. The activity must be a GameModesActivity.
                            if (activity.currentFragment.getClass() == GameFragment.class) {
                                GameFragment fragment = (GameFragment) activity.currentFragment;
                                GameUtils.playSound(3, fragment.getActivity().getApplicationContext());
                                fragment.coinsView.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake));
                                fragment.coinsOffer.offer(fragment.coinsTextView, fragment.offerListener);
                            }
                        }
                    }
                });


                viewHolder.toBuyHint.setVisibility(View.GONE);
                viewHolder.buttonsLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.toBuyHint.setVisibility(View.VISIBLE);
                viewHolder.buttonsLayout.setVisibility(View.GONE);
            }
        }

        // Hide other information if the pack is unavailable
        if (option.isAvailable) {
            viewHolder.unavailableText.setVisibility(View.GONE);
        } else {
            // Runs after the ownership branch, so for an unavailable pack it overrides whatever
            // hint and button visibility were set there.
            viewHolder.toBuyHint.setVisibility(View.GONE);
            viewHolder.buttonsLayout.setVisibility(View.GONE);
            viewHolder.unavailableText.setVisibility(View.VISIBLE);
        }

        // Return the completed view
        return convertView;
    }


    @Override
    public void onClick(View v) {

    }

}
