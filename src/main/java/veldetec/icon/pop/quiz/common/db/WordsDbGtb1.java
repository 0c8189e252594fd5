/*
 * Reads rows of the words table into WordGtb1 objects carrying two hints each, and resets
 * progress. readWord depends on selectQuery's eighteen columns in this order, reading each hint
 * text followed by its used flag. resetGuesses clears those flags along with the letter state.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordGtb1;

public class WordsDbGtb1 extends WordsDb {
    protected WordsDbGtb1(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new WordGtb1();

        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        // Hints come in text/flag pairs: hint1, hint1_use, hint2, hint2_use, then image_name into
        // iconName. A flag is true only when stored as 1.
        word.hint1 = cursor.getString(index++);
        word.hint1Used = cursor.getInt(index++) == 1;
        word.hint2 = cursor.getString(index++);
        word.hint2Used = cursor.getInt(index++) == 1;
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

        // For a stored "abc", rawText becomes "ABC"; null is left as null.
        if (word.rawText != null) {
            word.rawText = word.rawText.toUpperCase();
        }

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, use_word, hint1, hint1_use, hint2, hint2_use, image_name, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // Applies to every row, since there is no where clause. Both hint flags go back to 0,
            // so used hints become unused again.
            final String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, hint2_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDbGtb1", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            close();
        }
    }
}
