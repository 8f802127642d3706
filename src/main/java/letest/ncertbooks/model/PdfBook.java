/*
 * Mutable holder pairing a title with a PDF url kept as text; the url is not checked here, so it
 * may be null or malformed.
 */
package letest.ncertbooks.model;

/**
 * A subject or book: title and PDF url.
 */
public class PdfBook {

    private int id;
    private String title;
    private String pdf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}
