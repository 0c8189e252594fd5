/*
 * Overrides only the words table definition of HintWordDbHelper, for question words with two
 * hints, picture names and an old id; backup and restore are left to HintWordDbHelper.
 */
package veldetec.icon.pop.quiz.common.database;

import android.app.Activity;

public class QuestionHintWordDbHelper extends HintWordDbHelper {
    protected QuestionHintWordDbHelper(Activity activity, int version) {
        super(activity, version);
    }

    @Override
    protected String createWordsTableSql() {
        // CREATE TABLE IF NOT EXISTS leaves an existing words table unchanged, so a column added
        // here reaches an installed database only if the table is dropped and created again.
        String createWordTablesql = "CREATE TABLE IF NOT EXISTS words("
                + "_id INTEGER PRIMARY KEY, "
                + "old_id INTERGER, "
                + "use_word TEXT, "
                + "to_use INTEGER, "
                + "word_length INTEGER, "
                + "word_1 TEXT, "
                + "image_name TEXT, "
                + "image_full TEXT, "
                + "quest_1 TEXT, "
                + "hint1 TEXT, "
                + "hint1_use INTEGER, "
                + "hint2 TEXT, "
                + "hint2_use INTEGER, "
                + "category TEXT, "
                + "diff_level INTEGER, "
                + "enable INTEGER, "
                + "stage INTEGER, "
                + "fapp TEXT, "
                + "guess INTEGER, "
                + "guessing integer, "
                + "score INTEGER,"
                + "skip integer, "
                + "cand_lett TEXT, "
                + "lett_states TEXT, "
                + "cand_lett_pos TEXT, "
                + " input_pos TEXT, "
                + "wiki_url TEXT"
                + ");";
        return createWordTablesql;
    }
}
