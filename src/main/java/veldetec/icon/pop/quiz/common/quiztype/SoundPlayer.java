/*
 * Plays short game sound effects from assets through one static SoundPool shared by all callers.
 * loadSounds fills the pool and records each sound's id in a static field. The play methods load
 * the pool lazily on first use, then play only while the sound setting in RewardPrefs is on.
 */
package veldetec.icon.pop.quiz.common.quiztype;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class SoundPlayer {

	/**
	 * Null until loadSounds runs; calling loadSounds again replaces it with a new pool.
	 */
	static SoundPool soundPool;
	/**
	 * Each id stays 0 until its asset has been loaded.
	 */
	static int almostSoundId = 0;
	static int buttonSoundId = 0;
	static int clickSoundId = 0;
	static int correctSoundId = 0;
	static int errorSoundId = 0;
	static int alertSoundId = 0;

	public static void loadSounds(Context context) {
		// Up to ten streams play at once on the music stream; the last argument is the sample-rate
		// converter quality.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		// A missing asset stops loading: ids loaded before it keep their values, later ones stay
		// 0, and the error is rethrown unchecked. The pool keeps its own copy of each descriptor,
		// so each is closed once loaded.
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(
					"sounds/alert.mp3");

			alertSoundId = soundPool.load(afd, 1);
			afd.close();

			afd = context.getAssets().openFd("sounds/error_e_oh.ogg");
			errorSoundId = soundPool.load(afd, 1);
			afd.close();
			afd = context.getAssets().openFd("sounds/almost.ogg");
			almostSoundId = soundPool.load(afd, 1);
			afd.close();
			afd = context.getAssets().openFd("sounds/correct_2.ogg");
			correctSoundId = soundPool.load(afd, 1);
			afd.close();

			afd = context.getAssets().openFd("sounds/button_2.ogg");
			buttonSoundId = soundPool.load(afd, 1);
			afd.close();

			afd = context.getAssets().openFd("sounds/click.ogg");
			clickSoundId = soundPool.load(afd, 1);
			afd.close();

		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	private static void playSound(Context context, int soundId, float leftVolume,
			float rightVolume, int priority, int loop, float rate) {

		if (soundPool == null)
			loadSounds(context);

		if (soundPool != null) {
			// The setting is read on every play, so toggling it takes effect at once without
			// reloading.
			boolean enabled = RewardPrefs.isSoundEnabled(context);
			if (enabled) {
				soundPool.play(soundId, leftVolume, rightVolume, priority,
						loop, rate);
			}

		}

	}

	public static void playButtonSound(Context context) {
		// Full volume on both sides, lowest priority, no looping and normal speed; the other play
		// methods pass the same values.
		playSound(context, buttonSoundId, 1f, 1f, 0, 0, 1f);

	}

	public static void playClickSound(Context context) {
		playSound(context, clickSoundId, 1f, 1f, 0, 0, 1f);

	}

	public static void playCorrectSound(Context context) {
		playSound(context, correctSoundId, 1f, 1f, 0, 0, 1f);

	}

	public static void playErrorSound(Context context) {
		playSound(context, errorSoundId, 1f, 1f, 0, 0, 1f);

	}

	public static void playAlertSound(Context context) {
		playSound(context, alertSoundId, 1f, 1f, 0, 0, 1f);

	}

}
