/*
 * View side of the result presenter: views are looked up and the Resume listener set before
 * presenter.init, since the presenter fills them through the View callbacks. Scores arrive as
 * ready strings; the brief chart becomes text lines and the accuracy is appended under them. The
 * ranking, per-question, playback and shimmer callbacks are accepted and do nothing here.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.listeners.MCQResult;
import com.landelio.presenter.MCQResultPresenter;
import com.landelio.util.piechart.PieSlice;
import com.previousyearpaper.R;

import java.util.ArrayList;

/**
 * The result of an attempt ("result_property"): score, counts, accuracy and time, and Resume while
 * the test has an unfinished attempt.
 */
public class MCQResultActivity extends AppCompatActivity implements MCQResult.View {

    private MCQResultPresenter presenter;
    private TextView tvScore, tvDetails, tvChart, tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_result);
        tvScore = findViewById(R.id.mcq_score);
        tvDetails = findViewById(R.id.mcq_details);
        tvChart = findViewById(R.id.mcq_chart);
        tvTime = findViewById(R.id.mcq_time);
        presenter = new MCQResultPresenter();
        // The button's visibility is set through isResumeAvailable.
        findViewById(R.id.mcq_resume).setOnClickListener(v -> presenter.resumeTest());
        presenter.init(this, getIntent(), "result_property");
    }

    @Override
    public void setTime(String totalTime) {
        tvTime.setText("Time: " + totalTime);
    }

    @Override
    public void setChartScore(boolean orderByScore, ArrayList<PieSlice> pieSlices, String rank) {
    }

    @Override
    public void setChartBrief(ArrayList<PieSlice> pieSlices) {
        StringBuilder text = new StringBuilder();
        for (PieSlice slice : pieSlices) {
            // Slice values are cut to int, e.g. 7.9 shows as 7.
            text.append(slice.getTitle()).append(": ").append((int) slice.getValue()).append("\n");
        }
        // setText replaces any earlier chart text, so this must run before setChartAccuracy, which
        // appends.
        tvChart.setText(text);
    }

    @Override
    public void setChartAccuracy(ArrayList<PieSlice> pieSlices, String percentage) {
        // No line break is added here, so accuracy lands on its own line only because each brief
        // line ends in a newline; with no slices it is the only text.
        tvChart.append("Accuracy: " + percentage);
    }

    @Override
    public void onHandleRanking(String rank, String dataPassed) {
    }

    @Override
    public void setDataInViews(String score, String totalScore, String queAttempted, String queWrong, String totalTime,
                               String queSkipped) {
        tvScore.setText("Score: " + score + " / " + totalScore);
        tvDetails.setText("Attempted: " + queAttempted + "\nWrong: " + queWrong + "\nSkipped: " + queSkipped);
        // A null totalTime leaves any earlier time text in place.
        if (totalTime != null) setTime(totalTime);
    }

    @Override
    public void handleQueData(ArrayList<Integer> queResult) {
    }

    @Override
    public void isResumeAvailable(boolean available) {
        findViewById(R.id.mcq_resume).setVisibility(available ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayingMode() {
    }

    @Override
    public void onStartShimmerAnimation() {
    }

    @Override
    public void onStopShimmerAnimation() {
    }
}
