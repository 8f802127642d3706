package letest.ncertbooks.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import letest.ncertbooks.model.CourseItem;

public class CourseRegistry {

    private static ArrayList<Integer> sAppIds = new ArrayList<>();
    private static HashMap<Integer, Boolean> sShowCourse = new HashMap<>();
    public static int A_COURSE_ID = 1;
    public static int B_COURSE_ID = 2689;
    public static int C_COURSE_ID = 6315;
    public static int D_COURSE_ID = 0;
    public static int E_COURSE_ID = 0;
    private static HashMap<Integer, LinkedHashMap<Integer, String>> sClassNames = new HashMap<>();

    public static HashMap<Integer, ArrayList<CourseItem>> createEmptyMap(){
        return new HashMap<>();
    }
    public static ArrayList<Integer> getCourseIds() {
        loadCourseIds();
        return sAppIds;
    }

    public static void loadCourseIds() {
        sAppIds.clear();
        sAppIds.add(A_COURSE_ID);
        sAppIds.add(6002);
        sAppIds.add(6296);
        sAppIds.add(2676);
        sAppIds.add(B_COURSE_ID);
        sAppIds.add(C_COURSE_ID);
    }

    public static void loadClassLevels(){
        sClassNames.clear();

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

        LinkedHashMap<Integer, String> a = new LinkedHashMap<>();
        a.put(1009, "Class XII");
        a.put(1575, "Class XI");
        a.put(1378, "Class X");
        a.put(1576, "Class IX");
        a.put(1577, "Class VIII");
        a.put(1578, "Class VII");
        a.put(1579, "Class VI");
        sClassNames.put(A_COURSE_ID, a);

        LinkedHashMap<Integer, String> bc = new LinkedHashMap<>();
        bc.put(2677, "Class XII");
        bc.put(2678, "Class XI");
        bc.put(2679, "Class X");
        bc.put(2680, "Class IX");
        bc.put(2681, "Class VIII");
        bc.put(2682, "Class VII");
        bc.put(2683, "Class VI");
        sClassNames.put(2676, bc);


        LinkedHashMap<Integer, String> f = new LinkedHashMap<>();
        f.put(2690, "Class XII");
        f.put(2691, "Class XI");
        f.put(2692, "Class X");
        f.put(2693, "Class IX");
        f.put(2694, "Class VIII");
        f.put(2695, "Class VII");
        f.put(2696, "Class VI");
        sClassNames.put(B_COURSE_ID, f);
    }

    public static HashMap<Integer, LinkedHashMap<Integer, String>> getClassLevels(){
        if (sClassNames.size() == 0)
            loadClassLevels();

        return sClassNames;
    }

    public static HashMap<Integer,CourseItem> getLegacyCourseMap(){
        return null;
    }
}
