/*
 * Reads rows of the words table into WordGtb1 objects from a twenty-column select and resets
 * progress. readWord's positional reads must follow selectQuery's column order exactly.
 * resetGuesses clears each of the three hint-used flags that readWord loads.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordGtb1;

/**
 * Like the two-hint layout, with a third hint pair, hint3 and hint3Used. Rows are still built
 * as WordGtb1.
 */
public class WordsDbGtb2 extends WordsDb {
    protected WordsDbGtb2(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new WordGtb1();

        // index reaches 8 at image_name, two past its place in WordsDbGtb1's select, so every
        // later column shifts by two.
        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        word.hint1 = cursor.getString(index++);
        word.hint1Used = cursor.getInt(index++) == 1;
        word.hint2 = cursor.getString(index++);
        word.hint2Used = cursor.getInt(index++) == 1;
        word.hint3 = cursor.getString(index++);
        word.hint3Used = cursor.getInt(index++) == 1;
        // iconName is lower-cased with the default locale, so image_name must be non-null here.
        // rawText below gets a null check before upper-casing instead.
        word.iconName = cursor.getString(index++).toLowerCase();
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

        if (word.rawText != null) {
            word.rawText = word.rawText.toUpperCase();
        }

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, use_word, hint1, hint1_use, hint2, hint2_use, hint3, hint3_use, image_name, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
    }

    @Override
    public void resetGuesses() {
        open();
        try {
            // No where clause: all rows lose their guess state, and all three hint flags return to
            // 0.
            final String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, hint2_use=0, hint3_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (Logger.enabled) {
                Logger.debug("WordsDbGtb2", "update sql=" + sql);
            }
            database.execSQL(sql);
        } finally {
            close();
        }
    }
}
