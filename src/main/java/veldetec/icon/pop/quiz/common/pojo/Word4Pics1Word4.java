package veldetec.icon.pop.quiz.common.pojo;

public class Word4Pics1Word4 extends Word {
	@Override
	public String getIconKey() {
		// Both getters fill the same iconName cache, so whichever runs first decides what both
		// return.
		if (iconName == null) {
			iconName = picture1.replaceAll("_1.jpg", "");
		}
		return iconName;
	}

	@Override
	public String getIconName() {
		if (iconName == null) {
			iconName = picture1.replaceAll(".jpg", "");
		}
		return iconName;
	}
}
