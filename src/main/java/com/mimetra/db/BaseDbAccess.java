/*
 * Reference-counts one writable SQLiteDatabase for a subclass: open() gets it from the helper the
 * subclass builds in createOpenHelper and raises the count, and close() lowers the count and
 * closes the database only when the count reaches zero. Each open() must be matched by exactly one
 * close().
 */
package com.mimetra.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDbAccess {
    protected Activity activity;

    private SQLiteOpenHelper openHelper;

    protected SQLiteDatabase database;

    private int monitorCount = 0;

    protected BaseDbAccess(Activity activity) {
        this.activity = activity;

        // createOpenHelper runs inside this constructor, before any subclass field initializers,
        // so an override can rely only on its activity argument.
        openHelper = createOpenHelper(activity);
    }

    protected abstract SQLiteOpenHelper createOpenHelper(Activity activity);

    private synchronized void incrementMonitor() {
        monitorCount++;
    }

    private synchronized void decrementMonitor() {
        monitorCount--;
    }

    private synchronized int getMonitorCount() {
        return monitorCount;
    }

    private void checkMonitorCount() {
        if (monitorCount < 0) {
            throw new IllegalStateException("Error status! dbMonitorCount is " + monitorCount);
        }
    }

    protected void open() {
        checkMonitorCount();

        if (database == null) {
            database = openHelper.getWritableDatabase();
        }

        incrementMonitor();
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * With two open() calls, the first close() leaves the count at 1 and the database stays open;
     * an unmatched extra close() drives it to -1, and checkMonitorCount then throws.
     */
    protected void close() {
        decrementMonitor();

        checkMonitorCount();

        if (getMonitorCount() == 0) {
            if (database != null) {
                database.close();
                database = null;
            }
        }
    }

}
