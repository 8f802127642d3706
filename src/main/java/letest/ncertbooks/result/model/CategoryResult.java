/*
 * Read-only result-page data with no setters or constructor, so every field is null unless written
 * directly. The buttons are five fixed text/link pairs rather than a list, and nothing here says
 * how many are filled, so a caller has to check each pair for null.
 */
package letest.ncertbooks.result.model;

/**
 * A board's result page: title, subtitle, HTML body and up to five link buttons.
 */
public class CategoryResult {

    private String title;
    private String subtitle;
    /**
     * Raw HTML markup kept as text; it is not parsed or checked here.
     */
    private String htmlContent;
    private String button1Text;
    private String button1Link;
    private String button2Text;
    private String button2Link;
    private String button3Text;
    private String button3Link;
    private String button4Text;
    private String button4Link;
    private String button5Text;
    private String button5Link;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getButton1Text() {
        return button1Text;
    }

    public String getButton1Link() {
        return button1Link;
    }

    public String getButton2Text() {
        return button2Text;
    }

    public String getButton2Link() {
        return button2Link;
    }

    public String getButton3Text() {
        return button3Text;
    }

    public String getButton3Link() {
        return button3Link;
    }

    public String getButton4Text() {
        return button4Text;
    }

    public String getButton4Link() {
        return button4Link;
    }

    public String getButton5Text() {
        return button5Text;
    }

    public String getButton5Link() {
        return button5Link;
    }
}
