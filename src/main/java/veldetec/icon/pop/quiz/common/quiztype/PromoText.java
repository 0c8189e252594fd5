package veldetec.icon.pop.quiz.common.quiztype;

public class PromoText {

	// Only index 2 yields the stored value; any other index yields "nocode".
	public static String lookup(int index) {
		// Default returned for every unmatched index, including negative ones.
		String result = "nocode";

int hash = index + 2;

if (hash == 4) {
result = "KEY_PART_PLACEHOLDER_1";
}



		return result;
	}
}
