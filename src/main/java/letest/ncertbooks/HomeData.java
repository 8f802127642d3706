/*
 * Constant tables read by index: entry i of every array describes the same home tile, so all
 * arrays must keep the same length and order.
 */
package letest.ncertbooks;

import com.previousyearpaper.R;

import letest.ncertbooks.utils.CourseRegistry;

/**
 * The home screen's six categories as parallel arrays (one index per category). Index 3 is the
 * Important MCQ tile's category, which HomeDashboard hands to the MCQ screen.
 */
public class HomeData {
    public static final String[] titles = {"Previous Paper", "Sample Paper", "Important Question", "Important MCQ", "Topper", "Syllabus"};
    public static final int[] imageResIds = {R.drawable.home_previous_paper, R.drawable.home_sample_paper, R.drawable.home_important_question,
            R.drawable.home_important_mcq, R.drawable.home_topper, R.drawable.home_syllabus};
    public static final int[] sortOrders = {1, 2, 3, 4, 5, 6};
    /**
     * Every tile has sub-categories and none shows answers.
     */
    public static final boolean[] subCats = {true, true, true, true, true, true};
    public static final boolean[] seeAnswers = {false, false, false, false, false, false};
    public static final String[] hosts = {"translater_host", "translater_host", "translater_host", "translater_host", "translater_host", "translater_host"};
    /**
     * Three ids come from CourseRegistry and the others are fixed numbers; e.g. index 0 holds 997,
     * the same id the Previous Paper section uses.
     */
    public static final int[] catIds = {997, CourseRegistry.A_COURSE_ID, CourseRegistry.B_COURSE_ID, 966555999, CourseRegistry.C_COURSE_ID, 2676};
}
