/*
 * Reads rows of the words table into WordRiddle objects and resets progress. readWord takes
 * nineteen values by position from selectQuery, so the two must change together. resetGuesses
 * clears guess state and both hint flags in one update between open and close.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordRiddle;

public class WordsDbRiddle1 extends WordsDb {
    protected WordsDbRiddle1(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new WordRiddle();

        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        // quest_1, the third column, fills mainPicture; image_name later fills iconName, so a row
        // carries both.
        word.mainPicture = cursor.getString(index++);
        word.hint1 = cursor.getString(index++);
        // Each hint text is followed by its used flag, which is true only for a stored 1.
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

        // use_word is upper-cased with the default locale when present; for example, "fox" becomes
        // "FOX".
        if (word.rawText != null) {
            word.rawText = word.rawText.toUpperCase();
        }

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, use_word, quest_1, hint1, hint1_use, hint2, hint2_use, image_name, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // No where clause: every row is reset, including hint1_use and hint2_use.
            final String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, hint2_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDbRiddle1", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            close();
        }
    }
}
