/*
 * Maps the app's build flags, which AppConfig reads through the passed Activity, to per-variant
 * behaviour: feature groups as booleans, layout and style resource ids, colors, font and image
 * paths, share logos and question texts. Every method is a static chain of flag checks. Where
 * there are several branches, the first true one decides. getAnswerText, getHintText and
 * getImagePath build asset paths by joining getPicsFolder or getThumbFolder, a name from Word, and
 * getImageExtension. The two layout getters share static caches, so their first call fixes the
 * answer for as long as the class stays loaded, and some getters return null or Integer.MIN_VALUE
 * when no flag matches.
 */
package veldetec.icon.pop.quiz.common.quiztype;

import static com.mimetra.appconfig.AppConfig.isProjectEight;
import static com.mimetra.appconfig.AppConfig.isProjectEleven;
import static com.mimetra.appconfig.AppConfig.isProjectFifteen;
import static com.mimetra.appconfig.AppConfig.isProjectFive;
import static com.mimetra.appconfig.AppConfig.isProjectNine;
import static com.mimetra.appconfig.AppConfig.isProjectNineteen;
import static com.mimetra.appconfig.AppConfig.isProjectOne;
import static com.mimetra.appconfig.AppConfig.isProjectSix;
import static com.mimetra.appconfig.AppConfig.isProjectSixteen;
import static com.mimetra.appconfig.AppConfig.isProjectTen;
import static com.mimetra.appconfig.AppConfig.isProjectThirtyTwo;
import static com.mimetra.appconfig.AppConfig.isProjectThree;
import static com.mimetra.appconfig.AppConfig.isProjectTwenty;
import static com.mimetra.appconfig.AppConfig.isProjectTwentyEight;
import static com.mimetra.appconfig.AppConfig.isProjectTwentyFive;
import static com.mimetra.appconfig.AppConfig.isProjectTwentyOne;
import static com.mimetra.appconfig.AppConfig.isProjectTwentySix;
import static com.mimetra.appconfig.AppConfig.isProjectTwentyTwo;
import static com.mimetra.appconfig.AppConfig.isProjectTwo;

import android.app.Activity;
import android.graphics.Color;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.pojo.Word;

/**
 * Holds no instance state; apart from the two cache fields, every answer is recomputed from the
 * flags on each call.
 */
public class QuizTypeResolver {

	/**
	 * Result of getQuizLayout, where -1 means not yet computed. Nothing in this class resets it,
	 * so once set, later calls skip the flag checks and ignore the Activity they receive.
	 */
	private static int cachedLayout = -1;
    /**
     * Result of getMainLayout with the same -1 convention and the same never-reset behaviour as
     * cachedLayout.
     */
    private static int cachedMainLayout = -1;

    /**
     * Same as the single TwentyEight flag. isCarOrFootballQuiz, isGtbFourOrFiveQuiz and many other
     * groups also include that flag, so a TwentyEight build satisfies all of them.
     */
    public static boolean isGtbFiveQuiz(Activity mainActivity) {
        return isProjectTwentyEight(mainActivity);
    }

