/*
 * Read-only exam record: title, image, and a subscription flag kept as a String rather than a
 * boolean.
 */
package gk.mokerlib.paid.model;

public class ExamBean {
    private String title;
    private String hasSubscribe;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getHasSubscribe() {
        return hasSubscribe;
    }

    public String getImage() {
        return image;
    }
}
