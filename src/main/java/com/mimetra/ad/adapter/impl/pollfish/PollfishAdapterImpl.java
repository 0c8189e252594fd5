/*
 * Decides, each time an activity pauses, whether to initialise a Pollfish survey, and when it is
 * allowed, sets one up hidden so that show() can reveal it later. resolveActionType classes an
 * activity as no-request, incentive or ask-to-survey using name lists and app metadata.
 * canRequestSurvey then gates ask-to-survey on the time since launch, the time since the last
 * finished survey, a six-second request cooldown and the opened flags. Two PollfishListener
 * instances, one for incentives and one for surveys, share this adapter; they update its
 * surveyBeingOpened flag and the finish time kept by SurveyTimes.
 */
package com.mimetra.ad.adapter.impl.pollfish;

import android.app.Activity;
import android.content.Context;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.callback.AdCallbackListener;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.util.Logger;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

public class PollfishAdapterImpl extends BaseAdapterHost {
	/**
	 * Defaults in milliseconds: 72000 is 72 seconds after launch, and 168000 is 168 seconds
	 * between finished surveys.
	 */
	private long startupDelay = 72000L;
	private long intervalMillis = 168000L;
	Activity activity;
	String [] incentiveActivities;
	String [] noRequestActivities;
	boolean enabled = true;
	boolean surveyBeingOpened = false;
	boolean dialogBeingOpened = false;
	long lastRequestTime = 0;

	PollfishListener incentiveListener;
	PollfishListener surveyListener; 

	public PollfishAdapterImpl(long startupDelay, long intervalMillis) {
		// A zero or negative argument keeps the default, so passing 0 for both leaves 72000 and
		// 168000.
		if (startupDelay > 0) this.startupDelay = startupDelay;
		if (intervalMillis > 0) this.intervalMillis = intervalMillis;

		incentiveListener = new PollfishListener(this);
		surveyListener = new PollfishListener(this);
		// debugInstance is static, so constructing any instance resets it for every instance.
		debugInstance = false;
	}

