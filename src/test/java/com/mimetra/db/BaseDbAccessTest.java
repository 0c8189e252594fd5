/*
 * Checks the reference counting of BaseDbAccess. A test subclass supplies a SQLiteOpenHelper for
 * test.db with one table t. The test opens twice, closes twice and then closes once more.
 */
package com.mimetra.db;

import static org.junit.Assert.*;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDbAccessTest {

    static class Access extends BaseDbAccess {
        Access(Activity activity) {
            super(activity);
        }

        @Override
        protected SQLiteOpenHelper createOpenHelper(Activity activity) {
            return new SQLiteOpenHelper(activity, "test.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE t (v INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    @Test
    public void nestedOpenSharesOneHandleUntilTheLastClose() {
        Access access = new Access(Robolectric.buildActivity(Activity.class).get());
        access.open();
        access.open();
        // Read straight after two opens; the same handle must survive the first close, and the
        // second close must null the field and close it.
        SQLiteDatabase db = access.database;
        db.execSQL("INSERT INTO t VALUES (1)");
        access.close();
        assertSame(db, access.database);
        assertTrue(db.isOpen());
        access.close();
        assertNull(access.database);
        assertFalse(db.isOpen());
        // A close with no open still pending throws IllegalStateException.
        assertThrows(IllegalStateException.class, access::close);
    }
}
