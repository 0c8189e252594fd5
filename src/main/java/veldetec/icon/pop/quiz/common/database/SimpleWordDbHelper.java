/*
 * Defines a compact words table with no hint columns, plus backup and restore hooks that keep only
 * the shared answer-state progress across an upgrade. WordDbHelper's onUpgrade copies those
 * columns into backup_words, drops and recreates words, reimports the content, then runs
 * restoreBackupWords. The three backup members list the same eight columns and must keep agreeing.
 */
package veldetec.icon.pop.quiz.common.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SimpleWordDbHelper extends WordDbHelper {
   protected SimpleWordDbHelper(Activity context, int version) {
      super(context, version);
   }

   @Override
   protected String createWordsTableSql() {
      // The copy and restore statements name guess, guessing, score and the four letter-state
      // columns, so those must stay in this layout.
      String sql = "CREATE TABLE IF NOT EXISTS words("
            + "_id INTEGER PRIMARY KEY, "
            + "use_word TEXT, "
            + "word_1 TEXT, "
            + "images_name TEXT, "
            + "category TEXT, "
            + "diff_level INTEGER, "
            + "enable INTEGER, "
            + "stage INTEGER, "
            + "guess INTEGER, "
            + "guessing INTEGER, "
            + "score INTEGER,"
            + "skip integer, "
            + "cand_lett TEXT, "
            + "lett_states TEXT, "
            + "cand_lett_pos TEXT, "
            + " input_pos TEXT"
            + ");";
      return sql;
   }

   @Override
   protected void restoreBackupWords(SQLiteDatabase db) {
      Cursor c = null;
      try {
         // guessing is read last at index 7, although it comes third in the backup table. The
         // indexes below depend on this select order.
         c = db.rawQuery("select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing from backup_words", null);
         int size = c.getCount();
         if (c != null && size > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
               int wordId = c.getInt(0);
               int guess = c.getInt(1);
               int score = c.getInt(2);
               String candLetter = c.getString(3);
               String letStat = c.getString(4);
               String candLetPos = c.getString(5);
               String inputPos = c.getString(6);
               int guessing = c.getInt(7);
               // Values bind by placeholder position, so wordId must stay last in the array to
               // feed the where clause.
               db.execSQL("update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? "
                     + " where _id=?", new Object[] {guess, guessing, score, candLetter, letStat, candLetPos, inputPos, wordId});
               c.moveToNext();
            }
         }
      } finally {
         closeCursor(c);
      }
   }

   @Override
   protected String createBackupTableSql() {
      return  "CREATE TABLE IF NOT EXISTS backup_words (word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, " +
        "score INTEGER, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT INTEGER);";
   }

   @Override
   protected String copyToBackupSql() {
      // The insert gives no column list, so these eight selected columns fill backup_words in its
      // declared order, _id going to word_id.
      return "insert into backup_words select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos from words";
   }
}
