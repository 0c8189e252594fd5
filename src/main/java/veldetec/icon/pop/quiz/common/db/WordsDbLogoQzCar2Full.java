/*
 * Extends WordsDbLogoQzCar2's layout with a full_img flag placed right after use_word. It replaces
 * readWord and selectQuery together, keeping their nineteen positions aligned. It inherits
 * resetGuesses, whose update does not touch full_img.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordLogoQzCar2;

public class WordsDbLogoQzCar2Full extends WordsDbLogoQzCar2 {
    protected WordsDbLogoQzCar2Full(final Activity activity) {
        super(activity);
    }

    @Override
    protected Word readWord(final Cursor cursor) {
        final Word word = new WordLogoQzCar2();

        int index = 0;
        word.wordNumber = cursor.getInt(index++);
        word.rawText = cursor.getString(index++);
        // full_img at index 2 is true only for a stored 1. Every later read sits one position
        // after its place in the parent's select, so hint1 is at 3 and score at 18.
        word.fullImage = cursor.getInt(index++) == 1;
        word.hint1 = cursor.getString(index++);
        word.hint1Used = cursor.getInt(index++) == 1;
        word.hint2 = cursor.getString(index++);
        word.hint2Used = cursor.getInt(index++) == 1;
        word.hint3 = cursor.getString(index++);
        word.hint3Used = cursor.getInt(index++) == 1;
        word.encodedLetters = cursor.getString(index++);
        word.typeList = cursor.getString(index++);
        word.indexList = cursor.getString(index++);
        word.stateList = cursor.getString(index++);
        word.guessing = cursor.getInt(index++) == 1;
        word.level = cursor.getInt(index++);
        word.stage = cursor.getInt(index++);
        word.enabled = cursor.getInt(index++) == 1;
        word.guessed = cursor.getInt(index++) == 1;
        word.points = cursor.getInt(index++);

        // Same upper-casing as the parent, skipped for a null use_word.
        if (word.rawText != null) {
            word.rawText = word.rawText.toUpperCase();
        }

        return word;
    }

    @Override
    protected String selectQuery() {
        return "select _id, use_word, full_img, hint1, hint1_use, hint2, hint2_use, hint3, hint3_use, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, guess, score from words";
    }
}
