/*
 * Lets the player buy hints for the current word in a full-screen panel. onCreate wires the
 * show-hints button to unlockNextHint, then showRevealedHints redraws hints bought earlier, based
 * on the word's flags. Each purchase checks the balance in canSpendCoins, shows the hint and
 * deducts coins. It then records the flag on the Word object and in progress.wordStore by word
 * number, and asks the activity to refresh its counters.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.util.SnackbarUtil;

import veldetec.icon.pop.quiz.common.AppResources;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.quiztype.QuizTypeResolver;
import veldetec.icon.pop.quiz.common.quiztype.SoundPlayer;

/**
 * Shows up to three hints for one word, unlocked strictly in order at 25 coins each. word.hint1Used,
 * word.hint2Used and word.hint3Used mark hints 1, 2 and 3 as revealed.
 */
public class HintsPanelDialog extends Dialog {

    WordQuizActivityBase activity;

    GameProcessor progress;

    Word word;

    public HintsPanelDialog(WordQuizActivityBase activity, GameProcessor progress, Word word) {
        super(activity, AppResources.ButtonTextResources.Dialog);
        this.activity = activity;
        this.progress = progress;
        this.word = word;
    }

    /**
     * Redraws hints already revealed for this word. Must run after showHintsButton is assigned in
     * onCreate, or a word with hint3Used set hits a null button.
     */
    private void showRevealedHints() {

        if (word.hint1Used) {
            showHint(1, word.hint1);
        }
        if (word.hint2Used) {
            showHint(2, word.hint2);
        }
        if (word.hint3Used) {
            showHint(3, word.hint3);
            showHintsButton.setVisibility(View.INVISIBLE);
            showHintsButton.setOnClickListener(null);
        }

    }

    private void showHint(int hint, String text) {
        String hintViewName = new StringBuilder().append("tv_hint_").append(hint).append("_in_panel").toString();
        // Finds the hint view by building its resource name at runtime, so the layout must contain
        // views named tv_hint_1_in_panel through tv_hint_3_in_panel; for hint 3, the name is
        // tv_hint_3_in_panel.
        TextView tv = (TextView) findViewById(activity.getResources().getIdentifier(hintViewName, "id", activity.getPackageName()));
        // For example, hint 2 shows the hint string, then " 2: ", then word.hint2.
        tv.setText(activity.getText(AppResources.StringResources.hint) + " " + hint + ": " + text);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Assigned in onCreate; showRevealedHints hides it and removes its listener once hint 3 has
     * been revealed.
     */
    View showHintsButton;

    /**
     * Advances to the first hint not yet used. The in-memory flag is set along with the stored one
     * because the next click reads word.hint1Used and the others to pick a branch; the stored flag
     * lets showRevealedHints restore the panel the next time it opens. In a hints-panel quiz, only
     * hint 1 can be bought: once it is used, a click shows a toast and spends nothing. When all
     * three flags are set, no branch matches and a click only plays the sound.
     */
    private void unlockNextHint() {
        if (!word.hint1Used) {
            if (canSpendCoins()) {
                showHint(1, word.hint1);
                // Coins are deducted only after canSpendCoins has returned true, and always by 25,
                // the amount shown on the button label.
                progress.coins.reduceAwardCoins(25);
                word.hint1Used = true;
                progress.wordStore.setHint1Used(word.wordNumber, true);

                activity.updateStarAndCoins();
            }
        } else if (!word.hint2Used) {
            if (QuizTypeResolver.isHintsPanelQuiz(activity)) {
                Toast.makeText(activity, AppResources.StringResources.only_one_hints_this_game, Toast.LENGTH_SHORT).show();
            } else {
                if (canSpendCoins()) {
                    showHint(2, word.hint2);
                    progress.coins.reduceAwardCoins(25);
                    word.hint2Used = true;
                    progress.wordStore.setHint2Used(word.wordNumber, true);

                    activity.updateStarAndCoins();
                }
            }
        } else if (!word.hint3Used) {
            if (QuizTypeResolver.isHintsPanelQuiz(activity)) {
                Toast.makeText(activity, AppResources.StringResources.only_one_hints_this_game, Toast.LENGTH_SHORT).show();
            } else {
                if (canSpendCoins()) {
                    showHint(3, word.hint3);
                    progress.coins.reduceAwardCoins(25);
                    word.hint3Used = true;
                    progress.wordStore.setHint3Used(word.wordNumber, true);
                    activity.updateStarAndCoins();
                }
            }

        }
    }

    /**
     * Gate for every purchase. It returns true when hasTwentyFiveCoins holds; otherwise it shows
     * the not-enough-coins snackbar and returns false, so the caller leaves the flags and the
     * balance untouched.
     */
    private boolean canSpendCoins() {

        if (progress.hasTwentyFiveCoins()) {
            return true;
        } else {
            SnackbarUtil.make(
                    activity,
                    activity.getText(AppResources.StringResources.not_enough_coins).toString(),
                    AppResources.StringResources.not_enough_coins_title,
                    -1).show();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutResources.dialog_show_hints_panel);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ((TextView) findViewById(AppResources.IdResources.tv_coins_to_show_hint)).setText(
                String.valueOf(25));

        // The price label above is the literal 25, matching the amount deducted in unlockNextHint.
        this.showHintsButton = findViewById(AppResources.IdResources.btn_show_hints_in_panel);
        showHintsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint is unlocked before the click sound is requested, so any toast or
                // snackbar from unlockNextHint is raised first.
                unlockNextHint();
                SoundPlayer.playButtonSound(activity);
            }
        });

        findViewById(AppResources.IdResources.btn_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel();
                    }
                });

        showRevealedHints();

        // Runs last so the adjuster walks the view tree after the revealed hints are made visible.
        LayoutAdjuster.getInstance(activity).adjustViewTree(getWindow().getDecorView());
    }
}
