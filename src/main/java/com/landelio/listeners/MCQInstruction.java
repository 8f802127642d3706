/*
 * Splits the outcome of the instruction screen's download into a success flag and a separate
 * exception callback, while the view side only builds its UI.
 */
package com.landelio.listeners;

/**
 * The instruction screen: the view shows the instructions, the presenter hears how the download
 * of the test's questions went.
 */
public interface MCQInstruction {

    interface Presenter {
        void onTestDownloaded(boolean successful);

        void onTestDownloadError(Exception e);
    }

    interface View {
        void initUI();
    }
}
