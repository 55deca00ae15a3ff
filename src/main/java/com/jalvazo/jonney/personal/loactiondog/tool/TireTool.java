/*
 * Picks the colours and visible layout of a vehicle's tyre diagram, which is a TableLayout of rows
 * holding views named tire_1, tire_2 and so on. drawTire takes one of two paths. When the car's
 * tyre-type code is one of the accepted codes, drawOroTire uses a fixed position list for that
 * code. Otherwise drawCubTire works out the fitted positions from the tyre records: either from
 * the bitmap on the position "00" record or from each record's own position. getTireSeries then
 * matches those positions against known layouts. Both paths trim unused middle cells and trailing
 * rows, then colour each tyre view from its record with getColor.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.content.res.Resources;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.jalvazo.jonney.personal.loactiondog.AnalyticsApplication;
import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.TireInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TireTool {
    /**
     * Gray when the log status is not "1". When it is "1": dark green only if pressure,
     * temperature and battery statuses are all "1" and connection status is not "0"; any other
     * combination gives red.
     */
    public static int getColor(TireInfo tireInfo) {
        return "1".equals(tireInfo.getTireLogdtimestatus()) ?  ("1".equals(tireInfo.getTirePressurestatus()) && "1".equals(tireInfo.getTireTemperaturestatus()) && "1".equals(tireInfo.getTireBatterystatus()) && !"0".equals(tireInfo.getTireConnectionstatus()))? R.color.darkgreen : R.color.red : R.color.gray;
    }

    /**
     * Returns the input's layout only when the input exactly matches a known ordered layout of its
     * length. Any unmatched input, including one of an unlisted length, gets the full 22-position
     * list; a null input returns null.
     */
    public static String[] getTireSeries(String[] sortedTireSerieList) {
        if(sortedTireSerieList == null) { // 回傳null
            return null;
        }
        // default
        String[] newTireSerieList = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22"};
        // Odd counts share a case with the next even count, because isArrayEqual compares only the
        // input's length. For example, nine positions "01".."09" match the first nine of the
        // ten-position layout, so the full ten-position layout "01".."10" is returned.
        switch (sortedTireSerieList.length) {
            case 4:
                String[] new4SeriesTirePositionList = new String[] {"01", "02", "03", "06"};
                String[] new4SeriesTirePositionList0 = new String[] {"01", "02", "03", "06"};
                // Comparison is by index, so the input must already be sorted ascending;
                // {"01","03","02","06"} falls through to the 22-position default.
                if(isArrayEqual(sortedTireSerieList, new4SeriesTirePositionList)) {
                    newTireSerieList = new4SeriesTirePositionList0;
                }
                break;
            case 6:
                String[] new6SeriesTirePositionList = new String[] {"01", "02", "03", "04", "05", "06"};
                String[] new6SeriesTirePositionList0 = new String[] {"01", "02", "03", "04", "05", "06"};
                if(isArrayEqual(sortedTireSerieList, new6SeriesTirePositionList)) {
                    newTireSerieList = new6SeriesTirePositionList0;
                }
                break;
            case 8:
                String[] new8SeriesTirePositionList = new String[] {"01", "02", "03", "04", "05", "06", "07", "10"};
                String[] new8SeriesTirePositionList0 = new String[] {"01", "02", "03", "06", "07", "08", "09", "10"};
                if(isArrayEqual(sortedTireSerieList, new8SeriesTirePositionList)) {
                    newTireSerieList = new8SeriesTirePositionList;
                } else if(isArrayEqual(sortedTireSerieList, new8SeriesTirePositionList0)) {
                    newTireSerieList = new8SeriesTirePositionList0;
                }
                break;
            case 9:
            case 10:
                String[] new10SeriesTirePositionList = new String[] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};
                String[] new10SeriesTirePositionList0 = new String[] {"01", "02", "03", "04", "05", "06", "11", "14", "15", "18"};
                if(isArrayEqual(sortedTireSerieList, new10SeriesTirePositionList)) {
                    newTireSerieList = new10SeriesTirePositionList;
                } else if(isArrayEqual(sortedTireSerieList, new10SeriesTirePositionList0)) {
                    newTireSerieList = new10SeriesTirePositionList0;
                }
                break;
            case 11:
            case 12:
                String[] new12SeriesTirePositionList = new String[] {"01", "02", "03", "04", "05", "06", "11", "14", "15", "18", "19", "22"};
                String[] new12SeriesTirePositionList0 = new String[] {"01", "02", "03", "06", "07", "10", "11", "14", "15", "18", "19", "22"};
                String[] new12SeriesTirePositionList1 = new String[] {"01", "02", "03", "06", "11", "12", "13", "14", "15", "16", "17", "18"};
                if(isArrayEqual(sortedTireSerieList, new12SeriesTirePositionList)) {
                    newTireSerieList = new12SeriesTirePositionList;
                } else if(isArrayEqual(sortedTireSerieList, new12SeriesTirePositionList0)) {
                    newTireSerieList = new12SeriesTirePositionList0;
                } else if(isArrayEqual(sortedTireSerieList, new12SeriesTirePositionList1)) {
                    newTireSerieList = new12SeriesTirePositionList1;
                }
                break;
            case 13:
            case 14:
                String[] new14SeriesTirePositionList = new String[] {"01", "02", "03", "04", "05", "06", "11", "12", "13", "14", "15", "16", "17", "18"};
                if(isArrayEqual(sortedTireSerieList, new14SeriesTirePositionList)) {
                    newTireSerieList = new14SeriesTirePositionList;
                }
                break;
            case 15:
            case 16:
                String[] new16SeriesTirePositionList = new String[] {"01", "02", "03", "04", "05", "06", "11", "12", "13", "14", "15", "16", "17", "18", "19", "22"};
                if(isArrayEqual(sortedTireSerieList, new16SeriesTirePositionList)) {
                    newTireSerieList = new16SeriesTirePositionList;
                }
                break;
            case 17:
            case 18:
                String[] new18SeriesTirePositionList = new String[] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18"};
                String[] new18SeriesTirePositionList0 = new String[] {"01", "02", "03", "04", "05", "06", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22"};
                String[] new18SeriesTirePositionList1 = new String[] {"01", "02", "03", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "22"};
                String[] new18SeriesTirePositionList2 = new String[] {"01", "02", "03", "04", "05", "06", "07", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "22"};
                if(isArrayEqual(sortedTireSerieList, new18SeriesTirePositionList)) {
                    newTireSerieList = new18SeriesTirePositionList;
                } else if(isArrayEqual(sortedTireSerieList, new18SeriesTirePositionList0)) {
                    newTireSerieList = new18SeriesTirePositionList0;
                } else if(isArrayEqual(sortedTireSerieList, new18SeriesTirePositionList1)) {
                    newTireSerieList = new18SeriesTirePositionList1;
                } else if(isArrayEqual(sortedTireSerieList, new18SeriesTirePositionList2)) {
                    newTireSerieList = new18SeriesTirePositionList2;
                }
                break;
            case 19:
            case 20:
                String[] new20SeriesTirePositionList = new String[] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "22"};
                if(isArrayEqual(sortedTireSerieList, new20SeriesTirePositionList)) {
                    newTireSerieList = new20SeriesTirePositionList;
                }
                break;
            // Same content as the default, so 22 positions always yield the full list whether or
            // not they match.
            case 22:
                newTireSerieList = new String[] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
                                                 "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                                                 "21", "22"};
                break;
        }
        return newTireSerieList;
    }

    /**
     * Returns false at once when tireSeries is not all digits, so a null or non-numeric value is
     * never looked up; a null array also returns false.
     */
    public static boolean isArrayInclude(String[] sortedTireSerieList, String tireSeries) {
        if(!StringUtils.isNumeric(tireSeries)) {
            return false;
        }
        if(sortedTireSerieList != null) {
            for (String s : sortedTireSerieList) {
                if(StringUtils.equals(s, tireSeries)) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Compares only the first array1.length elements, so extra trailing elements of array2 are
     * ignored. array2 must be at least as long as array1, or indexing past its end throws.
     */
    public static boolean isArrayEqual(String[] array1, String[] array2) {
        for(int i = 0; i < array1.length; i++) {
            if(!StringUtils.equals(array1[i], array2[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Decides whether a diagram can be drawn. A null or empty list or a null car gives false. A
     * car without a type code needs the position derivation to succeed; a car with a code needs
     * that code to pass isValidOroTire.
     */
    public static boolean drawingAbleTire(List<TireInfo> tireStatusList, Car selectedCar) {
        if(tireStatusList == null || tireStatusList.size() <= 0) {
            return false;
        }
        if(selectedCar == null) {
            return false;
        }

        // 車種的胎別
        String oroTireType = selectedCar.getOroTireType();
        if(oroTireType == null || "".equals(oroTireType)) {
            return getTireSerieswithNewTirePositionList(tireStatusList) != null;
        } else {
            return isValidOroTire(oroTireType);
        }
    }

    /**
     * selectedCar must be non-null here. Only codes accepted by isValidOroTire go to drawOroTire,
     * so "82" and unknown codes are drawn by drawCubTire from the records.
     */
    public static void drawTire(List<TireInfo> tireStatusList, Car selectedCar, TableLayout DispalyCarStatusView) {
        String oroTireType = selectedCar.getOroTireType();
        if(isValidOroTire(oroTireType)) {
            drawOroTire(tireStatusList, DispalyCarStatusView, oroTireType);
        } else {
            drawCubTire(tireStatusList, DispalyCarStatusView);
        }
    }



    /**
     * Makes the view visible even when its flag is '0', and returns whether the flag was '1'. A
     * flagged position with no matching record is painted gray rather than left unchanged.
     */
    private static boolean colorTire(List<TireInfo> tireStatusList, String tires, int index, View tireV) {
        tireV.setVisibility(View.VISIBLE);
        // 目前有偵測到輪胎
        if(("1").equals(tires.substring(index, index + 1))) {
            // Flags are 0-based but positions are 1-based two-digit strings; for example, index 9
            // looks up position "10" and index 0 looks up "01".
            TireInfo tireInfo = getTireInfo((index + 1) < 10? "0" + (index + 1) : "" + (index + 1),
                                            tireStatusList);
            if (tireInfo != null) {
                tireV.setBackgroundResource(getColor(tireInfo));
            } else {
                tireV.setBackgroundResource(R.color.gray);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear scan that returns the first record whose position string equals tirePositionID
     * exactly, so "1" never matches "01". A non-numeric ID or a null list returns null.
     */
    public static TireInfo getTireInfo(String tirePositionID, List<TireInfo> tireStatusList) {
        if(!StringUtils.isNumeric(tirePositionID)) {
            return null;
        }
        if(tireStatusList != null) {
            for (TireInfo tire : tireStatusList) {
                try {
                    if(StringUtils.equals(tire.getTirePosition(), tirePositionID)) {
                        return tire;
                    }
                } catch (NumberFormatException e) {
                    continue;
                }
            }
        }
        return null;
    }

    // 顯示胎
    // ////////////////////////////////////////////////////////////////////////
    public static boolean drawCubTire(List<TireInfo> tireStatusList,
                                      TableLayout DispalyCarStatusView) {
        String tires = "";
        // The map is null when derivation fails, so callers are expected to have checked
        // drawingAbleTire first.
        Map<String, Object> tireSerieswithNewTirePositionListMap = getTireSerieswithNewTirePositionList(tireStatusList);
        List<TireInfo> newTirePositionList = (List<TireInfo>) tireSerieswithNewTirePositionListMap.get("newTirePositionList");
        String[] tireSeries = (String[]) tireSerieswithNewTirePositionListMap.get("tireSeries");
        if(tireSeries == null ) return false;
        // Relies on every layout being ascending, so the last entry is the highest fitted
        // position; for the ten-position layout this is 10.
        int tireSerieMax = Integer.valueOf(tireSeries[tireSeries.length - 1]);

        // 將有初始化過的輪胎標在Tire表上，並顯示在車子上
        for (int tireSerie = 1; tireSerie <= 0x17; tireSerie++) { // 逐一檢查 01 ~ 23 的輪胎索引位置
            if(isArrayInclude(tireSeries, (tireSerie < 10? "0" + tireSerie : "" + tireSerie))) {
                tires += "1"; // 輪胎有初始化過
            } else {
                tires += "0"; // 輪胎沒有初始化過
            }
        }
        // tire_1
        if (("1").equals(tires.substring(0, 0 + 1))) {
            colorTire(newTirePositionList, tires, 0, DispalyCarStatusView.findViewById(R.id.tire_1));
        }
        // tire_2
        if (("1").equals(tires.substring(1, 1 + 1))) {
            colorTire(newTirePositionList, tires, 1, DispalyCarStatusView.findViewById(R.id.tire_2));
        }

        // tire_3 之後，每個 row 四顆
        int rowRemoveFirst = 1; // table_layout 中，需要 remove 的 row
        // Row starts 2, 6, 10, 14, 18 and 22 cover positions 3–6, 7–10, 11–14, 15–18, 19–22 and
        // 23–26. Views are found by resource name, so a missing tire_N id or view is simply
        // skipped.
        for (int rowTireSerie = 2; rowTireSerie < 0x17; rowTireSerie += 4) {
            boolean isRowNeedRemove = true;
            for(int columnTireSerie = 0; columnTireSerie < 4; columnTireSerie ++) {

                Resources res = AnalyticsApplication.getContext().getResources();
                int tire_id = res.getIdentifier("tire_" + (rowTireSerie + columnTireSerie + 1),
                        "id", AnalyticsApplication.getContext().getPackageName());
                // rowRemoveFirst counts kept rows after the first one. With tireSerieMax 10, rows
                // for 3–6 and 7–10 are kept, giving 3, so removal starts at child index 3.
                if (rowTireSerie + columnTireSerie + 1 <= tireSerieMax) { // 只要存在一顆，就不會移除這個 row
                    isRowNeedRemove = false;
                }
                if (tire_id != 0) {
                    View tireV = DispalyCarStatusView.findViewById(tire_id);
                    if (tireV != null) {
                        colorTire(newTirePositionList, tires, rowTireSerie + columnTireSerie,
                                  tireV);
                    }
                }
            }
            if(!isRowNeedRemove) { // 這個 row 還有輪胎存在
                rowRemoveFirst ++;
            }
        }

        // 4 胎車且沒有 tire_4、tire_5 時，移除前兩個 TableRow 中間的 View
        String chkLeftFrontAndRightFrontIsExist =  tires.substring(3, 5);
        // A length of 4 can only be {01,02,03,06}, so positions 4 and 5 are absent. Cells 1 and 2
        // of the first two TableRows are removed, leaving only the outer tyres.
        if(chkLeftFrontAndRightFrontIsExist.equals("00") && tireSeries.length == 4) {
            ((TableRow)DispalyCarStatusView.getChildAt(0)).removeViews(1, 2);
            ((TableRow)DispalyCarStatusView.getChildAt(1)).removeViews(1, 2);
        }

        // remove car footprint 之外的空的 row
        int rowNum = rowRemoveFirst;
        // Removes every child from rowRemoveFirst to the end; this must come after the row edits
        // above, which address children 0 and 1 by index.
        DispalyCarStatusView.removeViews(rowNum, DispalyCarStatusView.getChildCount() - rowNum);

        return true;
    }

    /**
     * 取得新的有初始化的輪胎位置列表和有初始化的輪胎編號
     * @param tireStatusList
     * @return Map<String, Object> newTirePositionList, tireSeries
     */
    private static Map<String, Object> getTireSerieswithNewTirePositionList(List<TireInfo> tireStatusList) {
        // A record at position "00" is taken as a summary whose status string marks fitted
        // positions. Without one, each record's own position is used in list order.
        try {
            TireInfo tireAll = getTireInfo("00", tireStatusList);
            List<String> tirePositionSet = new ArrayList<>();
            List<TireInfo> newTirePositionList = new ArrayList<>();

            if(tireAll != null) {
                String allTirePositionStatus = tireAll.getAllTirePositionStatus();
                // Character i-1 set to '1' marks position i. For example, "1110010000" yields 01,
                // 02, 03 and 06, each paired with its record, or with null when no record has that
                // position.
                for (int i = 1; i <= allTirePositionStatus.length(); i++) {
                    if(allTirePositionStatus.substring(i-1, i).equals("1")) {
                        String tirePosition = i < 10? ("0" + i) : ("" + i);
                        tirePositionSet.add(tirePosition);
                        newTirePositionList.add(getTireInfo(tirePosition, tireStatusList)); // 照順序加的
                    }
                }
            } else {
                // Positions keep the list's order, so an unsorted list fails exact layout matching
                // and falls back to the 22-position default.
                for (TireInfo tireInfo : tireStatusList) {
                    tirePositionSet.add(tireInfo.getTirePosition());
                    newTirePositionList.add(tireInfo);
                }
            }
            // 取得有初始化的輪胎編號
            String[] tirePositionArray = new String[tirePositionSet.size()];
            tirePositionSet.toArray(tirePositionArray);

            String[] tireSeries = getTireSeries(tirePositionArray);
            // An empty record list returns null even though getTireSeries would still give the
            // 22-position default.
            if(tireSeries == null || newTirePositionList.size() == 0) {
                return null;
            }
                Map<String, Object> map = new HashMap<String, Object>();
            map.put("newTirePositionList", newTirePositionList);
            map.put("tireSeries", tireSeries);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    // ////////////////////////////////////////////////////////////////////////


    public static boolean isValidOroTire(String oroTireType) {
        // Only the exact, case-sensitive codes "41", "61", "81" and "A1" are accepted; "82" and
        // anything else return false.
        if(oroTireType == null) return false;
        return (oroTireType.equals("41") // 4胎車
                || oroTireType.equals("61") // 6胎車
                || oroTireType.equals("81") // 8胎車
                || oroTireType.equals("A1")); // 10胎車
    }

    /**
     * Draws from a fixed position list chosen by type code rather than from record positions. Only
     * records found for those positions change a view's background; views without a record keep
     * their current background.
     */
    public static void drawOroTire(List<TireInfo> tireStatusList,
                                   TableLayout DispalyCarStatusView, String oroTireType) {
        int[] tireSeries = null;
        int RemoveRow_first = 3;
        // Each case removes the middle two cells of the row whose inner positions are absent. "41"
        // trims rows 0 and 1, "81" trims row 2 (keeping 7 and 10) and "82" trims row 1 (keeping 3
        // and 6). Each also sets the index from which trailing rows are dropped.
        switch (oroTireType) {
            case "41": // 4只胎車
                ((TableRow)DispalyCarStatusView.getChildAt(0)).removeViews(1, 2);
                ((TableRow)DispalyCarStatusView.getChildAt(1)).removeViews(1, 2);
                RemoveRow_first = 2;
                tireSeries = new int[]{1, 2, 3, 6};
                break;
            case "61": // 6只胎車
                RemoveRow_first = 2;
                tireSeries = new int[]{1, 2, 3, 4, 5, 6};
                break;
            case "81": // 8只胎車
                tireSeries = new int[]{1, 2, 3, 4, 5, 6, 7, 10};
                ((TableRow)DispalyCarStatusView.getChildAt(2)).removeViews(1, 2);
                RemoveRow_first = 3;
                break;
            case "82": // 特殊的8只胎車
                tireSeries = new int[]{1, 2, 3, 6, 7, 8, 9, 10};
                ((TableRow)DispalyCarStatusView.getChildAt(1)).removeViews(1, 2);
                RemoveRow_first = 3;
                break;
            case "A1": // 10只胎車
                tireSeries = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                RemoveRow_first = 3;
                break;
            // An unrecognised code keeps the starting value of 3, so rows from index 3 are still
            // removed but no tyre is coloured.
            default:
                tireSeries = null;
                break;
        }
        // Trailing rows are removed after the per-row cell removal, so the fixed child indices
        // used above still point at the intended rows.
        DispalyCarStatusView.removeViews(RemoveRow_first, DispalyCarStatusView.getChildCount() - RemoveRow_first);

        if(tireSeries != null && tireSeries.length != 0) {
            for (int tireSerie : tireSeries) {
                // 取得 TireView 的 id
                Resources res = AnalyticsApplication.getContext().getResources();
                int tire_id = res.getIdentifier("tire_" + tireSerie,
                        "id", AnalyticsApplication.getContext().getPackageName());
                if(tire_id != 0) {
                    View tireV = DispalyCarStatusView.findViewById(tire_id);
                    if (tireV != null) {
                        // 標色
                        TireInfo tireInfo = getTireInfo((tireSerie < 10) ? "0" + tireSerie : ("" + tireSerie),
                                tireStatusList);
                        // A position with no record keeps its existing background instead of being
                        // set to gray as colorTire does.
                        if(tireInfo != null) {
                            tireV.setBackgroundResource(getColor(tireInfo));
                        }
                    }
                }

            }
        }
    }

    /**
     * Maps a position to its column in the four-column grid. For "41" it alternates 0 and 1, so 1
     * and 3 give 0 and 2 and 6 give 1. Otherwise 1, 3 and 7 give 0; 4 and 8 give 1; 5 and 9 give
     * 2; 2, 6 and 10 give 3; any other position gives -1.
     */
    @Deprecated
    private static int getOroLayoutColumn(int tireSerie, final String oroTireType) {
        if("41".equals(oroTireType)) {
            return (tireSerie - 1) % 2;
        }
        switch (tireSerie) {
            case 1:
            case 3:
            case 7: return 0;
            case 2:
            case 10:
            case 6: return 3;
            case 8:
            case 4: return 1;
            case 5:
            case 9: return 2;
        }
        return -1;
    }
}
