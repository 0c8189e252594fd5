package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.appconfig.AppConfig;
import com.mimetra.bitmap.DrawableUtil;
import com.mimetra.util.DateUtil;
import com.mimetra.util.Logger;
import com.mimetra.util.MarketUtil;
import com.mimetra.util.SettingsCommonUtil;

import veldetec.icon.pop.quiz.common.db.GameDataDb;
import veldetec.icon.pop.quiz.common.db.PicturesDb;
import veldetec.icon.pop.quiz.common.db.WordsDb;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Picture;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.quiztype.LetterUtils;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;

import java.util.ArrayList;
import java.util.Random;

/**
 * Manages the game: words, stages, pictures and coins.
 */
public class GameProcessor {

	private static String logTag = "GameProcessor";
	/**
	 * Stages -> words.
	 */
	ArrayList<Stage> stages;
	/**
	 * Coin database.
	 */
	public GameDataDb coins;
	private GameData gameData;
	/**
	 * The word database (grouped by stages).
	 */
	public WordsDb wordStore;
	private PicturesDb pictureSearch;
	/**
	 * Activity
	 */
	private Activity activity;
	
	private static Random random = null;

    private static final String[] consonants = { "b", "c", "d", "f", "g",
        "h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "v", "w", "x",
        "y", "z" };

    private static final String[] vowels = { "a", "e", "i", "o", "u" };
	
	/**
	 * Constructor.
	 * 
	 */
	public GameProcessor(Activity context) {
	    this.activity = context;
	    this.coins = new GameDataDb(activity);
		this.wordStore = WordsDb.createForProject(activity);
		this.pictureSearch = new PicturesDb(activity);
		// Assigns the static field shared by all instances, so each new GameProcessor replaces it.
		// pickRandomGuessRightMessage needs at least one instance to have been built, since the
		// field starts out null.
		this.random = new Random();
	} // end of constructor

	public Bitmap getPicBitmap(Activity context, String picUrl) {
	    Bitmap bitmap = null;
	    if(QuizTypeResolver.isLogoFamilyQuiz(context)) {
	        // Logo family quizzes load from assets: the name "apple" with an extension of ".png"
	        // would read "pics/apple.png". Other quizzes look up a drawable resource by that name.
	        String picUrlInAsset = "pics/" + picUrl + QuizTypeResolver.getImageExtension(context); 
	        bitmap = DrawableUtil.decodeAsset(context, picUrlInAsset);
	    } else {
	        bitmap = DrawableUtil.decodeResourceByName(context, picUrl);
	    }
	    return bitmap;
	} // end of getPicBitmap
	
	/**
     * Spend 20 award coins.
     */
	public void spendCoins20() {
        // Only award coins are reduced here. Buy coins are reduced through reduceBuyCoins.
        coins.reduceAwardCoins(20);
    }
    /**
     * Spend 40 award coins.
     */
    public void spendCoins40() {
        coins.reduceAwardCoins(40);
    }
    
    public void rateApp(Activity context, boolean countAppRated) {
        // Opens the page of this app's package, taken from the stored activity rather than the
        // context argument.
        MarketUtil.openMarket(context, activity.getPackageName());
        if(countAppRated) {
            SettingsCommonUtil.incrementAppRatedCount(activity);
        }
    }
 
    /**
     * share diff targets.
     */
    public static enum ShareTarget {
        Default, ShareOnFb, ShareOnOthers, AskInFB, AskInOthers;
    } 
    
