package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for LitePal's Connector: opens (creating if needed) the one database file
 * "litepal.db" of the application Context held by LitePalApplication. Tables are made by
 * DataSupport on first use, so the file starts empty.
 */
public class Connector {

    private static SQLiteDatabase sDatabase;
    private static Context sOpenedWith;
    /** Classes whose table has been checked on the open database. */
    public static final Set<Class<?>> CHECKED = new HashSet<>();

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (sDatabase == null || !sDatabase.isOpen() || sOpenedWith != context) {
            // The file name is fixed here, while LitePal takes it from dbname in litepal.xml.
            sDatabase = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            sOpenedWith = context;
            CHECKED.clear();
        }
        return sDatabase;
    }
}
