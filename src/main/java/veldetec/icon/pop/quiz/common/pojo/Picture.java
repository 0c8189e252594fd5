/*
 * Plain holder for one pictures row; getPath returns picName as it is, so the stored name is the
 * path.
 */
package veldetec.icon.pop.quiz.common.pojo;

/**
 * A row of the pictures table.
 */
public class Picture {
	public int id;
	public String picName;
	public String author;
	public String fromSite;
	public String tag;

	public String getPath() {
		return picName;
	}
}
