package letest.ncertbooks;

/**
 * One important-info item in full. It is stored and fetched by its "id" like an update, so the
 * update screen shows it; title and text come from the loaded item, not the "title"/"des" extras.
 */
public class ImportantInfoDesActivity extends DailyUpdateFullDesActivity {
}
