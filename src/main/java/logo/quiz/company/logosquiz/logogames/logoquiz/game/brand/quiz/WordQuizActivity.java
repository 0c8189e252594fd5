/*
 * Gives the shared word quiz screen a new ActivityRegistry as its DialogConfig, which names the
 * classes of the screens it opens.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import veldetec.icon.pop.quiz.common.DialogConfig;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;

public class WordQuizActivity extends WordQuizActivityBase {
    @Override
    protected DialogConfig getDialogConfig() {
        return new ActivityRegistry();
    }
}
