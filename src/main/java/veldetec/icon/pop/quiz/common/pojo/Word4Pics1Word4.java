package veldetec.icon.pop.quiz.common.pojo;

public class Word4Pics1Word4 extends Word {
	/**
	 * The key has its own cache, so that it and iconName do not depend on which getter runs first.
	 */
	private String iconKey;

	@Override
	public String getIconKey() {
		if (iconKey == null) {
			iconKey = picture1.replaceAll("_1.jpg", "");
		}
		return iconKey;
	}

	@Override
	public String getIconName() {
		if (iconName == null) {
			iconName = picture1.replaceAll(".jpg", "");
		}
		return iconName;
	}
}
