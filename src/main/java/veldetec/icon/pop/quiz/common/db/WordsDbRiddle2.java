/*
 * Reads rows of the words table into WordRiddle objects from a sixteen-column select and resets
 * progress. It shares WordsDbRiddle1's row type but has one hint and no image_name, so iconName is
 * never set here. readWord's positional reads must match selectQuery's order.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordRiddle;

public class WordsDbRiddle2 extends WordsDb {
    protected WordsDbRiddle2(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new WordRiddle();

        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        word.mainPicture = cursor.getString(index++);
        word.hint1 = cursor.getString(index++);
        word.hint1Used = cursor.getInt(index++) == 1;

        // With hint2 and image_name absent, cand_lett sits at index 5, right after hint1_use.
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
        // score is read at index 15, the last of the sixteen columns.
        word.points = cursor.getInt(index++);

        // A null use_word is left null; any other value is upper-cased.
        if (word.rawText != null) {
            word.rawText = word.rawText.toUpperCase();
        }

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, use_word, quest_1, hint1, hint1_use, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // Clears every row; only hint1_use is reset, because no other hint flag is in this
            // layout.
            final String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDbRiddle2", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            close();
        }
    }
}
