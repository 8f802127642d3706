/*
 * Supplies course ids and, for each course or category id, an ordered map from class-level ids to
 * labels such as "Class XII". The A, B and C course ids are public mutable statics that are read
 * when a load runs. So both the course list and the class-level keys reflect whatever values those
 * fields hold at that moment.
 */
package letest.ncertbooks.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import letest.ncertbooks.model.CourseItem;

public class CourseRegistry {

    private static ArrayList<Integer> sCourseIds = new ArrayList<>();
    private static HashMap<Integer, Boolean> sShowCourse = new HashMap<>();
    /**
     * These are not final: reassigning them changes what loadCourseIds and loadClassLevels produce
     * the next time they run.
     */
    public static int A_COURSE_ID = 1;
    public static int B_COURSE_ID = 2689;
    public static int C_COURSE_ID = 6315;
    public static int D_COURSE_ID = 0;
    public static int E_COURSE_ID = 0;
    private static HashMap<Integer, LinkedHashMap<Integer, String>> sClassNames = new HashMap<>();

    public static HashMap<Integer, ArrayList<CourseItem>> createEmptyMap(){
        return new HashMap<>();
    }
    /**
     * Rebuilds the shared list on every call. With the default ids it returns [1, 6002, 6296,
     * 2676, 2689, 6315], and any earlier reference to the list sees these rebuilt contents.
     */
    public static ArrayList<Integer> getCourseIds() {
        loadCourseIds();
        return sCourseIds;
    }

    public static void loadCourseIds() {
        sCourseIds.clear();
        sCourseIds.add(A_COURSE_ID);
        sCourseIds.add(6002);
        sCourseIds.add(6296);
        sCourseIds.add(2676);
        sCourseIds.add(B_COURSE_ID);
        sCourseIds.add(C_COURSE_ID);
    }

    public static void loadClassLevels(){
        // Clearing first stops a repeat load from mixing with stale entries, such as a key left
        // behind after a course id was changed.
        sClassNames.clear();

        // LinkedHashMap keeps insertion order, so every level map iterates from Class XII
        // downward.
        LinkedHashMap<Integer, String> xiiToX = new LinkedHashMap<>();
        xiiToX.put(1005, "Class XII");
        xiiToX.put(1429, "Class X");
        sClassNames.put(997, xiiToX);

        LinkedHashMap<Integer,String> jee = new LinkedHashMap<>();
        jee.put(6297, "Class XII");
        jee.put(6308,"Class X");
        sClassNames.put(6296, jee);

        LinkedHashMap<Integer,String> neet = new LinkedHashMap<>();
        neet.put(6829,"Class XII");
        neet.put(6915, "Class X");
        sClassNames.put(6828,neet);

        LinkedHashMap<Integer,String> materials = new LinkedHashMap<>();
        materials.put(6317, "Class XII");
        materials.put(6335, "Class X");
        sClassNames.put(C_COURSE_ID, materials);

        LinkedHashMap<Integer, String> samplePaper = new LinkedHashMap<>();
        samplePaper.put(1009, "Class XII");
        samplePaper.put(1575, "Class XI");
        samplePaper.put(1378, "Class X");
        samplePaper.put(1576, "Class IX");
        samplePaper.put(1577, "Class VIII");
        samplePaper.put(1578, "Class VII");
        samplePaper.put(1579, "Class VI");
        sClassNames.put(A_COURSE_ID, samplePaper);

        LinkedHashMap<Integer, String> syllabus = new LinkedHashMap<>();
        syllabus.put(2677, "Class XII");
        syllabus.put(2678, "Class XI");
        syllabus.put(2679, "Class X");
        syllabus.put(2680, "Class IX");
        syllabus.put(2681, "Class VIII");
        syllabus.put(2682, "Class VII");
        syllabus.put(2683, "Class VI");
        sClassNames.put(2676, syllabus);


        LinkedHashMap<Integer, String> importantQuestion = new LinkedHashMap<>();
        importantQuestion.put(2690, "Class XII");
        importantQuestion.put(2691, "Class XI");
        importantQuestion.put(2692, "Class X");
        importantQuestion.put(2693, "Class IX");
        importantQuestion.put(2694, "Class VIII");
        importantQuestion.put(2695, "Class VII");
        importantQuestion.put(2696, "Class VI");
        sClassNames.put(B_COURSE_ID, importantQuestion);
    }

    /**
     * Unlike getCourseIds, this loads only once. After A_COURSE_ID, B_COURSE_ID or C_COURSE_ID
     * changes, the old keys stay until loadClassLevels is called directly.
     */
    public static HashMap<Integer, LinkedHashMap<Integer, String>> getClassLevels(){
        if (sClassNames.size() == 0)
            loadClassLevels();

        return sClassNames;
    }

    public static HashMap<Integer,CourseItem> getLegacyCourseMap(){
        return null;
    }
}
