/*
 * Plain holder for one game_play row; getTotalCoins adds earned and bought coins, so 40 earned and
 * 100 bought give 140.
 */
package veldetec.icon.pop.quiz.common.pojo;

/**
 * The game_play row: coins earned in play (awardCoins) and bought (buyCoins).
 */
public class GameData {
	public int id;
	public String fbName;
	public int workingWordId;
	public int awardCoins;
	public int buyCoins;
	public int unlockedWords;

	public int getTotalCoins() {
		return awardCoins + buyCoins;
	}
}
