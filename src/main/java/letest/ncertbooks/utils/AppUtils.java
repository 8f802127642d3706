/*
 * Gathers static helpers shared by the app's screens: showing an empty or loading placeholder,
 * checking connectivity, starting screens and store pages through intents, formatting dates,
 * showing toasts, loading native ads into a RelativeLayout, building Category2 lists from parallel
 * arrays, and routing a notification launch intent to the matching screen. Most helpers stand
 * alone. handleNotificationIntent reads the activity's own extras and hands off to openMcqSubject,
 * to openMcqItem (which goes through getMcqItem and openTranslator) or to ShareUtils. Many helpers
 * reach app-wide state through the McqApplication and BaseApplication singletons, so those
 * instances must already exist when the helpers run.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adssdk.nativead.NativeAdsUIUtil;
import com.helper.util.BaseUtil;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.landelio.listeners.MCQTest;
import com.pdfviewer.PdfViewerUtil;
import com.previousyearpaper.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import letest.ncertbooks.BaseApplication;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.HomeData;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.SubCategoryTreeActivity;
import letest.ncertbooks.model.BookInfo;
import letest.ncertbooks.model.Category;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.util.ShareUtils;

public class AppUtils extends BaseUtil {

    /**
     * Makes the container visible and hides its progress bar if there is one. It then shows
     * tv_no_data with a message that depends on isNoInternet. A null view is ignored, and either
     * child may be absent from the layout.
     */
    public static void showEmptyState(View v) {

        if (v != null) {
            v.setVisibility(View.VISIBLE);
            TextView tv = v.findViewById(R.id.tv_no_data);
            if (v.findViewById(R.id.player_progressbar) != null) {
                v.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
            }
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                if (isNoInternet(v.getContext())) {
                    tv.setText("No internet connection. ");
                } else {
                    tv.setText("No data");
                }
            }
        }
    }

    /**
     * Does the opposite of showEmptyState on the same child ids: the progress bar is shown and the
     * message hidden. The container is still made visible.
     */
    public static void showProgress(View v) {

        if (v != null) {
            v.setVisibility(View.VISIBLE);
            TextView tv = v.findViewById(R.id.tv_no_data);
            if (v.findViewById(R.id.player_progressbar) != null) {
                v.findViewById(R.id.player_progressbar).setVisibility(View.VISIBLE);
            }
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the active network's downstream bandwidth in kbps. It returns 0 below API 23, and
     * also when the active network has no capabilities, for example when there is no active
     * network.
     */
    public static int getDownstreamBandwidth(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return capabilities != null ? capabilities.getLinkDownstreamBandwidthKbps() : 0;
        }
        else{
            return 0;
        }
    }

    /**
     * Returns the full capabilities text of the active network. It returns "Not Found" in the same
     * cases where getDownstreamBandwidth returns 0.
     */
    public static String getNetworkInfoText(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return capabilities != null ? capabilities.toString() : "Not Found";
        }
        else {
            return "Not Found";
        }
    }

    /**
     * Starts SubCategoryTreeActivity with the extras cat_id, host_type and title. A null activity
     * opens nothing.
     */
    public static void openSubCategory(Activity activity, int categoryId, String title, String hostType) {

        if (activity != null) {
            Intent intent = new Intent(activity, SubCategoryTreeActivity.class);
            intent.putExtra("cat_id", categoryId);
            intent.putExtra("host_type", hostType);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes every argument unchanged to PdfViewerUtil.openPdf. This overload identifies the PDF
     * by a book id and a category id.
     */
    public static void openPdfViewer(Activity activity, int id, String title, String header, String pdfUrl, String book_id, String pdf_cat_id, boolean download, boolean isAllowedAction) {

        PdfViewerUtil.openPdf(activity, id, title, header, pdfUrl, book_id, pdf_cat_id, download, isAllowedAction);
    }

    /**
     * Same pass-through as the overload above, but it takes a single fileName in place of the book
     * and category ids.
     */
    public static void openPdfViewer(Activity activity, int id, String title, String header, String pdfUrl, String fileName, boolean download, boolean isAllowedAction) {
        PdfViewerUtil.openPdf(activity, id, title, header, pdfUrl, fileName, download, isAllowedAction);

    }

    /**
     * True only for an exact, case-sensitive match against AppConstants.examKeys.
     */
    public static boolean isListedValue(String selectedClass) {
        return Arrays.asList(AppConstants.examKeys).contains(selectedClass);
    }

    /**
     * Sizes one buffer from available(), fills it with a single read and decodes it as UTF-8. On
     * an IOException it returns the exception's toString() instead of the file text.
     */
    public static String readAssetFile(Context context, String name) {
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return ex.toString();
        }
    }

    /**
     * Changes the passed category in place: a blank host becomes "translater_host" and the type is
     * always set to 7 before the MCQ manager opens it. A null activity skips everything, including
     * these changes.
     */
    public static void openTranslator(Activity activity, Category category) {
        if (activity != null) {
            if (TextUtils.isEmpty(category.getHost())) {
                category.setHost("translater_host");
            }
            category.setType(7);
            McqApplication.getInstance().getMcqManager().openMcqCategory(activity, category);
        }
    }

    /**
     * true sets up advanced MCQ on the application instance, and false refreshes its mocker
     * instead.
     */
    public static void setUserMode(boolean isAuthenticationMocker) {
        if (isAuthenticationMocker) {
            McqApplication.getInstance().setupAdvancedMcq();
        }else {
            McqApplication.getInstance().refreshMocker();
        }
    }

    /**
     * Shows the no-internet toast instead of navigating when offline. When online it runs
     * checkLoggedIn before asking the MCQ manager to open its home screen.
     */
    public static void openHome(Activity activity) {
        if (activity != null) {
            if (isNoInternet(activity)) {
                showNoInternetToast(activity);
            } else {
                McqApplication.getInstance().checkLoggedIn();
                McqApplication.getInstance().getMcqManager().openMcqHome(activity);
            }
        }
    }

    /**
     * A missing active network counts as offline, and a network that is still connecting counts as
     * online. This check uses NetworkInfo, so it has no API-level branch, unlike the two
     * NetworkCapabilities helpers above.
     */
    public static boolean isNoInternet(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return !(activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Hashes each signing certificate with MessageDigest "SHA" and Base64-encodes it without line
     * breaks. When there are several signatures the loop overwrites keyHash, so the last one is
     * returned. A failed package lookup or a missing algorithm returns null.
     */
    public static String getSignatureHash(Context context) {

        String keyHash = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }

        return keyHash;
    }

    /**
     * Uses the same centred short toast as showToast, but context must be non-null here, while
     * showToast simply ignores a null context.
     */
    public static void showNoInternetToast(Context context) {
        Toast centeredToast = Toast.makeText(context, "No internet connection. ", Toast.LENGTH_SHORT);
        centeredToast.setGravity(Gravity.CENTER, 0, 0);
        centeredToast.show();
    }

    public static void showGenericError(Context context) {
        showToast(context, "Error, Sorry please try later");
    }

    public static void showToast(Context context, String message) {

        if (context != null) {
            Toast centeredToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            centeredToast.setGravity(Gravity.CENTER, 0, 0);
            centeredToast.show();
        }
    }

    private static void noOp(int position, int subCatId, String title, Activity activity) {
    }

    /**
     * Builds a download message from the app name and a store link for this package, and puts text
     * plus a blank line in front of it. It sends the result as plain text through ACTION_SEND.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and any failure, such as no app
     * handling the intent, is only logged.
     */
    public static void shareApp(String text, Context context) {
        try {
            String shareMsg = "Download " + context.getString(R.string.app_name) + " app. \nLink : " + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            shareMsg = text + "\n\n" + shareMsg;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            shareIntent.setType("text/plain");
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the market: scheme first. When no installed app handles that scheme, it opens the same
     * page through the http store URL.
     */
    public static void openMarketPage(Context context) {

        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so older devices get the same flags
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Works like openMarketPage but uses the developer listing, with the id taken from
     * R.string.account_name. Here a failure of the http fallback is also caught and logged.
     */
    public static void openDeveloperPage(Context context) {
        if (context != null) {

            Uri uri = Uri.parse("market://developer?id=" + context.getString(R.string.account_name));

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=" + context.getString(R.string.account_name))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the store page of a fixed package id and falls back to its http URL when the market:
     * scheme has no handler.
     */
    public static void openPdfViewerOnStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + "com.google.android.apps.pdfviewer");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.google.android.apps.pdfviewer")));
        }
    }

    /**
     * Reads yyyy-MM-dd and writes dd-MMM-yyyy, where the month name follows the default locale.
     * Non-lenient parsing rejects impossible days such as a 30th of February. Null input, the text
     * "null" in any case, and unparseable input all give "".
     */
    public static String formatDate(String dateToFormat) {
        String outputText = "";
        if (dateToFormat != null && !dateToFormat.equalsIgnoreCase("null")) {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            inputFormat.setLenient(false);
            DateFormat outFormat = new SimpleDateFormat("dd-MMM-yyyy");
            outFormat.setLenient(false);
            Date date;
            try {
                date = inputFormat.parse(dateToFormat);
                outputText = outFormat.format(date);
                System.out.println(outFormat.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return outputText;
    }

    /**
     * Formatting today's date as yyyy-MM-dd and parsing it back drops the time of day. The result
     * is today's date as dd-MM-yyyy. Because the parse reads this method's own output, the catch
     * is not expected to run.
     */
    public static String getTodayDate() {
        String outputText = "";
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date;
        try {
            date = inputFormat.parse(inputFormat.format(new Date()));
            outputText = outFormat.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputText;
    }

    /**
     * Null or zero length counts as blank. Text made only of spaces is not blank.
     */
    public static boolean isBlank(String text) {
        return text == null || TextUtils.isEmpty(text);
    }

    /**
     * One grid column for the Hindi package checked by isHindiApp, two for any other package or a
     * null context.
     */
    public static int getGridSpan(Context context) {
        return isHindiApp(context) ? 1 : 2;
    }

    public static boolean isHindiApp(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("latest.ncert.hindi.books");
    }

    /**
     * Returns "" while BaseApplication has no instance, so callers never get null.
     */
    public static String getDailyUpdateIds() {
        return BaseApplication.getInstance() == null ? "" : BaseApplication.getInstance().getString(R.string.daily_updates_ids);
    }

    /**
     * Puts copyText on the clipboard under the label "Copied Text" and confirms with a short
     * toast.
     */
    public static void copyToClipboard(Context context, String copyText) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;

        myClip = ClipData.newPlainText("Copied Text", copyText);
        assert myClipboard != null;
        myClipboard.setPrimaryClip(myClip);

        Toast.makeText(context, "Text is Copied", Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the loader through initNativeAdLoader on first use and checks it once more. If it is
     * still null, no ad is loaded and nothing is reported.
     */
    public static void loadNativeAd(RelativeLayout layout, Activity activity) {
        if(BaseApplication.getInstance().getNativeAdLoader() != null) {
            BaseApplication.getInstance().getNativeAdLoader().loadNativeAd(layout, activity);
        }else{
            BaseApplication.getInstance().initNativeAdLoader();
            if(BaseApplication.getInstance().getNativeAdLoader() != null) {
                BaseApplication.getInstance().getNativeAdLoader().loadNativeAd(layout, activity);
            }
        }
    }

    /**
     * Removes every child of parent before adding the inflated layout. The holder wraps parent,
     * not the inflated view, so the binder looks up the ad views inside parent.
     */
    private static com.adssdk.NativeAdHolder inflateAdView(RelativeLayout parent, int resId) {

        // Inflate a layout and add it to the parent ViewGroup.
        View adView = LayoutInflater.from(parent.getContext())
                .inflate(resId, null, false);
        parent.removeAllViews();
        parent.addView(adView);

        return new com.adssdk.NativeAdLayoutHolder(parent);
    }

    /**
     * Does nothing unless the ads SDK has an instance. Binding is posted 100 ms later on a Handler
     * tied to the caller's Looper, so it must be called from a thread with a Looper, such as the
     * main thread. The layout is checked for null only when the delayed task runs.
     */
    public static void showNativeAd(final Activity context, final RelativeLayout layout, final boolean showMediaContent, final int resId) {
        if(com.adssdk.AdsSDK.getInstance() != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (layout != null) {
                        NativeAdsUIUtil.bindUnifiedNativeAd(context, inflateAdView(layout, resId), showMediaContent);
                    }

                }
            }, 100);

        }
    }

    /**
     * Same as the three-argument form with addRoot set to true.
     */
    public static ArrayList<Category2> buildItems(String[] itemsTitle, int[] imagesId) {
        return buildItems(itemsTitle, imagesId, true);
    }

    /**
     * Pairs each title with the int at the same index, stored as the item's id. With addRoot, an
     * untitled item with id -10 goes first, so titles {A,B} and ids {3,4} give [-10, (3,A),
     * (4,B)]. A null or empty array gives an empty list. imagesId must be at least as long as
     * itemsTitle, or the loop throws.
     */
    public static ArrayList<Category2> buildItems(String[] itemsTitle, int[] imagesId, boolean addRoot) {
        ArrayList<Category2> array = new ArrayList<>();
        if (itemsTitle != null && itemsTitle.length > 0 && imagesId != null && imagesId.length > 0) {
            array = new ArrayList<>(itemsTitle.length);
            for (int i = 0; i < itemsTitle.length; i++) {
                if (i == 0 && addRoot) {
                    Category2 root = new Category2();
                    root.setId(-10);
                    array.add(root);
                }
                Category2 item = new Category2();
                item.setId(imagesId[i]);
                item.setTitle(itemsTitle[i]);
                array.add(item);
            }
        }
        return array;
    }

    public static void setActionBarBackground(Activity activity, androidx.appcompat.app.ActionBar actionBar) {
        actionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.action_bar_bg));
    }

    /**
     * Routes the launch intent in two separate passes. The first pass switches on the int extra
     * type; a missing type or 0 skips it. The second pass uses whichever of board_category_id,
     * app_id, web_url or web_outer_url comes first in that order. Both passes can start an
     * activity for the same intent.
     */
    public static void handleNotificationIntent(Activity activity) {

        if (activity.getIntent() != null && activity.getIntent().getIntExtra("type", 0) != 0) {
            Intent intent = activity.getIntent();
            int type = intent.getIntExtra("type", 0);
            if (type == 1) {
                // Types 1 and 5 do something only when from_notification is true.
                boolean fromNotification = intent.getBooleanExtra("from_notification", false);
                if (fromNotification) {

                    int catId = intent.getIntExtra("cat_id", 0);
                    String title = intent.getStringExtra("title");
                    // The serialized "notification" extra is cast to BookInfo and passed on to
                    // MCQSubjectActivity.
                    openMcqSubject(title, catId, (BookInfo) activity.getIntent().getSerializableExtra("notification"), activity);

                }
            } else if (type == 5) {
                boolean fromNotification = intent.getBooleanExtra("from_notification", false);
                if (fromNotification) {

                    int mcqType = intent.getIntExtra("mcq_type", -1);
                    if (mcqType != -1) {
                        int position = intent.getIntExtra("position", -1);
                        // mcq_type 0 opens the HomeData entry at position through openMcqItem. An
                        // out-of-range position opens nothing.
                        if (mcqType == 0) {
                            openMcqItem(position, activity);
                        } else if (mcqType == 1) {
                            String title = intent.getStringExtra("title");
                            noOp(position, intent.getIntExtra("sub_cat_id", 0), title, activity);
                        }
                    }

                }
            } else {
                // Any other type needs a non-zero id. cat_id 999 opens DailyUpdateFullDesActivity
                // with that id. 4952, 4951 and 7315 open ImportantInfoDesActivity with an empty
                // description and the intent's title. Any other cat_id opens nothing.
                if (activity.getIntent().getIntExtra("id", 0) != 0) {
                    int id = activity.getIntent().getIntExtra("id", 0);
                    int catId = activity.getIntent().getIntExtra("cat_id", 0);
                    if (catId == 999) {
                        Intent tempIntent = new Intent(activity, DailyUpdateFullDesActivity.class);
                        tempIntent.putExtra("id", id);
                        activity.startActivity(tempIntent);
                    } else if (catId == 4952 || catId == 4951 || catId == 7315) {
                        Intent tempIntent = new Intent(activity, ImportantInfoDesActivity.class);
                        tempIntent.putExtra("des", "");
                        tempIntent.putExtra("title", activity.getIntent().getStringExtra("title"));
                        tempIntent.putExtra("id", activity.getIntent().getIntExtra("id", 0));
                        activity.startActivity(tempIntent);
                    }
                }
            }
        }

        // board_category_id arrives as a string and is parsed to an int for ContentActivity. A
        // non-numeric value is logged and nothing opens, and the later keys in this chain are not
        // tried.
        if (activity.getIntent() != null && activity.getIntent().getStringExtra("board_category_id") != null) {

            String category_id = activity.getIntent().getStringExtra("board_category_id");

            Intent intent = new Intent(activity, ContentActivity.class);
            try {
                intent.putExtra("board_category_id", Integer.parseInt(category_id));
                activity.startActivity(intent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if (activity.getIntent() != null && activity.getIntent().getStringExtra("app_id") != null) {
            ShareUtils.openApp(activity, activity.getIntent().getStringExtra("app_id"));
        } else if (activity.getIntent() != null && activity.getIntent().getStringExtra("web_url") != null) {
            ShareUtils.openWebUrl(activity, activity.getIntent().getStringExtra("web_url"), "Notification");
        }else if (activity.getIntent() != null && activity.getIntent().getStringExtra("web_outer_url") != null) {
            ShareUtils.openExternalUrl(activity, activity.getIntent().getStringExtra("web_outer_url"));
        }
    }

    /**
     * Always marks the new screen as opened from a notification and passes the BookInfo along
     * unchanged.
     */
    private static void openMcqSubject(String title, int catId, BookInfo bookInfo, Activity activity) {
        Intent intent = new Intent(activity, MCQSubjectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cat_id", catId);
        intent.putExtra("from_notification", true);
        intent.putExtra("notification", bookInfo);
        activity.startActivity(intent);
    }

    /**
     * Returns null when position is negative or at or past the length of HomeData.catIds. The
     * other HomeData arrays are read at the same index, so each must be at least as long as catIds.
     */
    private static Category getMcqItem(int position) {
        Category category = null;
        if (position >= 0 && HomeData.catIds.length > position) {
            category = new Category();
            category.setImageResId(HomeData.imageResIds[position]);
            category.setTitle(HomeData.titles[position]);
            category.setCatId(HomeData.catIds[position]);
            category.setMcq(true);
            category.setSubCat(HomeData.subCats[position]);
            category.setSeeAnswer(HomeData.seeAnswers[position]);
        }
        return category;
    }

    /**
     * Opens the entry through openTranslator, so it gets type 7 and a default host when its host
     * is blank.
     */
    private static void openMcqItem(int position, Activity activity) {
        Category category = getMcqItem(position);
        if (category != null)
            openTranslator(activity, category);
    }

    public static void migrateUserPrefs() {
        // Runs only when a login helper exists and holds a non-blank user id.
        if(McqApplication.getInstance().getLoginHelper() != null && !AppUtils.isBlank(McqApplication.getInstance().getLoginHelper().getUserId())){
            // Clears the stored login once, then marks the migration as done
            if(!LoginSharedPrefUtil.getBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING")){
                // The five profile keys and the helper's flags are reset before the migration flag
                // is set. If the process stops in between, the clearing simply runs again next
                // time.
                LoginUtil.updatePref("auto_id", null);
                LoginUtil.updatePref("userEmail", null);
                LoginUtil.updatePref("userName", null);
                LoginUtil.updatePref("userUid", null);
                LoginUtil.updatePref("photoUrl", null);

                McqApplication.getInstance().getLoginHelper().setProfileUpdated(false);

                McqApplication.getInstance().getLoginHelper().setLoginComplete(false);

                LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);

            }
        }
    }

    /**
     * Requests the download with the fixed value 20 as the count argument. The result reaches
     * query unchanged through a wrapper callback.
     */
    public static void downloadMcqQuery(String xmpp_id, String name, int catId, int videoId, final MCQTest.DownloadWithQuery query) {
        McqApplication.getInstance().getMcqHelper().downloadMcqWithQuery(xmpp_id, name, catId, videoId, 20, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean doQuery, String errorMsg) {
                query.openMCQ(doQuery, errorMsg);
            }
        });
    }

    public static String getImageBaseUrl() {
        return "https://cdn.example/paid/users/images/";
    }
}
