/*
 * Writes fixed award and download-game popup settings into GlobalSettings, starts the open-count
 * rating prompt from the first activity, and sets up the popup ad. init must run before
 * initPopupAd, because initPopupAd throws until the static doInit flag is set. That flag is the
 * only shared state, and it is process-wide and never cleared once set.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;

import com.mimetra.ad.PopupAdHandler;
import com.mimetra.content.GlobalSettings;
import com.mimetra.tasks.RequestRating;

public class InitTask {
	final static String TAG = "InitTask";
	
	public static final String ENCODE_3 = "(sqlfile";
	
	/**
	 * Set only as the last step of init. initPopupAd reads it to enforce the call order.
	 */
	static boolean doInit = false;
	
	public static void init(Context context) {
		GlobalSettings.putIntSetting(context, "award_download_game", 150);
		GlobalSettings.putIntSetting(context, "award_download_game_multiple_times", 5);
		
		GlobalSettings.putIntSetting(context, "download_game_popup_dialog_layout_res_id", 
				GlobalSettings.KEEP_DOWNLOAD_GAME_POPUP_DIALOG_LAYOUT_4_WTW);
		GlobalSettings.putIntSetting(context, "tag_download_game_popup_dialog_type", 1);
		
		GlobalSettings.putIntSetting(context, "tag_download_game_award_type", 1);
		doInit = true;
	}
	
	public static void initInFirstActivity(Context context) {
		RequestRating.countOpenTimesAndAskToRateIfMatchSomeOpenCounts(context, 3, 3, 4, 2);
	}
	
	/**
	 * Gives ENCODE_3 only when tag1 is 3, since 3 + 3 == 6. Any other value, such as 4, gives
	 * "nocode".
	 */
	public static String getEncode3(int tag1) {
		if (tag1+3 == 6)
			return ENCODE_3;
		else 
			return "nocode";
	}
	
	public static int initPopupAd(Context context) {
		if (!doInit)
			throw new IllegalStateException("Init(Context) has not been called!!");
		return PopupAdHandler.initPopupAd(context, ProjectConstants.getStartupLoadPopupAdDelayType(context));
	}

}
