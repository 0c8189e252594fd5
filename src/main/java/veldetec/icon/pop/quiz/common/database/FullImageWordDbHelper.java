package veldetec.icon.pop.quiz.common.database;

import android.app.Activity;

public class FullImageWordDbHelper extends ThreeHintWordDbHelper {
   protected FullImageWordDbHelper(Activity context, int version) {
      super(context, version);
   }

   /**
    * Only the table changes here. Backup and restore come from ThreeHintWordDbHelper, so every column
    * its copy and restore statements name must stay in this list.
    */
   @Override
   protected String createWordsTableSql() {
      String sql = "CREATE TABLE IF NOT EXISTS words("
            + "_id INTEGER PRIMARY KEY, "
            + "use_word TEXT, "
            + "word_1 TEXT, "
            + "full_img INTEGER, "
            + "hint1 TEXT, "
            + "hint1_use INTEGER, "
            + "hint2 TEXT, "
            + "hint2_use INTEGER, "
            + "hint3 TEXT, "
            + "hint3_use INTEGER, "
            + "diff_level INTEGER, "
            + "enable INTEGER, "
            + "stage INTEGER, "
            + "guess INTEGER, "
            + "guessing integer, "
            + "score INTEGER,"
            + "skip integer, "
            + "cand_lett TEXT, "
            + "lett_states TEXT, "
            + "cand_lett_pos TEXT, "
            + " input_pos TEXT"
            + ");";
      return sql;
   }
}
