/*
 * Reads and updates the words table behind the puzzles: stage listings, stepping between words of
 * a stage, guessed flags, hint flags and the saved tile layout of a word in progress.
 * createForProject chooses a project-specific subclass, and the shared query paths take their
 * column list from selectQuery and map rows with readWord, both overridable, while
 * buildWhereClause supplies the filters. The query and update methods bracket their database work
 * with open() and close() in try/finally. queryNextWord relies on findWordById, and getAllWords on
 * queryAllEnableWordsByStage.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.mimetra.appconfig.AppConfig;
import com.mimetra.db.BaseDbAccess;
import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.database.WordDbHelper;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;

import java.util.ArrayList;

public class WordsDb extends BaseDbAccess {
	
	/**
	 * Protected, so code outside this package and its subclasses gets instances from
	 * createForProject.
	 */
	protected WordsDb(Activity activity) {
		super(activity);
	}

	@Override
	protected SQLiteOpenHelper createOpenHelper(Activity activity) {
		int dbVersion = WordDbHelper.loadDbVersion(activity);
		return WordDbHelper.create(activity, dbVersion);
	}

	/**
	 * Each argument of -1 leaves out its filter and the rest are joined with " and ": (1, 3, -1,
	 * -1, -1) gives "words.enable=1 and words.stage=3", and all -1 gives an empty string. Values
	 * go into the SQL text as numbers.
	 */
	private String buildWhereClause(int enable, int stage, int wordNumber, int guess, int groupId) {
		String where = "";
		if(enable != -1) {
			if(!"".equals(where)) where += " and ";
			where += "words.enable=" + enable;
		}
		if(stage != -1) {
			if(!where.equals("")) where += " and ";
			where += "words.stage=" + stage;
		}
		if(wordNumber != -1) {
			if(!where.equals("")) where += " and ";
			where += "words._id=" + wordNumber;
		}
		if(guess != -1) {
			if(!where.equals("")) where += " and ";
			where += "words.guess=" + guess;
		}
		if(groupId != -1) {
			if(!where.equals("")) where += " and ";
			where += "words.group_id=" + groupId;
		}
		return where;
	}

	/**
	 * Checks the AppConfig project tests in the order written and returns the subclass for the
	 * first match; some subclasses serve several projects, and when no test matches the base
	 * WordsDb is used with its own selectQuery and readWord.
	 */
	public static WordsDb createForProject(Activity activity) {
    	
		WordsDb wordsDb;
		
		if(AppConfig.isProjectOne(activity)) {
			
    		if(Logger.enabled) Logger.log("WordsDb", "create WordsDbGtb1 for project guessthebrand_1");
			wordsDb = new WordsDbGtb1(activity);
			
		} else if(AppConfig.isProjectThree(activity)) {
			
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDb4Pics1Word4 for project 4pics1word_4");
			wordsDb = new WordsDb4Pics1Word4(activity);
			
		} else if(AppConfig.isProjectFive(activity)) {
			
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDbRiddle1 for project riddle_1");
			wordsDb = new WordsDbRiddle1(activity);
			
		} else if(AppConfig.isProjectNineteen(activity)) { // Riddle 2 project
			
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDbRiddle2 for project riddle_2");
			wordsDb = new WordsDbRiddle2(activity);
			
		} else if(AppConfig.isProjectEight(activity)) {
			
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDbGtb2 for project guessthebrand_2");
			wordsDb = new WordsDbGtb2(activity);
			
		} else if(AppConfig.isProjectNine(activity)) {
			
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDb4Pics1Song1 for project 4pics1song_1");
			wordsDb = new WordsDb4Pics1Song1(activity);
			
		} else if(AppConfig.isProjectTen(activity) || AppConfig.isProjectFifteen(activity) || AppConfig.isProjectTwenty(activity)) {
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDbLogoQzCar2 for project LogoQuizCar_2 or GTB_3 or FbLQ_3");
			wordsDb = new WordsDbLogoQzCar2(activity);
			
		} else if(AppConfig.isProjectEleven(activity) || AppConfig.isProjectSixteen(activity) || 
				AppConfig.isProjectTwentyOne(activity) || AppConfig.isProjectThirtyTwo(activity) || AppConfig.isProjectTwentyFive(activity)) {
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDbShdwQz1 for project ShadowQuiz_1, Veldetec_3, Veldetec_4, MovieQuiz_1, Icom_5");
			wordsDb = new WordsDbShdwQz1(activity);
			
		} else if(AppConfig.isProjectTwentyTwo(activity)  || AppConfig.isProjectTwentyEight(activity)) {
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDbGtb4 for project GTB_4, GTB_5");
			wordsDb = new WordsDbLogoQzCar2Full(activity);
		} else if(AppConfig.isProjectTwentySix(activity)) {
			if(Logger.enabled) Logger.log("WordsDb", "create WordsDbEmojiQz1 for project EmojiQ_1");
			wordsDb = new WordsDbEmojiQz1(activity);
		} else {
        	wordsDb = new WordsDb(activity);
	    } 
		
		return wordsDb;
	}

	/**
	 * Returns the enabled word before or after currentWordId within stageId, wrapping around at
	 * both ends, with positionInStage set to its index among the stage's ids.
	 */
	public Word queryNextWord(boolean stepBack, int currentWordId, int stageId, boolean ignoreMystery) {
		
		Cursor cursor = null;
		Word nextWordToGuess = null;
		open();
		try {
			ArrayList<Integer> wordIdList = new ArrayList<Integer>();
			
			// No order by, so stepping follows the order SQLite returns the ids in.
			String sql = "select _id from words where enable=1 and stage=" + stageId;
			
			if(Logger.enabled) Logger.log("WordsDb", "queryNextWordToGuess, query sql: " + sql);
			
			cursor = database.rawQuery(sql, null);
			int recCount = cursor.getCount();
			if (cursor != null && recCount > 0) {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					wordIdList.add(cursor.getInt(0));
					cursor.moveToNext();
				}
			}
			
			int currentWordIndex = -1;
			int toGetWordIndex = 0;
			
			// find the word before or after the current word in the list
			if(wordIdList.size() == 1) {
				// A single-word stage returns that word whichever direction is asked.
				toGetWordIndex = 0;
			} else if(wordIdList.size() > 1) {
				
				// If currentWordId is not in this stage, indexOf gives -1, so stepping forward
				// lands on index 0 and stepping back on the last index.
				currentWordIndex = wordIdList.indexOf(currentWordId); 
				// Example with ids [10, 11, 12]: stepping back from 10 (index 0) wraps to 12,
				// stepping forward from 12 (index 2) wraps to 10, and forward from 11 gives 12.
				if(stepBack) {
					if(currentWordIndex <= 0) {
						toGetWordIndex = wordIdList.size()-1;
					} else {
						toGetWordIndex = currentWordIndex - 1;
					}
				} else {
					if(currentWordIndex == wordIdList.size()-1) {
						toGetWordIndex = 0;
					} else {
						toGetWordIndex = currentWordIndex + 1;
					}
				}
				
			} else {
				currentWordIndex = -1;
				toGetWordIndex = 0;
			}
			
			int wordId = wordIdList.get(toGetWordIndex);
			
			if(Logger.enabled) Logger.log("WordsDb", "query result, wordId -  " + wordId + 
					", currentWordIndex - " + currentWordIndex + ", toGetWordIndex - " + toGetWordIndex );
		
			if(wordId == -1) return null;
			
			// query detail of the next word from database
			nextWordToGuess = findWordById(wordId);
			
			// positionInStage on the returned word is its position in the stage's id list, not the
			// score column.
			nextWordToGuess.positionInStage = toGetWordIndex;
			
		}  finally {
			closeCursor(cursor);
			close();
		}
		
		return nextWordToGuess;
	}

	/**
	 * Returns null rather than an empty list when no enabled word matches; a stage of -1 drops the
	 * stage filter, which is how getAllWords reads every enabled word.
	 */
	public ArrayList<Word> queryAllEnableWordsByStage(int stage) {
		Cursor cursor = null;
		
        // Starts from selectQuery so a subclass's column list and readWord mapping apply here too.
        String queryString = selectQuery();
        String whereClause = buildWhereClause(1, stage, -1, -1, -1);
        
        queryString += " where " + whereClause;
        
        if(Logger.enabled) Logger.log("WordsDb", "queryAllEnableWordsByStage, query sql: " + queryString);
        
        open();
        try {
        	cursor = database.rawQuery(queryString, null);
	        int count = cursor.getCount(); 
	        
	        ArrayList<Word> words = null;
			
	        if (cursor != null && count > 0) {		
	        	words = new ArrayList<Word>(count);
	        	cursor.moveToFirst();
		        while(!cursor.isAfterLast()) {
		        	Word word = readWord(cursor);
					words.add(word);
					cursor.moveToNext();
		        }
		        if(Logger.enabled) Logger.log("WordsDb", "query result count: " + words.size());
	        } else {
	        	if(Logger.enabled) Logger.log("WordsDb", "query result " + words);
	        }
	        return words; 
        } finally {
        	closeCursor(cursor);
        	close();
        }
	}
	
	public void setWordGuessed(int wordId, boolean guessed) {
		open();
		try {
			int guess = 0;
			if(guessed) guess = 1;
			
			// Binding four nulls clears the saved tile columns along with the guessing flag, so a
			// word marked guessed or unguessed keeps no stored layout.
			String sql = "update words set guess=" + guess 
					+ ", guessing=0, cand_lett=?, lett_states=?,cand_lett_pos=?, input_pos=? where _id=" + wordId;
			
			if(Logger.enabled) Logger.log("WordsDb", "update sql=" + sql);
			database.execSQL(sql, new Object[] { null, null, null, null });
			
		} finally {
			close();
		}
	}

	/**
	 * Writes the tile strings into the columns readWord loads back: letters to cand_lett
	 * (encodedLetters), types to lett_states (typeList), indexes to cand_lett_pos (indexList) and
	 * states to input_pos (stateList).
	 */
	public void saveTiles(Word word) {
		open();
		try {  					
			String tileLetters = word.getTileLetters();
			String tileTypes = word.getTileTypes();
			String indexes = word.getTileIndexes();
			String states = word.getTileStates();
			
			String sql = "update words set cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? where _id=?";
			
			database.execSQL(sql, new Object[] {tileLetters, tileTypes, indexes, states, word.wordNumber});
		} finally {
			close();
		}
	}


	/**
	 * A subclass overriding this must keep readWord's column positions in step, since readWord
	 * reads by index.
	 */
	protected String selectQuery() {
		return "select _id, use_word, hint, hint1_use, cand_lett, lett_states, " +
				"cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
	}

	protected Word readWord(Cursor cursor) {
		Word word = new Word();
		word.wordNumber = cursor.getInt(0);
		word.rawText = cursor.getString(1);
		word.hint1 = cursor.getString(2);
		// Flags are true only for a stored 1; any other value reads as false.
		word.hint1Used = cursor.getInt(3) == 1 ? true : false;
		word.encodedLetters = cursor.getString(4);
		word.typeList = cursor.getString(5);
		word.indexList = cursor.getString(6);
		word.stateList = cursor.getString(7);
		word.guessing = cursor.getInt(8) == 1 ? true : false;
		word.level = cursor.getInt(9);
		word.stage = cursor.getInt(10);
		word.enabled = cursor.getInt(11) == 1 ? true : false;
		word.category = cursor.getString(12);
		word.guessed = cursor.getInt(13) == 1 ? true : false;
		word.points = cursor.getInt(14);
		// rawText is upper-cased with the default locale when present.
		if(word.rawText != null) word.rawText = word.rawText.toUpperCase();

		return word;
	}

	/**
	 * Marks every word whose _id is below limit as guessed, whatever its enable or stage: limit 5
	 * covers ids up to 4.
	 */
	public void setWordGuessedForDebug(int limit) {
		open();
		try {
			String sql = "update words set guess=1 where _id<" + limit;
			if(Logger.enabled) Logger.log("WordsDb", "setWordGuessedForDebug() sql: " + sql);
			database.execSQL(sql);
		} finally {
			close();
		}
		
	}

	public void setHint1Used(int wordNumber, boolean hintUsed) {
		open();
		try {
			int hint1Used = 0;
			if(hintUsed) hint1Used = 1;

			String sql = "update words set hint1_use=? where _id=?";
			if(Logger.enabled) Logger.log("WordsDb", "update sql=" + sql);
			database.execSQL(sql, new Object [] {hint1Used, wordNumber });
		} finally {
			close();
		}

	}

	/** In case your app needs to work with word data, the best way is to store a 
	 * model object (eg. Word) instead of using Cursor everywhere in your app. 
	 * This will keep your code more maintainable if the word db structure changes.
	 * READ operation can load a hierarchy of pre-populated words model objects, 
	 * and WRITE operation only modifies the necessary fields.
	 * 
	 * @param wordId - primary key used to query
	 * @return Word - model object populated from database
	 */	
	public Word findWordById(int wordId) {

		Word word = null;
		
		open();
		Cursor cursor = null;
		
		try {
			String queryString = selectQuery();
			// Filters on enable=1 as well as the id, so a disabled word yields null.
			String whereClause = buildWhereClause(1, -1, wordId, -1, -1);
	        queryString += " where " + whereClause;
	        if(Logger.enabled) Logger.log("WordsDb", "query sql: " + queryString);
	        cursor = database.rawQuery(queryString, null); 	
	        int count = cursor.getCount(); 

	        if (cursor != null && count > 0) {
	        	cursor.moveToFirst();
	        	if(!cursor.isAfterLast()) {
	        		word = readWord(cursor);
	        	}
	        } 
	        if(Logger.enabled) Logger.log("WordsDb", "query result  " + word);
		} finally {
			closeCursor(cursor);
			close();
		}
		
		return word;
	}

	/**
	 * Builds one Stage per stage that has enabled words, holding its word count, its guessed count
	 * and the guessed total across all stages.
	 */
	public ArrayList<Stage> getStages() {

		Cursor cursor = null;
		
		// Only enabled words count toward a stage, and groups come back in ascending stage order.
		String sql = "select count(*), stage from words where enable=1 group by stage order by stage";
		
		// For project 8, need query the Category
		if(AppConfig.isProjectEight(activity)) {
			// With group by, the category column is taken from one of the rows in each stage's
			// group.
			sql = "select count(*), stage, category from words where enable=1 group by stage order by stage";
		}
		
		if(Logger.enabled) Logger.log("WordsDb", "query sql: " + sql);
		
		SparseArray<Stage> stageArray = new SparseArray<Stage>(); 
		
		open();
		try {
	        cursor = database.rawQuery(sql, null);
	        int recCount = cursor.getCount(); 
	        
	        int stageCount = 0;
	        if (cursor != null && recCount > 0) {
	        	cursor.moveToFirst();
	        	while(!cursor.isAfterLast()) {
	        		stageCount++;
	        		Stage stage = new Stage(activity);
	        		stage.totalCount = cursor.getInt(0);
	        		stage.stageNumber = cursor.getInt(1);
	        		
					// For project 8, need query the Category
					if(AppConfig.isProjectEight(activity)) {
						stage.category = cursor.getString(2);
					}
	        		
	        		// Keyed by stage number so the second query's rows can be matched to their
	        		// stage.
	        		stageArray.put(stage.stageNumber, stage);
	        		cursor.moveToNext();
	        	}
	        } 
			cursor.close();
	        
		
	        // Second pass counts guessed words per stage; a stage with no guessed word produces no
	        // row, so its solvedCount is not set here.
	        sql = "select count(*), stage from words where enable=1 and guess=1 group by stage order by stage";
	        
	        if(Logger.enabled) Logger.log("WordsDb", "query sql: " + sql);
	        cursor = database.rawQuery(sql, null);
	        recCount = cursor.getCount();
	        
			int totalGuessed = 0;
	        
	        if (cursor != null && recCount > 0) {
	        	cursor.moveToFirst();
	        	while(!cursor.isAfterLast()) {
	        		int guessed = cursor.getInt(0);
	        		int stage = cursor.getInt(1);
	        		
	        		Stage s = stageArray.get(stage);
	        		s.solvedCount = guessed;
	        		// Example: 3 guessed in stage 1 and 2 in stage 2 give totalGuessed 5, which
	        		// the loop below copies onto every stage.
	        		totalGuessed += s.solvedCount;
	        		
	        		cursor.moveToNext();
	        	}
	        } 
			cursor.close();
	        
	        ArrayList<Stage> stageList = new ArrayList<Stage>(stageCount);
	        // The list is filled by looking up stage numbers 1 through the number of stages found,
	        // so stages are expected to be numbered consecutively from 1.
	        for (int i = 1; i <= stageCount; i++) {
	        	Stage s= stageArray.get(i);
	        	s.totalGuessed = totalGuessed;
	        	stageList.add(s);
			}
	        
	        return stageList;
		} finally {
			closeCursor(cursor);
			close();
		}

	}

	/**
	 * hint2_use is not in the base selectQuery, so the base readWord does not load this flag back.
	 */
	public void setHint2Used(int wordId, boolean hintUsed) {
		open();
		try {
			int hint2Used = 0;
			if(hintUsed) hint2Used = 1;

			String sql = "update words set hint2_use=? where _id=?";
			if(Logger.enabled) Logger.log("WordsDb", "update sql=" + sql);
			database.execSQL(sql, new Object [] {hint2Used, wordId });
		} finally {
			close();
		}

	}

	public ArrayList<Word> getAllWords() {
		return queryAllEnableWordsByStage(-1);
	}

	/**
	 * Counts guessed words regardless of enable, unlike getUnlockedWordCount, which also requires
	 * enable=1.
	 */
	public int countGuessedWords() {
		int count = 0;
		Cursor cursor = null;
		open();
		try {
			String sql = "select count(*) from words where guess=1";
			
			if(Logger.enabled) Logger.log("WordsDb", "query sql: " + sql);
			
			cursor = database.rawQuery(sql, null);
			
			int recCount = cursor.getCount();
			if (cursor != null && recCount > 0) {
				// count(*) without group by yields exactly one row, so count takes the query's
				// value.
				cursor.moveToFirst();
				if(!cursor.isAfterLast()) {
					count = cursor.getInt(0);
				}
			} // end if(cursor...
		} finally {
			closeCursor(cursor);
			close();
		}
    	
        return count;
	}

	/**
	 * Resets every row: guess, guessing, skip, hint1_use and the saved tile columns; hint2_use and
	 * hint3_use are left as they are.
	 */
	public void resetGuesses() {
		open();
		
		try {
			String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
			if(Logger.enabled) Logger.log("WordsDb", "update sql=" + sql);
			database.execSQL(sql);
		} finally {
			close();
		}
		
	}

	/**
	 * Same as setHint2Used for hint3_use, which the base readWord also does not read.
	 */
	public void setHint3Used(int wordId, boolean hintUsed) {
		open();
		try {
			int hint3Used = 0;
			if(hintUsed) hint3Used = 1;

			String sql = "update words set hint3_use=? where _id=?";
			if(Logger.enabled) Logger.log("WordsDb", "update sql=" + sql);
			database.execSQL(sql, new Object [] {hint3Used, wordId });
		} finally {
			close();
		}

	}
	
	public int getUnlockedWordCount() {
		Cursor cursor = null;
		int count = 0;
		open();
		try {
			String sql = "select count(*) from words where guess=1 and enable=1";
			
			if(Logger.enabled) Logger.log("WordsDb", "query sql: " + sql);
			
			cursor = database.rawQuery(sql, null); 
			int recCount = cursor.getCount();
			
			if (cursor != null && recCount > 0) {
				cursor.moveToFirst();
				if(!cursor.isAfterLast()) {
					count = cursor.getInt(0);
				}
			} // end if(cursor...
			
			if(Logger.enabled) Logger.log("WordsDb", "getUnlockWordCount(), query unlock word count = " + count);
		} finally {
			closeCursor(cursor);
			close();
		} 

		return count;
	}

}
