/*
 * Holds the app's cached catalogue in one SQLite database, with one table per kind of data, and
 * converts model lists to rows and back. Every batch save goes through replaceRows, which writes
 * in one transaction using insert-or-replace on the primary key; only insertCategories deletes old
 * rows first. Readers return rows in insertion (rowid) order or newest id first. Download state
 * comes from the files dir rather than from the tables, and getProductIds together with
 * getOldestContentId drive the paging of the content list. The call helpers run a Callable on the
 * calling thread, inside a transaction, or through TaskRunner.
 */
package letest.ncertbooks.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.helper.task.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.Category2;
import letest.ncertbooks.model.Chapter;
import letest.ncertbooks.model.ContentDetail;
import letest.ncertbooks.model.ContentIdSubcat;
import letest.ncertbooks.model.Entry;
import letest.ncertbooks.model.PdfBook;

/**
 * The app's SQLite store: categories of the tree, books and subjects, chapters, content details
 * (notes by category), the content list (pager pages and quotes) and the content ids known on the
 * server.
 */
public class BookDataSource extends SQLiteOpenHelper {

    /**
     * The max_content_id the callers send for "from the newest"; used while no content is stored.
     */
    private static final int NEWEST = 999999999;
    /**
     * Folder (under the app's files dir) where a downloaded PDF is kept by its file name.
     */
    private static final String DOWNLOADS = "NCERTBOOKS_DOWNLOADS";

