/*
 * Reads rows of the words table into WordEmojiQz1 objects and clears their progress. Although it
 * extends WordsDbShdwQz1, it overrides readWord, selectQuery and resetGuesses, so none of that
 * class's row layout or reset applies. Values are taken by position from the fourteen-column
 * select.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordEmojiQz1;

public class WordsDbEmojiQz1 extends WordsDbShdwQz1 {
    protected WordsDbEmojiQz1(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new WordEmojiQz1();

        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        // images_name, the third selected column, fills iconName; this layout has no hint columns.
        word.iconName = cursor.getString(index++);
        word.encodedLetters = cursor.getString(index++);
        word.typeList = cursor.getString(index++);
        word.indexList = cursor.getString(index++);
        word.stateList = cursor.getString(index++);
        word.guessing = cursor.getInt(index++) == 1;
        word.level = cursor.getInt(index++);
        word.stage = cursor.getInt(index++);
        word.enabled = cursor.getInt(index++) == 1;
        word.category = cursor.getString(index++);
        word.guessed = cursor.getInt(index++) == 1;
        word.points = cursor.getInt(index++);

        // Upper-cased with the default locale; a null use_word stays null instead of throwing.
        if (word.rawText != null) {
            word.rawText = word.rawText.toUpperCase();
        }

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, use_word, images_name, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // Unlike the parent's reset, this leaves hint1_use untouched. It clears every row,
            // since there is no where clause.
            final String sql = "update words set guess=0, guessing=0, skip=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDbEmojiQz1", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            close();
        }
    }
}
