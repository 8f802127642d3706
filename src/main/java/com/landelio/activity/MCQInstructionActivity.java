/*
 * Thin view for the instruction presenter: it hands over the intent and the extra key, and the
 * presenter calls initUI back to show the instruction HTML and wire Start.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.listeners.MCQInstruction;
import com.landelio.presenter.MCQInstructionPresenter;
import com.previousyearpaper.R;

/**
 * A test's instructions ("test_property"); Start downloads the questions if needed and opens the
 * test.
 */
public class MCQInstructionActivity extends AppCompatActivity implements MCQInstruction.View {

    private MCQInstructionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_instruction);
        presenter = new MCQInstructionPresenter();
        // initUI looks up views in this layout, so the layout is set before init.
        presenter.init(this, getIntent(), "test_property");
    }

    @Override
    public void initUI() {
        ((TextView) findViewById(R.id.mcq_instruction)).setText(Html.fromHtml(presenter.getInstruction()));
        findViewById(R.id.mcq_start).setOnClickListener(v -> presenter.openMcq());
    }
}
