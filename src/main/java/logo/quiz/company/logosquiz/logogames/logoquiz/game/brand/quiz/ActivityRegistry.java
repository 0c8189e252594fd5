/*
 * Hands the shared DialogConfig base this app's own screen classes. Each override only returns a
 * fixed Class object and creates nothing itself.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import veldetec.icon.pop.quiz.common.DialogConfig;

public class ActivityRegistry extends DialogConfig {

    @Override
    public Class stageListActivity() {
        return StageListActivity.class;
    }

    @Override
    public Class iconListActivity() {
        return IconListActivity.class;
    }

    @Override
    public Class wordQuizActivity() {
        return WordQuizActivity.class;
    }

    @Override
    public Class guessOverActivity() {
        return GuessOverActivity.class;
    }
}