    public void shareOnTwitter(Activity context, Word word) {
        // Builds a Twitter web intent. The tweet text is the quiz's Twitter string followed
        // directly by the image URL, and the url parameter is the AskInOthers store link.
        String textToTweet = "https://twitter.com/intent/tweet?text=" + context.getText(QuizTypeResolver.getTwitterLogo(activity)) + 
                getImageUrl(word.getIconKey()) + "&url=" + getAppInStoreUrl(activity, ShareTarget.AskInOthers);
        context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(textToTweet)));
    }
    
    /**
     * Return the in store url based on current app and share target (task).
     */
    public static String getAppInStoreUrl(Activity context, ShareTarget shareTarget) {
        String url = "";
        // Amazon builds of the bonus quiz use the Amazon link for every share target.
        if(AppMetaDataHandler.getAppMetaDataFromActivity(context).isAmazon && QuizTypeResolver.isBonusQuiz(context)) {
            url = context.getText(AppResources.ShareResources.app_in_store_url_amazon).toString();
        } else {
            // A null target matches no branch, so the method returns an empty string.
            if(shareTarget == ShareTarget.Default) {
                url = context.getString(AppResources.ShareResources.app_in_store_url);
            } else if(shareTarget == ShareTarget.ShareOnFb) {
                url = context.getString(AppResources.ShareResources.app_in_store_url_share_fb);
            } else if(shareTarget == ShareTarget.ShareOnOthers) {
                url = context.getString(AppResources.ShareResources.app_in_store_url_share_others);
            } else if(shareTarget == ShareTarget.AskInFB) {
                url = context.getString(AppResources.ShareResources.app_in_store_url_ask_fb);
            } else if(shareTarget == ShareTarget.AskInOthers) {
                url = context.getString(AppResources.ShareResources.app_in_store_url_ask_others);
            }
            // A store URL resource still set to "FAKE_APP_URL" (compared ignoring case) falls back
            // to the default store URL. The Amazon branch is not checked for it.
            if(url.equalsIgnoreCase("FAKE_APP_URL")) {
                url = context.getString(AppResources.ShareResources.app_in_store_url);
            }
        }
        if(Logger.DEBUG) Logger.debug(logTag, "getAppInStoreUrl(), url - " + url);
        return url;
    } // end of getAppInStoreUrl
    
	/**
	 * Return the image link on the server, or the share icon link for some quizzes.
	 */
	public String getImageUrl(String imgName) {
	    String url = null;
	    // Projects five and nineteen share one fixed icon URL and ignore imgName.
	    if(AppConfig.isProjectFive(activity) || AppConfig.isProjectNineteen(activity)) {
	        url = activity.getString(AppResources.ShareResources.app_share_icon_url);
	    } else {
	        String imgExtension = QuizTypeResolver.getImageExtension(activity);
	        // This is a "contains anywhere" check on the lowercased name, so "logo.png" is left as
	        // it is. imgName must not be null on this path.
	        if(imgName.toLowerCase().indexOf(imgExtension) == -1) {
	            imgName = imgName + imgExtension;
	        }
	        url = activity.getText(AppResources.ShareResources.image_in_server_url).toString() + imgName;
	        if(Logger.DEBUG) Logger.debug(logTag, "getImgUrl(), url - " + url);
	    }
	    return url;
	}
    
    /**
     * Reset the word store and the coin data.
     */
    public void resetProgress() {
        wordStore.resetGuesses();
        coins.clearAwardCoins();
    }
    
    /**
     * Read the stages and store their count.
     * 
     * @return  all stages (from the database).
     */
    public ArrayList<Stage> loadStages() {
        // Caches the stage count in temporary settings so getSavedStageCount can answer without a
        // database query. Before the first load, that method returns whatever default
        // getTemporaryIntDefault supplies.
        stages = wordStore.getStages();
        int stageCount = stages.size();
        SettingsCommonUtil.setTemporaryInt(activity, "game_processor_stage_count", stageCount);
        return stages;
    }
    
    public int getSavedStageCount() {
        int stageCount = SettingsCommonUtil.getTemporaryIntDefault(activity, "game_processor_stage_count");
        return stageCount;
    }
    
    public int getGuessedWordCount() {
        return  wordStore.countGuessedWords(); 
    }
   
    /**
     * Load the coin data together with the saved stage.
     */
    public GameData loadGameData() {
        // Every call re-reads the coins from the database and replaces gameData. The
        // hasTwentyCoins, hasTwentyFiveCoins and hasFortyCoins checks therefore always see the
        // current balance, not a cached one.
        gameData = coins.readGamePlayRow();
        gameData.unlockedWords = wordStore.getUnlockedWordCount();
        return gameData;
    }
    
    /**
     * @return True if there are twenty coins to use as a clue.
     */
    public boolean hasTwentyCoins() {
        gameData = loadGameData();
        // The threshold is inclusive: exactly 20 coins is enough, the same amount spendCoins20
        // takes.
        return gameData.getTotalCoins() >= 20;
    }
    
    /**
     * @return True if there are forty coins to use as a clue.
     */
    public boolean hasFortyCoins() {
        gameData = loadGameData();
        return gameData.getTotalCoins() >= 40;
    }
    
    public boolean hasTwentyFiveCoins() {
        gameData = loadGameData();
        return gameData.getTotalCoins() >= 25;
    }
    
    /**
     * Award/reduce coins
     * @param spentCoins
     */
    public void reduceBuyCoins(int spentCoins) {
        if(Logger.DEBUG) Logger.debug(logTag, "reduceBuyCoins(), coins:" + spentCoins);
        coins.reduceBuyCoins(spentCoins);
    }
    public void awardCoins160() {
        coins.addAwardCoins(160);
    }
    
    public void awardSmallCoins() {
        coins.addAwardCoins(10);
    }
    public void awardFbLikeCoins() {
        coins.addAwardCoins(100);
    }
    public void awardFbShareCoins() {
        coins.addAwardCoins(100);
    }
    public void awardTwitterFollowCoins() {
        coins.addAwardCoins(100);
    }
    public void awardTwitterShareCoins() {
        coins.addAwardCoins(100);
    }
    
    public void awardPlusOneCoins() {
        coins.addAwardCoins(100);
    }
    
    public void awardYoutubeCoins() {
        coins.addAwardCoins(100);
    }
    
    /**
     * Add some coins as a booster purchase.
     * @param coins The number of coins to add.
     * @return The count of coins after adding.
     */
    public int addBuyCoins(int coins) {
        if(Logger.DEBUG) Logger.debug(logTag, "addBuyCoins(), coins:" + coins);
        // Returns the coin count that GameDataDb reports after the purchase is added.
        return this.coins.addBuyCoins(coins);
    }
    
    /**
     * Add some coins just for playing the game.
     * @param coins The number of coins to add.
     */
    public void addAwardCoins(int coins) {
        if(Logger.DEBUG) Logger.debug(logTag, "addAwardCoins(), coins:" + coins);
        this.coins.addAwardCoins(coins);
    }
    
    /**
     * Adds 60 award coins once a day.
     * 
     * @return True if the coins were awarded.
     */
    public boolean awardDailyCoins(Context context) {        
        boolean result = false;
        String today = DateUtil.getToday();
        String todayAward = SettingsCommonUtil.getLastAwardDay(activity);
        int compareResult = DateUtil.compareDates(todayAward, today);
        // The daily bonus is given when no award day is stored yet, or when
        // DateUtil.compareDates(stored day, today) returns a positive value. Storing today right
        // after is what the next call compares against.
        if(todayAward.equals("") || compareResult > 0) {
            coins.addAwardCoins(60);
            SettingsCommonUtil.setLastAwardDay(activity, today);
            result = true;
        }        
        return result;
    }
    
    /**
     * @param word
     * @return all the possible pictures for the word. 
     */
    public ArrayList<Picture> getPicturesForWord(Word word) {
        // There are at most five names: four picture slots plus altName. Null slots are skipped.
        // An altName of "NA" (after trimming, case-sensitive) counts as none.
        ArrayList<String> pictureNames = new ArrayList<String>(5);
        if(word.picture1 != null) {
            pictureNames.add(word.picture1);
        }
        if(word.picture2 != null) {
            pictureNames.add(word.picture2);
        }
        if(word.picture3 != null) {
            pictureNames.add(word.picture3);
        }
        if(word.picture4 != null) {
            pictureNames.add(word.picture4);
        }
        if(word.altName != null && !word.altName.trim().equals("NA")) {
            pictureNames.add(word.altName);
        }
        return pictureSearch.queryPicturesByNames(pictureNames);
    } // end of getPicturesForWord
    
    /**
     * Get the next word to solve from the word store.
     */
    public Word pickWord(boolean stepBack, int currentWordId, int stageId, boolean ignoreMystery) {
        return wordStore.queryNextWord(stepBack, currentWordId, stageId, ignoreMystery);
    }
    /**
     * Get a word from the word store, with its pictures for song picture quizzes.
     * 
     * @param word
     */
    public Word getWord(int word) {        
        Word thisWord = wordStore.findWordById(word);
        // Pictures are attached only for song picture quizzes. For other quiz types the word's
        // pictures field is left as loaded.
        if(QuizTypeResolver.isFourPicsQuiz(activity)) {
            thisWord.pictures = getPicturesForWord(thisWord);
        }
        return thisWord;
    } // end of getWord
    
    /**
     * Mark a word as guessed
     * @param thisWord
     */
    public void markSolved(Word thisWord) {
        // Solving pays 10 award coins and persists the guessed flag. Nothing here stops a second
        // call for the same word from paying again.
        coins.addAwardCoins(10);
        thisWord.guessed = true;
        wordStore.setWordGuessed(thisWord.wordNumber, thisWord.guessed);              
    }
    
    /**
     * Return the image credit with its source.
     * 
     * @param picture
     * @return
     */
    public String getPictureCredit(Picture picture) {
        String credit = "";
        credit = picture.author;
        
        // picture.fromSite must not be null. The result reads "© author, source".
        if(picture.fromSite.indexOf("Stock Free Images") != -1) {
            credit = "\u00a9 " + credit + ", www.stockfreeimages.com & www.dreamstime.com";
        } else {
            credit = "\u00a9 " + credit + ", " + picture.fromSite;
        }
        return credit;
    } // end of getPictureCredit

    /**
     * Return the short share text used for Facebook or others.
     * @return
     */
    public String buildShareText(Word word) {
        ArrayList<String> letters = word.getLetters();
        StringBuilder shareText = new StringBuilder("");
        String newLine = System.getProperty("line.separator");
                
        // Projects five and nineteen put the riddle text first, on its own line.
        if (AppConfig.isProjectFive(activity) || AppConfig.isProjectNineteen(activity)) {
            // Build the Riddle Quiz share text
            shareText.append(word.mainPicture).append(newLine);
        }

        // The count comes from getLetters, but the bracketed list comes from getShuffledLetters.
        // For shuffled letters c, a, t the text reads "It has 3 letters. Possible letters: [c a
        // t]".
        shareText.append("It has ").append(letters.size()).append(" letters. Possible letters: [");
        String [] possibleLetters = LetterUtils.toLetterArray(word
                .getShuffledLetters(activity));
        for(int i=0; i<possibleLetters.length; i++) {
            shareText.append(possibleLetters[i]);
            if(i<possibleLetters.length-1) {
                shareText.append(" ");
            }
        }
        shareText.append("]");
        
        // Checked in order, so projects five and nineteen win over any later match.
        if (AppConfig.isProjectFive(activity) || AppConfig.isProjectNineteen(activity)) {
            // Build the Riddle Quiz share text
            shareText.append(" Join the Riddle Quiz fun on iOS and Android!");
        } else if (AppConfig.isProjectTwo(activity) || AppConfig.isProjectSix(activity) || AppConfig.isProjectSixteen(activity) || AppConfig.isProjectTwentyOne(activity) || AppConfig.isProjectThirtyTwo(activity) || AppConfig.isProjectTwentyFive(activity)) {
            // These projects discard the letter text built above and share only a fixed
            // invitation.
            shareText.setLength(0);
            shareText.append("Download the game and play with me!");
        } else if(AppConfig.isProjectEleven(activity)) {
            // Build the Shadow Quiz share text
            shareText.append(" Join the Shadow Quiz fun on iOS and Android!");
        } else if (AppConfig.isProjectNine(activity)) {
            // Build the Song Quiz share text
            shareText.append(" Join the Song quiz fun on iOS and Android!");
        } else if(AppConfig.isProjectTwentySix(activity)) {
            // Project twenty-six discards the prefix and keeps only the bracketed letters, e.g.
            // "[c a t]".
            shareText.setLength(0);
            shareText.append("[");
            for(int i=0; i<possibleLetters.length; i++) {
                shareText.append(possibleLetters[i]);
                if(i<possibleLetters.length-1) {
                    shareText.append(" ");
                }
            } 
            
            shareText.append("]");
        } else if(AppConfig.isProjectTwenty(activity)) {
            shareText.append(" Download the Football Logo Quiz game and play with me!");
        } else {
            shareText.append(" Join the puzzle brand/logo quiz fun on iOS and Android!");
        }
        
        return shareText.toString();
    } // end of buildShareText
    
    /**
     * @return the short description.
     */
    public String getShortDescription() {
        String url = null;
        url = this.activity.getString(AppResources.ShareResources.app_short_desc);
        if(AppConfig.isProjectTwentyTwo(activity) || AppConfig.isProjectTwentyFive(activity) || AppConfig.isProjectTwentyEight(activity)) {
            // For these projects app_short_desc needs two format arguments, the guessed word count and
            // then the store URL. The others need one. A missing argument makes String.format
            // throw; an extra one is ignored.
            url = String.format(url, getGuessedWordCount(), getAppInStoreUrl(this.activity, ShareTarget.Default));
        } else {
            url = String.format(url, getAppInStoreUrl(this.activity, ShareTarget.Default));
        }
        return url;
    } // end of getShortDescription
    
    /**
     * @return Random values for Coins-Dialog.
     */
    private static final int[] guessRightOkIds = {AppResources.ShareResources.guess_right_ok_1, AppResources.ShareResources.guess_right_ok_2, 
        AppResources.ShareResources.guess_right_ok_3, AppResources.ShareResources.guess_right_ok_4};
    public int pickRandomGuessRightMessage() {
        int ranges = guessRightOkIds.length;
        // Picks a uniform index from 0 to 3 over the four messages.
        int index = random.nextInt(ranges);
        int guessRightId = guessRightOkIds[index];
        // A resource id of 0 or -1 is treated as unset and replaced with guess_right_ok_2.
        if(guessRightId == 0 || guessRightId == -1) {
            guessRightId = AppResources.ShareResources.guess_right_ok_2;
        }
        
        return guessRightId;
    } // end of pickRandomGuessRightMessage
    
}
