/*
 * Fetches book, chapter, category and result data from named server endpoints, then either stores
 * it in the local book database or hands it straight to the caller. Each public fetch method
 * builds a map of string parameters and calls getData on the app's network manager with a host key
 * and an endpoint name. A matching private handler receives the status and body, parses the body
 * with the inherited parseConfigData and reports through a ContentCallback or a Response.Callback.
 * Handlers that persist data run the save inside BookDataSource.runInBackground and report success
 * only after the save call returns. The subcategory tree is the one instance-level flow: it
 * alternates between a DataLoader task and a single server request, guarded by the shared canFetch
 * flag.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.config.config.ConfigManager;
import com.config.util.SupportUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.network.BaseNetworkManager;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import letest.ncertbooks.App;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.listeners.ClickCallbacks;
import letest.ncertbooks.model.BookInfo;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.model.Chapter;
import letest.ncertbooks.model.ContentDetail;
import letest.ncertbooks.model.ContentIdSubcat;
import letest.ncertbooks.model.PdfBook;
import letest.ncertbooks.result.model.BoardItem;
import letest.ncertbooks.result.model.CategoryResult;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every fetch method except the tree loader is static and reaches the network and the database
 * through App.getInstance(), so it needs no instance.
 */
public class ContentRepository extends BaseNetworkManager {

    /**
     * The result flag is true only after data was parsed, found non-empty and saved. The message
     * is empty in almost every case; the exceptions are a content title from handleContentTitle
     * and the "load_more_false" marker from handleDailyUpdates.
     */
    public interface ContentCallback {
        void onResult(boolean result, String message);
    }

    /**
     * This flag is shared by startTreeTask and requestSubcategoriesTree. It is true from the start
     * of a tree fetch until the first server request is sent, and it is handed to each DataLoader
     * that is created.
     */
    private boolean canFetch = true;

    /**
     * The Context argument is not stored. The constructor only sets the inherited key names used
     * to find the image and pdf paths in a parsed response.
     */
    public ContentRepository(Context mContext) {
        keyImagePath = "image_path";
        keyPdfPath = "pdf_path";
    }

    /**
     * Both ids are sent as decimal strings, so parentId 7 becomes "7". catId is sent under the
     * max_content_id key.
     */
    public static void fetchContentsV3(int parentId, int catId, ContentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        params.put("max_content_id", "" + catId);
        // The lambda captures parentId and callback, so the response handler can save the books
        // under the parent they were requested for.
        App.getInstance().getNetworkManager()
                .getData(0, "translater_host", "get-ncrt-content-v3", params,
                        (status, msg) -> handleContentsV3(parentId, callback, status, msg));
    }

