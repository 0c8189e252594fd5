/*
 * Defines the words table for a quiz whose rows hold the_word and five picture columns, plus the
 * three hooks WordDbHelper's upgrade uses to keep player progress. During onUpgrade the base class
 * creates backup_words with createBackupTableSql and fills it with copyToBackupSql. It then drops
 * and rebuilds words from createWordsTableSql, reimports the content, and calls restoreBackupWords
 * to write progress back by id.
 */
package veldetec.icon.pop.quiz.common.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BasicWordDbHelper extends WordDbHelper {
   protected BasicWordDbHelper(Activity context, int version) {
      super(context, version);
   }

   @Override
   protected String createWordsTableSql() {
      // The seven progress columns, from guess through input_pos, must stay in this table, because
      // copyToBackupSql reads them and restoreBackupWords writes them back.
      String sql = "CREATE TABLE IF NOT EXISTS words("
            + "_id INTEGER PRIMARY KEY, "
            + "the_word TEXT, "
            + "pic_1 TEXT, "
            + "pic_2 TEXT, "
            + "pic_3 TEXT, "
            + "pic_4 TEXT, "
            + "pic_5 TEXT, "
            + "cand_lett TEXT, "
            + "lett_states TEXT, "
            + "cand_lett_pos TEXT, "
            + "input_pos TEXT, "
            + "guessing INTEGER, "
            + "skip INTEGER, "
            + "diff_level INTEGER, "
            + "group_id INTEGER, "
            + "stage INTEGER, "
            + "enable INTEGER, "
            + "category TEXT, "
            + "guess INTEGER, "
            + "score INTEGER, "
            + "word_group TEXT"
            + ");";
      return sql;
   }

   @Override
   protected void restoreBackupWords(SQLiteDatabase db) {
      Cursor c = null;
      try {
         // The select order differs from the backup table's column order, so the indexes below
         // follow this list: index 2 is score and index 7 is guessing.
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
               // Rows are matched on _id. A backup row whose word_id has no row in the rebuilt
               // words table updates nothing, and its progress is dropped.
               db.execSQL("update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? where _id=?", new Object[] {guess, guessing, score, candLetter, letStat, candLetPos, inputPos, wordId});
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
        "score INTEGER, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT);";
   }

   @Override
   protected String copyToBackupSql() {
      // The insert names no target columns, so this select list must follow createBackupTableSql's
      // column order exactly, with _id landing in word_id.
      return "insert into backup_words select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos from words";
   }
}
