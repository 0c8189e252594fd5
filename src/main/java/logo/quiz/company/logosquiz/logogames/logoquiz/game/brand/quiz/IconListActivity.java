/*
 * Gives the shared icon list screen a new ActivityRegistry on each call as its DialogConfig.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

import veldetec.icon.pop.quiz.common.DialogConfig;

public class IconListActivity extends veldetec.icon.pop.quiz.common.IconListActivity {
    @Override
    protected DialogConfig getDialogConfig() {
        return new ActivityRegistry();
    }
}
