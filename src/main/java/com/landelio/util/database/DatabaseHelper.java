/*
 * Creates and upgrades the app's SQLite schema of five tables: categories, questions, bookmarked
 * questions, tests and results. The database name and version come from MCQPreferences with
 * defaults, and SQLiteOpenHelper compares that version with the one on disk to choose between
 * onCreate and onUpgrade. Both paths run migrateMcqTable, which rebuilds the question table when
 * it lacks the option E column. The CREATE statements are instance fields built from the
 * table-name fields declared above them, and text, date and duration helpers sit alongside.
 */
package com.landelio.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landelio.util.MCQPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Database helper handling schema creation and migrations.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The CREATE strings further down read these names. Java runs field initializers in source
     * order, so these must stay declared above those strings or the SQL would contain "null".
     */
    String mcqListTable = "mcq_list";
    String bookmarkTable = "mcq_bookmark_list";
    String testListTable = "mcq_test_list";
    String categoryTable = "category_list";
    String resultTable = "result";

    /**
     * Both the question table's CREATE string and the check in migrateMcqTable use this field, so
     * the check always looks for the name the table is built with.
     */
    String optionEColumn = "opt_e";
    String catIdColumn = "cat_id";

    protected SimpleDateFormat dateFormat;

    Context context;

    public DatabaseHelper(Context context) {
        // The name defaults to mcq.sdk.database and the version to 22 when the preferences hold
        // nothing. Raising the stored DB_VERSION above the on-disk version makes SQLiteOpenHelper
        // call onUpgrade on the next open.
        super(context, MCQPreferences.getString(context, "DB_NAME", "mcq.sdk.database"), null, MCQPreferences.getInt(context, "DB_VERSION", 22));
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createCategoryTableSql);
        db.execSQL(createMcqTableSql);
        db.execSQL(createBookmarkTableSql);
        db.execSQL(createTestTableSql);
        db.execSQL(createResultTableSql);
        // This must run after the question table exists, because it queries that table. On a fresh
        // create the table already has opt_e, so nothing is dropped.
        migrateMcqTable(db);
    }

    /**
     * Recreates the MCQ table when it lacks the option E column.
     */
    private void migrateMcqTable(SQLiteDatabase sqLiteDatabase) {
        // Only the column names are needed, so the cursor is closed before any schema change.
        Cursor cursor = sqLiteDatabase.query(mcqListTable, null, null,
                null, null, null, null);
        String[] allColumns = cursor.getColumnNames();
        cursor.close();
        boolean isMigrationRequired = true;
        for (String column : allColumns) {
            if (column.equalsIgnoreCase(optionEColumn)) {
                isMigrationRequired = false;
            }
        }
        // Dropping discards every stored question: a table with only opt_a to opt_d comes back
        // empty but with opt_e.
        if (isMigrationRequired) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + mcqListTable);
            sqLiteDatabase.execSQL(createMcqTableSql);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The option E check runs for every old version. Cases have no break, so an older version
        // runs every later step down to the break after 21. An oldVersion not listed falls to
        // default.
        migrateMcqTable(db);
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                // Versions 1 to 17 get the bookmark table. IF NOT EXISTS makes this a no-op when
                // the table is already there, and the catch lets the later steps run after a
                // failure.
                try {
                    db.execSQL(createBookmarkTableSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 18:
                try {
                    // SQLite rejects ADD COLUMN for a column that already exists. The exception is
                    // printed and swallowed, so it does not stop the upgrade.
                    db.execSQL("ALTER TABLE " + resultTable + " ADD COLUMN sub_cat_id INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 19:
            case 20:
            case 21:
                try {
                    // Every old version from 1 to 21 reaches this statement. For versions up to 18
                    // it repeats the one above, which then throws for the existing column and is
                    // caught; version 20, for example, runs only this ALTER.
                    db.execSQL("ALTER TABLE " + resultTable + " ADD COLUMN sub_cat_id INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Strips CRLF pairs and paragraph tags, and returns null as is. Closing tags are removed only
     * when an opening tag is present: "<p>a\r\nb</p>" becomes "ab", while "a</p>" is unchanged.
     */
    public String cleanText(String text) {
        if (text != null) {
            if (text.contains("\r\n")) {
                text = text.replaceAll("\r\n", "");
            }
            if (text.contains("<p>")) {
                text = text.replaceAll("<p>", "");
                text = text.replaceAll("</p>", "");
            }
        }
        return text;
    }

    /**
     * There is no primary key or unique constraint, so the same category row can be stored more
     * than once.
     */
    private String createCategoryTableSql =
            "CREATE TABLE IF NOT EXISTS " + categoryTable + " (" +
                    "    cat_id       INTEGER," +
                    "    sub_cat_id   INTEGER," +
                    "    ranking      INTEGER DEFAULT (0)," +
                    "    categoryType INTEGER DEFAULT (0)," +
                    "    raw_data     VARCHAR ," +
                    "    sub_cat_name VARCHAR ," +
                    "    image VARCHAR," +
                    "    order_id     INTEGER);";

    private String createMcqTableSql = "CREATE TABLE IF NOT EXISTS " + mcqListTable + " (" +
            "    id           INTEGER," +
            "    description  VARCHAR," +
            "    direction    VARCHAR," +
            "    que          VARCHAR," +
            "    opt_a        VARCHAR," +
            "    opt_b        VARCHAR," +
            "    opt_c        VARCHAR," +
            "    opt_d        VARCHAR," +
            "    " + optionEColumn + "        VARCHAR," +
            "    ans          VARCHAR," +
            "    mock_test_id INTEGER," +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER);";


    /**
     * auto_id is the row key, separate from the question id, and date is kept as text.
     */
    private String createBookmarkTableSql = "CREATE TABLE IF NOT EXISTS " + bookmarkTable + " (" +
            "    auto_id      INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    id           INTEGER," +
            "    description  VARCHAR," +
            "    direction    VARCHAR," +
            "    que          VARCHAR," +
            "    opt_a        VARCHAR," +
            "    opt_b        VARCHAR," +
            "    opt_c        VARCHAR," +
            "    opt_d        VARCHAR," +
            "    opt_e        VARCHAR," +
            "    ans          VARCHAR," +
            "    mock_test_id INTEGER," +
            "    cat_id       INTEGER," +
            "    date         VARCHAR," +
            "    sub_cat_id   INTEGER);";

    private String createTestTableSql = "CREATE TABLE IF NOT EXISTS " + testListTable + " (" +
            "    id            INTEGER," +
            "    sub_cat_id    INTEGER," +
            "    title         VARCHAR," +
            "    is_downloaded INTEGER DEFAULT (0)," +
            "    is_attempted  INTEGER DEFAULT (0)," +
            "    is_sync       INTEGER DEFAULT (0)," +
            "    instruction   VARCHAR," +
            "    test_time     VARCHAR," +
            "    test_marks    VARCHAR," +
            "    quest_marks   VARCHAR," +
            "    negative_marking VARCHAR," +
            "    cat_id        INTEGER);";

    /**
     * sub_cat_id DEFAULT (0) matches the column the upgrade adds to older result tables.
     */
    private String createResultTableSql = "CREATE TABLE IF NOT EXISTS " + resultTable + " (" +
            "    id           INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    title        VARCHAR," +
            "    data         VARCHAR," +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER DEFAULT (0)," +
            "    total_que    INTEGER," +
            "    skip_que     INTEGER," +
            "    correct_ans  INTEGER," +
            "    wrong_ans    INTEGER," +
            "    time_init    VARCHAR," +
            "    time_finish  VARCHAR DEFAULT (0)," +
            "    mock_test_id INTEGER);";


    /**
     * The formatter is built on first use and then reused. Locale.US fixes English month names and
     * AM/PM, while the default time zone applies.
     */
    protected String formatDate(long timestamp) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.US);
        }
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Minutes are the total whole minutes and seconds are the remainder: 125000 ms gives 2 min and
     * 125 - 120 = 5 sec, "02 min, 05 sec". Minutes do not wrap at 60, so 3900000 ms gives "65 min,
     * 00 sec".
     */
    public static String formatDuration(long ms) {
        return String.format(Locale.US, "%02d min, %02d sec",
                TimeUnit.MILLISECONDS.toMinutes(ms),
                TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms))
        );
    }

    /**
     * Shared database instance.
     */
    static SQLiteDatabase sharedDatabase;
}
