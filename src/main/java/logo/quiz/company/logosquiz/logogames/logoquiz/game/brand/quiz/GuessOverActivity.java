/*
 * Gives the shared guess-over screen a new ActivityRegistry as its DialogConfig, the source of
 * this app's screen classes.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import veldetec.icon.pop.quiz.common.DialogConfig;

public class GuessOverActivity extends veldetec.icon.pop.quiz.common.GuessOverActivity {
    @Override
    protected DialogConfig getDialogConfig() {
        return new ActivityRegistry();
    }
}
