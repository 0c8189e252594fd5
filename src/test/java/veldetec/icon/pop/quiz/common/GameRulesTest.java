/*
 * Tests the word database, stage layout, tiles, coins, daily award and database upgrade through
 * the GameProcessor that MainActivity exposes as its coins field. The data is 36 bundled words in
 * three stages of 12. Each test builds a fresh MainActivity with create() alone, so only onCreate
 * has run.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.mimetra.util.SettingsCommonUtil;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.MainActivity;
import veldetec.icon.pop.quiz.common.database.WordDbHelper;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;

/** The game's data and rules for id 22, through the GameProcessor the main menu builds. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private MainActivity activity;
    private GameProcessor gp;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        gp = activity.coins;
    }

    /**
     * Formats the balance as award coins plus bought coins, so a single string assertion checks
     * both.
     */
    private String coins() {
        GameData d = gp.loadGameData();
        return d.awardCoins + "+" + d.buyCoins;
    }

    @Test
    public void firstOpenImportsWordsSqlWithTheDefaultGamePlayRow() throws Exception {
        // A fresh install starts with 160 award coins and no bought coins.
        assertEquals("160+0", coins());
        ArrayList<Word> all = gp.wordStore.getAllWords();
        assertEquals(36, all.size());
        Word w = gp.getWord(1);
        assertEquals("ZORBIX", w.rawText);
        assertEquals("A fizzy lemon soda", w.hint1);
        assertFalse(w.guessed);
        for (Word each : all) {
            // Opening each word's image asset proves every word resolves to an existing file,
            // since a missing one throws from open.
            activity.getAssets().open(QuizTypeResolver.getImagePath(activity, each)).close();
        }
    }

    @Test
    public void stagesWordsAndLocksComeBackAsTheScreensReadThem() {
        ArrayList<Stage> stages = gp.loadStages();
        assertEquals(3, stages.size());
        assertEquals(3, gp.getSavedStageCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, stages.get(i).stageNumber);
            assertEquals(12, stages.get(i).totalCount);
            assertEquals(0, stages.get(i).solvedCount);
            // isIncomplete is false for stage 1 only, true for stages 2 and 3.
            assertEquals(i > 0, stages.get(i).isIncomplete());
        }
        ArrayList<Word> words = gp.wordStore.queryAllEnableWordsByStage(2);
        assertEquals(12, words.size());
        for (Word w : words) assertEquals(2, w.stage);
        int first = words.get(0).wordNumber, second = words.get(1).wordNumber, last = words.get(11).wordNumber;
        // pickWord(false, ...) moves from the first word of stage 2 to the second; pickWord(true,
        // ...) steps back from the first and wraps to the twelfth.
        assertEquals(second, gp.pickWord(false, first, 2, false).wordNumber);
        assertEquals(last, gp.pickWord(true, first, 2, false).wordNumber);
        // A quiz opened with no word id (-1) steps back to the stage's last word.
        assertEquals(last, gp.pickWord(true, -1, 2, false).wordNumber);
    }

    @Test
    public void tilesAreOfferedByAnswerLengthAndSavedStateReadsBack() {
        Word w = gp.getWord(1);
        ArrayList<Word.Tile> tiles = w.getTiles(activity);
        assertEquals(14, tiles.size());
        // Changing tile 3's type and state and then saving shows that both fields, and the
        // letters, survive saveTiles and a fresh read with getWord.
        tiles.get(3).type = 2;
        tiles.get(3).state = 0;
        gp.wordStore.saveTiles(w);
        Word back = gp.getWord(1);
        ArrayList<Word.Tile> read = back.getTiles(activity);
        assertEquals(w.getTileLetters(), back.getTileLetters());
        assertEquals(2, read.get(3).type);
        assertEquals(0, read.get(3).state);
        gp.markSolved(back);
        // markSolved clears the saved tile encoding, so a solved word holds no placed letters.
        assertNull(gp.getWord(1).encodedLetters);

        // Up to 16 letters give 16 tiles; longer answers get 24 or the answer length if larger: 12
        // letters give 16, 20 give 24, 28 give 28.
        for (String answer : new String[] {"ABCDEFGHIJKL", "ABCDEFGHIJKLMNOPQRST", "ABCDEFGHIJKLMNOPQRSTUVWXYZAB"}) {
            Word long1 = new Word();
            long1.rawText = answer;
            assertEquals(answer.length() <= 16 ? 16 : Math.max(24, answer.length()), long1.getTiles(activity).size());
        }
    }

    @Test
    public void hintsTakeTheirCoinsAwardFirstAndAreRefusedWhenTooFew() {
        // From 160+0, adding 10 bought gives 160+10; taking 165 empties the 160 award coins and
        // takes the remaining 5 from bought, leaving 0+5.
        gp.addBuyCoins(10);
        gp.coins.reduceAwardCoins(165);
        assertEquals("0+5", coins());
        // 30 more award coins make 35 in all, enough for 20 and 25 but not for 40.
        gp.addAwardCoins(30);
        assertTrue(gp.hasTwentyCoins() && gp.hasTwentyFiveCoins());
        assertFalse(gp.hasFortyCoins());
        // spendCoins20 takes award coins first, 30 - 20 leaving 10+5, and the 15 left is below
        // both 20 and 25.
        gp.spendCoins20();
        assertEquals("10+5", coins());
        assertFalse(gp.hasTwentyCoins() || gp.hasTwentyFiveCoins());
    }

    @Test
    public void dailyAwardPaysSixtyOncePerDay() {
        // The first call of the day pays 60, taking 160 to 220; the second returns false and pays
        // nothing.
        assertTrue(gp.awardDailyCoins(activity));
        assertFalse(gp.awardDailyCoins(activity));
        assertEquals("220+0", coins());
        // Setting the last award day back makes the award due again, taking 220 to 280.
        SettingsCommonUtil.setLastAwardDay(activity, "2000-01-01");
        assertTrue(gp.awardDailyCoins(activity));
        assertEquals("280+0", coins());
    }

    @Test
    public void aNewerDbVersionKeepsProgressAndBoughtHints() {
        gp.markSolved(gp.getWord(2));
        gp.wordStore.setHint2Used(2, true);
        gp.wordStore.setHint3Used(2, true);
        // Opening the database at version 2 runs its upgrade; the raw query shows word 2 keeps its
        // guess flag, both bought hints and its answer.
        android.database.Cursor c = WordDbHelper.create(activity, 2).getWritableDatabase()
                .rawQuery("select guess, hint2_use, hint3_use, use_word from words where _id=2", null);
        assertTrue(c.moveToFirst());
        assertEquals("1 1 1 KELVANO", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getString(3));
        c.close();
    }
}
