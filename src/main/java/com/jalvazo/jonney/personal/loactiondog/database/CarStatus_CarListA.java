/*
 * Holds one vehicle's status row and turns raw string readings into display text plus numeric
 * values for comparison or sorting. Several setters parse their input: work time into total
 * minutes, speed into an int, each of four temperatures into a display string and a double, each
 * of four humidities into a double and a percent string, and a heading in degrees into an arrow
 * with a localized compass word. Unparseable input falls back to empty text and zero rather than
 * throwing, except where a null check runs outside the try. setWorkTime reads the context field,
 * while setLog_Direct uses the Context passed to it.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jalvazo.jonney.personal.loactiondog.R;

import java.util.List;

public class CarStatus_CarListA {
    /**
     * Starts as an empty string, so getWorkTime returns "" before any setter call; setWorkTime
     * turns "" into an int value of -1.
     */
    private String WorkTime = "";
    private String CM_Unicode = "";
    /**
     * Only stored and returned in this class; it defaults to an empty string.
     */
    private String sortTage = "";
    private String Car_NumDriver,DateT,Address,Speed,Status,DriverTel,DriverTel2,Temperature,Temperature2,Temperature3,Temperature4,FirstTurnOffTime,Log_Direct;
    private Double Log_Humidity1,Log_Humidity2,Log_Humidity3,Log_Humidity4;
    private List<Containers> ContainersInfo;
    /**
     * Package-private Context that setWorkTime reads for the localized hour and minute words; it
     * has to hold a Context before that setter parses a non-empty value, or the lookup fails and
     * the minutes become 0.
     */
    Context context;

    /**
     * Numeric twins of the four temperature strings, filled by setTemperature through
     * setTemperature4; zero or unparseable input gives 0.0 here while the string side becomes
     * empty.
     */
    private Double douTemperature,douTemperature2,douTemperature3,douTemperature4;
    private List<TireInfo> listTireInfo;

    private Drawable CarPic;
    //自定義的參數
    private int intSpeed,intWorkTime;//判斷是否大於0的參數
    private String humidity1,humidity2,humidity3,humidity4;//濕度參數
    /**
     * A null argument throws NullPointerException, because the empty check runs before the try.
     */
    public void setWorkTime(String WorkTime) {
        this.WorkTime =WorkTime;
        if(WorkTime.equals("")){
            this.setIntWorkTime(-1);
        }
        else{

            try{
                // Splitting on the hour word padded with spaces separates hours from minutes: with
                // H as the hour word and M as the minutes word, "2 H 30 M" gives ["2", "30 M"],
                // the minute part loses " M", and the result is 2*60+30 = 150; "45 M" has no hour
                // part, so the else branch yields 45.
                String[] Temp=this.WorkTime.split(' '+context.getString(R.string.onehour)+' ');
                if(Temp.length>1)
                    this.setIntWorkTime(Integer.parseInt(Temp[0])*60+Integer.parseInt(Temp[1].replace(' '+context.getString(R.string.minutes),"")));
                else
                    this.setIntWorkTime(Integer.parseInt((this.WorkTime).replace(' '+context.getString(R.string.minutes),"")));
            }
            catch (Exception ee){
                // Any parse failure, such as a decimal or text the split does not match, records 0
                // minutes, unlike the -1 used for empty input.
                this.setIntWorkTime(0);

            }
        }
    }

    /**
     * Only whole numbers parse: "60" gives 60, while "60.5", "" or null give 0; the original
     * string is still kept in Speed either way.
     */
    public void setSpeed(String Speed){
        this.Speed=Speed;
        try {
            this.setIntSpeed(Integer.parseInt(Speed));
        }
        catch (Exception ee){
            this.setIntSpeed(0);
        }
    }
    //濕度相關
    public Double getLog_Humidity1(){
        return Log_Humidity1;
    }
    public String getHumidity1(){
        return  humidity1;
    }
    /**
     * Empty text or a value equal to zero stores 0.0 and an empty display string; "45.5" stores
     * 45.5 and "45.5%". Null reaches equals inside the try, so it and any unparseable text fall to
     * the catch with the same 0.0 and empty result.
     */
    public void setLog_Humidity1(String Log_Humidity1){
        try {
            if(Log_Humidity1.equals("") || Double.parseDouble(Log_Humidity1)==0){
                this.Log_Humidity1=0.0;
                this.humidity1="";
            }
            else{
                this.Log_Humidity1=Double.parseDouble(Log_Humidity1);
                this.humidity1=Log_Humidity1+"%";
            }

        }
        catch (Exception ee){
            this.Log_Humidity1=0.0;
            this.humidity1="";
        }
    }
    public Double getLog_Humidity2(){
        return Log_Humidity2;
    }
    public String getHumidity2() {return  humidity2;}
    /**
     * Same rules as setLog_Humidity1, applied to the second reading.
     */
    public void setLog_Humidity2(String Log_Humidity2){
        try {
            if(Log_Humidity2.equals("") || Double.parseDouble(Log_Humidity2)==0){
                this.Log_Humidity2=0.0;
                this.humidity2="";
            }
            else{
                this.Log_Humidity2=Double.parseDouble(Log_Humidity2);
                this.humidity2=Log_Humidity2+"%";
            }

        }
        catch (Exception ee){
            this.Log_Humidity2=0.0;
            this.humidity2="";
        }
    }
    public Double getLog_Humidity3(){
        return Log_Humidity3;
    }
    public String getHumidity3() {return  humidity3;}
    /**
     * Same rules as setLog_Humidity1, applied to the third reading.
     */
    public void setLog_Humidity3(String Log_Humidity3){
        try {
            if(Log_Humidity3.equals("") || Double.parseDouble(Log_Humidity3)==0){
                this.Log_Humidity3=0.0;
                this.humidity3="";
            }
            else{
                this.Log_Humidity3=Double.parseDouble(Log_Humidity3);
                this.humidity3=Log_Humidity3+"%";
            }

        }
        catch (Exception ee){
            this.Log_Humidity3=0.0;
            this.humidity3="";
        }
    }
    public Double getLog_Humidity4(){
        return Log_Humidity4;
    }
    public String getHumidity4() {return  humidity4;}
    /**
     * Same rules as setLog_Humidity1, applied to the fourth reading.
     */
    public void setLog_Humidity4(String Log_Humidity4){
        try {
            if(Log_Humidity4.equals("") || Double.parseDouble(Log_Humidity4)==0){
                this.Log_Humidity4=0.0;
                this.humidity4="";
            }
            else{
                this.Log_Humidity4=Double.parseDouble(Log_Humidity4);
                this.humidity4=Log_Humidity4+"%";
            }

        }
        catch (Exception ee){

            this.Log_Humidity4=0.0;
            this.humidity4="";
        }
    }


    public String getTemperature (){
        return Temperature;
    }
    /**
     * Two independent parses: the first decides the display string, blanking it for zero or
     * unparseable input, and the second stores the number. So "0" and "abc" both end as "" and
     * 0.0, while "-3.5" keeps "-3.5" and -3.5.
     */
    public void setTemperature(String Temperature) {
        try {
            if (Double.parseDouble(Temperature) == 0)
                this.Temperature = "";
            else
                this.Temperature = Temperature;
        }
        catch (Exception ee){
            this.Temperature = "";
        }
        try {
            this.setdouTemperature(Double.parseDouble(Temperature));
        }
        catch (Exception ee){
            this.setdouTemperature(0.0);
        }
    }
    public String getTemperature2 (){
        return Temperature2;
    }
    /**
     * Same two-step parse as setTemperature, for the second reading.
     */
    public void setTemperature2(String Temperature2) {
        try {
            if (Double.parseDouble(Temperature2) == 0)
                this.Temperature2 = "";
            else
                this.Temperature2 = Temperature2;
        }
        catch (Exception ee){
            this.Temperature2 = "";
        }
        try {
            this.setdouTemperature2(Double.parseDouble(Temperature2));
        }
        catch (Exception ee){
            this.setdouTemperature2(0.0);
        }
    }
    public String getTemperature3 (){
        return Temperature3;
    }
    /**
     * Same two-step parse as setTemperature, for the third reading.
     */
    public void setTemperature3(String Temperature3) {
        try {
            if (Double.parseDouble(Temperature3) == 0)
                this.Temperature3 = "";
            else
                this.Temperature3 = Temperature3;
        }
        catch (Exception ee){
            this.Temperature3 = "";
        }
        try {
            this.setdouTemperature3(Double.parseDouble(Temperature3));
        }
        catch (Exception ee){
            this.setdouTemperature3(0.0);
        }
    }
    public String getTemperature4 (){
        return Temperature4;
    }
    /**
     * Same two-step parse as setTemperature, for the fourth reading.
     */
    public void setTemperature4(String Temperature4) {
        try {
            if (Double.parseDouble(Temperature4) == 0)
                this.Temperature4 = "";
            else
                this.Temperature4 = Temperature4;
        }
        catch (Exception ee){
            this.Temperature4 = "";
        }
        try {
            this.setdouTemperature4(Double.parseDouble(Temperature4));
        }
        catch (Exception ee){
            this.setdouTemperature4(0.0);
        }
    }
    public String getsortTage (){
        return sortTage;
    }
    public void setsortTage(String sortTage) {
        this.sortTage = sortTage;
    }

    public String getCar_NumDriver() {
        return this.Car_NumDriver;
    }
    public void setCar_NumDriver(String Car_NumDriver){this.Car_NumDriver=Car_NumDriver;}

    public String getDateT() {
        return this.DateT;
    }
    public void setDateT(String DateT){this.DateT=DateT;}

    public String getAddress() {
        return this.Address;
    }
    public void setAddress(String Address){this.Address=Address;}

    public String getSpeed() {
        return this.Speed;
    }
    /**
     * Returns the raw text exactly as it was set; the parsed total in minutes comes from
     * getIntWorkTime.
     */
    public String getWorkTime() {
        return this.WorkTime;
    }

    public String getStatus() {
        return this.Status;
    }
    public void setStatus(String Status){this.Status=Status;}

    public String getCM_Unicode() {
        return this.CM_Unicode;
    }
    public void setCM_Unicode(String CM_Unicode){this.CM_Unicode=CM_Unicode;}


    public String getDriverTel() {
        return this.DriverTel;
    }
    public void setDriverTel(String DriverTel){this.DriverTel=DriverTel;}

    public String getDriverTel2() {
        return this.DriverTel2;
    }
    public void setDriverTel2(String DriverTel2){this.DriverTel2=DriverTel2;}

    public double getdouTemperature() {
        return douTemperature;
    }
    public void setdouTemperature(double douTemperature){this.douTemperature=douTemperature;}


    public double getdouTemperature2() {
        return douTemperature2;
    }
    public void setdouTemperature2(double douTemperature2){this.douTemperature2=douTemperature2;}

    public double getdouTemperature3() {
        return douTemperature3;
    }
    public void setdouTemperature3(double douTemperature3){this.douTemperature3=douTemperature3;}

    public double getdouTemperature4() {
        return douTemperature4;
    }
    public void setdouTemperature4(double douTemperature4){this.douTemperature4=douTemperature4;}

    public int getIntSpeed() {
        return intSpeed;
    }
    public void setIntSpeed(int intSpeed){this.intSpeed=intSpeed;}

    public int getIntWorkTime() {
        return intWorkTime;
    }
    public void setIntWorkTime(int intWorkTime){this.intWorkTime=intWorkTime;}

    public void setCarPic(Drawable Car_Path) {this.CarPic = Car_Path;}
    public Drawable getCarPic() {return this.CarPic;}

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getListTireInfo.
     */
    public void setTireInfo(List<TireInfo> listTireInfo){
        this.listTireInfo=listTireInfo;
    }
    public List<TireInfo> getListTireInfo(){
        return this.listTireInfo;
    }

    /**
     * Only the literal text "null" becomes an empty string; a real null reference throws
     * NullPointerException at equals.
     */
    public void setFirstTurnOffTime(String FirstTurnOffTime){
        if(FirstTurnOffTime.equals("null"))
            this.FirstTurnOffTime="";
        else
            this.FirstTurnOffTime=FirstTurnOffTime;

    }
    public String getFirstTurnOffTime(){
        return this.FirstTurnOffTime;
    }


    public String getLog_Direct(){
        return this.Log_Direct;
    }
    /**
     * Maps a heading in degrees to an arrow plus a localized compass word using 45-degree sectors
     * centered on the eight compass points, so 30 gives north-east, 100 gives east and 350 gives
     * north.
     */
    public void setLog_Direct(String Log_Direct,Context context){
        try{
            if(Double.parseDouble(Log_Direct)==0)
                this.Log_Direct="↑"+context.getString(R.string.North);
            else{
                // Values below 22.5, negatives included, end in the last north branch; NaN parses
                // but fails every comparison and leaves an empty string.
                Double douLog_Direct=Double.parseDouble(Log_Direct);
                // 67.5 itself matches this range because its upper bound is inclusive, so it
                // becomes north-east rather than east.
                if (douLog_Direct>=22.5 && douLog_Direct<=67.5)
                    this.Log_Direct="↗"+context.getString(R.string.Northeast);
                else if (douLog_Direct>=67.5 && douLog_Direct<112.5)
                    this.Log_Direct="→"+context.getString(R.string.East);
                else if (douLog_Direct>=112.5 && douLog_Direct<157.5)
                    this.Log_Direct="↘"+context.getString(R.string.Southeast);
                else if (douLog_Direct>=157.5 && douLog_Direct<202.5)
                    this.Log_Direct="↓"+context.getString(R.string.South);
                else if (douLog_Direct>=202.5 && douLog_Direct<247.5)
                    this.Log_Direct="↙"+context.getString(R.string.Southwest);
                else if (douLog_Direct>=247.5 && douLog_Direct<292.5)
                    this.Log_Direct="←"+context.getString(R.string.West);
                else if (douLog_Direct>=292.5 && douLog_Direct<337.5)
                    this.Log_Direct="↖"+context.getString(R.string.Northwest);
                else if(douLog_Direct>=337.5 || douLog_Direct<22.5)
                    this.Log_Direct="↑"+context.getString(R.string.North);
                else
                    this.Log_Direct="";

            }
        }
        catch (Exception ee){
            // Unparseable or null degree text leaves the direction empty.
            this.Log_Direct="";
        }
    }

    public List<Containers> getContainersInfo(){
        return this.ContainersInfo;
    }
    /**
     * Keeps the passed list reference, so the caller and this object share one list.
     */
    public void setContainersInfo(List<Containers> listContainers){
        this.ContainersInfo=listContainers;
    }
}
