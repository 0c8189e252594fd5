/*
 * Adds no members, so it behaves exactly as Word under its own type.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class WordGtb1 extends Word {
}
