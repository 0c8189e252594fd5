package com.mimetra.ad.adapter.callback;

/**
 * Survey results from an AdapterHost, as PollfishListener forwards them. Every event is a no-op
 * unless overridden.
 */
public interface AdCallbackListener {

    default void onSurveyReceived(boolean playful, int surveyPrice) {}

    default void onSurveyCompleted(boolean playful, int surveyPrice) {}

    default void onSurveyNotAvailable() {}

    default void onSurveyClosed() {}

    default void onUserNotEligible() {}

}
