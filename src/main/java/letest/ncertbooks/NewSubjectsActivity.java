package letest.ncertbooks;

/**
 * The subjects screen opened for catId 4925 and langId 11946; same extras, same screen.
 */
public class NewSubjectsActivity extends SubjectsActivity {
}
