/*
 * Maps each of the four screen roles declared by ActivityClassGetterBase to this app's own
 * activity classes, so shared quiz code can open these screens without referring to this package.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;

public class ActivityClassGetter extends ActivityClassGetterBase {

    @Override
    public Class getStageListActivity() {
        return StageListActivity.class;
    }

    @Override
    public Class getIconListActivity() {
        return IconListActivity.class;
    }

    @Override
    public Class getWordQuizActivity() {
        return WordQuizActivity.class;
    }

    @Override
    public Class getGuessOverActivity() {
        return GuessOverActivity.class;
    }
}