    /**
     * onCreate runs only when the database file does not exist yet. Raising the version number
     * makes SQLiteOpenHelper call onUpgrade on existing installs instead.
     */
    public BookDataSource(Context context) {
        super(context, "ncert_books.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key (list_id, id) lets the same category id be stored under several parents' lists.
        // priority is kept as 0 or 1.
        db.execSQL("CREATE TABLE categories (list_id INTEGER, id INTEGER, parent_id INTEGER, title TEXT,"
                + " image TEXT, category_type INTEGER, is_content INTEGER, ranking INTEGER, priority INTEGER,"
                + " PRIMARY KEY (list_id, id))");
        // sub_cat is part of the key, so a subject row and a book row that share parent_id and id
        // do not overwrite each other.
        db.execSQL("CREATE TABLE books (parent_id INTEGER, id INTEGER, sub_cat INTEGER, title TEXT, pdf TEXT,"
                + " PRIMARY KEY (parent_id, id, sub_cat))");
        db.execSQL("CREATE TABLE chapters (id INTEGER PRIMARY KEY, title TEXT, description TEXT, image TEXT)");
        // Saves use REPLACE and never write bookmarked, so a row that is saved again comes back
        // with the default 0.
        db.execSQL("CREATE TABLE content_details (id INTEGER PRIMARY KEY, cat_id INTEGER, title TEXT,"
                + " description TEXT, date TEXT, bookmarked INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE content_list (id INTEGER PRIMARY KEY, cat_id INTEGER, title TEXT, description TEXT)");
        db.execSQL("CREATE TABLE content_ids (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the task on the calling thread. An exception is printed and gives null.
     */
    public <T> T callDbFunction(Callable<T> task) {
        // A failure returns null, which callers cannot tell apart from a task that itself returns
        // null.
        try {
            return task.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T execute(Callable<T> task) {
        return callDbFunction(task);
    }

    /**
     * Runs the task on the calling thread inside one transaction; an exception rolls it back.
     */
    public <T> T callInTransaction(Callable<T> task) {
        // Writes made by the task through this helper's cached writable database join this
        // transaction.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            T result = task.call();
            // Marked successful only after the task returns. An exception skips this line, so
            // endTransaction in the finally block rolls the work back.
            db.setTransactionSuccessful();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the task off the calling thread.
     */
    public void runInBackground(Callable<?> task) {
        // The value the Callable returns is not passed back to the caller.
        TaskRunner.getInstance().executeAsync(task);
    }

    /**
     * Turns each value into a bind argument with String.valueOf; for example, (5, 1) becomes {"5",
     * "1"}, and a null becomes "null".
     */
    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * Deletes the rows matching where (when given), then writes rows, in one transaction.
     */
    private void replaceRows(String table, List<ContentValues> rows, String where, String... whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // With a null where, nothing is deleted, so rows missing from the new list stay in the
            // table.
            if (where != null) {
                db.delete(table, where, whereArgs);
            }
            for (ContentValues row : rows) {
                // REPLACE deletes a clashing row and inserts a fresh one, so a re-saved row in
                // categories or books moves to the end of rowid order.
                db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // Unlike callDbFunction, an exception here is not caught; it reaches the caller after
            // the rollback.
            db.endTransaction();
        }
    }

    /**
     * Replaces the stored children of categoryId with the given list, in its order.
     */
    public void insertCategories(int categoryId, List<Category2> list) {
        List<ContentValues> rows = new ArrayList<>();
        for (Category2 item : list) {
            ContentValues v = new ContentValues();
            v.put("list_id", categoryId);
            v.put("id", item.getId());
            v.put("parent_id", item.getParentId());
            v.put("title", item.getTitle());
            v.put("image", item.getImage());
            v.put("category_type", item.getCategoryType());
            v.put("is_content", item.getIsContent());
            v.put("ranking", item.getRanking());
            // A null property is stored as 0, and fetchCategories always builds a Property, so it
            // comes back non-null with priority false.
            v.put("priority", item.getProperty() != null && item.getProperty().isPriority() ? 1 : 0);
            rows.add(v);
        }
        // Delete and insert run in one transaction, so readers never see a half-replaced list.
        // Example: children [A, B] of list 7 replaced by [B, C] leave rows B, C in that rowid
        // order.
        replaceRows("categories", rows, "list_id=?", args(categoryId));
    }

    public ArrayList<Category2> fetchCategories(int categoryId) {
        ArrayList<Category2> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, parent_id, title, image, category_type, is_content,"
                + " ranking, priority FROM categories WHERE list_id=? ORDER BY rowid", args(categoryId));
        try {
            while (c.moveToNext()) {
                Category2 item = new Category2();
                item.setId(c.getInt(0));
                item.setParentId(c.getInt(1));
                item.setTitle(c.getString(2));
                item.setImage(c.getString(3));
                item.setCategoryType(c.getInt(4));
                item.setIsContent(c.getInt(5));
                item.setRanking(c.getInt(6));
                item.setProperty(new Category2.Property(c.getInt(7) == 1));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private void saveBooks(List<PdfBook> list, int parentId, int subCat) {
        List<ContentValues> rows = new ArrayList<>();
        for (PdfBook book : list) {
            ContentValues v = new ContentValues();
            v.put("parent_id", parentId);
            v.put("id", book.getId());
            v.put("sub_cat", subCat);
            v.put("title", book.getTitle());
            v.put("pdf", book.getPdf());
            rows.add(v);
        }
        // Nothing is deleted first, so books of the same parentId that are absent from the new
        // list remain stored.
        replaceRows("books", rows, null);
    }

    /**
     * Books of a subject (parentId), read back with loadSubjects(.., false, ..).
     */
    public void saveBooks(List<PdfBook> list, int parentId) {
        saveBooks(list, parentId, 0);
    }

    /**
     * Sub-category titles (subjects) of a class (parentId), read back with loadSubjects(.., true, ..).
     */
    public void saveSubCatBooks(List<PdfBook> list, int parentId) {
        saveBooks(list, parentId, 1);
    }

    /**
     * Fills list with the rows saved under parentId (subCat: by saveSubCatBooks, else by saveBooks).
     * A row counts as downloaded when its PDF, or the PDF of a book saved under its id, is in the
     * downloads folder (only looked at with canReadFiles). With onlyDownloaded the other rows are
     * left out. Returns whether any row is downloaded.
     */
    public boolean loadSubjects(Context context, boolean subCat, ArrayList<PdfBook> list, int parentId,
                                boolean onlyDownloaded, boolean canReadFiles) {
        list.clear();
        boolean found = false;
        Cursor c = getReadableDatabase().rawQuery("SELECT id, title, pdf FROM books"
                + " WHERE parent_id=? AND sub_cat=? ORDER BY rowid", args(parentId, subCat ? 1 : 0));
        try {
            while (c.moveToNext()) {
                PdfBook book = new PdfBook();
                book.setId(c.getInt(0));
                book.setTitle(c.getString(1));
                book.setPdf(c.getString(2));
                // With canReadFiles false, no row counts as downloaded; combined with
                // onlyDownloaded, the list comes back empty and the method returns false.
                boolean downloaded = canReadFiles && isDownloaded(context, book);
                // ORs across all rows, so one downloaded row makes the result true even when other
                // rows are left out.
                found = found || downloaded;
                if (downloaded || !onlyDownloaded) {
                    list.add(book);
                }
            }
        } finally {
            c.close();
        }
        return found;
    }

    /**
     * A subject's id is the parent_id of the books saved under it. For subject 12, any book row
     * with parent_id 12 whose file exists makes it downloaded. Each call runs a query while the
     * caller's cursor is still open.
     */
    private boolean isDownloaded(Context context, PdfBook book) {
        if (hasFile(context, book.getPdf())) {
            return true;
        }
        Cursor c = getReadableDatabase().rawQuery("SELECT pdf FROM books WHERE parent_id=?", args(book.getId()));
        try {
            while (c.moveToNext()) {
                if (hasFile(context, c.getString(0))) {
                    return true;
                }
            }
        } finally {
            c.close();
        }
        return false;
    }

    private boolean hasFile(Context context, String pdfUrl) {
        if (context == null || TextUtils.isEmpty(pdfUrl)) {
            return false;
        }
        // Keeps the text after the last '/'. For example, "a/b/c.pdf" gives "c.pdf", and a string
        // without '/' is used whole.
        String name = pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
        return new File(new File(context.getFilesDir(), DOWNLOADS), name).exists();
    }

    public void saveChapters(List<Chapter> list) {
        List<ContentValues> rows = new ArrayList<>();
        for (Chapter chapter : list) {
            ContentValues v = new ContentValues();
            v.put("id", chapter.getId());
            v.put("title", chapter.getTitle());
            v.put("description", chapter.getDescription());
            v.put("image", chapter.getImage());
            rows.add(v);
        }
        replaceRows("chapters", rows, null);
    }

    /**
     * Fills chapter with the stored chapter of that id; when none is stored it stays as it was.
     */
    public void fetchChapter(Chapter chapter, int id) {
        Cursor c = getReadableDatabase().rawQuery("SELECT id, title, description, image FROM chapters WHERE id=?",
                args(id));
        try {
            // id is the primary key, so at most one row matches.
            if (c.moveToFirst()) {
                chapter.setId(c.getInt(0));
                chapter.setTitle(c.getString(1));
                chapter.setDescription(c.getString(2));
                chapter.setImage(c.getString(3));
            }
        } finally {
            c.close();
        }
    }

    /**
     * Shared by both content tables. It writes neither date nor bookmarked.
     */
    private static ContentValues contentRow(ContentDetail item) {
        ContentValues v = new ContentValues();
        v.put("id", item.getId());
        v.put("cat_id", item.getCatId());
        v.put("title", item.getTitle());
        v.put("description", item.getDescription());
        return v;
    }

    /**
     * Content of a category (its catId), read back with loadContentList.
     */
    public void saveContentDetails(List<ContentDetail> list) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentDetail item : list) {
            ContentValues v = contentRow(item);
            v.put("date", item.getDate());
            rows.add(v);
        }
        replaceRows("content_details", rows, null);
    }

    /**
     * Fills list with the stored content of catId (only bookmarked rows with isBookmark), newest
     * first.
     */
    public void loadContentList(ArrayList<ContentDetail> list, int catId, boolean isBookmark) {
        list.clear();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, cat_id, title, description, date"
                + " FROM content_details WHERE cat_id=?" + (isBookmark ? " AND bookmarked=1" : "")
                + " ORDER BY id DESC", args(catId));
        try {
            while (c.moveToNext()) {
                ContentDetail item = new ContentDetail();
                item.setId(c.getInt(0));
                item.setCatId(c.getInt(1));
                item.setTitle(c.getString(2));
                item.setDescription(c.getString(3));
                item.setDate(c.getString(4));
                list.add(item);
            }
        } finally {
            c.close();
        }
    }

    /**
     * The content list (pager pages, quotes), read back with loadItems / loadEntries.
     */
    public void saveContentList(List<ContentDetail> list) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentDetail item : list) {
            rows.add(contentRow(item));
        }
        replaceRows("content_list", rows, null);
    }

    /**
     * Fills list with the stored content list, newest first.
     */
    public void loadItems(ArrayList<Entry> list) {
        list.clear();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, title, description FROM content_list"
                + " ORDER BY id DESC", null);
        try {
            while (c.moveToNext()) {
                Entry entry = new Entry();
                entry.setId(c.getInt(0));
                entry.setTitle(c.getString(1));
                entry.setDescription(c.getString(2));
                list.add(entry);
            }
        } finally {
            c.close();
        }
    }

    public void loadEntries(ArrayList<Entry> list) {
        loadItems(list);
    }

    /**
     * Content ids known on the server; those not yet in the content list come back from getProductIds.
     */
    public void saveContentIdSubcats(List<ContentIdSubcat> list) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentIdSubcat item : list) {
            ContentValues v = new ContentValues();
            v.put("id", item.getId());
            rows.add(v);
        }
        // Nothing is deleted first, so known ids keep accumulating across saves.
        replaceRows("content_ids", rows, null);
    }

