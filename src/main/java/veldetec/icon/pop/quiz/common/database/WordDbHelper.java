/*
 * Opens the app's SQLite database lib.sod, builds its tables on first creation, and rebuilds them
 * on upgrade while keeping each word's progress. create picks a subclass from AppConfig's project
 * flags; subclasses change only the words layout and the three backup hooks. onCreate and
 * onUpgrade both call createTables, which creates the tables and then loads rows from asset sql
 * files inside one transaction. onUpgrade copies progress into backup_words before dropping tables
 * and restores it afterwards. game_play is not dropped there, so its values persist.
 */
package veldetec.icon.pop.quiz.common.database;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.appconfig.AppConfig;
import com.mimetra.crypto.SqlDecryptor;
import com.mimetra.util.AppInstallChecker;
import com.mimetra.util.Logger;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.quiztype.AwardSetup;
import veldetec.icon.pop.quiz.common.quiztype.PromoText;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WordDbHelper extends SQLiteOpenHelper {
   /**
    * Filled in by loadDbVersion; -1 marks that it has not been loaded yet.
    */
   private static int dbVersion = -1;

   /**
    * Used for the quiz-type checks and for asset access during table creation and import, so it
    * must be non-null.
    */
   private Activity activity;

   protected WordDbHelper(Activity context, int version) {
      // Note: context is Activity rather than Application
      super(context, "lib.sod", null, version);

      // The check guarantees activity is set for createTables and importSqlFiles, which both read
      // it without a null test.
      if (context == null) {
        throw new IllegalArgumentException("context passed in can NOT be NULL.");
      }

      activity = context;
   }

   /**
    * Reads the database version from the project_db_version string resource.
    * @param context
    * @return the version int
    */
   public static int loadDbVersion(Context context) {
      // Integer.valueOf throws NumberFormatException if the resource is not numeric; a value such
      // as "0" passes parsing but is rejected below.
      dbVersion = Integer.valueOf(context.getString(R.string.project_db_version));
      if( dbVersion <= 0 ) {
         throw new IllegalStateException( "Error: ProjectDbVersion is " + dbVersion
                + ". You must have not set it in strings.xml.");
      }
      return dbVersion;
   }

   /**
    * Returns the first matching helper in the order below. If several project checks were true for
    * one context, the earlier branch would decide.
    */
   public static WordDbHelper create(Activity context, int version) {
      // Make a decision what DbHelper should be created
      if (AppConfig.isProjectOne(context)) {
         return new HintWordDbHelper(context, version);
      }
      if (AppConfig.isProjectThree(context)) {
         return new BasicWordDbHelper(context, version);
      }
      if (AppConfig.isProjectFive(context)) {
         return new QuestionHintWordDbHelper(context, version);
      }
      if (AppConfig.isProjectNineteen(context)) {
         return new QuestionWordDbHelper(context, version);
      }
      if (AppConfig.isProjectEight(context)) {
         return new MultiHintWordDbHelper(context, version);
      }
      if (AppConfig.isProjectNine(context)) {
         return new PictureWordDbHelper(context, version);
      }
      if (AppConfig.isProjectTen(context) || AppConfig.isProjectFifteen(context)
            || AppConfig.isProjectTwenty(context)) {
         return new OneHintWordDbHelper(context, version);
      }
      if (AppConfig.isProjectEleven(context) || AppConfig.isProjectSixteen(context)
            || AppConfig.isProjectTwentyOne(context) || AppConfig.isProjectThirtyTwo(context)
            || AppConfig.isProjectTwentyFive(context)) {
         return new ThreeHintWordDbHelper(context, version);
      }
      if (AppConfig.isProjectTwentyTwo(context) || AppConfig.isProjectTwentyEight(context)) {
         return new FullImageWordDbHelper(context, version);
      }
      if (AppConfig.isProjectTwentySix(context)) {
         return new SimpleWordDbHelper(context, version);
      }
      // Projects matching no check get the base layout with a single hint1_use column.
      return new WordDbHelper(context, version);
   }

   protected String createWordsTableSql() {
      // hint1_use is declared TEXT here, and the base restoreBackupWords writes it back as an int
      // read from backup_words.
      String sql = "CREATE TABLE IF NOT EXISTS words("
            + "_id INTEGER PRIMARY KEY, "
            + "stg_id INTEGER, "
            + "use_word TEXT, "
            + "to_use INTEGER, "
            + "word_length INTEGER, "
            + "word_1 TEXT, "
            + "image_name TEXT, "
            + "current_file_name TEXT, "
            + "hint1_old TEXT, "
            + "hint TEXT, "
            + "hint1_use TEXT, "
            + "category TEXT, "
            + "diff_level INTEGER, "
            + "diff_level_original INTEGER, "
            + "enable INTEGER, "
            + "stage INTEGER, "
            + "fapp TEXT, "
            + "guess INTEGER, "
            + "guessing integer, "
            + "score INTEGER,"
            + "skip integer, "
            + "cand_lett TEXT, "
            + "lett_states TEXT, "
            + "cand_lett_pos TEXT,"
            + "  input_pos TEXT" + ");";
      return sql;
   }

   /**
    * Tolerates a null cursor, so the restore methods can call it from finally even when rawQuery
    * failed before assigning c.
    */
   protected void closeCursor(Cursor cursor) {
      if( cursor != null && ! cursor.isClosed() ) {
         cursor.close();
      }
   }

   protected void restoreBackupWords(SQLiteDatabase db) {
      Cursor c = null;
      try {
         // Index 8 is hint1_use, the only column added to the shared set; index 7 is guessing.
         c = db.rawQuery("select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use from backup_words", null);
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
               db.execSQL("update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? , hint1_use=? where _id=?", new Object[] {guess, guessing, score, candLetter, letStat, candLetPos, inputPos, hint1Used, wordId});
               c.moveToNext();
            }
         }
      } finally {
         closeCursor(c);
      }
   }

   protected String createBackupTableSql() {
      // Backup columns for the base layout; the order matters because copyToBackupSql inserts
      // positionally.
      return  "CREATE TABLE IF NOT EXISTS backup_words (word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, " +
        "score INTEGER, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT, hint1_use INTEGER);";
   }

   protected String copyToBackupSql() {
      // The select list must match createBackupTableSql in count and order, with _id going into
      // word_id.
      return "insert into backup_words select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,hint1_use from words";
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      // Tables must exist before the default game_play row is inserted.
      createTables(db);
      // Runs only on first creation, so the starting coin row is never reset by an upgrade.
      insertDefaultGamePlay(db);
   }

   @Override
   public void onOpen(SQLiteDatabase db) {
      super.onOpen(db);
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Equal or lower versions leave the schema untouched.
      if (newVersion > oldVersion) {// upgrade
         if (Logger.enabled)
            Logger.info("DBHelper", "start upgrading database");

         // Keep the player's progress in backup_words while the tables are rebuilt
         db.execSQL("DROP TABLE IF EXISTS backup_words");
         // Created fresh from the subclass hook, because the copy that follows uses a positional
         // insert and needs this exact column layout.
         db.execSQL(createBackupTableSql());
         try {
           db.execSQL(copyToBackupSql());
         } catch (SQLiteException e) {
           throw e;
         }
         db.execSQL("DROP TABLE IF EXISTS version");
         // pictures is only dropped, created and imported for the four-pics quiz type, keeping the
         // three steps in step.
         if( QuizTypeResolver.isFourPicsQuiz(activity) ) {
            db.execSQL("DROP TABLE IF EXISTS pictures");
         }
         db.execSQL("DROP TABLE IF EXISTS words");


         // createTables runs CREATE TABLE IF NOT EXISTS on backup_words, so the copy just filled
         // is kept. It also reimports all content before the restore below.
         createTables(db);
         // Must follow the import, since the restore only updates rows that the import has just
         // inserted.
         restoreBackupWords(db);
      }

   }

   private void createTables(SQLiteDatabase db) {
      // Only SQLException is caught here, so a failing CREATE is logged and skipped, while the
      // IllegalStateException from importSqlFiles still propagates out of onCreate or onUpgrade.
      try {
         db.execSQL("CREATE TABLE IF NOT EXISTS version (number INTEGER);");
         // The same check guards the drop in onUpgrade and the pics import, so the pictures table
         // exists exactly when its data is loaded.
         if( QuizTypeResolver.isFourPicsQuiz(activity) ) {
            db.execSQL("CREATE TABLE IF NOT EXISTS pictures(_id INTEGER PRIMARY KEY, "
                  + "pic_name TEXT, author TEXT, from_site TEXT, level INTEGER, "
                  + "pos TEXT, tag TEXT, word_group TEXT, " + "url TEXT" + ");");
         }

         String sql = createWordsTableSql();
         db.execSQL( sql );

         // The column order must match the positional insert in insertDefaultGamePlay.
         db.execSQL("CREATE TABLE IF NOT EXISTS game_play(_id INTEGER PRIMARY KEY, "
               + "fb_name TEXT, working_word_id INTEGER, award_coins INTEGER, buy_coins INTEGER);");

         // Created on first install too, so the table exists before any upgrade needs it.
         db.execSQL( createBackupTableSql() );

         // The import runs after all CREATE statements, because the sql files insert into these
         // tables.
         importSqlFiles(db);
      } catch (SQLException e) {
         Logger.error("DBHelper", e.getLocalizedMessage());
      }
   }

   private void insertDefaultGamePlay(SQLiteDatabase db) {
      try {
         // Values map in order to _id 1, fb_name 'NA', working_word_id 0, award_coins 160 and
         // buy_coins 0.
         db.execSQL("insert into game_play values(1,'NA', 0, 160, 0)");
      } catch (SQLException e) {
         Logger.error("DBHelper", e.getLocalizedMessage());
      }
   }

   private void importSqlFiles(SQLiteDatabase db) {
      InputStream in = null;
      AssetManager am = activity.getAssets();
      SqlDecryptor ds = null;

      // Begun before anything can fail, so the finally below always ends this transaction.
      db.beginTransaction();
      // Any failure inside leaves setTransactionSuccessful uncalled, so endTransaction rolls back
      // both the picture and the word imports together.
      try {
         // The passcode is assembled from three lookups and used only to build the SqlDecryptor.
         String passcode = AppInstallChecker.getPart(1) + PromoText.lookup(2)
               + AwardSetup.lookupTag(3);
         // A passcode containing "nocode" stops the import before any file is opened.
         if( passcode.contains( "nocode" ) ) {
            throw new IllegalStateException(
                  "The passcode for decrypt sql file is not correct! It's " + passcode);
         }

         // Some quiz types ship encrypted sql files, the others plain ones
         boolean promoOrPics = QuizTypeResolver.isPromoOrPicsQuiz(activity);
         String wordFile;
         String picFile;
         // ds is only created in this branch, and decrypt is called below only under the same
         // quiz-type check.
         if (promoOrPics) {
            ds = new SqlDecryptor(passcode);
            wordFile = "dsin/wd.sc.en";
            picFile = "dsin/pc.sc.en";
         } else {
            wordFile = "data/words.sql";
            picFile = "data/pics.sql";
         }

         if (Logger.enabled)
            Logger.info("DBHelper", "Start importing data to database");

         // Pictures are imported before words for the four-pics quiz type, in one shared
         // transaction.
         if (QuizTypeResolver.isFourPicsQuiz(activity)) {
            in = am.open(picFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            String line;
            while ((line = reader.readLine()) != null) {
               // Blank lines are skipped. Every other line must hold exactly one complete
               // statement, since execSQL runs it as is.
               if (!line.trim().equals("")) {
                  String lineToBeExec = line;
                  if (QuizTypeResolver.isPromoOrPicsQuiz(activity)) {
                     lineToBeExec = ds.decrypt(line);
                  }

                  // Statements that open or close a transaction, or an empty ";", are rejected
                  // because this method controls the transaction itself with beginTransaction and
                  // endTransaction.
                  if (lineToBeExec.equalsIgnoreCase("COMMIT;")
                        || lineToBeExec.equalsIgnoreCase("BEGIN TRANSACTION;")
                        || lineToBeExec.equalsIgnoreCase(";")) {
                     Logger.warn("DBHelper", "The sql line is - " + lineToBeExec);
                     throw new IllegalStateException("Error SQL line in " + picFile);
                  } else {
                     db.execSQL(lineToBeExec);
                  }
               }
            }
            // Closed here because in is reassigned to the word file next. The finally block only
            // closes whichever stream in holds at the end.
            in.close();
         }

         in = am.open(wordFile);
         BufferedReader wordReader = new BufferedReader(new InputStreamReader(in));

         String line;
         // Same line rules as for the picture file: skip blank lines, decrypt if needed, reject
         // transaction statements, execute the rest.
         while ((line = wordReader.readLine()) != null) {
            if (!line.trim().equals("")) {
               String lineToBeExec = line;
               if (QuizTypeResolver.isPromoOrPicsQuiz(activity)) {
                  lineToBeExec = ds.decrypt(line);
               }

               if (lineToBeExec.equalsIgnoreCase("COMMIT;")
                     || lineToBeExec.equalsIgnoreCase("BEGIN TRANSACTION;")
                     || lineToBeExec.equalsIgnoreCase(";")) {
                  Logger.warn("DBHelper", "The sql line is - " + lineToBeExec);
                  throw new IllegalStateException("Error SQL line in " + wordFile);
               } else {
                  db.execSQL(lineToBeExec);
               }
            }
         }

         if (Logger.enabled)
            Logger.info("DBHelper", "Finish importing data to database");

         // Reached only if both files were read through without an exception; only then does
         // endTransaction commit.
         db.setTransactionSuccessful();
      } catch (Exception ex) {
        Logger.error("DBHelper", ex.getLocalizedMessage());
      ex.printStackTrace();
        // Any error, including IOException or a rejected line, is rethrown unchecked, so it
        // escapes createTables' SQLException catch and fails onCreate or onUpgrade.
        throw new IllegalStateException(ex);
      } finally {
         if (in != null) {
            try {
               in.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
         // Always reached because beginTransaction precedes the try. It commits if marked
         // successful and otherwise rolls back.
         db.endTransaction();
      }
   }

}
