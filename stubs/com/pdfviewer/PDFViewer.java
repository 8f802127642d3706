// Stand-in for the PDF viewer library's settings. The stand-in opens no protected PDFs, so the
// security code and app signature are only taken; the download folder is where PdfViewer lists
// downloaded PDFs from (inside the app's files folder).
package com.pdfviewer;

import android.content.Context;

public class PDFViewer {
    static String downloadFolder = "";

    public static void setSecurityCode(Context context, String securityCode) {
    }

    public static void setAppSignature(Context context, String signature) {
    }

    public static void setDownloadFolder(Context context, String folder) {
        downloadFolder = folder;
    }
}
