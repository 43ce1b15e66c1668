/*
 * Runs one question of a picture quiz in which the player spells the answer by tapping shuffled
 * letter buttons into a grid of answer cells. onCreate wires the views and listeners, reads the
 * question number from the launching intent and calls loadQuestion. loadQuestion reads the answer
 * from a bundled SQLite table, lays it out over up to 27 cells, fills up to 28 buttons with its
 * letters plus random fillers, and restores any saved progress. Every tap or paid hint edits the
 * cells and buttons, and saveGameState then writes them back to the same row, so the views
 * themselves hold the round's state. checkAnswer runs after each entry and, on a match, marks the
 * row guessed, pays coins and shows level or game completion dialogs.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Random;

import common.AnalyticsParam;

import ui.BackToQuestionListListener;
import app.ui.AssetDatabaseHelper;
import app.ui.BannerAdsManager;
import app.ui.BillingManager;
import app.ui.DbNames;
import ui.DeleteLettersListener;
import ui.DeleteLettersLongClickListener;
import app.ui.GameUtils;
import ui.GetMoreCoinsListener;
import ui.ImagePagerAdapter;
import app.ui.NextQuestionListener;
import ui.PageChangeListener;
import ui.RewardedAdsManager;
import ui.WatchVideoListener;
import ui.WikiInfoListener;

import app.ads.BaseBanner;
import app.ads.AdMobInterstitial;
import app.ads.AdMobRewarded;
import ads.AdNetworkUtils;
import app.ads.BannerAd;
import ads.YandexBanner;
import app.ads.YandexInterstitial;
import app.ads.YandexRewarded;

import manager.InterstitialAdsManager;

import base.FullScreenAd;

public class GuessImageByLetterActivity extends BaseActivity implements DbNames {

	public TextView questionNumberTextView;
	public TextView correctCaptionTextView;
	public LinearLayout mainLayout;
	public LinearLayout coinsBalanceLayout;
	public LinearLayout allButtonsLayout;
	public LinearLayout allTextViewsLayout;

	public ImageButton getMoreCoinsButton;
	public TextView watchVideoTextView;

	public CustomImageButton removeWrongLettersButton;
	public ImageButton openFullAnswerButton;
	public ImageButton openFirstClosedLetterButton;
	public ImageButton deleteEnteredLettersButton;
	public CustomImageButton wikiInfoButton;

	public FrameLayout buttonsFrame;

	/**
	 * Three rows of nine cells; letterViews flattens them as x * 9 + y, so flat index 9 is the
	 * first cell of the second row.
	 */
	public LinearLayout[] textViewRows;
	public TextView[] letterViews;

	/**
	 * Four rows of seven buttons; each button's tag is its own flat index as a string, and a cell
	 * copies that tag to know which button gets its letter back.
	 */
	public LinearLayout[] buttonRows;
	public Button[] letterButtons;

	public FlexboxLayout correctAnswerLayout;

	public ImageView coinsIconImageView;

	public Animation shakeAnimation;
	public Animation carouselToLeftPart1Animation;
	public Animation carouselToLeftPart2Animation;
	public Animation carouselToRightPart1Animation;
	public Animation carouselToRightPart2Animation;

	// number of the question shown on the screen
	public int questionNumber;
	// number of questions in the level of the current question
	public int questionsPerLevel;
	/**
	 * 0 while unguessed and 1 once guessed; loaded from f_is_guessed and set to 1 by checkAnswer.
	 * Every listener edits cells only while it is 0.
	 */
	public int guessState;
	/**
	 * Trimmed, upper-cased answer in the question language; for Cyrillic answers the Latin
	 * look-alikes are already swapped, so it can be compared char for char with the cells.
	 */
	public String answer;
	public SharedPreferences preferences;
	public BillingManager coinsManager;
	public FirebaseAnalytics analytics;
	public static final int ZERO = 0;

	public ViewPager imageViewPager;

	public AssetDatabaseHelper dbHelper;
	public SQLiteDatabase database;
	public BannerAdsManager bannerAds;
	public InterstitialAdsManager interstitialAds;

	/**
	 * Set by the store button of the rate offer and consumed in onResume, which pays 200 coins
	 * once and clears it.
	 */
	public boolean returnedFromStore = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView below, since the platform
		// rejects them once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		// Any exception is ignored, so without a support action bar the screen simply keeps its
		// layout.
		try {
			getSupportActionBar().hide();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_guess_image_by_letter);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// This handle stays open for the activity's life and is closed in onDestroy; every query
		// and update in the class goes through it.
		dbHelper = new AssetDatabaseHelper(this, "flora3.db");
		database = dbHelper.openDatabase();
		analytics = FirebaseAnalytics.getInstance(this);
		FullScreenAd rewardedVideo;

		// The ad network decides the rewarded ad type; on the non-Yandex branch the ad unit also
		// depends on whether a custom table is being played.
		if (AdNetworkUtils.isYandex(this)) {
			rewardedVideo = new YandexRewarded(this, getString(R.string.yandex_rewarded_video));
		} else {
			rewardedVideo = new AdMobRewarded(this, getString(GameUtils.isCustomTable() ? R.string.mobile_ads_rewarded_video_for_getting_coins_packs : R.string.mobile_ads_rewarded_video_for_getting_coins));
		}

		coinsManager = new BillingManager(this, (TextView) findViewById(R.id.currentNumberOfCoinsTextView),
				rewardedVideo, analytics);

		preferences = getSharedPreferences("fruitsvegetablesquizsharedpreferences", Context.MODE_PRIVATE);

		mainLayout = (LinearLayout) findViewById(R.id.mainLayoutForGuessImageByLetterActivityLinearLayout);

		ImageButton backToQuestionListImageButton = (ImageButton) findViewById(R.id.backToQuestionListImageButton);
		backToQuestionListImageButton.setOnClickListener(new BackToQuestionListListener(this));

		questionNumberTextView = (TextView) findViewById(R.id.questionNumberInLevelTextView);

		coinsBalanceLayout = (LinearLayout) findViewById(R.id.coinsBalanceLinearLayout);

		getMoreCoinsButton = (ImageButton) findViewById(R.id.getMoreCoinsImageButton);
		getMoreCoinsButton.setOnClickListener(new GetMoreCoinsListener(this));
		Animation rotate360 = AnimationUtils.loadAnimation(this, R.anim.rotate360);
		getMoreCoinsButton.startAnimation(rotate360);

		removeWrongLettersButton = (CustomImageButton) findViewById(R.id.removeAllWrongButtonsHintImageButton);
		removeWrongLettersButton.setOnClickListener(hintClickListener);

		wikiInfoButton = (CustomImageButton) findViewById(R.id.wikiInfoImageButton);
		wikiInfoButton.setOnClickListener(new WikiInfoListener(this));

		openFullAnswerButton = (ImageButton) findViewById(R.id.openFullAnswerHintImageButton);
		openFullAnswerButton.setOnClickListener(hintClickListener);

		openFirstClosedLetterButton = (ImageButton) findViewById(R.id.openFirstClosedLetterHintImageButton);
		openFirstClosedLetterButton.setOnClickListener(hintClickListener);

		deleteEnteredLettersButton = (ImageButton) findViewById(R.id.deleteEnteredLettersImageButton);
		deleteEnteredLettersButton.setOnClickListener(new DeleteLettersListener(this));
		deleteEnteredLettersButton.setOnLongClickListener(new DeleteLettersLongClickListener(this));

		allTextViewsLayout = (LinearLayout) findViewById(R.id.allTextViewsLinearLayout);

		textViewRows = new LinearLayout[3];
		textViewRows[0] = (LinearLayout) findViewById(R.id.textViews1LinearLayout);
		textViewRows[1] = (LinearLayout) findViewById(R.id.textViews2LinearLayout);
		textViewRows[2] = (LinearLayout) findViewById(R.id.textViews3LinearLayout);
		// 27 cells = 3 rows of 9; every cell shares letterClickListener, which looks at the cell's
		// text and tag to act.
		letterViews = new TextView[27];

		for (int x = 0; x < 3; x++) {

			for (int y = 0; y < 9; y++) {
				letterViews[x * 9 + y] = (TextView) textViewRows[x].getChildAt(y);
				letterViews[x * 9 + y].setOnClickListener(letterClickListener);
			}

		}

		buttonsFrame = (FrameLayout) findViewById(R.id.allButtonsAndNextQuestionButtonFrameLayout);
		allButtonsLayout = (LinearLayout) findViewById(R.id.allButtonsLinearLayout);

		buttonRows = new LinearLayout[4];
		buttonRows[0] = (LinearLayout) findViewById(R.id.buttons1LinearLayout);
		buttonRows[1] = (LinearLayout) findViewById(R.id.buttons2LinearLayout);
		buttonRows[2] = (LinearLayout) findViewById(R.id.buttons3LinearLayout);
		buttonRows[3] = (LinearLayout) findViewById(R.id.buttons4LinearLayout);
		letterButtons = new Button[28];

		for (int x = 0; x < 4; x++) {

			for (int y = 0; y < 7; y++) {
				letterButtons[x * 7 + y] = (Button) buttonRows[x].getChildAt(y);
				// The tag is what cells store and what saveGameState writes, so button order must
				// be the same on every load.
				letterButtons[x * 7 + y].setTag(String.valueOf(x * 7 + y));
				letterButtons[x * 7 + y].setOnClickListener(buttonClickListener);
			}

		}

		correctAnswerLayout = (FlexboxLayout) findViewById(R.id.correctAnswerFlexboxLayout);
		correctCaptionTextView = (TextView) findViewById(R.id.correctCaptionTextView);
		coinsIconImageView = (ImageView) findViewById(R.id.coinsIconCorrectAnswerImageView);

		Button nextQuestionButton = (Button) findViewById(R.id.nextQuestionButton);
		nextQuestionButton.setOnClickListener(new NextQuestionListener(this));

		watchVideoTextView = (TextView) findViewById(R.id.watchVideoAdsTextView);
		watchVideoTextView.setText(getString(R.string.watch_video_for_coins, RewardedAdsManager.REWARD_COINS));
		watchVideoTextView.setPaintFlags(watchVideoTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		watchVideoTextView.setOnClickListener(new WatchVideoListener(this));

		Intent intent = getIntent();

		// The launching intent must carry "question_number" as a decimal string, or
		// Integer.valueOf throws. This 1-based number selects the database row in every query.
		questionNumber = Integer.valueOf(intent.getStringExtra("question_number"));

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

		carouselToLeftPart1Animation = AnimationUtils.loadAnimation(this, R.anim.carousel_to_left_animation_part1);
		carouselToLeftPart2Animation = AnimationUtils.loadAnimation(this, R.anim.carousel_to_left_animation_part2);
		carouselToRightPart1Animation = AnimationUtils.loadAnimation(this, R.anim.carousel_to_right_animation_part1);
		carouselToRightPart2Animation = AnimationUtils.loadAnimation(this, R.anim.carousel_to_right_animation_part2);

		// Must be set before loadQuestion, which prints it in the title, and before checkAnswer,
		// which compares the guessed count in the level against it.
		questionsPerLevel = GameUtils.itemsOnPage(GameUtils.pageOf(questionNumber), database, GameUtils.tableName);
		imageViewPager = (ViewPager) findViewById(R.id.imageForGuessingViewPager);
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());

		pagerAdapter.activity = this;

		imageViewPager.setAdapter(pagerAdapter);

		imageViewPager.addOnPageChangeListener(new PageChangeListener(this));

		// Page within the level is (n - 1) % 15; for question 17 that is 16 % 15 + 1 - 1 = 1, the
		// second page, using the same 15 questions per level as the arithmetic in loadQuestion and
		// checkAnswer.
		imageViewPager.setCurrentItem((Integer.valueOf(intent.getStringExtra("question_number")) - 1) % 15 + 1 - 1);

		// Runs before the ad managers below exist, which is why checkAnswer null-checks
		// interstitialAds when a restored state already completes the word.
		loadQuestion();

		// The flag is written before the tutorial starts, so it is shown only on the first opening
		// of this screen.
		if (!preferences.getBoolean("fruitsvegetablesquizuserwasshowintrotutorial", false)) {

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("fruitsvegetablesquizuserwasshowintrotutorial", true);
			editor.apply();

			Intent introTutorialActivityIntent = new Intent(GuessImageByLetterActivity.this, IntroTutorial.class);
			startActivity(introTutorialActivityIntent);

		}

		BaseBanner banner;
		FullScreenAd interstitial;

		if (AdNetworkUtils.isYandex(this)) {
			banner = new YandexBanner(this, getString(R.string.yandex_mobile_ads_banner));
			interstitial = new YandexInterstitial(this, getString(R.string.yandex_interstitial_ads));
		} else {
			banner = new BannerAd(this, getString(GameUtils.isCustomTable() ? R.string.mobile_ads_banner_bottom_main_mode_in_packs : R.string.mobile_ads_banner_bottom_main_mode));
			interstitial = new AdMobInterstitial(this, getString(GameUtils.isCustomTable() ? R.string.mobile_ads_block_id_in_game_guess_by_letters_packs : R.string.mobile_ads_block_id_in_game_guess_by_letters));
		}

		// Both ad managers receive coinsManager, the same balance holder used by the hints and
		// rewards.
		bannerAds = new BannerAdsManager(this, coinsManager, (LinearLayout) findViewById(R.id.adsBannerBottomLinearLayout), banner);

		interstitialAds = new InterstitialAdsManager(this, coinsManager, interstitial);

	}

	@Override
	public void onResume() {

		super.onResume();
		coinsManager.resume();
		bannerAds.resume();

		// The flag is cleared before paying, so a later resume does not pay again; 200 is the
		// amount promised in the rate offer built in addCoins.
		if (returnedFromStore) {
			returnedFromStore = false;
			addCoins(200);
			coinsManager.dialogs.show(this, getString(R.string.thanks), getString(R.string.you_got_additional_coins, 200),
					getResources().getDrawable(R.drawable.ic_coins), 0, null, false, 4);
		}

	}

	/**
	 * Returns true as soon as one character lies in U+0410..U+042F, the range that starts with the
	 * first Cyrillic code listed in loadQuestion; since answer is upper-cased, only capitals need
	 * testing. It needs answer already loaded.
	 */
	public final boolean isCyrillicAnswer() {

		for (int i = 0; i < answer.length(); i++) {

			if (answer.charAt(i) >= '\u0410' && answer.charAt(i) <= '\u042f') {
				return true;
			}

		}

		return false;

	}

	@Override
	public void onDestroy() {

		// Errors from closing the database are swallowed so teardown always finishes.
		super.onDestroy();

		try {
			dbHelper.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Shared by the three hint buttons, told apart by identity: removing wrong letters costs 30,
	 * the first closed letter 10 and the full answer 80. It acts only while unguessed; if the
	 * balance cannot cover the price it shakes and offers coins instead of the confirmation
	 * dialog.
	 */
	public View.OnClickListener hintClickListener = new View.OnClickListener() {

		public void onClick(final View v) {

			if (guessState == 0) {

				int price = 0;

				if (v == removeWrongLettersButton) {
					price = 30;
				} else if (v == openFullAnswerButton) {
					price = 80;
				} else if (v == openFirstClosedLetterButton) {
					price = 10;
				}

				// With a balance of 25 the first-letter hint passes (25 - 10 = 15) but letter
				// removal does not (25 - 30 = -5).
				if (coinsManager.coins - price >= 0) {

					GameUtils.playSound(1, getApplicationContext());

					// Copied to a final local so the inner confirmation listener can read it.
					final int cost = price;

					final Dialog hintConfirmationDialog = new Dialog(GuessImageByLetterActivity.this);
					hintConfirmationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					hintConfirmationDialog.setContentView(R.layout.hint_confirmation_dialog);

					TextView hintDescriptionTextView = (TextView) hintConfirmationDialog.findViewById(R.id.hintDescriptionTextView);

					if (v == removeWrongLettersButton) {
						hintDescriptionTextView.setText(R.string.remove_all_wrong_letters);
					} else if (v == openFullAnswerButton) {
						hintDescriptionTextView.setText(R.string.open_the_correct_answer);
						TextView youWillNotGetBonusForCorrectAnswerTextView = (TextView) hintConfirmationDialog
								.findViewById(R.id.youWillNotGetBonusForCorrectAnswerTextView);
						// Only this hint shows the no-bonus note, since it ends in
						// checkAnswer(false).
						youWillNotGetBonusForCorrectAnswerTextView.setVisibility(View.VISIBLE);
					} else if (v == openFirstClosedLetterButton) {
						hintDescriptionTextView.setText(R.string.open_the_first_in_order_closed_letter);
					}

					Button hintConfirmationButton = (Button) hintConfirmationDialog.findViewById(R.id.hintConfirmationButton);
					hintConfirmationButton.setText(getString(R.string.take_the_hint, price));

					hintConfirmationButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v1) {

							GameUtils.playSound(1, getApplicationContext());

							// should be cost * -1 because the function addCoins increases balance of coins by the given value
							addCoins(cost * -1);

							// Player-entered letters go back to their buttons first, so every
							// answer letter not placed by a hint is on a visible button before
							// filtering.
							if (v == removeWrongLettersButton) { // Remove all wrong buttons

								returnLettersToButtons(GuessImageByLetterActivity.this);

								// Starts from the full answer and strips letters already placed by
								// hints, whose buttons are hidden and must not be counted again.
								// The loop below stops at the first non-visible cell because
								// visible cells always form a prefix.
								String restInWord = new String(answer); // rest of letters in word

								for (TextView letterView : letterViews) { // remove letters already opened by a hint from the rest of the word

									if (letterView.getVisibility() == View.VISIBLE) {

										// The hint colour marks hint-opened cells; the " " check
										// keeps space cells out.
										if (letterView.getCurrentTextColor() == getResources().getColor(R.color.letter_opened_by_hint_color)) {

											if (!letterView.isClickable() && !letterView.getText().equals(" ")) { // if letter was entered by the hint

												restInWord = restInWord.replaceFirst(String.valueOf(letterView.getText()), "");

											}

										}

									} else {
										break;
									}

								}

								// Each visible button consumes one matching occurrence and the
								// rest are hidden; with rest "APPLE" and three P buttons, two stay
								// and the third is hidden.
								for (Button letterButton : letterButtons) { // hide buttons whose letters are not in the rest of the word

									if (letterButton.getVisibility() == View.VISIBLE) {

										int indexOfLetter = restInWord.indexOf(String.valueOf(letterButton.getText()));

										if (indexOfLetter != -1) {
											restInWord = restInWord.replaceFirst(String.valueOf(letterButton.getText()), "");
										} else {
											letterButton.setVisibility(View.INVISIBLE);
										}

									}

								}

								// Made unclickable so it can be bought once per question; this
								// flag is the last field that saveGameState stores.
								removeWrongLettersButton.setClickable(false);

								GameUtils.logEvent(analytics, "hint_taken",
										new AnalyticsParam("hint_name", "removeAllWrongButtons"),
										new AnalyticsParam("question_number", questionNumber),
										new AnalyticsParam("table_name", GameUtils.tableName),
										new AnalyticsParam("coins_balance", coinsManager.coins));

							} else if (v == openFullAnswerButton) { // Open the correct answer

								// answerCharPos follows the answer while the loop walks cells,
								// which can include marker cells that take no character.
								int answerCharPos = 0;

								for (TextView letterView : letterViews) {

									// The first GONE cell marks the end of the answer, so the word
									// is checked there without the bonus.
									if (letterView.getVisibility() == View.GONE) {
										checkAnswer(false);
										break;
									}

									String currentChar = String.valueOf(answer.charAt(answerCharPos));

									if (letterView.isClickable()) {

										// A letter the player already put in this cell is first
										// returned to the button named by the cell's tag.
										if (!letterView.getText().equals("")) {
											letterButtons[Integer.valueOf(String.valueOf(letterView.getTag()))
													.intValue()]
													.setVisibility(View.VISIBLE);
										}

										letterView.setText(currentChar);
										letterView.setTextColor(getResources().getColor(R.color.letter_opened_by_hint_color));
										letterView.setClickable(false);

										boolean letterFound = false;

										// The right letter is taken from the first visible button
										// that shows it, and that button's index becomes the
										// cell's tag so saveGameState records its source.
										for (Button letterButton : letterButtons) {

											if (letterButton.getVisibility() == View.VISIBLE
													&& letterButton.getText().equals(currentChar)) {
												letterView.setTag(letterButton.getTag()); // remember the button the letter was taken from
												letterButton.setVisibility(View.INVISIBLE);
												letterFound = true;
												break;
											}

										}

										// If no visible button shows it, the clickable cells are
										// searched from the end and the first one holding that
										// letter is emptied, moving the letter into this cell.
										if (!letterFound) {

											for (int i = letterViews.length - 1; i >= 0; i--) {

												if (letterViews[i].getVisibility() == View.VISIBLE
														&& letterViews[i].isClickable()
														&& letterViews[i].getText().equals(currentChar)) {
													letterViews[i].setText("");
													break;
												}

											}

										}

									}

									// empty and line-break cells do not take a character of the answer
									if (letterView.getText().equals("") || letterView.getText().equals("\u21b4")) {
										continue;
									}

									answerCharPos++;

								}

								GameUtils.logEvent(analytics, "hint_taken",
										new AnalyticsParam("hint_name", "openFullAnswer"),
										new AnalyticsParam("question_number", questionNumber),
										new AnalyticsParam("table_name", GameUtils.tableName),
										new AnalyticsParam("coins_balance", coinsManager.coins));

							} else if (v == openFirstClosedLetterButton) { // Open the first closed letter

								// Same walk as the full-answer hint, but it stops at the first
								// clickable cell whose text differs from the answer, whether empty
								// or wrong, and opens only that one.
								int answerCharPos = 0;

								for (TextView letterView : letterViews) {

									String currentChar = String.valueOf(answer.charAt(answerCharPos));

									// With answer "PEAR" and cells P, E, empty, empty, cells 0 and
									// 1 match and cell 2 receives A; checkAnswer(true) then keeps
									// the bonus if that completes the word.
									if (letterView.isClickable() && !letterView.getText().equals(currentChar)) {

										if (!letterView.getText().equals("")) {
											letterButtons[Integer.valueOf(String.valueOf(letterView.getTag()))
													.intValue()]
													.setVisibility(View.VISIBLE);
										}

										letterView.setText(currentChar);
										letterView.setTextColor(getResources().getColor(R.color.letter_opened_by_hint_color));
										letterView.setClickable(false);

										boolean letterFound = false;

										for (Button letterButton : letterButtons) {

											if (letterButton.getVisibility() == View.VISIBLE && letterButton.getText().equals(currentChar)) {
												letterView.setTag(letterButton.getTag()); // remember the button the letter was taken from
												letterButton.setVisibility(View.INVISIBLE);
												letterFound = true;
												break;
											}

										}

										if (!letterFound) {

											for (int i = letterViews.length - 1; i >= 0; i--) {

												if (letterViews[i].getVisibility() == View.VISIBLE && letterViews[i]
														.isClickable() && letterViews[i].getText().equals(currentChar)) {
													letterViews[i].setText("");
													break;
												}

											}

										}

										checkAnswer(true);
										break;
									}

									// Clickable cells and non-clickable cells holding a real
									// character (hint letter, space or special char) advance the
									// position; empty or arrow marker cells share their position
									// with the next cell.
									if (letterView.isClickable() || !letterView.isClickable() && (!letterView.getText().equals("")) && !letterView.getText().equals("\u21b4")) {
										answerCharPos++;
									}

								}

								GameUtils.logEvent(analytics, "hint_taken",
										new AnalyticsParam("hint_name", "openFirstClosedLetter"),
										new AnalyticsParam("question_number", questionNumber),
										new AnalyticsParam("table_name", GameUtils.tableName),
										new AnalyticsParam("coins_balance", coinsManager.coins));

							}

							// Closing and saving happen after any hint, so the new cell and button
							// layout survives leaving the screen.
							hintConfirmationDialog.dismiss();

							saveGameState(GuessImageByLetterActivity.this);

						}

					});

					hintConfirmationDialog.show();

				} else {

					GameUtils.playSound(3, getApplicationContext());
					coinsBalanceLayout.startAnimation(shakeAnimation);
					v.startAnimation(shakeAnimation);
					// Not enough coins: both the balance and the tapped hint shake before the coin
					// offer appears.
					coinsManager.showNoCoinsDialog(mainLayout, analytics);

				}

			}

		}

	};

	/**
	 * Tapping a filled cell shows the button whose index is in the cell's tag again and empties
	 * the cell; empty cells and guessed questions ignore taps.
	 */
	public View.OnClickListener letterClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			if (guessState == 0) {

				TextView letterView = (TextView) v;

				if (!letterView.getText().equals("")) {

					GameUtils.playSound(1, getApplicationContext());

					letterButtons[Integer.valueOf(String.valueOf(letterView.getTag()))
							.intValue()]
							.setVisibility(View.VISIBLE);
					letterView.setText("");

					saveGameState(GuessImageByLetterActivity.this);

				}

			}

		}

	};

	/**
	 * The sound plays even on a guessed question; the rest runs only while unguessed.
	 */
	public View.OnClickListener buttonClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			GameUtils.playSound(1, getApplicationContext());

			if (guessState == 0) {

				for (int i = 0; i < letterViews.length; i++) {

					if (letterViews[i].getVisibility() == View.VISIBLE && letterViews[i].getText().equals("")
							&& letterViews[i].isClickable()) {
						// The letter goes into the first visible, empty, clickable cell; if none
						// exists nothing moves, though the state is still saved.
						letterViews[i].setText(((Button) v).getText());
						letterViews[i].setTag(((Button) v).getTag()); // use tag for identifying which button was clicked
						// INVISIBLE rather than GONE keeps the row layout and keeps the button in
						// play, since saveGameState stops at the first GONE button.
						v.setVisibility(View.INVISIBLE);
						checkAnswer(true);
						break;
					}

				}

				saveGameState(GuessImageByLetterActivity.this);

			}

		}

	};

	/**
	 * Decides whether the cells spell the answer; bonusForCorrectAnswer chooses between the +10
	 * coin caption and the plain one.
	 */
	public final void checkAnswer(boolean bonusForCorrectAnswer) {

		boolean wordEntered = true;
		String enteredString = "";

		// Collects text from the visible prefix of cells; an empty clickable cell means the word
		// is unfinished. Non-clickable cells add what they show: spaces, special chars, hint
		// letters, arrow markers, or nothing for empty markers.
		for (int i = 0; i < letterViews.length; i++) {

			if (letterViews[i].getVisibility() != View.VISIBLE) {
				break;
			}

			if (letterViews[i].isClickable() && letterViews[i].getText().equals("")) {
				wordEntered = false;
				break;
			}

			enteredString += letterViews[i].getText();

		}

		if (wordEntered) {

			// Arrow markers are dropped, so the cells WATERMEL, arrow, ON compare equal to
			// WATERMELON; a full but wrong word falls to the shake branch.
			if (enteredString.replace("\u21b4", "").equals(answer)) {

				GameUtils.playSound(2, this);

				// Set before the update and dialogs so further taps and hints on this question are
				// ignored.
				guessState = 1;

				// The row is marked before countGuessed below, so the count includes this
				// question.
				database.execSQL("update " + GameUtils.tableName + " set " + "f_is_guessed" + " = 1 where "
						+ "f_number_in_quiz" + " = " + questionNumber);

				removeWrongLettersButton.setVisibility(View.INVISIBLE);
				wikiInfoButton.setVisibility(View.VISIBLE);
				openFullAnswerButton.setVisibility(View.INVISIBLE);
				openFirstClosedLetterButton.setVisibility(View.INVISIBLE);
				deleteEnteredLettersButton.setVisibility(View.INVISIBLE);
				allButtonsLayout.setVisibility(View.INVISIBLE);
				correctAnswerLayout.setVisibility(View.VISIBLE);

				watchVideoTextView.setVisibility(View.VISIBLE);

				if (bonusForCorrectAnswer) {
					correctCaptionTextView.setText(getString(R.string.correct_answer) + " +10");
					coinsIconImageView.setVisibility(View.VISIBLE);
					addCoins(10);
				} else {
					correctCaptionTextView.setText(R.string.correct_answer);
					coinsIconImageView.setVisibility(View.GONE);
				}

				// Used by both the level-unlock announcements and the game-completion check that
				// follows.
				int numberOfGuessedQuestions = GameUtils.countGuessed(database, GameUtils.tableName);

				if (!GameUtils.isCustomTable() && !coinsManager.isAdsDisabled()) {

					// Outside the custom tables, a level unlocks every 10 guesses, starting with
					// level 3. At 20 guessed, 20 / 10 + 1 = 3, and the dialog shows if there are
					// at least 3 pages. At 10 guessed no dialog shows.
					if (numberOfGuessedQuestions % 10 == 0
							&& (numberOfGuessedQuestions / 10 + 1) > 2
							&& (numberOfGuessedQuestions
									/ 10 + 1) <= GameUtils.pageCount(database, GameUtils.tableName)) {

						coinsManager.dialogs.show(GuessImageByLetterActivity.this,
								getString(R.string.congratulations),
								getString(R.string.new_level_has_been_unlocked),
								null,
								0,
								null,
								false,
								5);

						AnalyticsParam[] analyticsParams = new AnalyticsParam[] {
								new AnalyticsParam("number_of_unlocked_level",
										numberOfGuessedQuestions
												/ 10 + 1),
								new AnalyticsParam("number_of_guessed_questions", numberOfGuessedQuestions),
								new AnalyticsParam("coins_balance", coinsManager.coins) };

						GameUtils.logEvent(analytics, "new_level_unlocked", analyticsParams);
					}

				}

				if (GameUtils.isCustomTable()) {

					// In a custom table a level unlocks every 6 guesses. At 6 guessed, 6 / 6 +
					// 1 = 2, so level 2 is announced if it exists.
					if (numberOfGuessedQuestions % 6 == 0
							&& ((numberOfGuessedQuestions
									/ 6 + 1) > 1) && (numberOfGuessedQuestions
									/ 6 + 1) <= GameUtils.pageCount(database, GameUtils.tableName)) {

						coinsManager.dialogs.show(GuessImageByLetterActivity.this,
								getString(R.string.congratulations),
								getString(R.string.new_level_has_been_unlocked),
								null,
								0,
								null,
								false,
								5);

						AnalyticsParam[] analyticsParams = new AnalyticsParam[] {
								new AnalyticsParam("pack_name", GameUtils.tableName),
								new AnalyticsParam("number_of_unlocked_level",
										numberOfGuessedQuestions
												/ 6 + 1),
								new AnalyticsParam("number_of_guessed_questions", numberOfGuessedQuestions),
								new AnalyticsParam("coins_balance", coinsManager.coins) };

						GameUtils.logEvent(analytics, "new_level_unlocked_in_pack", analyticsParams);

					}

				}

				// When every row is guessed the game or pack is finished; otherwise only
				// completion of the current level is checked.
				int totalNumberOfQuestions = GameUtils.countRows(database, GameUtils.tableName);

				if (numberOfGuessedQuestions == totalNumberOfQuestions) {

					if (GameUtils.isCustomTable()) {

						coinsManager.dialogs.show(GuessImageByLetterActivity.this,
								getString(R.string.congratulations),
								getString(R.string.the_game_pack_is_completely_over_thank_you),
								null,
								0,
								null,
								false,
								5);

						AnalyticsParam[] analyticsParams = new AnalyticsParam[] {
								new AnalyticsParam("pack_name", GameUtils.tableName),
								new AnalyticsParam("coins_balance", coinsManager.coins) };

						GameUtils.logEvent(analytics, "pack_finished", analyticsParams);

					} else {

						// Main mode pays 400 extra coins and shows two dialogs; finishing a custom
						// pack pays nothing.
						int additionalCoins = 400;
						addCoins(additionalCoins);

						coinsManager.dialogs.show(GuessImageByLetterActivity.this,
								getString(R.string.the_game_completed),
								getString(R.string.you_got_additional_coins, additionalCoins),
								getResources().getDrawable(R.drawable.ic_coins),
								0,
								null,
								false,
								4);

						coinsManager.dialogs.show(GuessImageByLetterActivity.this,
								getString(R.string.congratulations),
								getString(R.string.the_game_is_completely_over_thank_you),
								null,
								0,
								null,
								false,
								5);

						AnalyticsParam[] analyticsParams = new AnalyticsParam[] {
								new AnalyticsParam("coins_balance", coinsManager.coins) };

						GameUtils.logEvent(analytics, "main_mode_finished", analyticsParams);

					}

				} else {

					// For question 20 on level 2 with 15 questions, the range is 16 to 30 and the
					// query counts guessed rows in it.
					int levelFirstQuestionNumber = (GameUtils.pageOf(questionNumber) - 1) * 15 + 1;
					int levelLastQuestionNumber = levelFirstQuestionNumber + questionsPerLevel - 1;
					// count guessed questions in level
					Cursor countCursor = database.rawQuery("select count(*) from " + GameUtils.tableName
							+ " where " + "f_is_guessed" + " = 1 and " + "f_number_in_quiz" + " >= "
							+ levelFirstQuestionNumber + " and "
							+ "f_number_in_quiz" + " <= " + levelLastQuestionNumber, null);
					countCursor.moveToFirst();
					int guessedInLevel = countCursor.getInt(0);
					countCursor.close();

					// The level is finished when every question in its range is guessed, including
					// the one just solved.
					if (guessedInLevel == questionsPerLevel) { // if user finished level

						// At 700 coins or fewer the player gets 30 coins and a dialog given 3 and
						// videoAction(30 * (3 - 1)), that is videoAction(60); above 700 only a
						// congratulation shows.
						if (coinsManager.coins <= 700) {

							int additionalCoins = 30;
							addCoins(additionalCoins);

							coinsManager.dialogs.show(GuessImageByLetterActivity.this,
									getString(R.string.the_level_completed),
									getString(R.string.you_got_additional_coins, additionalCoins),
									getResources().getDrawable(R.drawable.ic_coins),
									3,
									coinsManager.videoAction(additionalCoins * (3 - 1)),
									false,
									4);

						} else {

							coinsManager.dialogs.show(GuessImageByLetterActivity.this,
									getString(R.string.super_),
									getString(R.string.the_level_completed),
									null,
									0,
									null,
									false,
									5);

						}

						AnalyticsParam[] analyticsParams = new AnalyticsParam[] {
								new AnalyticsParam("level_number", GameUtils.pageOf(questionNumber)),
								new AnalyticsParam("table_name", GameUtils.tableName),
								new AnalyticsParam("number_of_guessed_questions", numberOfGuessedQuestions),
								new AnalyticsParam("coins_balance", coinsManager.coins) };

						GameUtils.logEvent(analytics, "level_finished", analyticsParams);

					}

				}

				GameUtils.logEvent(analytics, "question_guessed_in_table_" + GameUtils.tableName,
						new AnalyticsParam("question_number", questionNumber),
						new AnalyticsParam("coins_balance", coinsManager.coins));

				// Vibrates for 40 ms only when the stored preference equals the default value, and
				// an absent preference reads as the default. API 26 and up use a one-shot
				// VibrationEffect; any exception is printed and ignored.
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				String vibrateModePrefValue = sharedPreferences.getString("pref_vibrateMode",
						getString(R.string.default_vibrate_mode));

				if (vibrateModePrefValue.equals(getString(R.string.default_vibrate_mode))) {

					try {

						Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

						if (vibrator.hasVibrator()) {

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

								vibrator.vibrate(VibrationEffect.createOneShot(
										40L,
										VibrationEffect.DEFAULT_AMPLITUDE));

							} else {
								vibrator.vibrate(40L);
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// Null while onCreate's first loadQuestion restores a state that already spells the answer
				if (interstitialAds != null) {
					interstitialAds.showInterstitial();
				}

			} else {

				// Full but wrong word: the image shakes and nothing is saved here, since the
				// caller saves afterwards.
				GameUtils.playSound(3, this);
				imageViewPager.startAnimation(shakeAnimation);

			}

		}

	}

	/**
	 * Empties every clickable, filled cell in the visible prefix and shows its source button
	 * again; hint-opened and fixed cells are non-clickable and stay.
	 */
	public static void returnLettersToButtons(GuessImageByLetterActivity activity) {

		for (int i = 0; i < activity.letterViews.length; i++) {

			if (activity.letterViews[i].getVisibility() != View.VISIBLE) {
				break;
			}

			if (activity.letterViews[i].isClickable() && !activity.letterViews[i].getText().equals("")) { // if letter entered from button

				activity.letterButtons[Integer.valueOf(String.valueOf(activity.letterViews[i].getTag()))
						.intValue()]
						.setVisibility(View.VISIBLE);

				activity.letterViews[i].setText("");

			}

		}

	}

	/**
	 * Matches the character against a fixed list; such characters become fixed cells, never appear
	 * on buttons and stop a row-end marker being placed next to them.
	 */
	public final boolean isSpecialChar(char letter) {

		final String[] specialChars = new String[] {
				"-", ".", ",", ":", "(", ")", "\u00ab", "\u00bb", "&", "\u2014", "\u2026", "/", "\\", "`", "\"", "!", "\u00a1", "?", "\u00bf", "'",
				"\u2019", "\u02bf", "\u2116", "+", "*", "=" };
		String letterString = String.valueOf(letter);

		for (int i = 0; i < specialChars.length; i++) {

			if (letterString.equals(specialChars[i])) {
				return true;
			}

		}

		return false;

	}

	/**
	 * Lays out one question: in-level number, cells, buttons, then saved state, which overrides
	 * the fresh layout. For question 17 the title shows (17 - 1) % 15 + 1 = 2.
	 */
	public final void loadQuestion() {

		int inLevelQuestionNumber = (questionNumber - 1) % 15 + 1;
		questionNumberTextView.setText(this.getResources().getString(R.string.question, inLevelQuestionNumber, questionsPerLevel));

		// The name column is f_name_ plus the question language code; the code reads the first row
		// without checking that one exists.
		Cursor dbCursor = database.rawQuery("select " + "f_name" + "_" + GameUtils.getQuestionLanguage(this) + ", "
				+ "f_is_guessed" + ", " + "f_wiki" + " from " + GameUtils.tableName + " where "
				+ "f_number_in_quiz" + " = " + questionNumber, null);
		dbCursor.moveToFirst();

		answer = dbCursor.getString(ZERO).trim().toUpperCase();
		guessState = dbCursor.getInt(1);
		// The wiki button is clickable only when f_wiki holds a value.
		wikiInfoButton.setClickable(dbCursor.getString(2) != null);

		dbCursor.close();

		if (isCyrillicAnswer()) {

			// replace Latin letters that look like Cyrillic ones with their Cyrillic counterparts

			// Latin: A, B, C, E, H, K, M, O, P, T, X
			// Cyrillic: \u0410, \u0412, \u0421, \u0415, \u041d, \u041a, \u041c, \u041e, \u0420, \u0422, \u0425

			answer = answer.replaceAll("A", "\u0410");
			answer = answer.replaceAll("B", "\u0412");
			answer = answer.replaceAll("C", "\u0421");
			answer = answer.replaceAll("E", "\u0415");
			answer = answer.replaceAll("H", "\u041d");
			answer = answer.replaceAll("K", "\u041a");
			answer = answer.replaceAll("M", "\u041c");
			answer = answer.replaceAll("O", "\u041e");
			answer = answer.replaceAll("P", "\u0420");
			answer = answer.replaceAll("T", "\u0422");
			answer = answer.replaceAll("X", "\u0425");

		}

		// A guessed question hides the input controls and shows the result caption without coins;
		// an unguessed one re-enables letter removal, which saved state may switch off again.
		if (guessState == 1) {

			removeWrongLettersButton.setVisibility(View.INVISIBLE);
			wikiInfoButton.setVisibility(View.VISIBLE);
			openFullAnswerButton.setVisibility(View.INVISIBLE);
			openFirstClosedLetterButton.setVisibility(View.INVISIBLE);
			deleteEnteredLettersButton.setVisibility(View.INVISIBLE);
			allButtonsLayout.setVisibility(View.INVISIBLE);
			correctAnswerLayout.setVisibility(View.VISIBLE);
			correctCaptionTextView.setText(R.string.correct_answer);
			coinsIconImageView.setVisibility(View.GONE);

		} else {

			removeWrongLettersButton.setVisibility(View.VISIBLE);
			removeWrongLettersButton.setClickable(true);
			wikiInfoButton.setVisibility(View.INVISIBLE);
			openFullAnswerButton.setVisibility(View.VISIBLE);
			openFirstClosedLetterButton.setVisibility(View.VISIBLE);
			deleteEnteredLettersButton.setVisibility(View.VISIBLE);
			allButtonsLayout.setVisibility(View.VISIBLE);
			correctAnswerLayout.setVisibility(View.INVISIBLE);

		}

		// Hidden on every load; checkAnswer shows it again after a correct guess.
		watchVideoTextView.setVisibility(View.GONE);

		// shift counts marker cells inserted so far, so cell i shows answer character i - shift.
		int shift = 0;

		for (int i = 0; i < letterViews.length; i++) {

			int word_idx = i - shift;

			if (word_idx < answer.length()) {

				// Space cells get a transparent background and every other character gets the
				// letter frame.
				if (answer.charAt(word_idx) == ' ') {
					letterViews[i].setBackgroundColor(getResources().getColor(R.color.transparent));
				} else {
					letterViews[i].setBackground(getResources().getDrawable(R.drawable.letter_textview_shape));
					letterViews[i].setTextColor(getResources().getColor(R.color.yellow));
				}

				// At the last cell of a row, when this and the next character are both letters,
				// the cell becomes a marker and the character moves to the next row. For
				// WATERMELON, cells 0 to 7 take WATERMEL, cell 8 becomes an arrow with shift 1,
				// and cells 9 and 10 take O and N.
				if (((i + 1) % 9 == 0) && (word_idx < answer.length() - 1)
						&& answer.charAt(word_idx) != ' '
						&& !isSpecialChar(answer.charAt(word_idx))
						&& answer.charAt(word_idx + 1) != ' '
						&& !isSpecialChar(answer.charAt(word_idx + 1))) {

					// The arrow shows only when the character before is a letter; after a space or
					// special char the marker stays empty.
					letterViews[i].setText((answer.charAt(word_idx - 1) == ' ' || isSpecialChar(answer.charAt(word_idx - 1))) ? ""
							: "\u21b4"); // show arrow "\u21B4" if last letter in prev row wasn't a space or special char
					letterViews[i].setClickable(false);
					letterViews[i].setBackgroundColor(getResources().getColor(R.color.transparent));
					letterViews[i].setTextColor(getResources().getColor(R.color.black));
					shift++;
				} else if (answer.charAt(word_idx) == ' ' || isSpecialChar(answer.charAt(word_idx))) {

					letterViews[i].setText(String.valueOf(answer.charAt(word_idx)));

					if (isSpecialChar(answer.charAt(word_idx))) {
						letterViews[i].setTextColor(getResources().getColor(R.color.black));
					}

					letterViews[i].setClickable(false); // remove clickability of the space or special char
				} else {

					// Letter cells start empty and clickable while unguessed and show their fixed
					// letter once guessed.
					if (guessState == 0) {
						letterViews[i].setText("");
						letterViews[i].setClickable(true);
					} else {
						letterViews[i].setText(String.valueOf(answer.charAt(word_idx)));
						letterViews[i].setClickable(false);
					}

				}

				letterViews[i].setVisibility(View.VISIBLE);

			} else {
				// Cells past the answer are GONE, so visible cells always form a prefix, which
				// every loop that breaks at the first non-visible cell relies on.
				letterViews[i].setVisibility(View.GONE);
			}

		}

		// Choose letters for buttons with random
		Random random = new Random(questionNumber);
		// The Random above is seeded with the question number, so each load yields the same
		// fillers and order; saved cell tags name button indices, so restoring depends on this
		// repeatable layout.
		ArrayList<String> letters = new ArrayList<>();

		// Every answer letter except spaces and special chars goes in, duplicates included.
		for (int i = 0; i < answer.length(); i++) {

			if (answer.charAt(i) != ' ' && !isSpecialChar(answer.charAt(i))) {
				letters.add(String.valueOf(answer.charAt(i)));
			}

		}

		int maxButtonCount = letters.size();

		// The button count rises to the first whole number of rows of seven above the letter
		// count, at least 14: 9 letters give 14, exactly 14 give 21, 20 give 21. At 28 or more
		// letters it stays equal to the letter count.
		for (int i = 14; i <= 28; i += 7) {

			if (i > maxButtonCount) {

				maxButtonCount = i;
				break;
			}

		}

		// Filler letters follow the answer's alphabet: Cyrillic if isCyrillicAnswer, Greek if any
		// character lies in U+0391..U+03A9, otherwise Latin A to Z.
		if (!isCyrillicAnswer()) {

			boolean isGreekAlphabetAnswer = false;

			for (int i = 0; i < answer.length(); i++) {

				if (answer.charAt(i) >= '\u0391' && answer.charAt(i) <= '\u03A9') {
					isGreekAlphabetAnswer = true;
					break;
				}

			}

			if (isGreekAlphabetAnswer) {

				for (int i = letters.size(); i < maxButtonCount; i++) {

					int shortLetterNumber;

					do {
						shortLetterNumber = random.nextInt(25);
					} while (shortLetterNumber == 17); // 17 gives code 930, where there is no Greek capital letter

					shortLetterNumber += 913; // Greek capital letters unicode decimal codes are from 913 to 937

					letters.add(String.valueOf((char) shortLetterNumber)); // get overall number from short
				}

			} else {

				for (int i = letters.size(); i < maxButtonCount; i++) {
					letters.add(String.valueOf((char) (random.nextInt(26) + 65))); // A-Z EN unicode decimal codes are from 65 to 90
				}

			}

		} else {

			for (int i = letters.size(); i < maxButtonCount; i++) {
				letters.add(String.valueOf((char) (random.nextInt(32) + 1040))); // RU capital letters unicode decimal codes are from 1040 to 1071
			}

		}

		for (int i = 0; i < letterButtons.length; i++) {

			if (i < maxButtonCount) {
				// Each in-play button takes a random remaining letter, so the pool empties exactly
				// over the first maxButtonCount buttons; the rest are GONE.
				letterButtons[i].setText(letters.remove(random.nextInt(letters.size())));
				letterButtons[i].setVisibility(View.VISIBLE);
			} else {
				letterButtons[i].setVisibility(View.GONE);
			}

		}

		// Read after the fresh layout so saved cells and buttons overwrite it.
		dbCursor = database.rawQuery("select " + "f_current_game_state" + " from " + GameUtils.tableName + " where "
				+ "f_number_in_quiz" + " = " + questionNumber, null);
		dbCursor.moveToFirst();

		String stateString = dbCursor.getString(0);
		dbCursor.close();

		if (stateString != null && !stateString.equals("")) {

			// Format as written by saveGameState: parts[0] holds the cells, parts[1] the buttons,
			// and an optional parts[2] the letter-removal flag.
			String[] parts = stateString.split("###");
			String[] elements = parts[0].split("#");

			for (int i = 0; i < elements.length; i += 4) {

				// Fields come in groups of four per cell, in cell order; "_" stands for an empty
				// cell.
				letterViews[i / 4].setText(elements[i].replace("_", ""));

				if (elements[i + 1].equals("1")) {
					letterViews[i / 4].setClickable(true);
				} else {
					letterViews[i / 4].setClickable(false);
				}

				// "-1" means no tag was stored, so the cell keeps its current tag.
				if (!elements[i + 2].equals("-1")) {
					letterViews[i / 4].setTag(elements[i + 2]);
				}

				// "G" restores the hint colour; other cells keep the colour set by the layout
				// loop.
				if (elements[i + 3].equals("G")) {
					letterViews[i / 4].setTextColor(getResources().getColor(R.color.letter_opened_by_hint_color));
				}

			}

			// One character per in-play button: "V" visible, anything else invisible.
			for (int i = 0; i < parts[1].length(); i++) {

				if (String.valueOf(parts[1].charAt(i)).equals("V")) {
					letterButtons[i].setVisibility(View.VISIBLE);
				} else {
					letterButtons[i].setVisibility(View.INVISIBLE);
				}

			}

			// The third part is read only when present; otherwise the clickability set earlier in
			// this method stays.
			if (parts.length > 2) {

				if (String.valueOf(parts[2].charAt(0)).equals("1")) {
					removeWrongLettersButton.setClickable(true);
				} else {
					removeWrongLettersButton.setClickable(false);
				}

			}

			// Re-checking lets a restored full word be judged at once; during onCreate
			// interstitialAds is still null then.
			if (guessState == 0) {
				checkAnswer(true);
			}

		}

	}

	/**
	 * Serialises cells and buttons into f_current_game_state for loadQuestion to restore; callers
	 * invoke it after every change.
	 */
	public static void saveGameState(GuessImageByLetterActivity activity) {

		String serializedGameState = "";

		for (TextView letterView : activity.letterViews) {

			if (letterView.getVisibility() != View.VISIBLE) {
				break;
			}

			String letter = String.valueOf(letterView.getText());
			// A cell holding player letter A from button 5 gives "A#1#5#_#", an empty clickable
			// cell "_#1#-1#_#". A cell's tag stays after it is emptied, but tags are only read
			// back when the cell holds a letter.
			serializedGameState = serializedGameState + (letter.equals("") ? "_" : letter) + "#";
			serializedGameState = serializedGameState + (letterView.isClickable() ? "1" : "0") + "#";
			String buttonTag = String.valueOf(letterView.getTag());
			serializedGameState = serializedGameState
					+ (buttonTag.equals("") || buttonTag.equals("null") ? "-1" : buttonTag) + "#";

			serializedGameState += (letterView.getCurrentTextColor() == activity.getResources()
					.getColor(R.color.letter_opened_by_hint_color)) ? "G" : "_";

			serializedGameState += "#";

		}

		// Drops the trailing "#" of the last cell before the "###" separator.
		serializedGameState = serializedGameState.substring(0, serializedGameState.length() - 1) + "###";

		for (Button button : activity.letterButtons) {

			if (button.getVisibility() == View.GONE) {
				break;
			}

			serializedGameState += button.getVisibility() == View.VISIBLE ? "V" : "I";

		}

		serializedGameState = serializedGameState + "###";

		serializedGameState += activity.removeWrongLettersButton.isClickable() ? "1" : "0";

		// sqlEscapeString turns the state into a quoted SQL literal before the update.
		activity.database.execSQL("update " + GameUtils.tableName + " set " + "f_current_game_state" + " = "
				+ DatabaseUtils.sqlEscapeString(serializedGameState) + " where "
				+ "f_number_in_quiz" + " = " + activity.questionNumber);

	}

	/**
	 * Negative values spend coins. After every change, a balance below 50 triggers the rate offer
	 * once, shown one second later.
	 */
	public final void addCoins(int coins) {

		coinsManager.addCoins(coins);

		if (coinsManager.coins < 50 && !preferences
				.getBoolean("fruitsvegetablesquizuserwasofferforrateappingoogleplayshow", false)) {

			// The flag is written before the delayed dialog, so the offer is made at most once.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("fruitsvegetablesquizuserwasofferforrateappingoogleplayshow", true);
			editor.apply();

			// The no-argument Handler posts to the looper of the calling thread, the UI thread for
			// the callers here.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					final Dialog offerToRateAppForFreeCoinsDialog = new Dialog(GuessImageByLetterActivity.this);
					offerToRateAppForFreeCoinsDialog.setCanceledOnTouchOutside(false);
					offerToRateAppForFreeCoinsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					offerToRateAppForFreeCoinsDialog.setContentView(R.layout.offer_to_rate_app_for_free_coins);

					TextView titleOfOfferToRateAppForFreeCoinsTextView = (TextView) offerToRateAppForFreeCoinsDialog
							.findViewById(R.id.titleOfOfferToRateAppForFreeCoinsTextView);
					String titleOfOfferToRateAppForFreeCoinsTextViewValue = GuessImageByLetterActivity.this
							.getResources()
							.getString(R.string.rate_the_application_in_google_play_and_get_free_coins,
									200);
					titleOfOfferToRateAppForFreeCoinsTextView
							.setText(titleOfOfferToRateAppForFreeCoinsTextViewValue);

					offerToRateAppForFreeCoinsDialog.findViewById(R.id.goToGooglePlayOfferToRateAppForFreeCoinsButton)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									GameUtils.playSound(1, getApplicationContext());

									GameUtils.logEvent(analytics, "button_press_dialog_offer_rate_app_for_coins",
											new AnalyticsParam("button_name", "go_to_store"));

									// Set before leaving so onResume pays the 200 coins when the
									// player comes back.
									returnedFromStore = true;

									Uri uri = Uri
											.parse("market://details?id="
													+ getBaseContext().getPackageName());
									Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
									// The store opens as a separate task and leaves no entry in
									// this app's history.
									goToMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

									try {
										startActivity(goToMarketIntent);

									} catch (ActivityNotFoundException noMarketException) {

										// Without an app for the market scheme, the store's web
										// page for this package opens instead.
										startActivity(new Intent(Intent.ACTION_VIEW, Uri
												.parse("http://play.google.com/store/apps/details?id="
														+ getBaseContext().getPackageName())));

									}

									offerToRateAppForFreeCoinsDialog.dismiss();

								}

							});

					offerToRateAppForFreeCoinsDialog.findViewById(R.id.closeOfferToRateAppForFreeCoinsButton)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									GameUtils.playSound(1,
											getApplicationContext());

									GameUtils.logEvent(analytics, "button_press_dialog_offer_rate_app_for_coins",
											new AnalyticsParam("button_name", "close"));

									offerToRateAppForFreeCoinsDialog.dismiss();

								}

							});

					// The slide animation style is set before show, so it applies to both opening
					// and closing.
					offerToRateAppForFreeCoinsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeSlideUpAndDownAnimation;
					offerToRateAppForFreeCoinsDialog.show();
				}

			}, 1000L);

		}

	}

}
