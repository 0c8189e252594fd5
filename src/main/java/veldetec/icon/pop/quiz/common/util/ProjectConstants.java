/*
 * Maps the running app variant, as reported by AppConfig, to layout and style resource ids, ask
 * and share texts, font paths and feature flags read by the UI. Each method tests variants in a
 * fixed order and the first true branch wins, so a variant that matches two branches gets the
 * earlier one. The two layout getters cache their result in static fields on the first call and
 * resolve the variant once per process. Every other method checks AppConfig again on each call.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;

import com.mimetra.content.AppConfig;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Word;

public class ProjectConstants {
	final static String TAG = "ProjectConstants";

	/**
	 * -1 means not yet resolved. Once an id is stored, later calls return it without looking at
	 * the context they are given.
	 */
	static int Res_Layout_Id_Word_Quiz = -1;
	static int Res_Layout_Id_Main = -1;

	/**
	 * Resolved once, then cached. Order matters: GuessTheBrand_1/2 are tested first. If one of
	 * them and LogoQuizCar_2 both report true, gtb_1_word_quiz_layout is the one stored.
	 */
	static public int getWordQuizLayout(Context context) {
		if (Res_Layout_Id_Word_Quiz != -1)
			return Res_Layout_Id_Word_Quiz;
		if (AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_2(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.gtb_1_word_quiz_layout;
		} else if (AppConfig.is4Pics1Word_4(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.f4pics_word_quiz_layout;
		} else if (AppConfig.isRiddle_1(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.riddle_1_word_quiz_layout;
		} else if (AppConfig.isRiddle_2(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.riddle_2_word_quiz_layout;
		} else if (AppConfig.is4Pics1Song_1(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.f4pics1song_word_quiz_layout;
		} else if (AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.loqz_quiz_layout;
		} else {
			// Every variant not named above, such as the VeldeTec and ShadowQuiz ones, lands here.
			Res_Layout_Id_Word_Quiz = R.layout.word_quiz_layout;
		}
		return Res_Layout_Id_Word_Quiz;
	}

	/**
	 * Same caching rule as getWordQuizLayout: the first id resolved stays in Res_Layout_Id_Main
	 * for the rest of the process.
	 */
	static public int getMainLayout(Context context) {
		if (Res_Layout_Id_Main != -1)
			return Res_Layout_Id_Main;
		// GuessTheBrand_3 and VeldeTec_3 share gtb_3_main; GuessTheBrand_2 and LogoQuizCar_2 share
		// gtb_2_main.
		if (AppConfig.is4Pics1Word_4(context)) {
			Res_Layout_Id_Main = R.layout.f4pics_main;
		} else if (AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isLogoQuizCar_2(context)) {
			Res_Layout_Id_Main = R.layout.gtb_2_main;
		} else if (AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isVeldeTec_3(context)) {
			Res_Layout_Id_Main = R.layout.gtb_3_main;
		} else if (AppConfig.isRiddle_2(context)) {
			Res_Layout_Id_Main = R.layout.riddle_main;
		} else if (AppConfig.isFootballLogoQuiz_3(context)) {
			Res_Layout_Id_Main = R.layout.fblq_3_main;
		} else if (AppConfig.isVeldeTec_4(context)) {
			Res_Layout_Id_Main = R.layout.icom_4_main;
		} else if (AppConfig.isGuessTheBrand_4(context)) {
			Res_Layout_Id_Main = R.layout.gtb_4_main;
		} else {
			Res_Layout_Id_Main = R.layout.main;
		}
		return Res_Layout_Id_Main;
	}

	static public int getLogoGridAdterLayout(Context context) {
		return AppConfig.isGuessTheBrand_4(context) ? R.layout.icon_item_layout_2
				: R.layout.icon_item_layout;
	}

	/**
	 * The same six-variant check picks the "_2" layout here and in the free coins, store and
	 * unlock level dialog getters, and it also drives hmShowFreeCoinsDialogAsActivity. Adding a
	 * variant to this group means changing every copy.
	 */
	static public int getOptionDialogLayout(Context context) {
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				? R.layout.dialog_option_2
				: R.layout.dialog_option;
	}

	static public int getHelperDialogLayout(Context context) {
		return AppConfig.isRiddle_2(context) ? R.layout.dialog_helper_2
				: R.layout.dialog_helper;
	}

	static public int getFreeCoinsDialogLayout(Context context) {
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				? R.layout.dialog_free_coins_2
				: R.layout.dialog_free_coins;
	}

	static public int getStoreDialogLayout(Context context) {
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				? R.layout.dialog_store_word_2
				: R.layout.dialog_store_word;
	}

	static public int getUnlockLevelDialogLayout(Context context) {
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				? R.layout.dialog_unlock_level_2
				: R.layout.dialog_unlock_level;
	}

	static public int getStartupLoadPopupAdDelayType(Context context) {
		// Every app variant uses the same delay type.
		return 1;
	}

	/**
	 * The result depends on the variant. For s = "5": VeldeTec 1/2 give "_icon_5", the listed
	 * variants give "_5", and Riddle variants ignore s and return "icon_level_unlock". All others
	 * return s unchanged.
	 */
	static public String getLevelIconName(Context context, String s) {
		// VeldeTec_1/2 are tested before Riddle, so if both report true the "_icon_" prefix wins.
		if (AppConfig.isVeldeTec_1(context) || AppConfig.isVeldeTec_2(context))
			s = "_icon_" + s;
		else if (AppConfig.isRiddle_1(context) || AppConfig.isRiddle_2(context))
			s = "icon_level_unlock";
		else if (AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context)) {
			s = "_" + s;
		}
		return s;
	}

	static final String TAG_Real_Project = "tag_real_project";

	static final String brandFbAskTitle = "Please help to guess the logo:";

	/**
	 * Filled by getFacebookAskTitle: %1$s is the letter count, %2$s the word's simple category,
	 * and %3$s the candidate letters separated by spaces.
	 */
	static final String veldeTecFbAskTitle = "Help guess the %1$s letter %2$s in [%3$s]";

	static final String riddleFbAskTitle = "Guess The Riddle! Riddle Me That!";

	static final String fourPics1WordFbAskTitle = "What's the word in this pictures?";

	static final String fourPics1SongFbAskTitle = "What's the song in this pictures?";

	static final String carBrandFbAskTitle = "What's the car brand?";

	static final String footballLogoFbAskTitle = "What's the football logo?";

	/**
	 * Filled by getShareJustGuessedText: %1$s is the cleaned word, %2$s the app_title_agg string.
	 */
	static final String veldeTecShareJustGuessed = "It's %1$s! I just guessed this icon in the game %2$s.\nDownload it and play with me!";

	/**
	 * Only the VeldeTec/ShadowQuiz branch reads word. For those variants word must be non-null;
	 * every other branch ignores it.
	 */
	static public String getTextAskContent(Context context, Word word) {
		// Uses the same branch order and constants as getFacebookAskTitle. Only the
		// VeldeTec/ShadowQuiz branch differs: it builds on that title instead of using a fixed
		// constant.
		String text = null;
		if (AppConfig.is4Pics1Word_4(context)) {
			text = fourPics1WordFbAskTitle;
		} else if (AppConfig.isRiddle_1(context)
				|| AppConfig.isRiddle_2(context)) {
			text = riddleFbAskTitle;
		} else if (AppConfig.isVeldeTec_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)) {
			// Adds a period and a sentence with the count, so the count shows twice. For a
			// 5-letter answer the text reads "Help guess the 5 letter ... [...]. It has 5 letters.
			// Download it and play with me!"
			text = getFacebookAskTitle(context, word) + ".";
			// The same list size that getFacebookAskTitle puts into %1$s, counted again here.
			int count = word.getAnswerStringAsListOnlyDigitAndNumber().size();
			text += " It has " + count + " letters. Download it and play with me!";
		} else if (AppConfig.is4Pics1Song_1(context)) {
			text = fourPics1SongFbAskTitle;
		} else if (AppConfig.isLogoQuizCar_2(context)) {
			text = carBrandFbAskTitle;
		} else if (AppConfig.isFootballLogoQuiz_3(context)) {
			text = footballLogoFbAskTitle;
		} else
			text = brandFbAskTitle;
		return text;
	}

	/**
	 * Returns one of the fixed titles for every variant except VeldeTec 1–4 and ShadowQuiz_1. For
	 * those five it formats veldeTecFbAskTitle and reads word, which must then be non-null.
	 */
	static public String getFacebookAskTitle(Context context, Word word) {
		String text = null;
		if (AppConfig.is4Pics1Word_4(context)) {
			text = fourPics1WordFbAskTitle;
		} else if (AppConfig.isRiddle_1(context)
				|| AppConfig.isRiddle_2(context)) {
			text = riddleFbAskTitle;
		} else if (AppConfig.isVeldeTec_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)) {
			int count = word.getAnswerStringAsListOnlyDigitAndNumber().size();
			StringBuilder sb = new StringBuilder();
			String s = word.getCandLettersAsString();
			String[] cands = TextUtil.getEveryCharAsString(s);
			// Each element is followed by one space, so a non-empty list ends with a trailing
			// space before the closing bracket, and an empty one gives "[]".
			for (int i = 0; i < cands.length; ++i) {
				sb.append(cands[i]).append(" ");
			}
			// count is an int, and %1$s renders it through its string form, for example "5".
			text = String.format(veldeTecFbAskTitle, count, word
					.getSimpleCategory(context), sb.toString());
		} else if (AppConfig.is4Pics1Song_1(context)) {
			text = fourPics1SongFbAskTitle;
		} else if (AppConfig.isLogoQuizCar_2(context)) {
			text = carBrandFbAskTitle;
		} else if (AppConfig.isFootballLogoQuiz_3(context)) {
			text = footballLogoFbAskTitle;
		} else
			text = brandFbAskTitle;
		return text;
	}

	/**
	 * Throws for any variant other than VeldeTec 1–4 and ShadowQuiz_1. Callers must only ask for
	 * this text on those variants.
	 */
	static public String getShareJustGuessedText(Context context, Word word) {
		String text = null;
		if (AppConfig.isVeldeTec_1(context) || AppConfig.isVeldeTec_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)) {
			// Only these five variants get a text. Any other variant leaves text null and throws
			// below.
			text = String.format(veldeTecShareJustGuessed, word.getCleanWord(),
					context.getString(R.string.app_title_agg));
		}

		if (text == null)
			throw new IllegalStateException("Share Just Guessd text has not been configured.");
		return text;
	}

	/**
	 * Defaults to ".png". Only the two 4-pics variants switch to ".jpg".
	 */
	static public String getImagePostfixInUrl(Context context) {
		String postFix = ".png";
		if (AppConfig.is4Pics1Word_4(context)
				|| AppConfig.is4Pics1Song_1(context)) {
			postFix = ".jpg";
		}
		return postFix;
	}

	static public boolean hmShowTopBarLittleBar(Context context) {
		return AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isRiddle_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context);
	}

	/**
	 * GuessTheBrand_4 is not in this list, although GuessTheBrand 1–3 are.
	 */
	static public boolean hmUseSpecificAmazonStoreShortUrl(Context context) {
		return AppConfig.isVeldeTec_1(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_3(context);
	}

	static public boolean hmShowCategoryInQuizPage(Context context) {
		return AppConfig.isVeldeTec_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context);
	}

	/**
	 * Only these three variants show the second hint button. The list is separate from
	 * hmHasHintsToHelpQuiz.
	 */
	static public boolean hmShowHint2BtnInQuizPage(Context context) {
		return AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isLogoQuizCar_2(context);
	}

	static public boolean hmIs4PicsGame(Context context) {
		return AppConfig.is4Pics1Word_4(context)
				|| AppConfig.is4Pics1Song_1(context);
	}

	static public boolean hmIs4FbAndHelperButtonInInputCandPanel(Context context) {
		return AppConfig.is4Pics1Word_4(context)
				|| AppConfig.isRiddle_2(context);
	}

	static public boolean hmHasHintsToHelpQuiz(Context context) {
		return AppConfig.isVeldeTec_1(context)
				|| AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context);
	}

	/**
	 * Every variant that has a named check in this class is listed except Riddle_1 and Riddle_2. A
	 * variant not listed here gets false.
	 */
	static public boolean hmHasImageToQuiz(Context context) {
		return AppConfig.isVeldeTec_1(context)
				|| AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.is4Pics1Word_4(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.is4Pics1Song_1(context)
				|| AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context);
	}

	/**
	 * Negated, so any variant other than Riddle_1/2 shows icon images, including variants not
	 * named anywhere in this class.
	 */
	static public boolean hmShowIconImageInIconListPage(Context context) {
		return !(AppConfig.isRiddle_1(context) || AppConfig.isRiddle_2(context));
	}

	static public boolean hmIsContentImagesInAssetFolder(Context context) {
		return AppConfig.is4Pics1Song_1(context);
	}

	/**
	 * Same four variants that getWordQuizLayout sends to loqz_quiz_layout.
	 */
	static public boolean hmGuessRightPanelInLettersPanel(Context context) {
		return AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context);
	}

	static public boolean hmShowCompleteImageWhenGuessRight(Context context) {
		return AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isGuessTheBrand_4(context);
	}

	/**
	 * Narrower than hmShowCompleteImageWhenGuessRight: only GuessTheBrand_4 of its three variants
	 * keeps this state.
	 */
	static public boolean hmHasStateIndicatingIfHasCompleteImage(Context context) {
		return AppConfig.isGuessTheBrand_4(context);
	}

	static public boolean hmClickContinueToNextWord(Context context) {
		return AppConfig.isVeldeTec_4(context)
				|| AppConfig.isVeldeTec_3(context);
	}

	/**
	 * Negated check: every variant except VeldeTec_4 and GuessTheBrand_4 shows the top bar,
	 * including newly added ones.
	 */
	static public boolean hmShowTopBarInMainActivity(Context context) {
		return !(AppConfig.isVeldeTec_4(context) || AppConfig.isGuessTheBrand_4(context));
	}

	static public boolean hmHas2FbPageToLike(Context context) {
		return AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.is4Pics1Song_1(context)
				|| AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context);
	}

	static public boolean hmUseHintDialogToShowHint(Context context) {
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context);
	}

	/**
	 * Subset of hmUseHintDialogToShowHint. These two variants also get true there, so both flags
	 * can be true together.
	 */
	static public boolean hmOnlyOneHintAndUseHintDialogToShowHint(Context context) {
		return AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context);
	}

	static public boolean hmUseTwitterToAsk(Context context) {
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isVeldeTec_3(context);
	}

	static public boolean hmIsBlackColorForCandInputButtons(Context context) {
		return AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isVeldeTec_4(context);
	}

	/**
	 * -1 is only a starting value. Every branch assigns a style, so the result is always a style
	 * resource id.
	 */
	static public int getCandInputButtonsTextStyle(Context context) {
		int i = -1;
		if (AppConfig.isVeldeTec_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isGuessTheBrand_4(context)) {
			// GuessTheBrand_4 gets the bold style here but is not included in
			// setCandInputButtonsTextStyle.
			i = R.style.normalButtonBoldText;
		} else if (AppConfig.isGuessTheBrand_1(context)) {
			i = R.style.candButtonTextNoShadow;
		} else {
			i = R.style.candButtonText;
		}
		return i;
	}

	/**
	 * Acts only on VeldeTec_2, ShadowQuiz_1 and VeldeTec_3/4. For them it applies the bold style
	 * and then forces Typeface.BOLD; other variants leave btn unchanged.
	 */
	static public void setCandInputButtonsTextStyle(Context context, Button btn) {
		if (AppConfig.isVeldeTec_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)) {
			btn.setTextAppearance(context, R.style.normalButtonBoldText);
			btn.setTypeface(null, Typeface.BOLD);
		}
	}

	/**
	 * Returns an asset font path or null. Every variant except LogoQuizCar_2, GuessTheBrand_3/4
	 * and VeldeTec_3 gets null, VeldeTec_4 among them, so callers must handle null.
	 */
	static public String getTypeFaceForGuessRight(Context context) {
		String s = null;
		if (AppConfig.isLogoQuizCar_2(context)) {
			s = "fonts/TitanOne-Regular.ttf";
		} else if (AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)) {
			s = "fonts/TamilSangamBold.ttf";
		}
		return s;
	}

	static public boolean hmShowFreeCoinsDialogAsActivity(Context context) {
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context);
	}

	/**
	 * Constant false for every variant, so the option dialog is never shown as an activity through
	 * this flag.
	 */
	static public boolean hmShowOptionDialogAsActivity(Context context) {
		return false;
	}

	/**
	 * The initial true is overwritten in every branch. 4Pics1Word_4 gives true, and unlisted
	 * variants give false.
	 */
	static public boolean hmIsSqlEnced(Context context) {
		boolean b = true;
		if (AppConfig.is4Pics1Word_4(context)) {
			b = true;
		} else if (AppConfig.isRiddle_1(context)) {
			// For Riddle_1 the result depends on the package name: exactly "app.promo" gives
			// false, and any other package gives true.
			if (context.getPackageName().equals("app.promo"))
				b = false;
			else
				b = true;
		} else {
			b = false;
		}
		return b;
	}
	
	/**
	 * GuessTheBrand 1–3 are checked first and get the logo text. VeldeTec 1–4 get the icon text,
	 * and any other variant falls back to the logo text.
	 */
	static public int getTwitterAskStringId(Context context) {
		return AppConfig.isGuessTheBrand_1(context)
			|| AppConfig.isGuessTheBrand_2(context)
			|| AppConfig.isGuessTheBrand_3(context)
				?
			R.string.twitter_web_intent_ask_logo
			:
			(AppConfig.isVeldeTec_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
					?
				R.string.twitter_web_intent_ask_icon
				:
					R.string.twitter_web_intent_ask_logo
				)
			;
	}
	
	static public boolean showPositionInHeaderButNotSolvedCount(Context context) {
		return AppConfig.isRiddle_2(context)
			|| AppConfig.isRiddle_1(context);
	}
	
	/**
	 * Constant true for every variant. initPopupAd in InitTask does not consult it.
	 */
	static public boolean hmIsLoadPopupAdOnStartScreen(Context context) {
		return true;
	}

}