    /**
     * Function to check if Car Logo or Football or GTB Logo Quiz
     */
    public static boolean isCarOrFootballQuiz(Activity mainActivity) {
        // True for Ten, Twenty or TwentyEight; the last of these is also the only flag
        // isGtbFiveQuiz checks.
        return isProjectTen(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectTwentyEight(mainActivity);
    }

    /**
     * Function to check if GTB 4 or GTB 5 Quiz
     */
    public static boolean isGtbFourOrFiveQuiz(Activity mainActivity) {
        // True for TwentyTwo or TwentyEight, both of which also fall in isGtbOrCarQuiz.
        return isProjectTwentyTwo(mainActivity) || isProjectTwentyEight(mainActivity);
    }

    public static boolean isContinueInPlaceQuiz(Activity mainActivity) {
        // Nine flags. One, Two, Three, Five, Six, Eight, Nine, Eleven, Fifteen and Nineteen builds
        // all get false.
        return isProjectTwentyOne(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectThirtyTwo(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectTwentyFive(mainActivity) ||
                isProjectTwentySix(mainActivity) || isProjectTen(mainActivity) ||
                isProjectTwenty(mainActivity);
    }

    public static boolean isNonIconQuiz(Activity mainActivity) {
        // A negated conjunction: false as soon as any of the five listed flags is set, and true
        // otherwise, including for a build with no flag set at all.
        return (!isProjectTwentyOne(mainActivity) && !isProjectTwentyTwo(mainActivity)
                && !isProjectTwentyEight(mainActivity) && !isProjectTwentyFive(
                mainActivity) && !isProjectTwentySix(mainActivity));
    }

    public static boolean isWordOrPicsQuiz(Activity mainActivity) {
        // Fifteen flags; only One, Two, Three and Five builds, or an unflagged build, return
        // false.
        return isProjectSix(mainActivity) || isProjectEight(mainActivity)
                || isProjectNine(mainActivity) || isProjectTen(mainActivity)
                || isProjectEleven(mainActivity) || isProjectFifteen(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyEight(mainActivity)
                || isProjectSixteen(mainActivity)
                || isProjectTwentyOne(mainActivity)
                || isProjectThirtyTwo(mainActivity)
                || isProjectTwentyFive(mainActivity)
                || isProjectNineteen(mainActivity)
                || isProjectTwenty(mainActivity)
                || isProjectTwentySix(mainActivity);
    }

    public static boolean isHintButtonQuiz(Activity mainActivity) {
        // isHintsPanelQuiz checks a subset of these flags (Sixteen, TwentyOne, ThirtyTwo,
        // TwentyFive), so any build that is true there is also true here.
        return isProjectFifteen(mainActivity) || isProjectTwentyTwo(
                mainActivity) || isProjectTwentyEight(mainActivity) ||
                isProjectSixteen(mainActivity) || isProjectTwentyOne(mainActivity) ||
                isProjectThirtyTwo(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectTwentyFive(mainActivity);
    }

    public static boolean isHintsPanelQuiz(Activity mainActivity) {
        // Keep this list a subset of isHintButtonQuiz; adding a flag only here would give a build
        // a hints panel without the hint-button flag.
        return isProjectSixteen(mainActivity) || isProjectTwentyOne(
                mainActivity) || isProjectThirtyTwo(mainActivity) ||
                isProjectTwentyFive(mainActivity);
    }

    public static boolean isMainPicsQuiz(Activity mainActivity) {
        // Fifteen and Sixteen, the same pair that getMainLayout sends to gtb_3_main.
        return isProjectFifteen(mainActivity) || isProjectSixteen(
                mainActivity);
    }

    /**
     * Function to check if GTB or Car Logo Quiz
     */
    public static boolean isGtbOrCarQuiz(Activity mainActivity) {
        // Overlaps isCarOrFootballQuiz on Ten and TwentyEight, but adds Eight and TwentyTwo and
        // leaves out Twenty.
        return isProjectTwentyEight(mainActivity) || isProjectTwentyTwo(
                mainActivity) || isProjectEight(mainActivity) ||
                isProjectTen(mainActivity);
    }

    public static boolean isCandidateQuiz(Activity mainActivity) {
        // TwentyOne is true here, yet getButtonTextStyle gives it normalButtonBoldText from its
        // first branch; only One gets the candidate no-shadow style there.
        return isProjectOne(mainActivity) || isProjectTwentyOne(
                mainActivity);
    }

    public static int getButtonTextStyle(Activity mainActivity) {
        // Branch order matters: the first true group picks the style, so moving a flag between
        // branches or reordering them changes what a build gets. Two, Three, Five, Eight, Nine,
        // Ten, Fifteen and Nineteen match no branch and fall to candButtonText.
        if (isProjectEleven(mainActivity) || isProjectSixteen(mainActivity)
                || isProjectTwentyOne(mainActivity)
                || isProjectThirtyTwo(mainActivity)
                || isProjectTwentyFive(mainActivity)
                || isProjectTwenty(mainActivity)) {
            return AppResources.ButtonTextResources.normalButtonBoldText;
        } else if (isProjectOne(mainActivity) || isProjectTwentyEight(mainActivity)) {
            return AppResources.ButtonTextResources.candButtonTextNoShadow;
        } else if (isProjectSix(mainActivity)) {
            return AppResources.ButtonTextResources.candButtonBoldText2;
        } else if (isProjectTwentySix(mainActivity) || isProjectTwentyTwo(
                mainActivity)) {
            return AppResources.ButtonTextResources.normalButtonBoldTextNoShadow;
        } else {
            return AppResources.ButtonTextResources.candButtonText;
        }
    }

    /**
     * Get Font Path in assets folder
     */
    public static String getFontPath(Activity mainActivity) {
        // Returns a path relative to the assets folder: Ten gets TitanOne, and six other flags
        // share TamilSangamBold.
        if (isProjectTen(mainActivity)) {
            return "fonts/TitanOne-Regular.ttf";
        } else if (isProjectFifteen(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyEight(mainActivity)
                || isProjectSixteen(mainActivity)
                || isProjectTwentyFive(mainActivity)
                || isProjectTwentySix(mainActivity)) {
            return "fonts/TamilSangamBold.ttf";
        } else {
            // Every other build has no custom font, so callers must test for null before loading
            // an asset from this path.
            return null;
        }
    }

    public static boolean isAnyImageQuiz(Activity mainActivity) {
        // Eighteen of the nineteen imported flags. Only Eleven, or a build with no flag set,
        // returns false.
        return isProjectOne(mainActivity) || isProjectEight(mainActivity)
                || isProjectFifteen(mainActivity) || isProjectTwentyTwo(
                mainActivity) || isProjectTwentyEight(mainActivity) ||
                isProjectTwo(mainActivity) || isProjectSix(mainActivity) ||
                isProjectSixteen(mainActivity) || isProjectTwentyOne(mainActivity) ||
                isProjectThirtyTwo(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectFive(mainActivity) || isProjectNineteen(mainActivity) ||
                isProjectTwentyFive(mainActivity) || isProjectTen(
                mainActivity) || isProjectTwentySix(mainActivity) || isProjectThree(mainActivity)
                || isProjectNine(mainActivity);
    }

    /**
     * Function to check if Pics Quiz, or Riddle Quiz outside the promo app
     */
    public static boolean isPromoOrPicsQuiz(Activity mainActivity) {
        // Three alone is enough. Five counts only when the running package name differs from
        // app.promo; the comparison uses exact equals, so a Five build under that package returns
        // false.
        return (isProjectThree(mainActivity)
                || (isProjectFive(mainActivity) && !mainActivity
                .getPackageName().equals("app.promo")));
    }

    /**
     * Get Twitter Logo
     */
    public static int getTwitterLogo(Activity mainActivity) {
        // One, Eight and Fifteen get the logo image here. The default branch would give the same
        // id, so this first branch does not change the result. Two, Six, Sixteen, TwentyOne and
        // ThirtyTwo are the only builds that get the icon image.
        if (isProjectOne(mainActivity) || isProjectEight(mainActivity) ||
                isProjectFifteen(mainActivity)) {
            return AppResources.ShareResources.twitter_web_intent_ask_logo;
        } else {
            return (isProjectTwo(mainActivity) || isProjectSix(mainActivity) || isProjectSixteen(mainActivity) ||
                    isProjectTwentyOne(mainActivity) || isProjectThirtyTwo(mainActivity)) ?
                    AppResources.ShareResources.twitter_web_intent_ask_icon : AppResources.ShareResources.twitter_web_intent_ask_logo;
        }
    }

    /**
     * Function to check if Riddle or Emoji quiz
     */
    public static boolean isRiddleOrEmojiQuiz(Activity mainActivity) {
        // Checks exactly the three flags that isNotRiddleOrEmoji negates, so the two methods
        // always return opposite values.
        return isProjectNineteen(mainActivity)
                || isProjectFive(mainActivity)
                || isProjectTwentySix(mainActivity);
    }

    /**
     * Function to check if Not Riddle Or Emoji Qiuz
     */
    public static boolean isNotRiddleOrEmoji(Activity mainActivity) {
        // The complement of isRiddleOrEmojiQuiz by De Morgan's law. A flag added to one method
        // must be added to the other to keep them opposite.
        return (!isProjectFive(mainActivity)
                && !isProjectNineteen(mainActivity)
                && !isProjectTwentySix(mainActivity));
    }

    /**
     * Function to check if Icon 5, Football Logo or Emoji Quiz
     */
    public static boolean isIconFootballOrEmojiQuiz(Activity mainActivity) {
        // ThirtyTwo and Twenty also share icom_5_quiz_layout in getQuizLayout and the green_3
        // success color.
        return isProjectThirtyTwo(mainActivity)
                || isProjectTwenty(mainActivity)
                || isProjectTwentySix(mainActivity);
    }

    /**
     * Get layout used for word quiz
     */
    public static int getQuizLayout(Activity mainActivity) {
        // Cache hit: after the first call, the stored id is returned without reading any flags, so
        // a different Activity or flag state seen later has no effect.
        if (cachedLayout != -1)
            return cachedLayout;
        // Branches are tested top to bottom and only the first match is stored. One and Eight
        // share the gtb_1 layout, and Ten, Fifteen, TwentyTwo and TwentyFive share loqz. Two, Six,
        // Eleven, Sixteen and TwentyOne match nothing and get word_quiz_layout.
        if (isProjectOne(mainActivity) || isProjectEight(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.gtb_1_word_quiz_layout;
        } else if (isProjectThree(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.f4pics_word_quiz_layout;
        } else if (isProjectFive(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.riddle_1_word_quiz_layout;
        } else if (isProjectNineteen(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.riddle_2_word_quiz_layout;
        } else if (isProjectNine(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.f4pics1song_word_quiz_layout;
        } else if (isProjectTen(mainActivity)
                || isProjectFifteen(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyFive(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.loqz_quiz_layout;
        } else if (isProjectTwentySix(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.emojiq_1_quiz_layout;
        } else if (isProjectThirtyTwo(mainActivity) || isProjectTwenty(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.icom_5_quiz_layout;
        } else if (isProjectTwentyEight(mainActivity)) {
            cachedLayout = AppResources.LayoutResources.gtb_5_word_quiz_layout;
        } else {
            cachedLayout = AppResources.LayoutResources.word_quiz_layout;
        }

        return cachedLayout;
    }

    /**
     * Generate Question Text
     */
    public static String getQuestionText(Activity mainActivity, Word word) {
        // Starts empty, but every branch below assigns it, so the empty string is never returned.
        String question = "";
        // The first matching branch wins. Three is checked before the letter-tile group, and
        // TwentySix before Nine, Ten and Twenty.
        if (isProjectThree(mainActivity)) {
            // 4 pics 1 word
            question = "What's the word in this pictures?";
        } else if (isProjectFive(mainActivity)
                || isProjectNineteen(mainActivity)) {
            question = "Guess The Riddle:";
        } else if (isProjectTwo(mainActivity) || isProjectSix(mainActivity)
                || isProjectEleven(mainActivity)
                || isProjectSixteen(mainActivity)
                || isProjectTwentyOne(mainActivity)
                || isProjectThirtyTwo(mainActivity)
                || isProjectTwentyFive(mainActivity)) {
            // word and its letter list must be non-null, because size() is called on the list. The
            // bracketed text uses a separate source, getTileLetters.
            int size = word.getLetters().size();
            // tile letters separated by spaces
            StringBuilder letters = new StringBuilder();
            // Each piece from LetterUtils.splitLetters is followed by one space, so the bracketed
            // list keeps a trailing space before the closing bracket.
            for (String letter : LetterUtils.splitLetters(word.getTileLetters())) {
                letters.append(letter).append(" ");
            }
            // Worked example: 5 letters, the category name Animals and tile pieces A, B, C give
            // "Help guess the 5 letter Animals in [A B C ]".
            question = String.format(
                    "Help guess the %1$s letter %2$s in [%3$s]", size, word
                            .getCategoryName(mainActivity),
                    letters.toString());
        } else if (isProjectTwentySix(mainActivity)) {
            // The positional arguments are swapped in the pattern: %2$s takes the category name
            // and %1$s the letter count. With 4 letters and the category Movie, the text reads
            // "Emoji Quiz: Can you guess the Movie? Pick 4 letters from " and ends there, since
            // this method appends nothing more.
            question = String.format(
                    "Emoji Quiz: Can you guess the %2$s? Pick %1$s letters from ",
                    word.getLetters().size(),
                    word.getCategoryName(mainActivity));
        } else if (isProjectNine(mainActivity)) {
            // 4 pics 1 song
            question = "What's the song in this pictures?";
        } else if (isProjectTen(mainActivity)) {
            // car logo
            question = "What's the car brand?";
        } else if (isProjectTwenty(mainActivity)) {
            question = "Guess the football team logo?";
        } else if (isProjectTwentyEight(mainActivity)
                || isProjectTwentyTwo(mainActivity)) {
            // Only the letter count is inserted; for 6 letters the text ends with "(6 letters)? ",
            // trailing space included.
            question = String.format(
                    "I'm stuck! Can you help to guess this logo(%1$s letters)? ",
                    word.getLetters().size());
        } else {
            // Only One, Eight, Fifteen and builds with no flag set reach this fallback.
            question = "I'm stuck! Can you help to guess activity logo?";
        }

        return question;
    }

    public static String decorateLevelName(Activity mainActivity,
                                           String levelStr) {
        // Example with levelStr 3. Two or Six give _icon_3. Five, Nineteen or TwentySix always
        // give icon_level_unlock, whatever the input. The ten-flag group gives _3. All other
        // builds return 3 unchanged.
        if (isProjectTwo(mainActivity) || isProjectSix(mainActivity)) {
            return "_icon_" + levelStr;
        } else if (isProjectFive(mainActivity)
                || isProjectNineteen(mainActivity) || isProjectTwentySix(mainActivity)) {
            return "icon_level_unlock";
        } else if (isProjectTen(mainActivity) || isProjectEleven(mainActivity)
                || isProjectFifteen(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyEight(mainActivity)
                || isProjectSixteen(mainActivity)
                || isProjectTwentyOne(mainActivity)
                || isProjectThirtyTwo(mainActivity)
                || isProjectTwenty(mainActivity)
                || isProjectTwentyFive(mainActivity)) {
            return "_" + levelStr;
        }
        return levelStr;
    }

    /**
     * Function to return Main Layout
     */
    public static int getMainLayout(Activity mainActivity) {
        // Same caching as getQuizLayout: once set, the first result is returned without reading
        // the flags again.
        if (cachedMainLayout != -1)
            return cachedMainLayout;
        // Checks run in order and the first match is stored. Eight and Ten share gtb_2_main, and
        // Fifteen and Sixteen share gtb_3_main. One, Two, Five, Six, Nine and Eleven match no
        // branch and use main.
        if (isProjectThree(mainActivity)) {
            // 4 pics
            cachedMainLayout = AppResources.LayoutResources.f4pics_main;
        } else if (isProjectEight(mainActivity)
                || isProjectTen(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.gtb_2_main;
        } else if (isProjectFifteen(mainActivity)
                || isProjectSixteen(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.gtb_3_main;
        } else if (isProjectNineteen(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.riddle_main;
        } else if (isProjectTwenty(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.fblq_3_main;
        } else if (isProjectTwentyOne(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.icom_4_main;
        } else if (isProjectThirtyTwo(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.icom_5_main;
        } else if (isProjectTwentyTwo(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.gtb_4_main;
        } else if (isProjectTwentyEight(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.gtb_5_main;
        } else if (isProjectTwentyFive(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.movq_1_main;
        } else if (isProjectTwentySix(mainActivity)) {
            cachedMainLayout = AppResources.LayoutResources.emojiq_1_main;
        } else {
            cachedMainLayout = AppResources.LayoutResources.main;
        }

        return cachedMainLayout;
    }

    /**
     * Function to get Answer Text(Image or word)
     */
    public static String getAnswerText(Activity mainActivity, Word word) {
        // These nine flags get a full asset path. getPicsFolder covers each of them and none is
        // Three or Nine, so the folder is never null here and the extension is always .png. For
        // icon name apple, ThirtyTwo gives pics/apple.png and One gives pics_lg/apple.png.
        if (isProjectTwentySix(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectThirtyTwo(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectOne(mainActivity) || isProjectEight(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectTen(mainActivity)) {
            String pics_folder = getPicsFolder(mainActivity);
            String icon_extension = getImageExtension(mainActivity);
            return pics_folder + word.getIconName() + icon_extension;
        } else {
            // All other builds get the bare icon name, with no folder or extension.
            return word.getIconName();
        }
    }

    /**
     * Function to get the List Item Style
     */
    public static int getListItemStyle(Activity mainActivity) {
        // TwentyTwo, TwentyEight and TwentyFive use style 2, TwentySix uses the emoji style, and
        // all others use style 1. hasCustomIconBorder depends on this split.
        if (isProjectTwentyTwo(mainActivity) || isProjectTwentyEight(mainActivity)
                || isProjectTwentyFive(mainActivity)) {
            return AppResources.LayoutResources.widget_icon_list_item_style_2;
        } else if (isProjectTwentySix(mainActivity)) {
            return AppResources.LayoutResources.widget_icon_list_item_style_emoji_3;
        }
        return AppResources.LayoutResources.widget_icon_list_item_style_1;
    }

    /**
     * The non-default list item styles bring their own icon border.
     */
    public static boolean hasCustomIconBorder(Activity mainActivity) {
        // True exactly when getListItemStyle leaves the default, which is for TwentyTwo,
        // TwentyEight, TwentyFive and TwentySix. A new branch there changes this result as well.
        return getListItemStyle(mainActivity) != AppResources.LayoutResources.widget_icon_list_item_style_1;
    }

    /**
     * Function to get Hint Text(Image or word)
     */
    public static String getHintText(Activity mainActivity, Word word) {
        // Uses getCompressedIconName rather than getIconName. All three flags map to pics_lg/ in
        // getPicsFolder and to .png, so the result is pics_lg/, then the compressed name, then
        // .png.
        if (isProjectTwentyEight(mainActivity) || isProjectTen(mainActivity)
                || isProjectTwenty(mainActivity)) {
            String pics_folder = getPicsFolder(mainActivity);
            String icon_extension = getImageExtension(mainActivity);
            return pics_folder + word.getCompressedIconName() + icon_extension;
        } else {
            return word.getIconName();
        }
    }

    /**
     * Function to get Dialog Option Layout
     */
    public static int getDialogOptionLayout(Activity mainActivity) {
        // getDialogFreeCoinsLayout, getDialogStoreWordLayout and getDialogUnlockLevelLayout use
        // these same ten flags. Each list is written out separately, so a new variant must be
        // added to all four to keep its dialogs matching.
        if (isProjectFifteen(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectTwentyOne(mainActivity) || isProjectThirtyTwo(mainActivity) ||
                isProjectNineteen(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectTwentyFive(mainActivity) || isProjectTwentySix(mainActivity)) {
            return AppResources.LayoutResources.dialog_option_2;
        }
        return AppResources.LayoutResources.dialog_option;
    }

    /**
     * Function to get Image Path
     */
    public static String getImagePath(Activity mainActivity, Word word) {
        // TwentySix is tested first because it builds its path from getThumbName and the emoji_tn/
        // folder, not from the icon name.
        if (isProjectTwentySix(mainActivity)) {
            String thumb_folder = getThumbFolder(mainActivity);
            String thumb_extension = getImageExtension(mainActivity);
            return thumb_folder + word.getThumbName() + thumb_extension;
        } else if (isProjectSixteen(mainActivity)
                || isProjectThirtyTwo(mainActivity)
                || isProjectOne(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyEight(mainActivity)
                || isProjectTen(mainActivity)
                || isProjectTwenty(mainActivity)) {
            // Through getThumbFolder, ThirtyTwo resolves to pics/ and the other six flags to
            // pics_lg/, always with .png.
            return getThumbFolder(mainActivity) + word.getIconName() + getImageExtension(mainActivity);
        } else if (isProjectEight(mainActivity)) {
            String pics_folder = getPicsFolder(mainActivity);
            String icon_extension = getImageExtension(mainActivity);
            return pics_folder + word.getIconName() + icon_extension;
        } else {
            return word.getIconName();
        }
    }

    /**
     * Function to get Dialog Hint Layout
     */
    public static int getDialogHelperLayout(Activity mainActivity) {
        // Only Nineteen gets dialog_helper_2, unlike the other dialog getters, which share a
        // ten-flag list.
        if (isProjectNineteen(mainActivity)) {
            return AppResources.LayoutResources.dialog_helper_2;
        } else {
            return AppResources.LayoutResources.dialog_helper;
        }
    }

    /**
     * Function to get Dialog Free Coins Layout
     */
    public static int getDialogFreeCoinsLayout(Activity mainActivity) {
        if (isProjectFifteen(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectTwentyOne(mainActivity) || isProjectThirtyTwo(mainActivity) ||
                isProjectNineteen(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectTwentyFive(mainActivity) || isProjectTwentySix(mainActivity)) {
            return AppResources.LayoutResources.dialog_free_coins_2;
        }
        return AppResources.LayoutResources.dialog_free_coins;
    }

    /**
     * Function to get Dialog Store Word Layout
     */
    public static int getDialogStoreWordLayout(Activity mainActivity) {
        if (isProjectFifteen(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectTwentyOne(mainActivity) || isProjectThirtyTwo(mainActivity) ||
                isProjectNineteen(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectTwentyFive(mainActivity) || isProjectTwentySix(mainActivity)) {
            return AppResources.LayoutResources.dialog_store_word_2;
        }
        return AppResources.LayoutResources.dialog_store_word;
    }

    /**
     * Function to get Dialog Unlock Level Layout
     */
    public static int getDialogUnlockLevelLayout(Activity mainActivity) {
        // Last of the four copies of the shared dialog flag list; keep it in step with
        // getDialogOptionLayout.
        if (isProjectFifteen(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectTwentyOne(mainActivity) || isProjectThirtyTwo(mainActivity) ||
                isProjectNineteen(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectTwentyFive(mainActivity) || isProjectTwentySix(mainActivity)) {
            return AppResources.LayoutResources.dialog_unlock_level_2;
        }
        return AppResources.LayoutResources.dialog_unlock_level;
    }

    /**
     * Function to get color of Text
     */
    public static int getTextColor(Activity mainActivity) {
        // The first match wins. Ten flags get white and Fifteen and TwentyOne get black, while
        // four flags look up a color resource through the Activity's resources at call time.
        if (isProjectOne(mainActivity) || isProjectFive(mainActivity) ||
                isProjectNineteen(mainActivity) || isProjectSix(mainActivity) ||
                isProjectEight(mainActivity) || isProjectNine(mainActivity) ||
                isProjectTen(mainActivity) || isProjectEleven(mainActivity) ||
                isProjectSixteen(mainActivity) || isProjectTwentySix(mainActivity)) {
            return Color.WHITE;
        } else if (isProjectFifteen(mainActivity)
                || isProjectTwentyOne(mainActivity)) {
            return Color.BLACK;
        } else if (isProjectTwentyTwo(mainActivity)) {
            return mainActivity.getResources().getColor(AppResources.ColorResources.brown);
        } else if (isProjectThirtyTwo(mainActivity)
                || isProjectTwenty(mainActivity)) {
            return mainActivity.getResources().getColor(AppResources.ColorResources.gray_2);
        } else if (isProjectTwentyFive(mainActivity)) {
            return mainActivity.getResources().getColor(AppResources.ColorResources.brown_2);
        } else if (isProjectTwentyEight(mainActivity)) {
            // TwentyEight reads its color id from ThemeIds instead of AppResources.ColorResources.
            return mainActivity.getResources().getColor(ThemeIds.brownColor);
        } else {
            // Marks that the build has no text color; only Two, Three and unflagged builds reach
            // it. As an ARGB int it is 0x80000000, a half-transparent black, so callers must test
            // for it rather than apply it.
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Function to get error color
     */
    public static int getErrorColor(Activity mainActivity) {
        // Returns red for exactly the seventeen flags isAnyNonDefaultQuiz checks, so only Two,
        // Three and unflagged builds get the Integer.MIN_VALUE sentinel.
        if (isProjectOne(mainActivity) || isProjectEight(mainActivity) ||
                isProjectFifteen(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectFive(mainActivity) ||
                isProjectNineteen(mainActivity) || isProjectNine(mainActivity) ||
                isProjectTen(mainActivity) || isProjectEleven(mainActivity) ||
                isProjectSix(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectTwentyOne(mainActivity) || isProjectThirtyTwo(mainActivity) ||
                isProjectTwenty(mainActivity) || isProjectTwentyFive(mainActivity) ||
                isProjectTwentySix(mainActivity)) {
            return Color.RED;
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Function to get success color
     */
    public static int getSuccessColor(Activity mainActivity) {
        // Fifteen flags get plain green. ThirtyTwo and Twenty are left out of this branch and take
        // green_3 instead, while Two and Three reach the sentinel.
        if (isProjectOne(mainActivity) || isProjectEight(mainActivity) ||
                isProjectFifteen(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectFive(mainActivity) ||
                isProjectNineteen(mainActivity) || isProjectNine(mainActivity) ||
                isProjectTen(mainActivity) || isProjectEleven(mainActivity) ||
                isProjectSix(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectTwentyOne(mainActivity) || isProjectTwentyFive(mainActivity) ||
                isProjectTwentySix(mainActivity)) {
            return Color.GREEN;
        } else if (isProjectThirtyTwo(mainActivity) || isProjectTwenty(
                mainActivity)) {
            return mainActivity.getResources().getColor(AppResources.ColorResources.green_3);
        } else {
            return Integer.MIN_VALUE;
        }
    }


    /**
     * Function to check if Any Non Default Quiz
     */
    public static boolean isAnyNonDefaultQuiz(Activity mainActivity) {
        // Every imported flag except Two and Three; getErrorColor uses this same list for red.
        return isProjectOne(mainActivity) || isProjectEight(mainActivity) ||
                isProjectFifteen(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectFive(mainActivity) ||
                isProjectNineteen(mainActivity) || isProjectNine(mainActivity) ||
                isProjectTen(mainActivity) || isProjectEleven(mainActivity) ||
                isProjectSix(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectTwentyOne(mainActivity) || isProjectThirtyTwo(mainActivity) ||
                isProjectTwenty(mainActivity) || isProjectTwentyFive(mainActivity) ||
                isProjectTwentySix(mainActivity);
    }

    /**
     * Function to check if HintQuiz
     */
    public static boolean isHintQuiz(Activity mainActivity) {
        // Ten flags. TwentyTwo, TwentyFive, ThirtyTwo and Twenty are missing here, although all
        // four count in isHintButtonQuiz.
        return isProjectOne(mainActivity) || isProjectEight(mainActivity) ||
                isProjectFifteen(mainActivity) || isProjectTwentyEight(mainActivity) ||
                isProjectEleven(mainActivity) || isProjectSix(mainActivity) ||
                isProjectSixteen(mainActivity) || isProjectTwentyOne(mainActivity) ||
                isProjectFive(mainActivity) || isProjectTwentySix(mainActivity);
    }

    /**
     * Function to check if Bonus Quiz
     */
    public static boolean isBonusQuiz(Activity mainActivity) {
        return isProjectTwo(mainActivity) || isProjectEight(mainActivity) ||
                isProjectOne(mainActivity) || isProjectFifteen(mainActivity) ||
                isProjectTwentyFive(mainActivity) || isProjectTwentySix(mainActivity);
    }

    /**
     * Function to check if Photo Quiz
     */
    public static boolean isPhotoQuiz(Activity mainActivity) {
        return isProjectTwo(mainActivity) || isProjectSix(mainActivity) ||
                isProjectEight(mainActivity) || isProjectEleven(mainActivity) || isProjectSixteen(mainActivity) ||
                isProjectTwentyOne(mainActivity) || isProjectThirtyTwo(mainActivity) || isProjectTwentyFive(
                mainActivity) || isProjectTwentySix(mainActivity);
    }

    /**
     * Function to check if Brand Quiz
     */
    public static boolean isBrandQuiz(Activity mainActivity) {
        // One, Eight and Ten, all three of which also fall in isLogoFamilyQuiz and isAnyQuiz.
        return isProjectOne(mainActivity) || isProjectEight(mainActivity) ||
                isProjectTen(mainActivity);
    }

    /**
     * Function to check if Four Pics Quiz (projects Three and Nine)
     */
    public static boolean isFourPicsQuiz(Activity mainActivity) {
        // Three and Nine, the same two flags for which getImageExtension returns .jpg.
        return isProjectThree(mainActivity)
                || isProjectNine(mainActivity);
    }

    /**
     * Function to check if Pic Riddle Qiuz
     */
    public static boolean isPicRiddleQuiz(Activity mainActivity) {
        // Three or Nineteen, which getQuizLayout and getMainLayout still give different layouts.
        return isProjectThree(mainActivity)
                || isProjectNineteen(mainActivity);
    }

    /**
     * Function to check which quiz belongs to Large Group quiz
     */
    public static boolean isLargeQuizGroup(Activity mainActivity){
        // Fourteen flags; compared with isAnyQuiz, it leaves out Three, Nine and TwentySix.
        return isProjectTwo(mainActivity) || isProjectOne(mainActivity) ||
                isProjectSix(mainActivity) || isProjectEight(mainActivity) ||
                isProjectFifteen(mainActivity) || isProjectTwentyTwo(mainActivity) ||
                isProjectTwentyEight(mainActivity) || isProjectTen(mainActivity) ||
                isProjectEleven(mainActivity) ||
                isProjectSixteen(mainActivity) || isProjectTwentyOne(mainActivity) ||
                isProjectThirtyTwo(mainActivity) || isProjectTwenty(mainActivity) ||
                isProjectTwentyFive(mainActivity);
    }

    /**
     * Function to check which quiz AnyQuiz
     */
    public static boolean isAnyQuiz(Activity mainActivity){
        // Seventeen of the nineteen imported flags; Five, Nineteen and any build with no flag set
        // return false.
        return isProjectTwo(mainActivity)
                || isProjectOne(mainActivity)
                || isProjectThree(mainActivity)
                || isProjectSix(mainActivity)
                || isProjectEight(mainActivity)
                || isProjectNine(mainActivity)
                || isProjectTen(mainActivity)
                || isProjectEleven(mainActivity)
                || isProjectFifteen(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyEight(mainActivity)
                || isProjectSixteen(mainActivity)
                || isProjectTwentyOne(mainActivity)
                || isProjectThirtyTwo(mainActivity)
                || isProjectTwenty(mainActivity)
                || isProjectTwentyFive(mainActivity)
                || isProjectTwentySix(mainActivity);
    }

    /**
     * Function to check if Logo Family
     */
    public static boolean isLogoFamilyQuiz(Activity mainActivity){
        // Every build for which getAnswerText returns a folder path is in this set, plus Nine.
        return isProjectNine(mainActivity)
                || isProjectSixteen(mainActivity)
                || isProjectThirtyTwo(mainActivity)
                || isProjectTwenty(mainActivity)
                || isProjectTwentySix(mainActivity)
                || isProjectOne(mainActivity)
                || isProjectEight(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyEight(mainActivity)
                || isProjectTen(mainActivity);
    }

    public static String getPicsFolder(Activity mainActivity){
        // ThirtyTwo is checked first and gets pics/, eight other flags share pics_lg/, and
        // anything else gets null. Callers must check for null or call this only under covered
        // flags, as getAnswerText, getHintText and the Eight branch of getImagePath do.
        if (isProjectThirtyTwo(mainActivity)){
            return "pics/";
        }
       else if (isProjectOne(mainActivity) || isProjectEight(mainActivity) ||
                        isProjectTwentyTwo(mainActivity) || isProjectTwentyEight(mainActivity) ||
                        isProjectTwentySix(mainActivity) || isProjectTen(mainActivity) ||
                        isProjectSixteen(mainActivity) || isProjectTwenty(mainActivity)) {
            return "pics_lg/";
        } else {
            return null;
        }
    }

    public static String getThumbFolder(Activity mainActivity){
        // Each flag reaches exactly one branch: TwentySix gets emoji_tn/, ThirtyTwo pics/, Eight
        // pics_tn/, and six flags pics_lg/. Every other build gets null.
        if (isProjectTwentySix(mainActivity)) {
            return "emoji_tn/";
        } else if(isProjectThirtyTwo(mainActivity)){
            return "pics/";
        } else if(isProjectEight(mainActivity)){
            return "pics_tn/";
        } else if (isProjectOne(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyEight(mainActivity)
                || isProjectTen(mainActivity)
                || isProjectSixteen(mainActivity)
                || isProjectTwenty(mainActivity)) {
            return "pics_lg/";
        } else {
            return null;
        }
    }

    public static String getImageExtension(Activity mainActivity) {
        // Three and Nine use .jpg. Every other build, including one with no flag set, gets .png,
        // so this never returns null.
        if (isProjectThree(mainActivity) || isProjectNine(mainActivity)) {
            return ".jpg";
        } else {
            return ".png";
        }
    }

    /**
     * Function to check if Mixed Quiz
     */
    public static boolean isMixedQuiz(Activity mainActivity) {
        // Shares seven flags with isContinueInPlaceQuiz. Fifteen appears only here, while Sixteen
        // and TwentyOne appear only there.
        return isProjectTen(mainActivity) || isProjectFifteen(mainActivity)
                || isProjectTwentyTwo(mainActivity)
                || isProjectTwentyEight(mainActivity)
                || isProjectTwenty(mainActivity)
                || isProjectTwentyFive(mainActivity)
                || isProjectTwentySix(mainActivity)
                || isProjectThirtyTwo(mainActivity);
    }
}