    /**
     * A content announced by a notification, to be fetched by its id (see getProductIds); only
     * the id is kept.
     */
    public void saveContent(int catId, int id, String title, int subCatId) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        getWritableDatabase().insertWithOnConflict("content_ids", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Ids of known contents that are not in the content list yet, newest first; null when none.
     */
    public String[] getProductIds() {
        Cursor c = getReadableDatabase().rawQuery("SELECT id FROM content_ids"
                + " WHERE id NOT IN (SELECT id FROM content_list) ORDER BY id DESC", null);
        try {
            // Returns null rather than an empty array, so callers must check for null.
            if (c.getCount() == 0) {
                return null;
            }
            String[] ids = new String[c.getCount()];
            // The cursor starts before the first row, so the first moveToNext lands on row 0 as i
            // starts at 0.
            for (int i = 0; c.moveToNext(); i++) {
                ids[i] = c.getString(0);
            }
            return ids;
        } finally {
            c.close();
        }
    }

    /**
     * The oldest stored content-list id: the max_content_id for the next (older) page. NEWEST
     * while the list is empty.
     */
    public int getOldestContentId() {
        Cursor c = getReadableDatabase().rawQuery("SELECT MIN(id) FROM content_list", null);
        try {
            // MIN over an empty table still returns one row holding NULL, hence the isNull check.
            // For stored ids {40, 52} the result is 40.
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : NEWEST;
        } finally {
            c.close();
        }
    }

    public int getLastQuoteId() {
        // Gives the same value as getOldestContentId.
        return getOldestContentId();
    }
}
