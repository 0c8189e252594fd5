/*
 * Gives the shared main menu a new ActivityRegistry as its DialogConfig, so it can open this app's
 * screens.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import veldetec.icon.pop.quiz.common.DialogConfig;
import veldetec.icon.pop.quiz.common.MainActivityBase;

public class MainActivity extends MainActivityBase {
    @Override
    protected DialogConfig getDialogConfig() {
        return new ActivityRegistry();
    }
}
