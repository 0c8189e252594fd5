/*
 * Holds two resource ids from the shared app resources, one for button text and one colour, as
 * static fields.
 */
package veldetec.icon.pop.quiz.common.quiztype;

public class ThemeIds {
	public static int  buttonTextNoShadow = veldetec.icon.pop.quiz.common.AppResources.ButtonTextResources.candButtonTextNoShadow;
	public static int brownColor= veldetec.icon.pop.quiz.common.AppResources.ColorResources.brown_3;
}
