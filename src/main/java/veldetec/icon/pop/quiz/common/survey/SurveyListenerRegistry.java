/*
 * Keeps one SurveyListener in a static field and attaches it to the application's house adapter
 * host on each call; the listener keeps the first host it was created with.
 */
package veldetec.icon.pop.quiz.common.survey;

import com.mimetra.activity.BaseApplication;
import com.mimetra.ad.adapter.AdapterHost;

import veldetec.icon.pop.quiz.common.BaseQuizActivity;

public class SurveyListenerRegistry {
    static SurveyListener listener;

    public static void registerSurveyListener(BaseQuizActivity activity) {
        BaseApplication ba = (BaseApplication)activity.getApplication();
        AdapterHost host = ba.getHouseAdapter();

        if (listener == null) {
            listener = new SurveyListener(host);
        }

        host.setSurveyListener(listener);
    }
}
