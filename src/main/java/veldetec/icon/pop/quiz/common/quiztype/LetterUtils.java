/*
 * Converts between a word and one string per char; joining what splitLetters gives returns the
 * original text.
 */
package veldetec.icon.pop.quiz.common.quiztype;

import java.util.ArrayList;

/**
 * Splits a word into one-letter strings and joins them back.
 */
public class LetterUtils {
	public static String[] splitLetters(String text) {
		// Splits by UTF-16 char, so a character outside the Basic Multilingual Plane becomes two
		// entries, and an empty text gives an empty array.
		String[] letters = new String[text.length()];
		for (int i = 0; i < letters.length; i++) {
			letters[i] = String.valueOf(text.charAt(i));
		}
		return letters;
	}

	public static String joinLetters(ArrayList<String> letters) {
		StringBuilder sb = new StringBuilder();
		// A null entry is appended as the text "null".
		for (String letter : letters) {
			sb.append(letter);
		}
		return sb.toString();
	}

	public static String[] toLetterArray(String text) {
		return splitLetters(text);
	}
}
