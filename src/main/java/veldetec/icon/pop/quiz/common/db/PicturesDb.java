/*
 * Looks up picture records (name, author, source site, tag) in the pictures table for a list of
 * picture names, opening the same WordDbHelper database as the other accessors.
 * queryPicturesByNames builds an IN query with one placeholder per name, runs it, and hands each
 * row to readPicture.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.db.BaseDbAccess;
import com.mimetra.util.Logger;

import veldetec.icon.pop.quiz.common.database.WordDbHelper;
import veldetec.icon.pop.quiz.common.pojo.Picture;

import java.util.ArrayList;

public class PicturesDb extends BaseDbAccess {
	
	public PicturesDb(Activity activity) {
		super(activity);
	}
	
	@Override
	protected SQLiteOpenHelper createOpenHelper(Activity activity) {
		int dbVersion = WordDbHelper.loadDbVersion(activity);
		return WordDbHelper.create(activity, dbVersion);
	}

	public ArrayList<Picture> queryPicturesByNames(ArrayList<String> nameList) {
		Cursor cursor = null;
		open(); 
		
		// one bound parameter per picture name
		String names = "";
		String[] nameArgs = new String[nameList.size()];
		int argIndex = 0;
		for (String picName : nameList) {
			// Example: three names give the placeholder text "?, ?, ?" and a three-element
			// argument array in the same order.
			if(names.equals("")) {
				names = "?";
			} else {
				names = names + ", ?";
			}
			nameArgs[argIndex++] = String.valueOf(picName);
		}
		
		ArrayList<Picture> pictureList = new ArrayList<Picture>();
		
		// Rows come back in database order rather than list order, and a name listed twice still
		// matches each row once.
		String sql = "select _id, pic_name, author, from_site, tag from pictures where pic_name in (" + names + ")";
		
		try {
			cursor = database.rawQuery(sql, nameArgs);
			int count = cursor.getCount();
			
			if(Logger.enabled) Logger.log("PicturesDb", sql);
			if(Logger.enabled) Logger.log("PicturesDb", "query result:" + count);
			
			if (cursor != null && count > 0) {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					Picture pic = readPicture(cursor);
					pictureList.add(pic);
					cursor.moveToNext();
				}
			}
		} finally {
			closeCursor(cursor);
			close();
		}
		
		return pictureList;
	}
	
	/**
	 * Column indexes follow the select list in queryPicturesByNames.
	 */
	public Picture readPicture(Cursor cursor) {
		Picture picture = new Picture();
		
		picture.id = cursor.getInt(0);
		picture.picName = cursor.getString(1);
		picture.author = cursor.getString(2);
		picture.fromSite = cursor.getString(3);
		picture.tag = cursor.getString(4);
		
		
		return picture;
	}
}
