/*
 * Word with no icon: both its key and its name are null.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class WordRiddle extends Word {
	@Override
	public String getIconKey() {
		return null;
	}

	@Override
	public String getIconName() {
		return null;
	}
}
