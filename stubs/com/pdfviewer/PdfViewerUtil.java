// Stand-in for the PDF viewer library's opener: no renderer here; opening a PDF starts
// PdfViewerActivity with the book's details as extras (id, title, header, url, book_id,
// pdf_cat_id or file_name, download, allowed_action), and that page shows its title and address.
package com.pdfviewer;

import android.app.Activity;
import android.content.Intent;

public class PdfViewerUtil {
    public static void openPdf(Activity activity, int id, String title, String header, String pdfUrl, String bookId, String pdfCatId, boolean download, boolean isAllowedAction) {
        Intent intent = intent(activity, id, title, header, pdfUrl, download, isAllowedAction);
        intent.putExtra("book_id", bookId);
        intent.putExtra("pdf_cat_id", pdfCatId);
        activity.startActivity(intent);
    }

    public static void openPdf(Activity activity, int id, String title, String header, String pdfUrl, String fileName, boolean download, boolean isAllowedAction) {
        Intent intent = intent(activity, id, title, header, pdfUrl, download, isAllowedAction);
        intent.putExtra("file_name", fileName);
        activity.startActivity(intent);
    }

    private static Intent intent(Activity activity, int id, String title, String header, String pdfUrl, boolean download, boolean isAllowedAction) {
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("header", header);
        intent.putExtra("url", pdfUrl);
        intent.putExtra("text", pdfUrl);
        intent.putExtra("download", download);
        intent.putExtra("allowed_action", isAllowedAction);
        return intent;
    }
}
