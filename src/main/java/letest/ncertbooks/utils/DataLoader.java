/*
 * Loads the child categories of one category off the main thread. Inside the data source's
 * callDbFunction, any pendingItems are stored first, with each non-empty image path prefixed by
 * baseUrl. The categories are then read back, and the first item of type 1006 is lifted out of the
 * list. The fields items and topItem carry these results from the background Callable to
 * TaskRunner's completion callback, which reports through LoadCallback.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.listeners.ClickCallbacks.LoadCallback;
import letest.ncertbooks.model.Category2;

class DataLoader {

    private final int categoryId;
    private final BookDataSource dataSource;
    private final String baseUrl;
    /**
     * Changed in place during execute: each non-empty image gets baseUrl added in front before
     * insertion.
     */
    private ArrayList<Category2> pendingItems;
    private final LoadCallback callback;
    private final boolean silent;
    private ArrayList<Category2> items;
    private Category2 topItem;

    /**
     * When silent is true, an empty result reports no failure.
     */
    public DataLoader(boolean silent, BookDataSource dataSource, String baseUrl, ArrayList<Category2> pendingItems, int categoryId, LoadCallback callback) {
        this.silent = silent;
        this.dataSource = dataSource;
        this.baseUrl = baseUrl;
        this.pendingItems = pendingItems;
        this.categoryId = categoryId;
        this.callback = callback;
    }

    /**
     * Inserting before fetching means the read-back includes the items just stored, because both
     * happen in one callDbFunction call.
     */
    public void execute() {

        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dataSource.callDbFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {

                        if (pendingItems != null && pendingItems.size() > 0) {
                            for (Category2 cat : pendingItems) {
                                if (cat.getImage() != null && !cat.getImage().equals("")) {
                                    cat.setImage(baseUrl + cat.getImage());
                                }
                            }
                            dataSource.insertCategories(categoryId, pendingItems);
                        }

                        ArrayList array = dataSource.fetchCategories(categoryId);

                        if (array != null && array.size() > 0) {
                            items = array;
                            // The first item of type 1006 is taken out of the list and passed on separately
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getCategoryType() == 1006) {
                                    topItem = items.get(i);
                                    // Removing inside the loop works only because of the break.
                                    // topItem stays null when no item has type 1006. A list
                                    // holding only that item ends up empty, so onComplete reports
                                    // no data.
                                    items.remove(i);
                                    break;
                                }
                            }
                        }
                        return null;
                    }
                });

                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // onSuccess runs only for a non-empty list. An empty or missing list calls
                // onFailure unless silent is set. onLoadFinished runs after either branch and
                // receives the silent flag.
                if (items != null && items.size() > 0) {
                    callback.onSuccess(items, topItem);
                } else if (!silent) {
                    callback.onFailure(new Exception("No data"));
                }
                callback.onLoadFinished(silent);
            }
        });

    }
}
