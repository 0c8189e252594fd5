/*
 * Turns rows of the words table into Word4Pics1Song1 objects and wipes every row's guess progress.
 * readWord takes values strictly by column position, so it relies on selectQuery naming these
 * twenty columns in this exact order. resetGuesses wraps a single update between open and close.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.Word4Pics1Song1;

public class WordsDb4Pics1Song1 extends WordsDb {
    protected WordsDb4Pics1Song1(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new Word4Pics1Song1();

        // Each read uses index and then advances it, so pic_5 lands in altName, word_meta_1 in
        // hint1 and group_id in progress. Moving a column in either list shifts every later field.
        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        word.picture1 = cursor.getString(index++);
        word.picture2 = cursor.getString(index++);
        word.picture3 = cursor.getString(index++);
        word.picture4 = cursor.getString(index++);
        word.altName = cursor.getString(index++);
        word.hint1 = cursor.getString(index++);
        word.encodedLetters = cursor.getString(index++);
        word.typeList = cursor.getString(index++);
        word.indexList = cursor.getString(index++);
        word.stateList = cursor.getString(index++);
        // Only a stored 1 counts as true; 0, 2 or any other value reads as false.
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
        return "select _id, the_word, pic_1, pic_2, pic_3, pic_4, pic_5, word_meta_1, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, group_id, stage, enable, category, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // With no where clause every row is reset, skip included, though skip is never
            // selected here.
            final String sql = "update words set guess=0, guessing=0, skip=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDb4Pics1Song1", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            close();
        }
    }
}
