/*
 * Word whose icon key cycles through picture1 to picture4 on each call, using a static counter
 * shared by every instance; the icon name stays picture1.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class Word4Pics1Song1 extends Word {
	static int rotation = 0;

	@Override
	public String getIconKey() {
		String key = null;
		switch (rotation++ % 4) {
		case 0:
			key = picture1;
			break;
		case 1:
			key = picture2;
			break;
		case 2:
			key = picture3;
			break;
		case 3:
			key = picture4;
		}
		return key;
	}

	@Override
	public String getIconName() {
		if (iconName == null) {
			iconName = picture1;
		}
		return iconName;
	}
}
