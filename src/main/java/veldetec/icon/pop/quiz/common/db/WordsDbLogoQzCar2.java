/*
 * Reads rows of the words table into WordLogoQzCar2 objects and resets progress. This layout has
 * three hint pairs but no image or category column, so readWord never sets iconName or category.
 * Its positional reads follow selectQuery's eighteen columns, and WordsDbLogoQzCar2Full builds on
 * this class.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordLogoQzCar2;

public class WordsDbLogoQzCar2 extends WordsDb {
    protected WordsDbLogoQzCar2(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new WordLogoQzCar2();

        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        word.hint1 = cursor.getString(index++);
        word.hint1Used = cursor.getInt(index++) == 1;
        word.hint2 = cursor.getString(index++);
        word.hint2Used = cursor.getInt(index++) == 1;
        word.hint3 = cursor.getString(index++);
        word.hint3Used = cursor.getInt(index++) == 1;
        // cand_lett is at index 8 here, straight after hint3_use, because no image column sits
        // between them.
        word.encodedLetters = cursor.getString(index++);
        word.typeList = cursor.getString(index++);
        word.indexList = cursor.getString(index++);
        word.stateList = cursor.getString(index++);
        word.guessing = cursor.getInt(index++) == 1;
        word.level = cursor.getInt(index++);
        word.stage = cursor.getInt(index++);
        word.enabled = cursor.getInt(index++) == 1;
        // With no category column, enable at 15 is followed directly by guess at 16 and score at
        // 17.
        word.guessed = cursor.getInt(index++) == 1;
        word.points = cursor.getInt(index++);

        // Upper-cases use_word only when it is non-null.
        if (word.rawText != null) {
            word.rawText = word.rawText.toUpperCase();
        }

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, use_word, hint1, hint1_use, hint2, hint2_use, hint3, hint3_use, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // Resets every row and all three hint flags; WordsDbLogoQzCar2Full inherits this
            // update unchanged.
            final String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, hint2_use=0, hint3_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDbLogoQzCar2", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            close();
        }
    }
}
