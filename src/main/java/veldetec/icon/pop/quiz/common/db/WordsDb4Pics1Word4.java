/*
 * Turns rows of the words table into Word4Pics1Word4 objects and wipes every row's guess progress.
 * readWord takes values by position, so it relies on selectQuery naming these nineteen columns in
 * this order. Unlike WordsDb4Pics1Song1, no hint column sits between pic_5 and cand_lett.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.Word4Pics1Word4;

public class WordsDb4Pics1Word4 extends WordsDb {
    protected WordsDb4Pics1Word4(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new Word4Pics1Word4();

        // Positions fix the mapping: pic_5 fills altName, cand_lett fills encodedLetters and
        // group_id fills progress. After the last read index is 19, one past score.
        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        word.picture1 = cursor.getString(index++);
        word.picture2 = cursor.getString(index++);
        word.picture3 = cursor.getString(index++);
        word.picture4 = cursor.getString(index++);
        word.altName = cursor.getString(index++);
        word.encodedLetters = cursor.getString(index++);
        word.typeList = cursor.getString(index++);
        word.indexList = cursor.getString(index++);
        word.stateList = cursor.getString(index++);
        // guessing, enabled and guessed are true only for a stored 1.
        word.guessing = cursor.getInt(index++) == 1;
        word.level = cursor.getInt(index++);
        word.progress = cursor.getInt(index++);
        word.stage = cursor.getInt(index++);
        word.enabled = cursor.getInt(index++) == 1;
        word.category = cursor.getString(index++);
        word.guessed = cursor.getInt(index++) == 1;
        word.points = cursor.getInt(index++);

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, the_word, pic_1, pic_2, pic_3, pic_4, pic_5, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, group_id, stage, enable, category, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // There is no where clause, so every row is reset; skip is cleared even though
            // readWord never loads it.
            final String sql = "update words set guess=0, guessing=0, skip=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDb4Pics1Word4", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            // Runs in finally, so close follows open even when execSQL throws.
            close();
        }
    }
}
