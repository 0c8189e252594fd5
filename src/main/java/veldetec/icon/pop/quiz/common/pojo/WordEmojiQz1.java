/*
 * Word whose key and thumbnail names come from wordNumber with "_" and "tn_" prefixes, and whose
 * iconName holds comma-separated parts.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class WordEmojiQz1 extends Word {
	@Override
	public String getIconKey() {
		return "_" + wordNumber;
	}

	@Override
	public String getThumbName() {
		return "tn_" + wordNumber + ".png";
	}

	@Override
	public String getIconName() {
		return iconName;
	}

	@Override
	public String getCompressedIconName() {
		if (thumbName == null) {
			thumbName = "_" + wordNumber + "_c";
		}
		return thumbName;
	}

	String[] nameParts = null;

	/**
	 * Splits the comma-separated icon name into prefixed part names
	 */
	public String[] getPartNames() {
		// Cached on the first call, so later iconName changes are not seen; a null iconName throws
		// NullPointerException.
		if (nameParts == null) {
			String[] arr = iconName.split(",");
			nameParts = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				nameParts[i] = "_" + arr[i];
			}
		}
		return nameParts;
	}
}
