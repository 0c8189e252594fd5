/*
 * Models one quiz word: its raw text with separators, pictures, hints and progress flags, plus the
 * letter tiles the player picks from. Tiles are either restored from the saved encodedLetters,
 * typeList, indexList and stateList strings, or built from the answer letters padded with random
 * vowels and consonants and then shuffled. getTileLetters and the three pipe-joined getters
 * produce the strings that loadTiles reads back. Several values are cached lazily from rawText
 * (letters, answerLetters, answer, displayText, iconName), so they go stale if rawText changes
 * after first use. Parcel reads and writes the same fixed field order, and subclasses override how
 * icon keys and names are formed.
 */
package veldetec.icon.pop.quiz.common.pojo;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mimetra.appconfig.AppConfig;
import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.quiztype.LetterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class Word implements Parcelable {
	public int wordNumber;
	
	public String rawText;

	/**
	 * Raw text with separators turned into spaces
	 */
	public String displayText;
	public String answer;

	public String picture1;
	public String picture2;
	public String picture3;
	public String picture4;
	public String altName;

	/**
	 * Saved tile state: encodedLetters is split by LetterUtils and the other three are split on
	 * '|', and entry i of each describes tile i.
	 */
	public String encodedLetters;
	public String typeList;
	public String indexList;
	public String stateList;

	public String extraText;
	
	/**
	 * Cache for getLetters; built once, so a later change to rawText is not picked up.
	 */
	private ArrayList<String> letters;
	private ArrayList<String> answerLetters;
	private ArrayList<Tile> tiles;
	
	public boolean guessing = false;
	
	public int progress;

	public boolean hint1Used = false;
	
	public boolean hint2Used = false;
	
	public boolean hint3Used = false;
	
	public boolean guessed = false;
	
	public boolean fullImage;
	
	public boolean enabled = true;

	public int level;
	
	public int points;

	public int stage = -1;

	public String category;
	
	public String hint1;
	
	public String hint2;
	
	public String hint3;

	/**
	 * Cached icon name
	 */
	public String iconName = null;
	/**
	 * Cached compressed icon name
	 */
	protected String thumbName = null;

	/**
	 * Fresh tiles from buildTiles get type 1, state -1 and index equal to their position; restored
	 * tiles take all three from the saved strings.
	 */
	public static class Tile {
		protected Tile(Word owner) {
			this.owner = owner;
		}

		public int type;

		public String letter;
		public int index;

		public int state;
		public Word owner;
	}

	public int positionInStage = 0;

	public ArrayList<Picture> pictures;

	public String mainPicture;

	public Word() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; any change to one must be
	 * mirrored in the other. Fields not carried (answer, displayText, extraText, iconName, tiles,
	 * pictures, mainPicture, positionInStage) start at their defaults and the lazy ones are
	 * rebuilt on demand.
	 */
	public Word(Parcel in) {
		wordNumber = in.readInt();
		rawText = in.readString();
		picture1 = in.readString();
		picture2 = in.readString();
		picture3 = in.readString();
		picture4 = in.readString();
		altName = in.readString();
		encodedLetters = in.readString();
		typeList = in.readString();
		indexList = in.readString();
		stateList = in.readString();
		guessing = in.readInt() == 1 ? true : false;
		progress = in.readInt();
		guessed = in.readInt() == 1 ? true : false;
		level = in.readInt();
		enabled = in.readInt() == 1 ? true : false;
		stage = in.readInt();
		points = in.readInt();
		category = in.readString();
		hint1 = in.readString();
		hint1Used = in.readInt() == 1 ? true : false;
		hint2 = in.readString();
		hint2Used = in.readInt() == 1 ? true : false;
		hint3 = in.readString();
		hint3Used = in.readInt() == 1 ? true : false;
		fullImage = in.readInt() == 1 ? true : false;
	}

	private static final String[] CONSONANTS = new String[] { "b", "c", "d", "f", "g", "h", "j", "k", "l", "m", "n", "p",
			"q", "r", "s", "t", "v", "w", "x", "y", "z" };

	private static final String[] VOWELS = new String[] { "a", "e", "i", "o", "u" };

	/**
	 * Checks whether the given tiles contain every letter of the answer
	 */
	private boolean checkAnswerMatchesTiles(ArrayList<Tile> loadTiles) {
		// Treats the tiles as a multiset: each answer letter must match a distinct tile, ignoring
		// case. For example, answer letters A, B, A against tiles A, B, C fail on the second A
		// because the first A tile was already removed.
		boolean isLetterInTiles = false;
		ArrayList<String> corrects = getLetters();
		ArrayList<String> tileLetters = new ArrayList<String>(loadTiles.size());
		for (Tile tile : loadTiles) {
			tileLetters.add(tile.letter);
		}
		int counter = 0;
		for (int i = 0; i < corrects.size(); i++) {
			String letter = corrects.get(i);
			int tileLetterIndex = -1;
			for (int j = 0; j < tileLetters.size(); j++) {
				if (tileLetters.get(j).equalsIgnoreCase(letter)) {
					tileLetterIndex = j;
					counter++;
					break;
				}
			}
			if (tileLetterIndex != -1) {
				tileLetters.remove(tileLetterIndex);
			} else {
				if (Logger.enabled)
					Logger.debug("Word",
							"checkIfCorrectAnswerExistInGivenLetters(), the passed-in candidate letters does not match the answer - "
									+ corrects);
				return isLetterInTiles;
			}
		}
		if (counter == corrects.size()) {
			isLetterInTiles = true;
			if (Logger.enabled)
				Logger.debug("Word",
						"checkIfCorrectAnswerExistInGivenLetters(), the passed-in candidate letters match the answer - "
								+ corrects);
		}
		return isLetterInTiles;
	}

	/**
	 * Draws with replacement, so duplicates are possible; a number of 0 gives an empty array and a
	 * negative number throws NegativeArraySizeException.
	 */
	private static String[] pickRandom(String[] pool, int number) {
		String[] random = new String[number];
		Random rand = new Random();
		for (int i = 0; i < number; i++) {
			int j = rand.nextInt(pool.length);
			random[i] = pool[j];
		}
		return random;
	}

	private ArrayList<Tile> buildTiles(Activity activity, boolean randomly) {
		ArrayList<String> lettersToShow = makeCandidateLetters(activity, randomly);
		ArrayList<Tile> tiles = new ArrayList<Tile>(lettersToShow.size());

		for (int i = 0; i < lettersToShow.size(); i++) {
			String letter2 = lettersToShow.get(i);
			Tile theTile = new Tile(this);
			theTile.type = 1;
			theTile.letter = letter2;
			theTile.index = i;
			theTile.state = -1;
			tiles.add(theTile);
		}
		return tiles;
	}

	/**
	 * Any exception while parsing, such as a null list, a non-numeric entry or a list shorter than
	 * the letters, drops the saved state and builds fresh tiles instead.
	 */
	private ArrayList<Tile> loadTiles(Activity activity) {
		ArrayList<Tile> tiles = null;
		try {
			if (encodedLetters != null && !encodedLetters.equals("")) {
				String[] strs = LetterUtils.splitLetters(encodedLetters);
				ArrayList<String> lti = new ArrayList<String>(Arrays.asList(strs));
				ArrayList<String> ltt = new ArrayList<String>(Arrays.asList(typeList.split("\\|")));
				ArrayList<String> lti2 = new ArrayList<String>(Arrays.asList(indexList.split("\\|")));
				ArrayList<String> lts = new ArrayList<String>(Arrays.asList(stateList.split("\\|")));
				tiles = new ArrayList<Tile>(lti.size());
				for (int i = 0; i < lti.size(); i++) {
					Tile theTile = new Tile(this);
					theTile.letter = lti.get(i);
					theTile.type = Integer.valueOf(ltt.get(i));
					theTile.index = Integer.valueOf(lti2.get(i));
					theTile.state = Integer.valueOf(lts.get(i));
					tiles.add(theTile);
				}
			} else
				tiles = buildTiles(activity, false);
		} catch (Exception e) {
			Logger.error("Word", e.getMessage());
			e.printStackTrace();
			tiles = buildTiles(activity, false);
		}
		return tiles;
	}

	
	/**
	 * Also sets the answer field as a side effect. The extra count is letterCount minus the answer
	 * length, split with the vowels getting the floor half. For example, a 5-letter answer with a
	 * letterCount of 14 gives 9 extras: 4 vowels and 5 consonants, plus the 5 answer letters, all
	 * uppercased and shuffled into 14.
	 */
	private ArrayList<String> makeCandidateLetters(Activity activity, boolean randomly) {
		answer = getAnswer();
		ArrayList<String> lettersToShow;
		String[] letters;
		int candidateCount = letterCount(activity, randomly);
		candidateCount -= answer.length();
		String[] vowels = pickRandom(VOWELS, candidateCount / 2);
		String[] cons = pickRandom(CONSONANTS, candidateCount - candidateCount / 2);
		String[] answerLetters = LetterUtils.splitLetters(answer);
		letters = new String[vowels.length + cons.length + answerLetters.length];
		int counter = 0;
		for (int i = 0; i < vowels.length; i++)  {
			letters[counter++] = vowels[i].toUpperCase();
		}
		for (int i = 0; i < cons.length; i++)  {
			letters[counter++] = cons[i].toUpperCase();
		}
		for (int i = 0; i < answerLetters.length; i++)  {
			letters[counter++] = answerLetters[i].toUpperCase();
		}
		lettersToShow = new ArrayList<String>(Arrays.asList(letters));
		Collections.shuffle(lettersToShow);
		return lettersToShow;
	}

	/**
	 * Project three always gets 12, whatever the answer length. When randomly is set, it overrides
	 * the length rules: a 4-letter answer gives 6 (two extras), and a 9-letter answer gives 9 (no
	 * extras).
	 */
	public int letterCount(Activity activity, boolean randomly) {
		int letterCount = 12;
		if (!AppConfig.isProjectThree(activity)) {
			answer = getAnswer();
			// Resulting counts by answer length: over 24 gives one per letter, 17 to 24 gives 24, 11 to 16
			// gives 16, and up to 10 gives 12 or 14.
			letterCount = 24;
			if (answer.length() > 24)
				letterCount = answer.length();
			if (answer.length() <= 16)
				letterCount = 16;
			if (answer.length() <= 10) {
				if (AppConfig.isProjectFive(activity) || AppConfig.isProjectNineteen(activity))
					letterCount = 12;
				else
					letterCount = 14;
			}
			if (randomly) {
				if (answer.length() <= 6) {
					letterCount = 6;
				} else {
					letterCount = answer.length();
				}
			}
		}
		return letterCount;
	}

	/**
	 * This is an overridable method for a word to tell its localized category name
	 */
	public String getCategoryName(Context context) {
		String cat;
		if (category == null)
			return context.getString(AppResources.StringResources.category_celebrity);
		cat = category.toLowerCase();
		if (cat.startsWith("famous")) {
			cat = context.getString(AppResources.StringResources.category_celebrity);
		} else if (cat.startsWith("tv")) {
			cat = context.getString(AppResources.StringResources.category_film);
		} else if (cat.startsWith("city")) {
			cat = context.getString(AppResources.StringResources.category_city);
		} else if (cat.startsWith("countr")) {
			cat = context.getString(AppResources.StringResources.category_country);
		} else if (cat.startsWith("brand")) {
			cat = context.getString(AppResources.StringResources.category_brand);
		} else if (cat.startsWith("character")) {
			cat = context.getString(AppResources.StringResources.category_character);
		}
		return cat;
	}

	/**
	 * Get all letters of the raw text, separators included
	 */
	public ArrayList<String> getAnswerLetters() {
		// Unlike getLetters, this keeps separators and punctuation; cached after the first call.
		if (answerLetters == null) {
			String[] strs = LetterUtils.splitLetters(rawText);
			answerLetters = new ArrayList<String>(Arrays.asList(strs));
		}
		return answerLetters;
	}

	/**
	 * Get the saved tiles; when they are missing or don't fit the answer, build new ones
	 */
	public ArrayList<Tile> getTiles(Activity activity) {
		// With no saved typeList, tiles are built once and reused. With saved state, every call
		// reloads and revalidates them, replacing the list, so a list from an earlier call may no
		// longer be the current one. Saved tiles that cannot spell the answer are replaced by
		// fresh ones.
		if (typeList == null || typeList.trim().equals("")) {
			if (tiles == null) {
				tiles = buildTiles(activity, false);
			}
		} else {
			tiles = loadTiles(activity);
			if (!checkAnswerMatchesTiles(tiles)) {
				tiles = buildTiles(activity, false);
			}
		}
		return tiles;
	}

	/**
	 * Get randomly generated letters
	 */
	public String getShuffledLetters(Activity activity) {
		// Builds a new random set on every call and leaves the tiles field untouched.
		StringBuilder sb = new StringBuilder();
		ArrayList<String> ls = makeCandidateLetters(activity, true);
		for (String l : ls) {
			sb.append(l);
		}
		return sb.toString();
	}

	/**
	 * Get the answer's letters without separators and punctuation
	 */
	public ArrayList<String> getLetters() {
		if (letters == null) {
			String[] strs = LetterUtils.splitLetters(rawText);
			letters = new ArrayList<String>();
			for (String str : strs) {
				// These seven strings are dropped, so the answer holds only the letters that must
				// be guessed.
				if (str.equals("~") || str.equals("-") || str.equals(" ") || str.equals(".") || str.equals(",") || str.equals("'") || str.equals("&")) {
					continue;
				}
				letters.add(str);
			}
		}
		return letters;
	}

	/**
	 * Concatenated with no separator because loadTiles splits encodedLetters with LetterUtils;
	 * tiles must already have been set by getTiles, or this throws NullPointerException.
	 */
	public String getTileLetters() {
		StringBuilder sb = new StringBuilder();
		for (Tile tile : tiles) {
			sb.append(tile.letter);
		}
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Joined with '|' to match the split in loadTiles; this and the two getters below also need
	 * tiles to be set first.
	 */
	public String getTileTypes() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tiles.size(); i++) {
			sb.append(tiles.get(i).type);
			if (i < tiles.size() - 1) {
				sb.append("|");
			}
		}
		return sb.toString();
	}

	public String getTileIndexes() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tiles.size(); i++) {
			sb.append(tiles.get(i).index);
			if (i < tiles.size() - 1) {
				sb.append("|");
			}
		}
		return sb.toString();
	}

	public String getTileStates() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tiles.size(); i++) {
			sb.append(tiles.get(i).state);
			if (i < tiles.size() - 1) {
				sb.append("|");
			}
		}
		return sb.toString();
	}

	public String getAnswer() {
		if (answer == null) {
			// Joins the separator-free letters; makeCandidateLetters also assigns this field.
			answer = LetterUtils.joinLetters(getLetters());
		}
		return answer;
	}

	public String getDisplayText() {
		if (displayText == null) {
			// Removes "-~" before turning the remaining '~' into spaces, so "a-~b" becomes "ab"
			// and "a~b" becomes "a b".
			displayText = rawText.replaceAll("-~", "").replaceAll("~", " ");
		}
		return displayText;
	}

	public String getIconKey() {
		return getIconName();
	}

	public String getThumbName() {
		return getIconName();
	}

	public String getIconName() {
		if (iconName == null) {
			// Wordnumber 42 gives "_icon_42"; the compressed form below gives "_icon_42_c".
			iconName = new StringBuilder("_icon_").append(wordNumber).toString();
		}
		return iconName;
	}

	public String getCompressedIconName() {
		if (thumbName == null) {
			thumbName = new StringBuilder("_icon_").append(wordNumber).append("_c").toString();
		}
		return thumbName;
	}

	public boolean hasSeparator() {
		return rawText.indexOf("~") != -1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor field for field.
		dest.writeInt(wordNumber);
		dest.writeString(rawText);
		dest.writeString(picture1);
		dest.writeString(picture2);
		dest.writeString(picture3);
		dest.writeString(picture4);
		dest.writeString(altName);
		dest.writeString(encodedLetters);
		dest.writeString(typeList);
		dest.writeString(indexList);
		dest.writeString(stateList);
		dest.writeInt(guessing ? 1 : 0);
		dest.writeInt(progress);
		dest.writeInt(guessed ? 1 : 0);
		dest.writeInt(level);
		dest.writeInt(enabled ? 1 : 0);
		dest.writeInt(stage);
		dest.writeInt(points);
		dest.writeString(category);
		dest.writeString(hint1);
		dest.writeInt(hint1Used ? 1 : 0);
		dest.writeString(hint2);
		dest.writeInt(hint2Used ? 1 : 0);
		dest.writeString(hint3);
		dest.writeInt(hint3Used ? 1 : 0);
		dest.writeInt(fullImage ? 1 : 0);
	}

	/**
	 * Parcelable requires this static CREATOR to rebuild Words from a Parcel.
	 */
	public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {
		public Word createFromParcel(Parcel in) {
			return new Word(in);
		}

		public Word[] newArray(int size) {
			return new Word[size];
		}
	};

}
