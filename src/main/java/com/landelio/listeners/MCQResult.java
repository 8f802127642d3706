/*
 * Declares the contract between the result screen's presenter and its view. The presenter receives
 * the time taken and an update value. The view receives formatted strings, pie slices for the
 * score, brief and accuracy charts, per-question results, ranking data, the resume flag and
 * shimmer start and stop calls.
 */
package com.landelio.listeners;

import com.landelio.util.piechart.PieSlice;

import java.util.ArrayList;

public interface MCQResult {

    interface Presenter {
        void onUpdateResult(long timeTaken, String update);

        void isResumeAvailable(boolean available);
    }

    interface View {

        void setTime(String totalTime);

        void setChartScore(boolean orderByScore, ArrayList<PieSlice> pieSlices, String rank);

        void setChartBrief(ArrayList<PieSlice> pieSlices);

        void setChartAccuracy(ArrayList<PieSlice> pieSlices, String percentage);

        void onHandleRanking(String rank, String dataPassed);

        void setDataInViews(String score, String totalScore, String queAttempted, String queWrong, String totalTime, String queSkipped);

        void handleQueData(ArrayList<Integer> queResult);

        void isResumeAvailable(boolean available);

        void onPlayingMode();

        void onStartShimmerAnimation();

        void onStopShimmerAnimation();
    }
}
