/*
 * Stores social-action and sound flags as booleans in a private SharedPreferences file named after
 * the app package. Each setter writes one key with commit, which saves before returning, and the
 * matching getter reads the same key. Most actions pair a done key with an awarded key, so reward
 * state is tracked apart from the action itself. The Facebook like methods take an index that
 * selects between two key sets.
 */
package veldetec.icon.pop.quiz.common.quiztype;

import android.content.Context;
import android.content.SharedPreferences;

public class RewardPrefs {

	/**
	 * Its getter defaults to true, so sound stays on until this is called with false.
	 */
	public static void setSoundEnabled(Context context, boolean enabled) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sound_enable", enabled).commit();
	}

	public static void setFbLiked(Context context, boolean liked, int index) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// Only index 2 makes 10 and selects the second key; for example, index 0 gives 8 and keeps
		// "fb_like". The getter and the awarded pair use the same mapping, so keep all four in
		// step.
		int hash = index + 8;

		String settingName = "fb_like";

		if (hash == 10) {
			settingName = "fb_like_2";
		}

		prefs.edit().putBoolean(settingName, liked).commit();
	}

	public static boolean isSoundEnabled(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		// Unlike every other flag here, the default is true.
		return prefs.getBoolean("sound_enable", true);
	}

	/**
	 * Must be called with the same index passed to setFbLiked, or it reads the other key.
	 */
	public static boolean isFbLiked(Context context, int index) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		int hash = index + 8;

		String settingName = "fb_like";

		if (hash == 10) {
			settingName = "fb_like_2";
		}

		return prefs.getBoolean(settingName, false);
	}

	public static void setTwitterShared(Context context, boolean shared) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("twitter_shared", shared).commit();
	}

	/**
	 * Index 2 writes "fb_like_2_awarded"; any other index writes "fb_like_awarded".
	 */
	public static void setFbLikeAwarded(Context context, boolean liked, int index) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		int hash = index + 8;

		String settingName = "fb_like_awarded";

		if (hash == 10) {
			settingName = "fb_like_2_awarded";
		}

		prefs.edit().putBoolean(settingName, liked).commit();
	}

	public static boolean isTwitterShared(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean("twitter_shared", false);
	}

	/**
	 * Uses the same index mapping as setFbLikeAwarded and returns false until that key is written.
	 */
	public static boolean isFbLikeAwarded(Context context, int index) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		int hash = index + 8;

		String settingName = "fb_like_awarded";

		if (hash == 10) {
			settingName = "fb_like_2_awarded";
		}

		return prefs.getBoolean(settingName, false);
	}

	/**
	 * Uses a key separate from "twitter_shared", so the shared and awarded flags change
	 * independently.
	 */
	public static void setTwitterSharedAwarded(Context context, boolean awarded) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		prefs.edit()
				.putBoolean("twitter_shared_awarded",
						awarded).commit();
	}

	public static boolean isTwitterSharedAwarded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean(
				"twitter_shared_awarded", false);
	}

	public static void setYoutubeSubscribed(Context context, boolean subscribe) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		prefs.edit()
				.putBoolean("youtube_subscribed", subscribe)
				.commit();
	}

	/**
	 * Defaults to false, so an unwritten key counts as not subscribed.
	 */
	public static boolean isYoutubeSubscribed(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean("youtube_subscribed", false);
	}

	public static void setYoutubeSubscribedAwarded(Context context,
			boolean awarded) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		prefs.edit()
				.putBoolean(
						"youtube_subscribed_awarded",
						awarded).commit();
	}

	public static boolean isYoutubeSubscribedAwarded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean(
				"youtube_subscribed_awarded", false);
	}

	// ////// twitter follow

	public static void setTwitterFollowed(Context context, boolean subscribe) {

		// Follows the same pattern as the other pairs: a done flag here, and an awarded flag under
		// its own key.
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		prefs.edit()
				.putBoolean("twitter_followed", subscribe)
				.commit();
	}

	public static boolean isTwitterFollowed(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean("twitter_followed", false);
	}

	public static void setTwitterFollowedAwarded(Context context,
			boolean awarded) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		prefs.edit()
				.putBoolean("twitter_followed_awarded",
						awarded).commit();
	}

	public static boolean isTwitterFollowedAwarded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean(
				"twitter_followed_awarded", false);
	}

	/**
	 * Writes only the awarded key; isFbShared reads a different key, "fb_share", which this method
	 * does not touch.
	 */
	public static void setFbShareAwarded(Context context, boolean awarded) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		prefs.edit()
				.putBoolean("fb_share_awarded",
						awarded).commit();

	}

	/**
	 * Returns false until something writes the "fb_share" key.
	 */
	public static boolean isFbShared(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean("fb_share", false);
	}

	/**
	 * Only the awarded state is stored for this action.
	 */
	public static void setGooglePlusOneAwarded(Context context, boolean awarded) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		prefs.edit()
				.putBoolean(
						"google_plus_one_awarded",
						awarded).commit();

	}

	/**
	 * Defaults to false, so an unwritten key counts as not yet awarded.
	 */
	public static boolean isFbShareAwarded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean("fb_share_awarded", false);
	}
	
	public static boolean isGooglePlusOneAwarded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		return prefs.getBoolean("google_plus_one_awarded", false);
	}
	
	
	
}
