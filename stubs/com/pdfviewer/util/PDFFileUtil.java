// Stand-in for the PDF viewer library's file helper: asks for storage permission only where
// Android needs it to write downloads (API 23 to 28) and it is not yet granted.
package com.pdfviewer.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PDFFileUtil {
    public static boolean shouldAskPermissions(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
}
