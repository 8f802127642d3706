// Stand-in for the PDF viewer library's lists: downloaded PDFs are the files of the download
// folder; the stand-in keeps no bookmarks. Both are shown on PdfViewerActivity.
package com.pdfviewer;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class PdfViewer {
    public static void openDownloads(Activity activity) {
        StringBuilder names = new StringBuilder();
        String[] files = new File(activity.getFilesDir(), PDFViewer.downloadFolder).list();
        if (files != null) {
            for (String name : files) {
                names.append(name).append('\n');
            }
        }
        open(activity, "Downloaded PDFs", names.length() > 0 ? names.toString() : "No downloaded PDFs");
    }

    public static void openBookmarks(Activity activity) {
        open(activity, "Bookmarked PDFs", "No bookmarked PDFs");
    }

    private static void open(Activity activity, String title, String text) {
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        activity.startActivity(intent);
    }
}
