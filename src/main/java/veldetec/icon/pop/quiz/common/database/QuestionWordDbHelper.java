/*
 * Gives WordDbHelper the SQL for a words table of question words with one hint, and the backup and
 * restore of play progress around it. The backup table keeps guess, guessing, score, the four
 * letter-state texts and hint1_use for each word_id. copyToBackupSql fills it from words by column
 * position, and restoreBackupWords reads it row by row and updates the words row with the same
 * _id. The three statements must agree on these columns, and the base class chooses when they run.
 */
package veldetec.icon.pop.quiz.common.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QuestionWordDbHelper extends WordDbHelper {
    protected QuestionWordDbHelper(Activity activity, int version) {
        super(activity, version);
    }

    @Override
    protected String createWordsTableSql() {
        // Only the progress columns pass through the backup; question, hint, category and stage
        // come only from whatever fills the newly created table.
        String createWordTablesql = "CREATE TABLE IF NOT EXISTS words("
                + "_id INTEGER PRIMARY KEY, "
                + "use_word TEXT, "
                + "word_1 TEXT, "
                + "quest_1 TEXT, "
                + "hint1 TEXT, "
                + "hint1_use INTEGER, "
                + "category TEXT, "
                + "diff_level INTEGER, "
                + "enable INTEGER, "
                + "stage INTEGER, "
                + "guess INTEGER, "
                + "guessing INTEGER, "
                + "score INTEGER,"
                + "skip INTEGER, "
                + "cand_lett TEXT, "
                + "lett_states TEXT, "
                + "cand_lett_pos TEXT, "
                + " input_pos TEXT"
                + ");";
        return createWordTablesql;
    }
    @Override
    protected void restoreBackupWords(SQLiteDatabase writableDb) {
        Cursor c = null;
        try {
            // The select order sets the cursor indexes used below: 0 is word_id, 1 guess, 2 score,
            // 3 to 6 the letter texts, 7 guessing, 8 hint1_use.
            String query = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use from backup_words";
            c = writableDb.rawQuery(query, null);
            int count = c.getCount();
            if (c != null && count > 0) {
                int id = -1;
                int guess = -1;
                int score = -1;
                String caLett = null;
                String lettStates = null;
                String caletpos = null;
                String inpos = null;
                int guessing = -1;
                int hintUse1 = -1;
                c.moveToFirst();
                // One update per backup row. A backup word_id that has no words row changes
                // nothing, and words without a backup row keep their created values.
                while (!c.isAfterLast()) {
                    id = c.getInt(0);
                    guess = c.getInt(1);
                    score = c.getInt(2);
                    caLett = c.getString(3);
                    lettStates = c.getString(4);
                    caletpos = c.getString(5);
                    inpos = c.getString(6);
                    guessing = c.getInt(7);
                    hintUse1 = c.getInt(8);

                    // The placeholder order differs from the select order, with guessing second
                    // here, so the bind array below must follow this statement.
                    String update = "update words set "
                            + "guess=?, "
                            + "guessing=?, "
                            + "score=?, "
                            + "cand_lett=?, "
                            + "lett_states=?, "
                            + "cand_lett_pos=?, "
                            + "input_pos=? , "
                            + "hint1_use=? "
                            + "where _id=?";

                    // For example, a backup row of word 42 with guess 1 and score 10 becomes
                    // update words set guess=1, ..., score=10 ... where _id=42.
                    writableDb.execSQL(update, new Object[]{guess, guessing, score, caLett, lettStates, caletpos, inpos, hintUse1, id});
                    c.moveToNext();
                }
            }
        } finally {
            closeCursor(c);
        }
    }

    @Override
    protected String createBackupTableSql() {
        String createBackupTableSql = "CREATE TABLE IF NOT EXISTS backup_words"
                + " ("
                + "word_id INTEGER PRIMARY KEY, "
                + "guess INTEGER, "
                + "guessing INTEGER, "
                + "score INTEGER, "
                + "cand_lett TEXT, "
                + "lett_states TEXT, "
                + "cand_lett_pos TEXT, "
                + "input_pos TEXT, "
                + "hint1_use INTEGER"
                + ");";
        return createBackupTableSql;
    }

    @Override
    protected String copyToBackupSql() {
        // A positional insert: each selected column fills the backup column at the same place, so
        // _id lands in word_id and guessing in the third column.
        String copyToBackupSql = "insert into backup_words select "
                + "_id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,"
                + "hint1_use "
                + "from words";
        return copyToBackupSql;
    }
}
