package letest.ncertbooks.model;

/**
 * A content id known on the server with its sub-category id.
 */
public class ContentIdSubcat {

    private int id;
    private int subCatId;

    public int getId() {
        return id;
    }

    public int getSubCatId() {
        return subCatId;
    }
}
