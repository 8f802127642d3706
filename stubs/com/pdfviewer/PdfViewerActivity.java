// Stand-in for the PDF viewer library's screen: a plain page with the title and a text (the PDF's
// address, or a list), as no renderer is here.
package com.pdfviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PdfViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getIntent().getStringExtra("title") + "\n\n" + getIntent().getStringExtra("text"));
        setContentView(text);
    }
}
