/*
 * Empty class with no fields, methods or constructors declared.
 */
package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.misc;

public class Placeholder {
}
