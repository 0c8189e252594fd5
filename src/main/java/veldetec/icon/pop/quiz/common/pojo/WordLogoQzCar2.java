/*
 * Builds icon names on first use from wordNumber and caches them in the inherited iconName and
 * thumbName fields.
 */
package veldetec.icon.pop.quiz.common.pojo;

/**
 * Logo words are pictured by their id: word 42 is "_42", its compressed picture "_42_c".
 */
public class WordLogoQzCar2 extends Word {
	@Override
	public String getIconName() {
		// A name already set, by loading or an earlier call, is kept and not rebuilt.
		if (iconName == null) {
			iconName = "_" + wordNumber;
		}
		return iconName;
	}

	@Override
	public String getCompressedIconName() {
		if (thumbName == null) {
			thumbName = "_" + wordNumber + "_c";
		}
		return thumbName;
	}
}
