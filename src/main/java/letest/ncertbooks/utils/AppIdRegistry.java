/*
 * Holds three fixed lists: 55 primary board ids, 75 secondary ids and 3 package names. Each list
 * is a static field that its add method fills on the first request. Every later call returns that
 * same list object, so all callers share it and any change one makes is seen by the others. The
 * contents come only from the add methods; nothing else adds entries.
 */
package letest.ncertbooks.utils;

import java.util.ArrayList;

public class AppIdRegistry {
    /**
     * Starts empty, and being empty is the only sign that the list still needs filling.
     */
    private static ArrayList<Integer> sPrimaryBoardIds = new ArrayList<>();
    private static ArrayList<String> sPackageNames = new ArrayList<>();
    private static ArrayList<Integer> sClassAppIds = new ArrayList<>();

    /**
     * On the first call the size is 0, so addPrimaryIds appends 55 ids and the list is returned;
     * later calls skip the fill. If a caller clears the returned list, the next call fills it
     * again.
     */
    public static ArrayList<Integer> getPrimaryIds() {
        if (sPrimaryBoardIds.size() == 0)
            addPrimaryIds();

        return sPrimaryBoardIds;
    }

    /**
     * Filled the same lazy way, with three names in a fixed order.
     */
    public static ArrayList<String> getPackageNames() {
        if (sPackageNames.size() == 0)
            addPackageNames();

        return sPackageNames;
    }

    private static void addPackageNames() {
        sPackageNames.add("letest.ncertbooks");
        sPackageNames.add("jee.iit.latest");
        sPackageNames.add("neet.ug.latest");
    }

    /**
     * Same lazy pattern over sClassAppIds, which returns 75 ids on first use.
     */
    public static ArrayList<Integer> getSecondaryIds() {
        if(sClassAppIds.size() == 0)
            addSecondaryIds();

        return sClassAppIds;
    }

        /**
         * Ids are kept in insertion order, not numeric order (5425 comes before 5424, 6100 before
         * 6093). A lookup therefore needs contains or a scan, not a binary search.
         */
        private static void addPrimaryIds() {
            sPrimaryBoardIds.add(802);
            sPrimaryBoardIds.add(2676);
            sPrimaryBoardIds.add(903);
            sPrimaryBoardIds.add(901);
            sPrimaryBoardIds.add(1824);
            sPrimaryBoardIds.add(1825);
            sPrimaryBoardIds.add(1826);
            sPrimaryBoardIds.add(1827);
            sPrimaryBoardIds.add(1831);
            sPrimaryBoardIds.add(1832);
            sPrimaryBoardIds.add(1833);
            sPrimaryBoardIds.add(1834);
            sPrimaryBoardIds.add(1835);
            sPrimaryBoardIds.add(3794);
            sPrimaryBoardIds.add(3795);
            sPrimaryBoardIds.add(3796);
            sPrimaryBoardIds.add(3797);
            sPrimaryBoardIds.add(4683);
            sPrimaryBoardIds.add(4685);
            sPrimaryBoardIds.add(4686);
            sPrimaryBoardIds.add(4687);
            sPrimaryBoardIds.add(4688);
            sPrimaryBoardIds.add(4689);
            sPrimaryBoardIds.add(4690);
            sPrimaryBoardIds.add(4691);
            sPrimaryBoardIds.add(4692);
            sPrimaryBoardIds.add(4693);
            sPrimaryBoardIds.add(4694);
            sPrimaryBoardIds.add(4695);
            sPrimaryBoardIds.add(4696);
            sPrimaryBoardIds.add(4709);
            sPrimaryBoardIds.add(4711);
            sPrimaryBoardIds.add(4713);
            sPrimaryBoardIds.add(4714);
            sPrimaryBoardIds.add(4715);
            sPrimaryBoardIds.add(4716);
            sPrimaryBoardIds.add(4717);
            sPrimaryBoardIds.add(4718);
            sPrimaryBoardIds.add(4720);
            sPrimaryBoardIds.add(4721);
            sPrimaryBoardIds.add(4722);
            sPrimaryBoardIds.add(4723);
            sPrimaryBoardIds.add(4724);
            sPrimaryBoardIds.add(5425);
            sPrimaryBoardIds.add(5424);
            sPrimaryBoardIds.add(6100);
            sPrimaryBoardIds.add(6101);
            sPrimaryBoardIds.add(6093);
            sPrimaryBoardIds.add(6097);
            sPrimaryBoardIds.add(6098);
            sPrimaryBoardIds.add(6071);
            sPrimaryBoardIds.add(6072);
            sPrimaryBoardIds.add(8083);
            sPrimaryBoardIds.add(9059);
            sPrimaryBoardIds.add(13217);

    }

