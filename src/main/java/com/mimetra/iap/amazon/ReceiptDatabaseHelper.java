/*
 * Opens the local receipts.db SQLite database at version 1 and creates its purchases table on
 * first use.
 */
package com.mimetra.iap.amazon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ReceiptDatabaseHelper extends SQLiteOpenHelper {

    public ReceiptDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // receipt_id is the primary key, so a second row for the same receipt is rejected; all
        // three columns are required.
        db.execSQL("create table purchases(" +
                "receipt_id text primary key not null, " +
                "user_id text not null, " +
                "status text not null " +
                ");");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    	// An upgrade only logs; the existing table is kept as is.
    	Log.w(ReceiptDatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion);
    }

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "receipts.db";
}
