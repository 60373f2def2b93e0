package com.app.iraqinews.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class DBConnector {

    public static int dbWorkers = 0;
    public static SQLiteDatabase db = null;

    /**
     * Reference-counted: each call adds a worker, and each must be paired with one closeIfIdle.
     * Without CREATE_IF_NECESSARY the file must already exist, so a missing one is first made from
     * the schema in the assets.
     */
    public static SQLiteDatabase connectIfNeeded(Context context) {
        File dbFile = context.getDatabasePath("glgameshdb.sqlite");
        if (!dbFile.exists())
            create(context, dbFile);
        if(db == null || !db.isOpen())
            db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        dbWorkers++;
        return db;
    }

    /**
     * Runs each statement of assets/schema.sql on a new database file.
     */
    private static void create(Context context, File dbFile) {
        dbFile.getParentFile().mkdirs();
        SQLiteDatabase created = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try (Scanner schema = new Scanner(context.getAssets().open("schema.sql"), "UTF-8").useDelimiter(";")) {
            while (schema.hasNext()) {
                String statement = schema.next().trim();
                if (!statement.isEmpty())
                    created.execSQL(statement);
            }
        } catch (IOException e) {
            throw new IllegalStateException("no database schema", e);
        } finally {
            created.close();
        }
    }

    public static boolean closeIfIdle(SQLiteDatabase db) {
        dbWorkers--;
        // Closes the handle passed in, and only when the count reaches exactly zero.
        if (dbWorkers == 0 && db != null && db.isOpen()) {
            db.close();
            return true;
        }
        return false;
    }

    public static SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * The next connectIfNeeded reopens, since the closed handle reports not open.
     */
    public static void refresh() {
        dbWorkers = 0;
        if (db != null)
            db.close();
    }

}
