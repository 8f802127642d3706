/*
 * Read-only holder of one int id: with no setter or constructor, it stays 0 unless the field is
 * written directly.
 */
package letest.ncertbooks.model;

/**
 * A content id known on the server.
 */
public class ContentIdSubcat {

    private int id;

    public int getId() {
        return id;
    }
}
