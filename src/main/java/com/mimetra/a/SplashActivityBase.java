/*
 * Shows a splash layout with a visible progress bar, then runs the application's startup tasks and
 * hands off to the subclass's main activity no earlier than a minimum wait counted from onCreate.
 * One Handler carries both the delayed start runnable and the handoff runnable, and onDestroy
 * clears it so neither runs after the activity is gone. The activity reports itself ad-free with
 * no ad views or interstitials, and it ignores the back key.
 */
package com.mimetra.a;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mimetra.R;
import com.mimetra.activity.BaseApplication;
import com.mimetra.activity.SimpleBaseActivity;
import com.mimetra.layout.LayoutAdjuster;
import com.mimetra.startup.StartupTask;
import com.mimetra.util.Logger;

public abstract class SplashActivityBase extends SimpleBaseActivity {

	/**
	 * Holds the startup and handoff runnables, so that onDestroy can remove them.
	 */
	private final Handler handler = new Handler();

	private void scheduleGotoMain(final long startTime) {

		final BaseApplication app = (BaseApplication) this.getApplication();

		long awardHintAdShowMillis = getAwardHintAdShowMillis();

		// -1 means the subclass set no minimum, so the splash waits 4000 ms by default.
		if (awardHintAdShowMillis == -1) {
			awardHintAdShowMillis = 4000L;
		}

		final long waitTimeToMain = awardHintAdShowMillis;

		Runnable initTask = new Runnable() {
			@Override
			public void run() {

				StartupTask.run(SplashActivityBase.this, app,
						app.getStartupTasks(SplashActivityBase.this), new StartupTask.Callback() {

							@Override
							public void onTasksEnd(final long passMillis) {
								// A destroyed splash hands over no more.
								if (isDestroyed()) {
									return;
								}
								// Measured from the start time taken in onCreate, so the 350 ms
								// start delay and the task time both count toward the wait. With
								// the 4000 ms default, tasks ending 1500 ms after start post
								// gotoMain with a 2500 ms delay, and tasks ending at 5000 ms post
								// it at once.
								final long elapsed = System.currentTimeMillis() - startTime;
								Runnable gotoMain = new Runnable() {
									@Override
									public void run() {
										Logger.i(
												"SplashActivityBase",
												"start calling gotoMainActivity() -- Passed time [" + elapsed
														+ "], onTasksEnd passMillis [" + passMillis
														+ "], waitTimeToMain [" + waitTimeToMain + "]");

										gotoMainActivity();
									}
								};

								// Keep the splash visible for at least waitTimeToMain since start.
								if ((waitTimeToMain - elapsed) > 0) {
									handler.postDelayed(gotoMain, (waitTimeToMain - elapsed));
								}
								else {
									handler.post(gotoMain);
								}
							}

						}, true);
			}
		};

		// Startup tasks begin 350 ms after onCreate, and that delay already counts against
		// waitTimeToMain.
		handler.postDelayed(initTask, 350);
	}

	protected abstract void gotoMainActivity();

	@Override
	protected int getAdViewId() {
		return -1;
	}

	@Override
	protected int getHouseAdViewId() {
		return -1;
	}

	@Override
	protected boolean isAdFree() {
		return true;
	}

	@Override
	protected boolean isInterstitialEnabled() {
		return false;
	}

	/**
	 * Subclasses return the minimum splash time in milliseconds; -1 selects 4000 ms.
	 */
	protected long getAwardHintAdShowMillis() {
		return -1;
	}

	@Override
	protected void onAppInstallResult(boolean firstTime, String showTag,
			boolean needTrack) {

	}

	@Override
	protected boolean isInterstitialDisabled() {
		return false;
	}

	/**
	 * Left empty so the back key cannot leave the splash before the handoff.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_main);
		LayoutAdjuster.getInstance(this).adjustViewTree(this.getWindow().getDecorView());
		showProgressBar();
		// The start time is taken here, before the 350 ms delay, and every later elapsed value is
		// measured from it.
		scheduleGotoMain(System.currentTimeMillis());
	}

	private void showProgressBar() {
		findViewById(R.id.splash_progressbar).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending initTask or gotoMain; a task callback that still arrives afterwards
		// stops at the isDestroyed check.
		handler.removeCallbacksAndMessages(null);
	}
}
