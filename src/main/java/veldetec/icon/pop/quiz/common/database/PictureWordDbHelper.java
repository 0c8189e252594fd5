/*
 * Defines the words table for a picture quiz with five picture columns and one hint flag. It
 * overrides only the layout, so upgrade backup and restore come from WordDbHelper, which also
 * copies hint1_use. Every column those base statements name must remain in this table.
 */
package veldetec.icon.pop.quiz.common.database;

import android.app.Activity;

public class PictureWordDbHelper extends WordDbHelper {
   protected PictureWordDbHelper(Activity context, int version) {
      super(context, version);
   }

   @Override
   protected String createWordsTableSql() {
      // hint1_use must stay here because WordDbHelper's restore writes it by name.
      String sql = "CREATE TABLE IF NOT EXISTS words("
            + "_id INTEGER PRIMARY KEY, "
            + "the_word TEXT, "
            + "pic_1 TEXT, "
            + "pic_2 TEXT, "
            + "pic_3 TEXT, "
            + "pic_4 TEXT, "
            + "pic_5 TEXT, "
            + "word_meta_1 TEXT, "
            + "hint1_use INTEGER, "
            + "cand_lett TEXT, "
            + "lett_states TEXT, "
            + "cand_lett_pos TEXT, "
            + "input_pos TEXT, "
            + "guessing INTEGER, "
            + "skip INTEGER, "
            + "diff_level INTEGER, "
            + "group_id INTEGER, "
            + "adjst_stage INTEGER, "
            + "stage INTEGER, "
            + "enable INTEGER, "
            + "category TEXT, "
            + "guess INTEGER, "
            + "score INTEGER, "
            + "word_group TEXT"
            + ");";
      return sql;
   }
}
