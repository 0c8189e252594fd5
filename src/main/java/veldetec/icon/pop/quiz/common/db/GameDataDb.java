/*
 * Keeps the player's coin balances in the game_play table, split into award coins and bought
 * coins. Each change reads the current row through readGamePlayRow, computes the new value in
 * Java, then writes it back with an update keyed by that row's _id, so the read and the write each
 * run under their own open/close pair. readGameData maps a cursor row into a GameData, and the
 * database comes from the same WordDbHelper calls the word and picture accessors use.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.db.BaseDbAccess;
import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.database.WordDbHelper;
import veldetec.icon.pop.quiz.common.pojo.GameData;

/**
 * Every coin method below reads game_play through readGamePlayRow first, so game_play must
 * already hold a row.
 */
public class GameDataDb extends BaseDbAccess {
	
	public GameDataDb(Activity activity) {
		super(activity);
	}

	@Override
	protected SQLiteOpenHelper createOpenHelper(Activity activity) {
		int dbVersion = WordDbHelper.loadDbVersion(activity);
		return WordDbHelper.create(activity, dbVersion);
	}

	/**
	 * Spends award coins first and takes any shortfall from bought coins: award 5, buy 20, number
	 * 8 gives newAwardCoins -3, so award_coins becomes 0 and buy_coins 17.
	 */
	public void reduceAwardCoins(int number) {
		GameData gd = readGamePlayRow();
		int awardCoins = gd.awardCoins;
		int buyCoins = gd.buyCoins;
		
		int newAwardCoins = awardCoins - number;
		
		String sql;
		if(newAwardCoins >= 0) {
			sql = "update game_play set award_coins=" + (newAwardCoins) + " where _id=" + gd.id;
		} else {
			sql = "update game_play set award_coins=0, buy_coins=" + (buyCoins + newAwardCoins) + " where _id=" + gd.id;
		}
		if(Logger.enabled) Logger.log("GameDataDb", "reduceCoins(), sql: " + sql);
	
		open();
		try {
			database.execSQL(sql);
		} finally {
			close();
		}
	}

	/**
	 * Column indexes follow the select list in readGamePlayRow, so change both together.
	 */
	public GameData readGameData(Cursor cursor) {
		GameData d = new GameData(); 
		d.id = cursor.getInt(0);
		d.fbName = cursor.getString(1);
		d.workingWordId = cursor.getInt(2);
		d.awardCoins = cursor.getInt(3);
		d.buyCoins = cursor.getInt(4);
		return d;
	}

	/**
	 * Bought coins are floored at 0: buy 4, number 10 stores 0.
	 */
	public void reduceBuyCoins(int number) {
		GameData gameData = readGamePlayRow();  // Read the game_play row from database
		
		int buyCoins = gameData.buyCoins;
		
		buyCoins -= number;
		if(buyCoins < 0) buyCoins = 0;
		
		String sql = "update game_play set buy_coins=" + buyCoins + " where _id=" + gameData.id;
		
		open();
		try {
			database.execSQL(sql);
			if(Logger.enabled) Logger.log("GameDataDb", "reduceCoins(), sql: " + sql);
		} finally {
			close();
		}
		
	}
	
	/** Read the one row in game_play table. */
	public GameData readGamePlayRow() {
		GameData gameData = null;
		
		open();
		Cursor cursor = null;
		try {
			String sql = "select _id, fb_name, working_word_id, award_coins, buy_coins from game_play";
			if(Logger.enabled) Logger.log("GameDataDb", sql);
		
			cursor = database.rawQuery(sql, null); 	 
			int queryCount = cursor.getCount(); 
			if(Logger.enabled) Logger.log("GameDataDb", "query result:" + queryCount);
			
			// Leaves gameData null when game_play has no rows; with several rows only the first
			// one returned is read.
			if (cursor != null && queryCount > 0) {
				cursor.moveToFirst(); 
				if(!cursor.isAfterLast()) {
					gameData = readGameData(cursor);
				}
			}  
		} finally {
			closeCursor(cursor);
			close();
		} 

		return gameData;
	}
	
	public void addAwardCoins(int number) {
		
		GameData gd = readGamePlayRow();
		
		// The sum is written as is, with no bound applied.
		String sql = "update game_play set award_coins=" + (gd.awardCoins + number) + " where _id=" + gd.id;
		
		open();
		try {
			if(Logger.enabled) Logger.log("GameDataDb", "addAwardCoins(), sql: " + sql);
			database.execSQL(sql);
		} finally {
			close();
		}
		
		
	}

	/**
	 * Returns the balance after the write, award plus the new bought count: award 3, buy 10,
	 * number 5 stores 15 and returns 18.
	 */
	public int addBuyCoins(int number) {
		
		GameData gd = readGamePlayRow();
		
		int buyCoins = gd.buyCoins;
		buyCoins += number;
		
		String sql = "update game_play set buy_coins=" + (buyCoins) + " where _id=" + gd.id;
		
		open();
		try {
			if(Logger.enabled) Logger.log("GameDataDb", "addBuyCoins(), sql: " + sql);
			database.execSQL(sql);
		} finally {
			close();
		}
		
		return gd.awardCoins + buyCoins;
	}
	
	public void clearAwardCoins() {
		// No where clause, so award_coins is zeroed on every row of game_play.
		String sql = "update game_play set award_coins=0";
				
		open();
		try {
			if(Logger.enabled) Logger.log("GameDataDb", "clearAwardCoins(), sql: " + sql);
			database.execSQL(sql);
		} finally {
			close();
		}
		
	}
	
}
