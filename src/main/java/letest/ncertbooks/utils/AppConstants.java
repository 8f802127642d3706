/*
 * Two fixed string tables: eight category titles and five dotted exam keys. Interface fields are
 * implicitly public static final, but the elements of these arrays can still be reassigned.
 */
package letest.ncertbooks.utils;

public interface AppConstants {
    String[] categoryNames = {
            "NCERT Books & Solutions",
            "Books & Solutions",
            "CBSE",
            "6th - 12th Test",
            "Scholarship & Olympiad",
            "Competitive Exam",
            "JEE",
            "NEET"
    };

    String[] examKeys = {
            "icse.isc",
            "cbse.seventh.class",
            "cbse.six.class",
            "punjabboard.books",
            "cbse.mcq.test"
    };

}
