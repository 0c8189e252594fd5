/*
 * Defines the words table for a quiz with three hints per word, plus the hooks WordDbHelper's
 * upgrade uses to carry progress across the rebuild. The backup holds the shared answer-state
 * columns and all three hint-use flags. copyToBackupSql fills backup_words before words is
 * dropped, and restoreBackupWords writes each saved row back onto the row with the same _id once
 * the content has been reimported. The column lists in the three backup members must stay in step
 * with one another and with this table.
 */
package veldetec.icon.pop.quiz.common.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MultiHintWordDbHelper extends WordDbHelper {
   protected MultiHintWordDbHelper(Activity context, int version) {
      super(context, version);
   }

   @Override
   protected String createWordsTableSql() {
      // Of these columns, only the answer-state ones and hint1_use to hint3_use survive an
      // upgrade. The rest are refilled by the reimported sql content.
      String sql = "CREATE TABLE IF NOT EXISTS words("
            + "_id INTEGER PRIMARY KEY, "
            + "old_id INTERGER, "
            + "use_word TEXT, "
            + "to_use INTEGER, "
            + "word_length INTEGER, "
            + "word_1 TEXT, "
            + "image_name TEXT, "
            + "image_full TEXT, "
            + "hint1 TEXT, "
            + "hint1_use INTEGER, "
            + "hint2 TEXT, "
            + "hint2_use INTEGER, "
            + "hint3 TEXT, "
            + "hint3_use INTEGER, "
            + "category TEXT, "
            + "sub_category TEXT, "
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
            + "country TEXT, "
            + "wiki_url TEXT"
            + ");";
      return sql;
   }

   @Override
   protected void restoreBackupWords(SQLiteDatabase db) {
      Cursor c = null;
      try {
         // Cursor indexes follow this select list: 0 is the id, 7 is guessing, and 8 to 10 are
         // hint1_use to hint3_use. They do not follow the backup table's own column order.
         c = db.rawQuery("select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use, hint2_use, hint3_use from backup_words", null);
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
               int hint1Used = c.getInt(8);
               int hint2Used = c.getInt(9);
               int hint3Used = c.getInt(10);
               // Each backup row updates at most one word, the one whose _id equals word_id. Ids
               // absent from the new content match no row, and nothing happens for them.
               db.execSQL("update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? , hint1_use=?, hint2_use=? , hint3_use=? where _id=?", new Object[] {guess, guessing, score, candLetter, letStat, candLetPos, inputPos, hint1Used, hint2Used, hint3Used, wordId});
               c.moveToNext();
            }
         }
      } finally {
         closeCursor(c);
      }
   }

   @Override
   protected String createBackupTableSql() {
      // The column order here fixes the order of copyToBackupSql's select, because that insert
      // lists no target columns.
      return  "CREATE TABLE IF NOT EXISTS backup_words (word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, " +
        "score INTEGER, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT, hint1_use INTEGER, hint2_use INTEGER, hint3_use INTEGER);";
   }

   @Override
   protected String copyToBackupSql() {
      // The select runs before words is dropped, so every column named here must exist in the old
      // table as well as the new one.
      return "insert into backup_words select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,hint1_use, hint2_use, hint3_use from words";
   }
}
