/*
 * Lazily creates one SQLiteOpenHelper for paid_mcq.db and shares it through getInstance and
 * getDBHelper. The helper opens no database until a caller asks it for one, and later calls ignore
 * the Context they pass.
 */
package gk.mokerlib.paid.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The paid library's own database. Its version is 17, the version McqApplication's login migration
 * looks for.
 */
public class DbHelper {
    private static DbHelper instance;
    private final SQLiteOpenHelper helper;

    private DbHelper(Context context) {
        // Wrapping the application context keeps the shared helper from holding on to whichever
        // Activity called getInstance first.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "paid_mcq.db", null, 17) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    /**
     * Callers open the readable or writable database through this helper.
     */
    public SQLiteOpenHelper getDBHelper() {
        return helper;
    }
}