	/**
	 * Compares getLocalClassName against each entry, ignoring case, and stops at the first match.
	 * An empty array gives false, and a null array throws NullPointerException.
	 */
	private boolean isActivityListed(Activity act, String [] activities) {
		boolean ret = false;
		String actName = act.getLocalClassName();
		String actNameTemp = null;
		for (int i = 0; i < activities.length; i++) {
			actNameTemp = activities[i];
			if (Logger.enabled) Logger.log("PollfishAdapterImpl", "isSpecifiedActivityInActivityArray, actName [" + actName + "], checking act name [" + actNameTemp + "]");
			if (actName.equalsIgnoreCase(actNameTemp)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public void onSurveyFinished(Context context) {
		SurveyTimes.recordSurveyFinish(context);
	}

	@Override
	public void setSurveyListener(AdCallbackListener listener) {
		surveyListener.setListener(listener);
	}

	@Override
	public void setIncentiveListener(AdCallbackListener listener) {
		incentiveListener.setListener(listener);
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setDialogBeingOpened(boolean dialogBeingOpened) {
		this.dialogBeingOpened = dialogBeingOpened;
	}

	@Override
	public synchronized void setSurveyBeingOpened(boolean surveyBeingOpened) {
		this.surveyBeingOpened = surveyBeingOpened;
	}

	@Override
	public void setNoRequestActivities(String[] activities) {
		this.noRequestActivities = activities;
	}
	
	@Override
	public void setIncentiveActivities(String[] activities) {
		this.incentiveActivities = activities;
	}

	@Override
	public boolean isDialogBeingOpened() {
		return this.dialogBeingOpened;
	}

	public synchronized boolean isSurveyBeingOpened() {
		return this.surveyBeingOpened;
	}

	public boolean isRequestCooldownPassed() {
		// True once 6000 ms have passed since markRequested; because lastRequestTime starts at 0,
		// the first check always passes.
		boolean passed = (System.currentTimeMillis() - lastRequestTime) >= 6 * 1000;
		return passed;
	}

	public void markRequested() {
		lastRequestTime = System.currentTimeMillis();
	}

	/**
	 * Resolves which kind of Pollfish request applies to the given activity.
	 */
	public AdResultType resolveActionType(Activity act) {
		AdResultType actionType = AdResultType.Default_Nothing;

		// A null noRequestActivities is skipped, but incentiveActivities is read without a null
		// check, so setIncentiveActivities must be called first. Precedence is NoRequest, then
		// Incentive, then AskToSurvey when surveyEnabled, and otherwise Default_Nothing.
		if (noRequestActivities != null && isActivityListed(act, noRequestActivities)) {
			actionType = AdResultType.NoRequest;
		}

		if (actionType == AdResultType.Default_Nothing) {
			if (isActivityListed(act, incentiveActivities)) {
				actionType = AdResultType.Incentive;
			}
		}

		if (actionType == AdResultType.Default_Nothing) {
			if (AppMetaDataHandler.getAppMetaDataFromActivity(act).surveyEnabled) {
				actionType = AdResultType.AskToSurvey;
			}
		}

		return actionType;
	}
	
	synchronized public boolean canRequestSurvey(Activity act, AdResultType actionType) {
		boolean ret = false;
		boolean startupEnough = false, intervalPassed = false;
		
		// These locals shadow the fields so that every input to the decision can be logged,
		// including the -1 values when the time checks are skipped.
		long startupDelay = this.startupDelay, currentStartup = -1, interval = this.intervalMillis, currentMillisPassed = -1;
		
		// NoRequest and Default_Nothing both yield false, and Incentive is always allowed
		// regardless of timing or flags.
		if (actionType == AdResultType.NoRequest)
			ret = false;
		else if (actionType == AdResultType.Incentive)
			ret = true;
		else if (actionType == AdResultType.AskToSurvey) {
			currentStartup = SurveyTimes.getMillisSinceStartup(act);
			startupEnough = currentStartup >= startupDelay;
			currentMillisPassed = SurveyTimes.getMillisSinceLastSurvey(act);
			intervalPassed = currentMillisPassed >= interval;
			// Example: launched 80000 ms ago (at least 72000), last finish 200000 ms ago (at least
			// 168000), last request 10 s ago, and neither flag set, which gives true. If the app
			// was launched only 50000 ms ago, the result is false.
			ret = startupEnough && intervalPassed && this.isRequestCooldownPassed() && !this.isSurveyBeingOpened() && !this.isDialogBeingOpened();
		}
		
		if (Logger.enabled) {
			Logger.log("PollfishAdapterImpl", "Request Pollfish survey. actionType [" + actionType + "], startupEnough [" + startupEnough + ", " + currentStartup + ", " + startupDelay + "], "+
					"intervalPassed [" + intervalPassed + ", " + currentMillisPassed + ", " + interval + "], request-short-passed [" + this.isRequestCooldownPassed() + "], " +
					"survey-being-opened [" + this.isSurveyBeingOpened() + "], dialog-being-opened [" + this.isDialogBeingOpened() + "], canRequest [" + ret + "]");
		}
		
		return ret;
	}

	@Override
	public void onStart (Activity act) {
		super.onStart(act);
		this.setActivity(act);
		
		if (this.debugInstance) {
			Logger.warn("PollfishAdapterImpl", "PollfishAdapterImpl is a debug instance, not for release!!!");
			Logger.warn("PollfishAdapterImpl", "PollfishAdapterImpl is a debug instance, not for release!!!");
		}
	}

	@Override
	public void onPause (Activity act) {
		super.onPause(act);
		// 設置 Pollfish
		this.setActivity(act);
		AdResultType actionType = this.resolveActionType(act);
		boolean canRequest = canRequestSurvey(act, actionType);
		
		// Starts with the survey listener; only Incentive switches to the incentive one, and the
		// other types never reach initialisation because canRequest is false.
		PollfishListener listener = surveyListener;
		if (actionType == AdResultType.AskToSurvey) {
			listener = surveyListener;
		}
		else if (actionType == AdResultType.Incentive) {
			listener = incentiveListener;
		}
		// Pollfish Init
		if (canRequest) {
			if (listener == null) throw new IllegalStateException("BasePollfishListener is NULL. actionType["+actionType+"]");
			// One listener object fills all six callback slots. markRequested then starts the
			// six-second cooldown, and hide keeps the panel out of view until show() is called.
			PollFish.customInit(act, AdConfig.getPollfishApiKey(act), Position.MIDDLE_LEFT, 0, listener, listener, listener, listener, listener, listener);
			markRequested();
			PollFish.hide();
		}
	}

	@Override
	public void show() {
		PollFish.show();
	}
	
	/**
	 * Static, so it is shared by every instance and read in onStart to emit the warnings.
	 */
	static boolean debugInstance = false;
}
