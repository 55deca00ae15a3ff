package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OneCarSet_Activity extends Activity
{
    /**
     * Sends this screen's notification settings to the server and reports the outcome through
     * saveback with "OK" or "ERROR". If any exception escapes, or a server response fails
     * CheckResponse, saveback is never called.
     */
    public class GetGcmSaveSet implements Runnable
    {

        public void run()
        {
            try
            {
                String iMEI;
                // Devices without an IMEI send the UUID as DeviceID instead.
                if(Data_Global.getIMEI() == null)
                {
                    iMEI = Data_Global.getUUID();
                } else
                {
                    iMEI = Data_Global.getIMEI();
                }
                // The servlet path sends JSON in two requests; the other path sends one web
                // service call with the raw field values.
                if (Data_Global.getToServlet())
                {
	//修改取消接收一般或重要提醒
                    JSONObject RegisterVsSP = new JSONObject();
                    try
                    {
                        RegisterVsSP.put("MethodName", "UpdateNoticeRemindForApp");
                        RegisterVsSP.put("SESSION_ID", Data_Global.getSession_ID());
                        RegisterVsSP.put("DeviceID", iMEI);
                        RegisterVsSP.put("UUID", Data_Global.getUUID());
                        RegisterVsSP.put("NotificationID", Data_Global.getGCMID());
                        RegisterVsSP.put("PhoneType", 1);
                        RegisterVsSP.put("Team_ID", Data_Global.getTeam_ID());
                        RegisterVsSP.put("AppType", 0);
                    }
                    catch(JSONException e1)
                    {
                        // A failed put is only logged, so the request still goes out with the
                        // fields added before it.
                        e1.printStackTrace();
                    }
                    Call_Servlet servletGCM = new Call_Servlet(RegisterVsSP, 1);
                    // This stays false unless the first request both passes CheckResponse and
                    // returns UpdateStatus SUCCESS. Even then the second request is still sent.
                    boolean needRefreshData = false;
                    if(servletGCM.CheckResponse() == 0)
                    {
                        try
                        {
                            needRefreshData = servletGCM.GetResult().getJSONObject(0).getString("UpdateStatus").equals("SUCCESS");
                        }
                        catch(JSONException e2)
                        {
                            e2.printStackTrace();
                        }
                    }
                    // A new object is used so that fields from the first request are not carried
                    // into the second.
                    RegisterVsSP = new JSONObject();
                    // "-1" and "-2" are special reminder modes; both are sent with Num 1
                    int iTimeRemindType;
                    // This overwrites the field itself. Once "-1" or "-2" has been sent, a later
                    // run sees "1" and sends Type 3.
                    if ( TimeRemindSet.equals("-1") )
                    {
                        TimeRemindSet = "1";
                        iTimeRemindType = 1;
                    }
                    else if ( TimeRemindSet.equals("-2") )
                    {
                        TimeRemindSet = "1";
                        iTimeRemindType = 2;
                    }
                    else
                    {
                        // Any other value, including "", is sent unchanged as Num with Type 3, for
                        // example "{Type: 3,Num: 5}".
                        iTimeRemindType = 3;
                    }

                    try
                    {
                        RegisterVsSP.put("MethodName", "UpdateNoticeSettingForApp");
                        RegisterVsSP.put("SESSION_ID", Data_Global.getSession_ID());
                        RegisterVsSP.put("DeviceID", iMEI);
                        RegisterVsSP.put("UUID", Data_Global.getUUID());
                        RegisterVsSP.put("OpenNotice",Data_UnusualSet.isunusualset());
                        // Mention and the flags below are put as plain strings that look like
                        // JSON, not as nested JSON objects. For "-2" this gives "{Type: 2,Num:
                        // 1}".
                        RegisterVsSP.put("Mention","{Type: "+iTimeRemindType+",Num: " + TimeRemindSet +"}" );
                        // option IDs with suffix "B" enable the window, suffix "A" the ring
                        List<String> strResults = Arrays.asList(UnusualOptionsSet.split("-"));
                        // Each option is matched against whole tokens, so "12B" does not count as
                        // "2B". For "2B-4A", OverSpeed is {Window:true,Ring:false} and Idling is
                        // {Window:false,Ring:true}. An empty set splits to [""], which leaves
                        // every flag false.
                        RegisterVsSP.put("OverSpeed","{Window:"+(strResults.indexOf("2B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("2A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("Idling","{Window:"+(strResults.indexOf("4B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("4A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("AbTemperature","{Window:"+(strResults.indexOf("7B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("7A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("Fence","{Window:"+(strResults.indexOf("13B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("13A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("UnusualStay","{Window:"+(strResults.indexOf("14B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("14A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("DrivingTime","{Window:"+(strResults.indexOf("15B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("15A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("UseCarTime","{Window:"+(strResults.indexOf("16B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("16A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("Tire","{Window:"+(strResults.indexOf("17B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("17A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TireMaintenance","{Window:"+(strResults.indexOf("18B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("18A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("LostContact","{Window:"+(strResults.indexOf("19B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("19A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("PowerOff","{Window:"+(strResults.indexOf("20B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("20A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("Alcohol","{Window:"+(strResults.indexOf("21B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("21A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("BloodPressure","{Window:"+(strResults.indexOf("22B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("22A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TurnOffTooLong","{Window:"+(strResults.indexOf("23B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("23A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("AbnormalRoute","{Window:"+(strResults.indexOf("24B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("24A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("IOAbnormal","{Window:"+(strResults.indexOf("25B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("25A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TriggerAlarm","{Window:"+(strResults.indexOf("26B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("26A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("THB_Driving","{Window:"+(strResults.indexOf("27B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("27A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("AdASAbnormal","{Window:"+(strResults.indexOf("29B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("29A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TurnOn","{Window:"+(strResults.indexOf("30B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("30A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("FlameOut","{Window:"+(strResults.indexOf("31B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("31A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("ForbiddenRoad","{Window:"+(strResults.indexOf("32B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("32A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("DriverAlcohol","{Window:"+(strResults.indexOf("33B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("33A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("AntiCollision_Event","{Window:"+(strResults.indexOf("34B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("34A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TSMC","{Window:"+(strResults.indexOf("35B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("35A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("FatigueDriving","{Window:"+(strResults.indexOf("36B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("36A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("NonStart","{Window:"+(strResults.indexOf("37B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("37A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TrailerConnect","{Window:"+(strResults.indexOf("38B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("38A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("NonPunch","{Window:"+(strResults.indexOf("39B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("39A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("DuplicateDriver","{Window:"+(strResults.indexOf("40B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("40A")>=0 ? "true":"false")+"}");
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    Call_Servlet servletSet = new Call_Servlet(RegisterVsSP, 3);
                    if(servletSet.CheckResponse() == 0)
                    {
                        try
                        {
                            // OK is reported only when both requests returned SUCCESS. A failure
                            // of either one gives ERROR.
                            if ( servletSet.GetResult().getJSONObject(0).getString("UpdateStatus").equals("SUCCESS") && needRefreshData )
                                saveback("OK");
                            else
                                saveback("ERROR");
                        }
                        catch(JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                } else
                {
                    // This path sends TimeRemindSet as it stands, so "-1" and "-2" reach the
                    // server unchanged.
                    METHOD_LOGIN = "wsSetAppGCMCustSet";
                    // each parameter is sent as name※value
                    strImport = (new String[] {
                        "SID\u203B" + Data_Global.getSID(), "Team_ID\u203B" + Data_Global.getTeam_ID(), "UnusualOptions\u203B" + UnusualOptionsSet, "TimeRemind\u203B" + TimeRemindSet
                    });
                    webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
                    if(webService_Main.checkResultStatus())
                        saveback("OK");
                    else {
                        saveback("ERROR");
                    }
                }
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * Both fields start empty. If they are not set before run, the servlet path sends Type 3 with
     * an empty Num and every flag false.
     */
    String TimeRemindSet = "";
    String UnusualOptionsSet = "";
    private String METHOD_LOGIN;
    private String strImport[];
    private WebService_Main webService_Main;
}
