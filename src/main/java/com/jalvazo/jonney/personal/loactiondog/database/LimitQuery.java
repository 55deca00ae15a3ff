/*
 * Decides whether a timestamped record for a car may be added, blocking records that fall on a
 * closed weekend day or inside one of two daily hour ranges. setLimitQuery stores the schedule and
 * sets a flag when any of the four rules is on, and setUnicode picks the cars the schedule applies
 * to. Both should run before checkLimitCanAdd, which otherwise allows everything. checkLimitCanAdd
 * uses belongCalendar for the hour-range test and fails open, returning true when the time cannot
 * be parsed.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class LimitQuery {
    int PeriodStart1,PeriodEnd1,PeriodStart2,PeriodEnd2;
    boolean blnHaveLimitQuery,Period1Open,Period2Open,SaturdayOpen,SundayOpen;
    List<String> listUnicode=new ArrayList<>();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public LimitQuery(){
        this.blnHaveLimitQuery=false;
    }

    public void setLimitQuery(boolean Period1Open,boolean Period2Open,boolean SaturdayOpen,boolean SundayOpen,int PeriodStart1,int PeriodEnd1,int PeriodStart2,int PeriodEnd2){
        this.Period1Open=Period1Open;
        this.Period2Open=Period2Open;
        this.SaturdayOpen=SaturdayOpen;
        this.SundayOpen=SundayOpen;
        this.PeriodStart1=PeriodStart1;
        this.PeriodEnd1=PeriodEnd1;
        this.PeriodStart2=PeriodStart2;
        this.PeriodEnd2=PeriodEnd2;
        // The flag is true when at least one of the four switches is on; with all four off,
        // checkLimitCanAdd skips every test.
        this.blnHaveLimitQuery=this.Period1Open==true?true:(this.Period2Open==true?true:(this.SaturdayOpen==true?true:(this.SundayOpen==true?true:false)));
    }

    public void setUnicode(List<Car> listCar){
        // Clearing first means each call replaces the previous car set instead of adding to it.
        this.listUnicode.clear();
        for (Car car:listCar){
            if(car.isLimitQuery())
                this.listUnicode.add(car.getCM_Unicode());
        }
    }

    public boolean checkLimitCanAdd(String CheckTime,String CM_Unicode){
        try{
            if(this.blnHaveLimitQuery){
                if(this.listUnicode.contains(CM_Unicode)){
                    Date PDate = sdf.parse(CheckTime);
                    Calendar calCheckTime = Calendar.getInstance();
                    calCheckTime.setTime(PDate);
                    int weekday=calCheckTime.get(Calendar.DAY_OF_WEEK);//星期幾，週日是1
                    int year = calCheckTime.get(Calendar.YEAR);
                    int month = calCheckTime.get(Calendar.MONTH);//1月是0
                    int day = calCheckTime.get(Calendar.DAY_OF_MONTH);
                    // Saturday is 7 in Calendar, so a closed weekend day blocks the record
                    // whatever its hour.
                    if((this.SaturdayOpen && weekday==7) || (SundayOpen && weekday==1)){
                        return false;
                    }
                    else{
                        if(this.Period1Open){
                            // The window is padded by one second on each side because
                            // belongCalendar excludes its bounds: start 8 and end 17 give 07:59:59
                            // to 17:00:01, so 08:00:00 through 17:00:00 are blocked. A start hour
                            // of 0 gives hour -1, which the lenient calendar rolls back to
                            // 23:59:59 of the previous day.
                            Calendar startCal = new GregorianCalendar(year,month,day, PeriodStart1-1,59,59);
                            Calendar endCal = new GregorianCalendar(year,month,day, PeriodEnd1,0,1);
                            if(belongCalendar(calCheckTime.getTime(), startCal.getTime(), endCal.getTime())){
                                return false;
                            }
                        }
                        if(Period2Open){
                            Calendar startCal2 = new GregorianCalendar(year,month,day, PeriodStart2-1,59,59);
                            Calendar endCal2 = new GregorianCalendar(year,month,day, PeriodEnd2,0,1);
                            if(belongCalendar(calCheckTime.getTime(), startCal2.getTime(), endCal2.getTime())){
                                return false;
                            }
                        }
                    }
                }

            }
        }
        catch (Exception eee){
            // Parse errors are only logged, and the method then falls through to true, so
            // unreadable input is allowed.
            Log.d("eupError",eee.toString());
        }
        return true;
    }


    /**
     * Strict on both ends: a time equal to beginTime or endTime returns false.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        //設置開始時間
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        //設置結束時間
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        //處於開始時間之後，和結束時間之前的判斷
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }


}
