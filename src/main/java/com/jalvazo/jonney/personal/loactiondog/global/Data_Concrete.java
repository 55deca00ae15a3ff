/*
 * Holds process-wide static state for the map screens: three LocArea lists, a map centre, a mode
 * string, display flags and the NO1–NO3 choice values. The choice values are Current_ChooseNo,
 * each NO kind and name, and ShowMaxNO. Each setter writes its value to the default
 * SharedPreferences with commit() and then to the field. The matching getters reload from
 * preferences only when the boolean "rememberCar" is true; otherwise they return the in-memory
 * copy. setAllThing writes all of these in-memory values back in one commit. The lists, flags,
 * centre and Type live only in memory.
 */
package com.jalvazo.jonney.personal.loactiondog.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalvazo.jonney.personal.loactiondog.database.LocArea;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Data_Concrete {
    /**
     * getCurrent_ChooseNo compares this against Definition_Global.getMaxchoose(), which returns 3.
     */
    private static int Current_ChooseNo;
    private static LatLng centerGeoLatlng;
    /**
     * The lists start as empty ArrayLists, so their getters do not return null unless a setter is
     * given null.
     */
    private static List<LocArea> listLocArea=new ArrayList<>();
    private static List<LocArea> listLocAreaFactory=new ArrayList<>();
    private static List<LocArea> listLocAreaWorkPlace=new ArrayList<>();
    private static boolean UpdateData;
    //0:查車;1:歷史軌跡,2:里程報表,3:地址,4:工廠,6:附近地址
    private static String Type="0";
    //顯示控制鈕
    private static boolean ShowControlTop;
    /**
     * This is the only display flag that starts as true; ShowControlTop and ShowsecondData start
     * as false.
     */
    private static boolean ShowControlBottom=true;
    private static boolean ShowsecondData;
    private static int NO1_Choosekind;
    private static int NO2_Choosekind;
    private static int NO3_Choosekind;
    private static String NO1_ChooseName;
    private static String NO2_ChooseName;
    private static String NO3_ChooseName;
    private static int ShowMaxNO;
    /**
     * Empties whichever list objects are currently held, in place, so any reference earlier taken
     * from a getter also sees them emptied. Type, the flags and the choice values are not changed.
     */
    public static void clear(){
        listLocArea.clear();
        listLocAreaFactory.clear();
        listLocAreaWorkPlace.clear();
    }

    public static void setCenterGeoLatlng(LatLng centerGeoLatlng) {
        Data_Concrete.centerGeoLatlng=centerGeoLatlng;
    }

    public static LatLng getCenterGeoLatlng() {
        return centerGeoLatlng;
    }

    public static List<LocArea> getListLocArea() {
        return listLocArea;
    }

    /**
     * Keeps the caller's list object itself, so the caller's later edits show through
     * getListLocArea, and clear() will empty that same list.
     */
    public static void setListLocArea(List<LocArea> list1) {
        Data_Concrete.listLocArea = list1;
    }

    public static List<LocArea> getListLocAreaFactory() {
        return listLocAreaFactory;
    }

    public static void setListLocAreaFactory(List<LocArea> list2) {
        Data_Concrete.listLocAreaFactory = list2;
    }

    public static List<LocArea> getListLocAreaWorkPlace() {
        return listLocAreaWorkPlace;
    }

    public static void setListLocAreaWorkPlace1(List<LocArea> list3) {
        Data_Concrete.listLocAreaWorkPlace = list3;
    }

    public static boolean isUpdateData() {
        return UpdateData;
    }

    public static void setUpdateData(boolean updateData) {
        UpdateData=updateData;
    }

    public static String getType() {
        return Type;
    }

    public static void setType(String type) {
        Type=type;
    }

    /**
     * If the field is above getMaxchoose() (3), returns 1 without reading preferences or changing
     * the field. Otherwise, when "rememberCar" is true, it loads "Current_ChooseNo" into the
     * field, defaulting to 1, and returns it even if that value is above 3. When "rememberCar" is
     * false, it returns the field, which is 0 before any set. Example: a field of 4 returns 1; a
     * field of 2 with rememberCar true and a stored 3 returns 3.
     */
    public static int getCurrent_ChooseNo(Context context) {
        if(Current_ChooseNo>Definition_Global.getMaxchoose()){
            return 1;
        }else{
            SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
            boolean check=sp.getBoolean("rememberCar",false);
            if(check){
                int NO=sp.getInt("Current_ChooseNo",1);
                Current_ChooseNo=NO;
            }
            return Current_ChooseNo;
        }
    }

    /**
     * commit() writes synchronously before the field changes. Its boolean result is not checked,
     * so the field takes resID whatever the write returned.
     */
    public static void setCurrent_ChooseNo(int resID,Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putInt("Current_ChooseNo",resID);
        et.commit();
        Current_ChooseNo = resID;
    }

    /**
     * The NO1–NO3 name getters share this pattern. With "rememberCar" false they return the last
     * value set, which is null before any set. With it true they overwrite the field from
     * preferences, using "" for a missing key.
     */
    public static String getNO1_ChooseName(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        boolean check=sp.getBoolean("rememberCar",false);
        if(check){
            String Name=sp.getString("NO1_ChooseName","");
            NO1_ChooseName=Name;
        }
        return NO1_ChooseName;
    }

    /**
     * Name setters persist the given string before updating the field, so a later getter with
     * "rememberCar" true reads back the same value.
     */
    public static void setNO1_ChooseName(String strName,Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putString("NO1_ChooseName",strName);
        et.commit();
        NO1_ChooseName = strName;
    }

    public static String getNO2_ChooseName(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        boolean check=sp.getBoolean("rememberCar",false);
        if(check){
            String Name=sp.getString("NO2_ChooseName","");
            NO2_ChooseName=Name;
        }
        return NO2_ChooseName;
    }

    public static void setNO2_ChooseName(String strName,Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putString("NO2_ChooseName",strName);
        et.commit();
        NO2_ChooseName = strName;
    }

    public static String getNO3_ChooseName(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        boolean check=sp.getBoolean("rememberCar",false);
        if(check){
            String Name=sp.getString("NO3_ChooseName","");
            NO3_ChooseName=Name;
        }
        return NO3_ChooseName;
    }

    public static void setNO3_ChooseName(String strName,Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putString("NO3_ChooseName",strName);
        et.commit();
        NO3_ChooseName = strName;
    }

    public static boolean isShowControlTop() {
        return ShowControlTop;
    }

    public static void setShowControlTop(boolean showControlTop) {
        ShowControlTop = showControlTop;
    }

    public static boolean isShowControlBottom() {
        return ShowControlBottom;
    }

    public static void setShowControlBottom(boolean showControlBottom) {
        ShowControlBottom = showControlBottom;
    }

    public static boolean isShowsecondData() {
        return ShowsecondData;
    }

    public static void setShowsecondData(boolean showsecondData) {
        ShowsecondData = showsecondData;
    }

    /**
     * The NO1–NO3 kind getters follow the name getters, except that a missing key loads 1 and the
     * field is 0 before any set.
     */
    public static int getNO1_Choosekind(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        boolean check=sp.getBoolean("rememberCar",false);
        if(check){
            int NO=sp.getInt("NO1_Choosekind",1);
            NO1_Choosekind=NO;
        }
        return NO1_Choosekind;
    }

    public static void setNO1_Choosekind(int resID,Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putInt("NO1_Choosekind",resID);
        et.commit();
        NO1_Choosekind = resID;
    }

    public static int getNO2_Choosekind(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        boolean check=sp.getBoolean("rememberCar",false);
        if(check){
            int NO=sp.getInt("NO2_Choosekind",1);
            NO2_Choosekind=NO;
        }
        return NO2_Choosekind;
    }

    public static void setNO2_Choosekind(int resID,Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putInt("NO2_Choosekind",resID);
        et.commit();
        NO2_Choosekind = resID;
    }

    public static int getNO3_Choosekind(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        boolean check=sp.getBoolean("rememberCar",false);
        if(check){
            int NO=sp.getInt("NO3_Choosekind",1);
            NO3_Choosekind=NO;
        }
        return NO3_Choosekind;
    }

    public static void setNO3_Choosekind(int resID,Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putInt("NO3_Choosekind",resID);
        et.commit();
        NO3_Choosekind = resID;
    }

    /**
     * Uses the same reload rule as the kind getters: with "rememberCar" true a missing "ShowMaxNO"
     * yields 1, and otherwise the field is returned, which is 0 before any set.
     */
    public static int getShowMaxNO(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        boolean check=sp.getBoolean("rememberCar",false);
        if(check){
            int max=sp.getInt("ShowMaxNO",1);
            ShowMaxNO=max;
        }
        return ShowMaxNO;
    }

    public static void setShowMaxNO(int resID,Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putInt("ShowMaxNO",resID);
        et.commit();
        ShowMaxNO = resID;
    }

    /**
     * Writes the current in-memory values of all eight persisted keys in one commit, whatever
     * "rememberCar" says. Values that reached the fields without a setter's own commit are saved
     * this way.
     */
    public static void setAllThing(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor et=sp.edit();
        et.putInt("ShowMaxNO",ShowMaxNO);
        et.putInt("NO1_Choosekind",NO1_Choosekind);
        et.putInt("NO2_Choosekind",NO2_Choosekind);
        et.putInt("NO3_Choosekind",NO3_Choosekind);
        et.putString("NO1_ChooseName",NO1_ChooseName);
        et.putString("NO2_ChooseName",NO2_ChooseName);
        et.putString("NO3_ChooseName",NO3_ChooseName);
        et.putInt("Current_ChooseNo",Current_ChooseNo);
        et.commit();
    }
}