    /**
     * Any false status or empty body ends in onResult(false, ""), and so does a parse failure or
     * an empty list. The caller cannot tell these cases apart.
     */
    private static void handleContentsV3(final int parentId, ContentCallback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            // This overload reads the "data" key and also gives back baseUrl and imagePath. Only
            // this handler and handleContent use it; the other handlers use the simple parser,
            // which returns just the entity.
            parseConfigData(result, "data", new TypeToken<List<PdfBook>>() {
            }.getType(), new ParserConfigData() {
                @Override
                public void onSuccess(Object entity, String baseUrl, String imagePath) {
                    onParsed((List<PdfBook>) entity, baseUrl, imagePath);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(false, "");
                }

                // An empty list is reported as a failure and nothing is saved.
                public void onParsed(final List<PdfBook> list, String baseUrl, String imagePath) {
                    if (list.size() > 0) {
                        // The base URL and image path from the response are applied to the list
                        // before it is saved. This happens on the calling thread, before the
                        // background task starts.
                        addBaseUrlOnList(list, baseUrl, imagePath);
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.runInBackground(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                dataSource.saveBooks(list, parentId);
                                // The callback is invoked inside the background task, after
                                // saveBooks has returned. Any code that updates the UI from it
                                // must account for the thread that runInBackground uses.
                                callback.onResult(true, "");
                                return null;
                            }
                        });
                    } else {
                        callback.onResult(false, "");
                    }
                }
            });
        } else {
            callback.onResult(false, "");
        }
    }

    /*Unique titles*/
    public static void fetchUniqueTitles(final int parentId, int catId, ContentCallback callback) {
        // Calls a different endpoint from fetchContentsV3 but uses the same parameters. The books
        // are saved under parentId without the base URL step.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        params.put("max_content_id", "" + catId);
        App.getInstance().getNetworkManager().getData(0, "translater_host", "get-ncert-unique-title-by-cat-id",
                params, (status, msg) -> handleUniqueTitles(parentId, callback, status, msg));
    }

    /**
     * Follows the same steps as handleContentsV3, but parses with the simple parser, so no base
     * URL or image path is applied before saveBooks.
     */
    private static void handleUniqueTitles(final int parentId, ContentCallback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<PdfBook>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<PdfBook>) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(false, "");
                }

                public void onParsed(final List<PdfBook> list) {
                    if (list.size() > 0) {
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.runInBackground(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                dataSource.saveBooks(list, parentId);
                                callback.onResult(true, "");
                                return null;
                            }
                        });
                    } else {
                        callback.onResult(false, "");
                    }
                }
            });
        } else {
            callback.onResult(false, "");
        }
    }

    /**
     * Sends only the parent id. The response is stored through saveSubCatBooks rather than
     * saveBooks.
     */
    public static void fetchSubCatTitles(final int parentId, ContentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        App.getInstance().getNetworkManager()
                .getData(0, "translater_host", "get-sub-cats-titles-with-ids", params,
                        (status, msg) -> handleSubCatTitles(parentId, callback, status, msg));
    }

    /**
     * Empty, failed or unparsable responses all produce onResult(false, ""). A non-empty list is
     * saved under parentId, and success is reported after the save.
     */
    private static void handleSubCatTitles(final int parentId, ContentCallback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<PdfBook>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<PdfBook>) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(false, "");
                }

                public void onParsed(final List<PdfBook> list) {
                    if (list.size() > 0) {
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.runInBackground(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                dataSource.saveSubCatBooks(list, parentId);
                                callback.onResult(true, "");
                                return null;
                            }
                        });
                    } else {
                        callback.onResult(false, "");
                    }
                }
            });
        } else {
            callback.onResult(false, "");
        }
    }

    /**
     * subCatIds is sent as it is under the "ids" key, so a null value would be sent as the text
     * "null". catId is sent as max_content_id.
     */
    public static void fetchDailyUpdates(String subCatIds, int catId, final ContentCallback callback, Context mContext) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", "" + subCatIds);
        params.put("max_content_id", "" + catId);
        App.getInstance().getNetworkManager()
                .getData(0, "translater_host", "get-ncrt-daily-updates-v3",
                        params, (status, msg) -> handleDailyUpdates(mContext, callback, status, msg));
    }

    /**
     * Parses the JSON itself instead of calling parseConfigData, because it needs the limit_count
     * field that sits next to "data".
     */
    private static void handleDailyUpdates(Context mContext, ContentCallback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // A missing "data" key gives an empty string from optString, so that case is
                // handled as no data.
                if (!BaseUtil.isEmptyOrNull(json.optString("data"))) {
                    // optInt returns 0 when limit_count is missing. Since a list size is never
                    // below 0, the load-more marker below is then never sent.
                    int limit = json.optInt("limit_count");
                    final List<Chapter> list = GsonParser.getGson().fromJson(json.optString
                            ("data"), new TypeToken<List<Chapter>>() {
                    }.getType());
                    if (list != null) {
                        if (list.size() > 0) {
                            // The id of the first entry is stored as the new daily-update maximum
                            // before the save starts. The stored value therefore moves forward
                            // even if the save itself fails later.
                            AppPreferences.setMaxIdDailyUpdate(mContext, list.get(0).getId());
                            final BookDataSource dataSource = App.getInstance().getDataSource();
                            dataSource.runInBackground(new Callable() {
                                @Override
                                public Object call() throws Exception {
                                    dataSource.saveChapters(list);
                                    // The server returns at most limit items, so a short page
                                    // means there is nothing more to load. For example, with limit
                                    // 20, a list of 12 items sends "load_more_false", while a list
                                    // of 20 sends "" and more can be requested.
                                    callback.onResult(true, (list.size() < limit ? "load_more_false" : ""));
                                    return null;
                                }
                            });
                        } else {
                            callback.onResult(false, "");
                        }
                    } else {
                        callback.onResult(false, "");
                    }
                } else {
                    callback.onResult(false, "");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // A malformed body, caught either by org.json or by Gson, is reported the same way
                // as an empty response.
                callback.onResult(false, "");
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(false, "");
            }
        } else {
            callback.onResult(false, "");
        }
    }

    /*get single book*/
    public static void fetchContent(int parentId, final ContentCallback callback) {
        // Uses the same endpoint as fetchContentTitle, but the body is read as chapters and saved
        // with saveChapters.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        App.getInstance().getNetworkManager()
                .getData(0, "translater_host", "get-content-by-id", params,
                        (status, msg) -> handleContent(callback, status, msg));
    }

    /**
     * Parses the "data" key into Chapter objects. The base URL and image path come back from the
     * parser but are not used here.
     */
    private static void handleContent(ContentCallback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, "data", new TypeToken<List<Chapter>>() {
            }.getType(), new ParserConfigData() {
                @Override
                public void onSuccess(Object entity, String baseUrl, String imagePath) {
                    onParsed((List<Chapter>) entity, baseUrl, imagePath);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(false, "");
                }

                public void onParsed(final List<Chapter> list, String baseUrl, String imagePath) {
                    if (list.size() > 0) {
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.runInBackground(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                dataSource.saveChapters(list);
                                callback.onResult(true, "");
                                return null;
                            }
                        });
                    } else {
                        callback.onResult(false, "");
                    }
                }
            });
        } else {
            callback.onResult(false, "");
        }
    }

    /**
     * Requests the same get-content-by-id endpoint as fetchContent, but this handler parses
     * ContentDetail items and returns a title.
     */
    public static void fetchContentTitle(int parentId, final ContentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        App.getInstance().getNetworkManager()
                .getData(0, "translater_host", "get-content-by-id", params,
                        (status, msg) -> handleContentTitle(callback, status, msg));
    }

    /**
     * On success, the title of the first parsed entry is returned as the callback message, after
     * all entries have been saved.
     */
    private static void handleContentTitle(ContentCallback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<ContentDetail>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<ContentDetail>) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(false, "");
                }

                public void onParsed(final List<ContentDetail> list) {
                    if (list.size() > 0) {
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.runInBackground(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                dataSource.saveContentDetails(list);
                                // Only the first item's title is passed back, even when the list
                                // holds several entries.
                                callback.onResult(true, list.get(0).getTitle());
                                return null;
                            }
                        });
                    } else {
                        callback.onResult(false, "");
                    }
                }
            });
        } else {
            callback.onResult(false, "");
        }
    }

    /**
     * maxContentId is sent with the parent id, so the server can return content past that id for
     * the category.
     */
    public static void fetchNextContent(final int parentId, int maxContentId, final ContentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        params.put("max_content_id", "" + maxContentId);
        App.getInstance().getNetworkManager().getData(0, "translater_host", "get-next-content-by-cat-id",
                params, (status, msg) -> handleNextContent(parentId, callback, status, msg));
    }

    /**
     * Same failure handling as the other handlers. On success, parentId decides which save method
     * stores the list.
     */
    private static void handleNextContent(final int parentId, ContentCallback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<ContentDetail>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<ContentDetail>) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(false, "");
                }

                public void onParsed(final List<ContentDetail> list) {
                    if (list.size() > 0) {
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.runInBackground(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                // category 9 is stored through the content list
                                if (parentId == 9) {
                                    dataSource.saveContentList(list);
                                } else {
                                    dataSource.saveContentDetails(list);
                                }
                                callback.onResult(true, "");
                                return null;
                            }
                        });
                    } else {
                        callback.onResult(false, "");
                    }
                }
            });
        } else {
            callback.onResult(false, "");
        }
    }

    /**
     * The ids are sent as one parameter, formatted by Arrays.toString. For example, {"12", "15"}
     * becomes "[12, 15]".
     */
    public static void fetchContentsByProductIds(String[] productIds, ContentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id_array", "" + Arrays.toString(productIds));
        App.getInstance().getNetworkManager()
                .getData(0, "translater_host", "get-content-by-product-ids-array",
                        params, (status, msg) -> handleContentsByProductIds(callback, status, msg));
    }

    /**
     * A non-empty result is always stored through saveContentList, whichever category it belongs
     * to.
     */
    private static void handleContentsByProductIds(ContentCallback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<ContentDetail>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<ContentDetail>) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(false, "");
                }

                public void onParsed(final List<ContentDetail> list) {
                    if (list.size() > 0) {
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.runInBackground(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                dataSource.saveContentList(list);
                                callback.onResult(true, "");
                                return null;
                            }
                        });
                    } else {
                        callback.onResult(false, "");
                    }
                }
            });
        } else {
            callback.onResult(false, "");
        }
    }

    /**
     * Uses the host_fastresult host key instead of translater_host. Results go to a
     * Response.Callback and are not stored.
     */
    public static void fetchSubCategories(int categoryId, final Response.Callback<List<BoardItem>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("parent_id", "" + categoryId);
        App.getInstance().getNetworkManager()
                .getData(0, "host_fastresult", "get-sub-categories-by-category-id", params,
                        (status, msg) -> handleSubCategories(callback, status, msg));
    }

    /**
     * No emptiness check is made, so an empty parsed list reaches onSuccess. A missing body is
     * reported as an exception with the message "No data".
     */
    private static void handleSubCategories(final Response.Callback<List<BoardItem>> callback,
                                            boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<BoardItem>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<BoardItem>) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }

                public void onParsed(List<BoardItem> list) {
                    // The parsed list is handed straight to the caller without touching the
                    // database.
                    callback.onSuccess(list);
                }
            });
        } else {
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Uses the host_fastresult host, like fetchSubCategories. The response is one CategoryResult
     * object, not a list.
     */
    public static void fetchResultByCategory(int catId, final Response.Callback<CategoryResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", "" + catId);
        App.getInstance().getNetworkManager()
                .getData(0, "host_fastresult", "get-result-by-category-id", params,
                        (status, msg) -> handleResultByCategory(callback, status, msg));
    }

    /**
     * The callback is declared without a type argument. The parsed entity is cast to
     * CategoryResult before it is passed on.
     */
    private static void handleResultByCategory(Response.Callback callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<CategoryResult>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((CategoryResult) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }

                public void onParsed(CategoryResult categoryResult) {
                    callback.onSuccess(categoryResult);
                }
            });
        } else {
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Calls the same endpoint as fetchSubCatTitles, but parses into BookInfo and returns the list
     * instead of saving it.
     */
    public static void fetchSubCatTitleList(final int parentId, Response.Callback<List<BookInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        App.getInstance().getNetworkManager()
                .getData(0, "translater_host", "get-sub-cats-titles-with-ids", params,
                        (status, msg) -> handleSubCatTitleList(callback, status, msg));
    }

    /**
     * Parser failures are passed on as the original exception. A bad status or an empty body
     * becomes an Exception with the message "No data".
     */
    private static void handleSubCatTitleList(Response.Callback<List<BookInfo>> callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<BookInfo>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<BookInfo>) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }

                public void onParsed(List<BookInfo> list) {
                    callback.onSuccess(list);
                }
            });
        } else {
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Calls the same endpoint and sends the same parameters as fetchUniqueTitles, but parses into
     * BookInfo and returns the list without saving it.
     */
    public static void fetchUniqueTitleList(final int parentId, int catId, Response.Callback<List<BookInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        params.put("max_content_id", "" + catId);
        App.getInstance().getNetworkManager().getData(0, "translater_host", "get-ncert-unique-title-by-cat-id",
                params, (status, msg) -> handleUniqueTitleList(callback, status, msg));
    }

    /**
     * An empty parsed list is passed to onSuccess as it is. Only a parser exception or a missing
     * body leads to onFailure.
     */
    private static void handleUniqueTitleList(Response.Callback<List<BookInfo>> callback, boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<BookInfo>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<BookInfo>) entity);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }

                public void onParsed(List<BookInfo> list) {
                    callback.onSuccess(list);
                }
            });
        } else {
            callback.onFailure(new Exception("No data"));
        }
    }

    /*get all ids*/
    public static void fetchContentIdsAndSubcatIds(int parentId, int maxContentId) {
        // There is no callback, so the caller never learns whether the request or the save worked.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + parentId);
        params.put("max_content_id", "" + maxContentId);
        App.getInstance().getNetworkManager().getData(0, "translater_host",
                "get-content-id-and-subcat-ids-by-cat-id", params,
                (status, msg) -> handleContentIdsAndSubcatIds(status, msg));
    }

    /**
     * Failures of any kind end silently: bad status, an empty body and parse errors all leave the
     * database unchanged.
     */
    private static void handleContentIdsAndSubcatIds(boolean status, String result) {
        if (status && !SupportUtil.isEmptyOrNull(result)) {
            parseConfigData(result, new TypeToken<List<ContentIdSubcat>>() {
            }.getType(), new ParserConfigDataSimple() {
                @Override
                public void onSuccess(Object entity) {
                    onParsed((List<ContentIdSubcat>) entity);
                }

                // Parse errors are ignored on purpose, because no caller is waiting for a result.
                @Override
                public void onFailure(Exception e) {
                }

                public void onParsed(final List<ContentIdSubcat> list) {
                    // This handler checks the list for null before checking its size. The ids are
                    // saved in the background only when at least one entry exists.
                    if (list != null && list.size() > 0) {
                        final BookDataSource dataSource = App.getInstance().getDataSource();
                        dataSource.runInBackground(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                dataSource.saveContentIdSubcats(list);
                                return null;
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Resetting canFetch here lets each new tree fetch make one fresh server request, even after
     * an earlier fetch on the same instance has already used its request.
     */
    public void fetchSubcategoriesTree(final String projectHost, final int parentId, final boolean isNextLevel, ClickCallbacks.LoadCallback loadCallback) {
        canFetch = true;
        // First pass has no base URL and no list. Its onLoadFinished makes the single server request.
        startTreeTask(projectHost, parentId, null, null, isNextLevel, loadCallback);
    }

    /**
     * Each call creates and starts a new DataLoader with the current canFetch value. The first
     * pass has baseUrl and list set to null; the second pass has the server's image path and the
     * parsed categories.
     */
    private void startTreeTask(final String projectHost, final int parentId, String baseUrl, ArrayList<Category2> list, final boolean isNextLevel, final ClickCallbacks.LoadCallback loadCallback) {
        // The wrapper passes success and failure on to the caller unchanged. It turns the loader's
        // onLoadFinished into a possible server request.
        new DataLoader(canFetch, App.getInstance().getDataSource(), baseUrl, list, parentId, new ClickCallbacks.LoadCallback() {
            @Override
            public void onSuccess(ArrayList<Category2> arrayList, Category2 category) {
                loadCallback.onSuccess(arrayList, category);
            }

            @Override
            public void onFailure(Exception error) {
                loadCallback.onFailure(error);
            }

            @Override
            public void onLoadFinished(boolean canFetchMore) {
                // This runs after every loader pass, including the one started with the server
                // list. The canFetch check in requestSubcategoriesTree keeps that second pass from
                // sending another request.
                requestSubcategoriesTree(projectHost, parentId, isNextLevel, loadCallback);
            }
        }).execute();
    }

    /**
     * Does nothing when canFetch is false. Since the flag is cleared before the response arrives,
     * a failed request is not retried until fetchSubcategoriesTree is called again.
     */
    private void requestSubcategoriesTree(final String projectHost, final int parentId, final boolean isNextLevel, ClickCallbacks.LoadCallback callback) {
        // the tree is requested from the server only once per fetch
        if (canFetch) {
            // The flag is cleared before the request is sent, so repeated onLoadFinished calls
            // while the request is pending cannot start a second one.
            canFetch = false;
            Map<String, String> params = new HashMap<>(1);
            params.put("id", "" + parentId);
            params.put("children_level", "1");
            // isNextLevel only chooses the endpoint name. Both endpoints receive the same id and
            // children_level of "1".
            String apiName = isNextLevel ? "get-subcategories-tree-v2" : "get-subcategories-tree";
            App.getInstance().getNetworkManager().getData(0, projectHost, apiName, params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String result) {
                    // Any false status or empty body is reported with the same "No internet
                    // connection. " message, whatever the actual cause.
                    if (status && !AppUtils.isEmptyOrNull(result)) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (!AppUtils.isEmptyOrNull(json.optString("data"))) {
                                String imagePath = json.optString("image_path");
                                // The image path read from the response is passed to startTreeTask
                                // as its baseUrl argument.
                                ArrayList<Category2> list = ConfigManager.getGson().fromJson(
                                        json.optString("data"), new TypeToken<List<Category2>>() {
                                        }.getType());
                                if (list != null && list.size() > 0) {
                                    // Starts a second loader pass with the server data. Its
                                    // canFetch is now false, and its onLoadFinished will find
                                    // canFetch false and make no new request.
                                    startTreeTask(projectHost, parentId, imagePath, list, isNextLevel, callback);
                                } else {
                                    callback.onFailure(new Exception("No Data"));
                                }
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        }
                    } else {
                        // This also covers a server that answers with an empty body, not only a
                        // missing connection.
                        callback.onFailure(new Exception("No internet connection. "));
                    }
                }
            });
        }
    }
}
