// Stand-in for the PDF viewer library's opener: no renderer here; opening a PDF starts
// PdfViewerActivity with the book's title, header and address (extras title, header, url), and
// that page shows its title and address.
package com.pdfviewer;

import android.app.Activity;
import android.content.Intent;

public class PdfViewerUtil {
    public static void openPdf(Activity activity, int id, String title, String header, String pdfUrl, String bookId, String pdfCatId, boolean download, boolean isAllowedAction) {
        open(activity, title, header, pdfUrl);
    }

    public static void openPdf(Activity activity, int id, String title, String header, String pdfUrl, String fileName, boolean download, boolean isAllowedAction) {
        open(activity, title, header, pdfUrl);
    }

    private static void open(Activity activity, String title, String header, String pdfUrl) {
        activity.startActivity(new Intent(activity, PdfViewerActivity.class).putExtra("title", title)
                .putExtra("header", header).putExtra("url", pdfUrl).putExtra("text", pdfUrl));
    }
}
