/*
 * Receives Pollfish SDK callbacks, keeps the host adapter's survey-opened flag and finish time up
 * to date, and forwards each event to an optional AdCallbackListener. Opening sets the flag,
 * closing and completion clear it, and completion also reports the finish to the host along with
 * the host's current activity. The forwarded listener can be replaced with setListener or left
 * null, in which case events are only logged.
 */
package com.mimetra.ad.adapter.impl.pollfish;

import com.mimetra.ad.adapter.AdapterHost;
import com.mimetra.ad.adapter.callback.AdCallbackListener;
import com.mimetra.util.Logger;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class PollfishListener implements PollfishClosedListener, PollfishOpenedListener, PollfishSurveyCompletedListener, PollfishSurveyNotAvailableListener, PollfishSurveyReceivedListener, PollfishUserNotEligibleListener {
	AdCallbackListener listener;
	AdapterHost adapter;
	
	public PollfishListener(AdapterHost adapter) {
		this.adapter = adapter;
	}
	
	public void setListener(AdCallbackListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onPollfishOpened() {
		Logger.log("BasePollfishListener", "onPollfishOpened() survey");
		// While this flag is true, the host's canRequestSurvey refuses new ask-to-survey requests.
		adapter.setSurveyBeingOpened(true);
	}

	@Override
	public void onPollfishClosed() {
		Logger.log("BasePollfishListener", "onPollfishClosed()");
		adapter.setSurveyBeingOpened(false);
		if (listener != null) listener.onSurveyClosed();
	}
	
	@Override
	public void onPollfishSurveyCompleted(boolean playful, int surveyPrice) {
		Logger.log("BasePollfishListener", "Pollfish survey completed - Playful survey ["+playful+"] with price [" + surveyPrice + "]");
		// The flag is cleared here as well as in onPollfishClosed, so a completion clears it even
		// if no close callback arrives.
		adapter.setSurveyBeingOpened(false);
		// Passes the activity the host last stored, so the finish is recorded against whatever
		// activity was current when the survey completed.
		adapter.onSurveyFinished(adapter.getActivity());
		if (listener != null) listener.onSurveyCompleted(playful, surveyPrice);
	}

	@Override
	public void onPollfishSurveyNotAvailable() {
		Logger.log("BasePollfishListener", "onPollfishSurveyNotAvailable()");
		// Neither this callback nor the two that follow change the opened flag; they only log and
		// forward.
		if (listener != null) listener.onSurveyNotAvailable();
	}

	@Override
	public void onPollfishSurveyReceived(boolean playful, int surveyPrice) {
		Logger.log("BasePollfishListener", "Pollfish survey received - Playful survey ["+playful+"] with price [" + surveyPrice + "]");
		if (listener != null) listener.onSurveyReceived(playful, surveyPrice);
	}
	
	@Override
	public void onUserNotEligible() {
		Logger.log("BasePollfishListener", "onUserNotEligible()");
		if (listener != null) listener.onUserNotEligible();
	}
}