    /**
     * Blank lines split these ids into groups of 11, 9, 3, 3, 9, 1, 6 and 33. The grouping does
     * not affect the list, which is flat and in insertion order.
     */
    private static void addSecondaryIds() {
        sClassAppIds.add(3869);
        sClassAppIds.add(3861);
        sClassAppIds.add(3843);
        sClassAppIds.add(3883);
        sClassAppIds.add(3884);
        sClassAppIds.add(3940);
        sClassAppIds.add(3885);
        sClassAppIds.add(3886);
        sClassAppIds.add(3887);
        sClassAppIds.add(3888);
        sClassAppIds.add(4926);

        sClassAppIds.add(7135);
        sClassAppIds.add(7148);
        sClassAppIds.add(7171);
        sClassAppIds.add(7174);
        sClassAppIds.add(7197);
        sClassAppIds.add(7255);
        sClassAppIds.add(7260);
        sClassAppIds.add(7285);
        sClassAppIds.add(7294);

        sClassAppIds.add(7302);
        sClassAppIds.add(7204);
        sClassAppIds.add(7242);

        sClassAppIds.add(7252);
        sClassAppIds.add(6829);
        sClassAppIds.add(6915);

        sClassAppIds.add(8798);
        sClassAppIds.add(8210);
        sClassAppIds.add(8244);
        sClassAppIds.add(8799);
        sClassAppIds.add(8800);
        sClassAppIds.add(8801);
        sClassAppIds.add(8280);
        sClassAppIds.add(10186);
        sClassAppIds.add(10021);

        sClassAppIds.add(15600);

        sClassAppIds.add(14359);
        sClassAppIds.add(14364);
        sClassAppIds.add(14363);
        sClassAppIds.add(14362);
        sClassAppIds.add(14361);
        sClassAppIds.add(14360);

        // This block of 33 is neither ascending nor descending overall; it ends with a run
        // counting down from 19337 to 19328.
        sClassAppIds.add(18915);
        sClassAppIds.add(19527);
        sClassAppIds.add(19496);
        sClassAppIds.add(19464);
        sClassAppIds.add(19422);
        sClassAppIds.add(19373);
        sClassAppIds.add(19374);
        sClassAppIds.add(19407);
        sClassAppIds.add(19427);
        sClassAppIds.add(19450);
        sClassAppIds.add(19465);
        sClassAppIds.add(19528);
        sClassAppIds.add(19622);
        sClassAppIds.add(19577);
        sClassAppIds.add(19654);
        sClassAppIds.add(19408);
        sClassAppIds.add(19421);
        sClassAppIds.add(19375);
        sClassAppIds.add(19428);
        sClassAppIds.add(19453);
        sClassAppIds.add(19454);
        sClassAppIds.add(19466);
        sClassAppIds.add(19529);
        sClassAppIds.add(19337);
        sClassAppIds.add(19336);
        sClassAppIds.add(19335);
        sClassAppIds.add(19334);
        sClassAppIds.add(19333);
        sClassAppIds.add(19332);
        sClassAppIds.add(19331);
        sClassAppIds.add(19330);
        sClassAppIds.add(19329);
        sClassAppIds.add(19328);

    }

}
