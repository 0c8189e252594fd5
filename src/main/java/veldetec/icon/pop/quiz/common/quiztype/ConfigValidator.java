/*
 * Runs startup checks that throw IllegalStateException when quiz data or app configuration is
 * incomplete: an empty page URL, pictures or icons that cannot be decoded, unset hints, or share
 * strings still equal to their sentinel values. Each check is gated by the quiz type reported by
 * QuizTypeResolver, so the same call can pass for one quiz type and fail for another. Nothing is
 * returned; a method that finishes normally means the data passed.
 */
package veldetec.icon.pop.quiz.common.quiztype;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.mimetra.appconfig.AppConfig;
import com.mimetra.bitmap.DrawableUtil;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.pojo.Picture;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordEmojiQz1;

import java.util.ArrayList;

public class ConfigValidator {
	public static void checkFbLikePage(Activity context) {


		if (QuizTypeResolver.isWordOrPicsQuiz(context)) {
			String fbLikePageUrl = AppConfig.getFacebookPageUrl(context);
			// Null and the empty string both fail, but a whitespace-only URL passes because the
			// value is not trimmed.
			if (fbLikePageUrl == null || fbLikePageUrl.equals("")) {
				throw new IllegalStateException(
						"The FB Like Page 2 has not been set! It's "
								+ fbLikePageUrl);
			}
		}

	}

	public static void checkPictures(Activity context,
			GameProcessor processor, ArrayList<Word> words) {

		if (QuizTypeResolver.isAnyQuiz(context)) {

			// Stops at the first word that fails; an empty list passes without decoding anything.
			for (Word word : words) {

				if (QuizTypeResolver.isFourPicsQuiz(context)) {
					ArrayList<Picture> pictures = processor
							.getPicturesForWord(word);
					// Any count other than exactly four fails, for example three or five pictures.
					if (pictures == null || pictures.size() == 0
							|| pictures.size() != 4) {
						throw new IllegalStateException(
								"Record of wordId of "
										+ word.wordNumber
										+ " does not have (enough) matched pictures information in pictures table!");
					}

					for (Picture pic : pictures) {
						String picName = pic.getPath();

						Bitmap bitmap = DrawableUtil
								.decodeResourceByName(context, pic.getPath());

						// A null result from the decoder counts as a missing resource.
						if (bitmap == null) {
							throw new IllegalStateException(picName
									+ " does not exist in asset/resource folder!");
						}

					}
				} else if (AppConfig.isProjectTwentySix(context)) {
					// In this quiz type every word must be a WordEmojiQz1; any other Word subclass
					// makes this cast throw ClassCastException.
					WordEmojiQz1 wordEmojiBean2 = (WordEmojiQz1) word;
					String[] names = wordEmojiBean2
							.getPartNames();

					for (String partName : names) {

						Bitmap bitmap;

						try {
							bitmap = DrawableUtil.decodeResourceByName(
									context, partName);
						} catch (Resources.NotFoundException e) {
							throw new IllegalStateException(partName
									+ " does not exist in asset/resource folder!");
						}

						if (bitmap == null) {
							throw new IllegalStateException(partName
									+ " does not exist in asset/resource folder!");
						}

					}
				} else {
					String name = word.getIconName();

					Bitmap bitmap;

					try {

						// Logo-family quizzes load the image from assets by the answer text; the
						// others load it from resources by the icon name.
						String iconName = QuizTypeResolver
								.getAnswerText(context, word);

						if (QuizTypeResolver.isLogoFamilyQuiz(context)) {
							bitmap = DrawableUtil.decodeAsset(
									context, iconName);
						} else {
							bitmap = DrawableUtil.decodeResourceByName(
									context, name);
						}
					} catch (Resources.NotFoundException e) {
						throw new IllegalStateException(name
								+ " does not exist in asset/resource folder!");
					}

					if (bitmap == null) {
						throw new IllegalStateException(name
								+ " does not exist in asset/resource folder!");
					}

				}

			}

		}
	}

	public static void checkHints(Activity context, ArrayList<Word> words) {
		for (Word word : words) {
			// The hint is trimmed before matching, so " NA " or "Debug" counts as unset, and the
			// match ignores case.
			if (word.hint1 == null
					|| word.hint1.trim().equals("")
					|| word.hint1.trim().equalsIgnoreCase("debug")
					|| word.hint1.trim().equalsIgnoreCase("na")) {
				// Bad hints are an error only for the large quiz group; other quiz types accept
				// them silently.
				if (QuizTypeResolver.isLargeQuizGroup(context)) {

					throw new IllegalStateException("Hint of word id - "
							+ word.wordNumber + " is [" + word.hint1
							+ "]null or empty, or is not initialized!");
				}
			}
		}
	}

	public static void checkAppStrings(Context context) {
		// Each of the three share strings is compared, ignoring case, with its own sentinel, and
		// the first one still equal to it throws.
		if (((String) context.getText(veldetec.icon.pop.quiz.common.AppResources.ShareResources.app_share_string))
				.equalsIgnoreCase("FAKE_APP_STRING")) {
			throw new IllegalStateException(
					"R.string.app_share_string has not been setup!");
		}

		if (((String) context.getText(veldetec.icon.pop.quiz.common.AppResources.ShareResources.app_icon_url))
				.equalsIgnoreCase("FAKE_APP_ICON_URL")) {
			throw new IllegalStateException(
					"R.string.app_icon_url has not been setup!");
		}

		if (((String) context.getText(veldetec.icon.pop.quiz.common.AppResources.ShareResources.app_short_desc))
				.equalsIgnoreCase("FAKE_APP_SHORT_DESC")) {
			throw new IllegalStateException(
					"R.string.app_short_desc has not been setup!");
		}
	}
}
