/*
 * Read-only record of one test result: the test and package titles, a date kept as a String, an
 * int status and whether it was a practice test.
 */
package gk.mokerlib.paid.model;

public class PaidResult {
    private String title;
    private String packageTitle;
    private String date;
    private int status;
    private boolean practiceTest;

    public String getTitle() {
        return title;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPracticeTest() {
        return practiceTest;
    }
}
