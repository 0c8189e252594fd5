/*
 * Writes fixed download-award values (award amounts, dialog layout and types) into
 * DownloadAwardSettings for the given application, then configures ads from the app metadata. When
 * pause ads are enabled, the house adapter gets its incentive and no-request activity lists. When
 * a banner adapter exists and award installs are enabled, the banner gets a video worker.
 * lookupTag stands apart from init and maps one index to a stored string.
 */
package veldetec.icon.pop.quiz.common.quiztype;

import android.app.Activity;

import com.mimetra.ad.adapter.AdapterHost;
import com.mimetra.ad.adapter.SurveyAdapter;
import com.mimetra.ad.adapter.VideoAdWorkerHolder.VideoAdWorker;
import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.activity.BaseApplication;
import com.mimetra.appconfig.DownloadAwardSettings;
import com.mimetra.util.Logger;

public class AwardSetup {
	/**
	 * Set to true only as the last step of init, so it stays false if any earlier step throws.
	 */
	private static boolean initialized = false;

	// Only index 3 yields the stored value; any other index yields "nocode".
	public static String lookupTag(int index) {
		String result = "nocode";

		// For example, index 3 gives 6 and takes the branch, while index 0 gives 3 and keeps the
		// default.
		int hash = index + 3;

		if (hash == 6) {
			result = "KEY_PART_PLACEHOLDER_2";
		}

		return result;
	}

	public static void init(Activity activity, BaseApplication application) {
		DownloadAwardSettings.putSetting(application,
				"award_download_game_important", 400);

		DownloadAwardSettings.putSetting(application,
				"award_download_game_normal", 250);

		DownloadAwardSettings.putSetting(application,
				"award_download_game_multiple_times", 5);

		DownloadAwardSettings.putSetting(application,
				"download_game_popup_dialog_layout_res_id",
				DownloadAwardSettings.dialogLayoutId);
		
		DownloadAwardSettings.putSetting(application,
				"tag_download_game_popup_dialog_type",
				1);

		DownloadAwardSettings.putSetting(application,
				"tag_download_game_award_type",
				1);

		// Runs before the banner step; the two steps touch different adapters, and each reads the
		// metadata again.
		configureActivityFilters(application);

		SurveyAdapter banner = application.getBannerAdapter();
		if (banner != null) {
			if (!AppMetaDataHandler.getAppMetaData(application).awdInstEnabled) {
				if (Logger.enabled) {
					Logger.log("InitTask",
							"Icommon InitTask.init(), mIsAwardInstallEnable is false, so will not set VideoAdWorker");
				}
			} else {
				// isEligible returns true unconditionally, so only the install flag checked above
				// decides whether this worker is attached.
				banner.setWorker(new VideoAdWorker() {
					@Override
					public String getName() {
						return "VideoAdWorker_Icom_Common";
					}

					@Override
					public boolean isEligible() {
						return true;
					}
				});
			}
		}

		initialized = true;
	}

	private static void configureActivityFilters(
			BaseApplication application) {
		if (AppMetaDataHandler.getAppMetaData(application).pauseAdEnabled) {
			AdapterHost house = application.getHouseAdapter();

			// Incentive activities are given as fully qualified class names, while the no-request
			// list holds a bare simple name.
			house.setIncentiveActivities(new String[] {
					"veldetec.icon.pop.quiz.common."+"view.FreeCoinsActivityDialog",
					"veldetec.icon.pop.quiz.common."+"view.StoreWordActivityDialog"});
			house.setNoRequestActivities(new String[] { "MainActivity" });

		}
	}

}
