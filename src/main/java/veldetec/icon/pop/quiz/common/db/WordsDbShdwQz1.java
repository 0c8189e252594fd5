/*
 * Reads rows of the words table into WordShdwQz1 objects and resets progress. readWord maps
 * fifteen columns by position from selectQuery. WordsDbEmojiQz1 extends this class but replaces
 * all three of these methods.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordShdwQz1;

public class WordsDbShdwQz1 extends WordsDb {
    protected WordsDbShdwQz1(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new WordShdwQz1();

        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        // The selected column is named hint, not hint1, yet it lands in hint1 by position;
        // hint1_use after it gives hint1Used.
        word.hint1 = cursor.getString(index++);
        word.hint1Used = cursor.getInt(index++) == 1;
        word.encodedLetters = cursor.getString(index++);
        word.typeList = cursor.getString(index++);
        word.indexList = cursor.getString(index++);
        word.stateList = cursor.getString(index++);
        // This and the other flags are true only for a stored 1.
        word.guessing = cursor.getInt(index++) == 1;
        word.level = cursor.getInt(index++);
        word.stage = cursor.getInt(index++);
        word.enabled = cursor.getInt(index++) == 1;
        word.category = cursor.getString(index++);
        word.guessed = cursor.getInt(index++) == 1;
        word.points = cursor.getInt(index++);

        // use_word is upper-cased when non-null; for example, "cat" becomes "CAT".
        if (word.rawText != null) {
            word.rawText = word.rawText.toUpperCase();
        }

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, use_word, hint, hint1_use, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // No where clause, so all rows are reset; skip is cleared though it is never read
            // here.
            final String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDbShdwQz1", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            close();
        }
    }
}
