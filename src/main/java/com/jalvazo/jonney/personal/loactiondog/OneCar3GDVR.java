/*
 * Builds lists of camera URLs for one vehicle's DVR. These are either RTSP stream addresses for
 * eight channels or JPEG snapshot addresses for one or four channels. Every URL starts from the
 * device address that GetIP stores in strResult, taken from the global DVR device list in servlet
 * mode or from a web service call otherwise. Each URL ends in a camera number looked up in the
 * global Camera_Mapping list under the car's DVR unicode, or its CM unicode when that is empty.
 * The snapshot path keeps Unicode and Count between calls, so the address is fetched again only
 * for a new vehicle or when Count is back at zero.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.DVRDeviceInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

import java.util.ArrayList;
import java.util.List;

public class OneCar3GDVR {
    String imageIP = "http://dvr-proxy.example/VPON_Proxy/snapshot.ashx?Identifier=";
    /**
     * Device address from the latest lookup, read by both URL builders right after GetIP runs; a
     * servlet-mode lookup that finds no matching device leaves the previous value here.
     */
    public String strResult = "";
    /**
     * Unicode passed to the latest GetIP call; GetUrlbyformosa21 compares it with the requested
     * one to decide whether strResult still belongs to that vehicle.
     */
    String Unicode = "";
    /**
     * Snapshot requests since the last address lookup; after each call it lies between 0 and 16.
     */
    int Count = 0;
    int Type = 0;
    public OneCar3GDVR(String SetUnicode) {
    }

    /**
     * Snapshot entry point; C picks a single channel or a four-channel group.
     */
    public List<String> GetUrl(String u, int C){
            return GetUrlbyformosa21(u, C);
    }

    public List<String> GetUrl_5108(String u){
        return GetUrlby5108(u);
    }

    /**
     * Fetches the address on every call, then returns exactly eight URLs for channels 0 to 7 in
     * order, each the RTSP base plus the number getCameraID_5108 maps that channel to.
     */
    List<String> GetUrlby5108(String u){
        List<String> getUrl = new ArrayList<String>();

        GetIP(u);
        String strUrl = "rtsp://" + strResult + "/h264/cif/";

        getUrl.add(strUrl + getCameraID_5108(u, 0));
        getUrl.add(strUrl + getCameraID_5108(u, 1));
        getUrl.add(strUrl + getCameraID_5108(u, 2));
        getUrl.add(strUrl + getCameraID_5108(u, 3));

        getUrl.add(strUrl + getCameraID_5108(u, 4));
        getUrl.add(strUrl + getCameraID_5108(u, 5));
        getUrl.add(strUrl + getCameraID_5108(u, 6));
        getUrl.add(strUrl + getCameraID_5108(u, 7));

        return getUrl;
    }

    List<String> GetUrlbyformosa21(String u, int C){
        String strUrl;
        List<String> getUrl = new ArrayList<String>();

        Log.d("eup3g", "u=" + u + " C=" + C);

        // With the same u on every call, the lookup runs on the 1st call, then the 18th, the 35th
        // and so on, because the 17th call pushes Count to 17, resets it to 0, and the next call
        // sees zero.
        if(!Unicode.equals(u) || Count == 0){
            GetIP(u);
            Log.d("eup3g", "GetIP");
        }

        Count++;

        // the IP is looked up again once the counter wraps back to zero
        if(Count > 16){
            Count = 0;
        }

        // Each snapshot URL is this base, the mapped camera number and .jpg, so a mapped index of
        // 2 ends in /snapshot2.jpg.
        strUrl = " http://" + strResult + "/snapshot";

        Log.d("eup3g", "IP=" + strResult);


        // C of 4 means all four channels 0 to 3, and C of 9 all four channels 5 to 8, in that order.
        // Any other value yields a single URL for channel C.
        if(C == 4){
            getUrl.add(strUrl + getCameraID(u, 0) + ".jpg");
            getUrl.add(strUrl + getCameraID(u, 1) + ".jpg");
            getUrl.add(strUrl + getCameraID(u, 2) + ".jpg");
            getUrl.add(strUrl + getCameraID(u, 3) + ".jpg");
        }else if(C == 9){
            for (int c = 5; c <= 8; c++)
                getUrl.add(strUrl + getCameraID(u, c) + ".jpg");
        }else{
            getUrl.add(strUrl + getCameraID(u, C) + ".jpg");
        }
        return getUrl;
    }

    /**
     * Records u before looking anything up, so the cache check in GetUrlbyformosa21 treats u as
     * done even if no address is found. The key※value strings are sent only in the web service
     * branch. In servlet mode the address comes from the first device whose car unicode equals
     * Data_Global's current unicode.
     */
    public void GetIP(String u){
        Unicode = u;
        String[] strParas = {
                "unicode※" + u,
                "password※" + "PASSWORD_PLACEHOLDER"};

        if(Data_Global.getToServlet()){
            List<DVRDeviceInfo> list3GDVRDeviceInfo = Data_Global.getlist3GDVRDeviceInfo();

            for(DVRDeviceInfo DVRInfo : list3GDVRDeviceInfo){
                if(DVRInfo.getCar_Unicode().equals(Data_Global.getCurrent_Unicode())){

                    strResult = DVRInfo.getDVRI_Address();

                    return ;
                }
            }
        }else{
            WebService_Main mWebServiceMain = new WebService_Main( "GetVPOIN_DeviceIP", strParas);
            // The web service result overwrites strResult on every call in this branch.
            strResult = mWebServiceMain.GetstrResult().toString();
        }
    }

    public int getType(){
        return Type;
    }

    /**
     * Maps a 0-based channel to a 0-based camera index. For the first mapping entry matching the
     * car, channels 0 to 3 return that entry's CH1 to CH4 value minus one, so CH2 = 3 gives 2 for
     * ch 1. Any other ch hits continue, which moves to the next entry, so such channels, like a
     * car with no matching entry, come back as ch itself. The car found for unicode is used
     * without a null check.
     */
    private int getCameraID(String unicode, int ch){
        int CamerID = ch;
        List<Camera_Mapping> tempCM = null;
        tempCM = Data_Global.getListCamera_Mapping();
        Car tmpCar = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), unicode);

        // The DVR unicode is the mapping key; the CM unicode is used only when the DVR unicode is
        // null or empty.
        String tmp = tmpCar.getDvr_Unicode();
        if(tmp == null || tmp.equals(""))
            tmp = tmpCar.getCM_Unicode();


        for(int i=0; i<tempCM.size(); i++){
            if(tempCM.get(i).getUnicode().equals(tmp)){
                Log.d("eup3g",  tempCM.get(i).getCamera_CH1() - 1 + " --");
                Log.d("eup3g",  tempCM.get(i).getCamera_CH2() - 1 + " --");
                Log.d("eup3g",  tempCM.get(i).getCamera_CH3() - 1 + " --");
                Log.d("eup3g",  tempCM.get(i).getCamera_CH4() - 1 + " --");

                switch (ch){
                    case 0:
                        CamerID = tempCM.get(i).getCamera_CH1();
                        break;
                    case 1:
                        CamerID = tempCM.get(i).getCamera_CH2();
                        break;
                    case 2:
                        CamerID = tempCM.get(i).getCamera_CH3();
                        break;
                    case 3:
                        CamerID = tempCM.get(i).getCamera_CH4();
                        break;
                    default:
                        continue;
                }

                return CamerID - 1;
            }
        }

        return CamerID;
    }


    /**
     * Same lookup for eight channels, but the result stays 1-based. Channels 0 to 7 read CH1 to
     * CH8 of the first matching entry, and a negative value falls back to ch + 1. For example ch 4
     * gives 5 when CH5 is -1 and 6 when CH5 is 6; a car with no matching entry also gets ch + 1.
     */
    private int getCameraID_5108(String unicode, int ch){
        int CamerID = ch + 1;
        List<Camera_Mapping> tempCM = null;
        tempCM = Data_Global.getListCamera_Mapping();
        Car tmpCar = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), unicode);

        String tmp = tmpCar.getDvr_Unicode();
        if(tmp == null || tmp.equals(""))
            tmp = tmpCar.getCM_Unicode();


        for(int i=0; i<tempCM.size(); i++){
            if(tempCM.get(i).getUnicode().equals(tmp)){
                switch (ch){
                    case 0:
                        if(tempCM.get(i).getCamera_CH1() >= 0){
                            CamerID = tempCM.get(i).getCamera_CH1();
                        }else{
                            CamerID = ch+1;
                        }
                        break;
                    case 1:
                        if(tempCM.get(i).getCamera_CH2() >= 0){
                            CamerID = tempCM.get(i).getCamera_CH2();
                        }else{
                            CamerID = ch+1;
                        }
                        break;
                    case 2:
                        if(tempCM.get(i).getCamera_CH3() >= 0){
                            CamerID = tempCM.get(i).getCamera_CH3();
                        }else{
                            CamerID = ch+1;
                        }
                        break;
                    case 3:
                        if(tempCM.get(i).getCamera_CH4() >= 0){
                            CamerID = tempCM.get(i).getCamera_CH4();
                        }else{
                            CamerID = ch+1;
                        }
                        break;
                    case 4:
                        if(tempCM.get(i).getCamera_CH5() >= 0){
                            CamerID = tempCM.get(i).getCamera_CH5();
                        }else{
                            CamerID = ch+1;
                        }
                        break;
                    case 5:
                        if(tempCM.get(i).getCamera_CH6() >= 0){
                            CamerID = tempCM.get(i).getCamera_CH6();
                        }else{
                            CamerID = ch+1;
                        }
                        break;
                    case 6:
                        if(tempCM.get(i).getCamera_CH7() >= 0){
                            CamerID = tempCM.get(i).getCamera_CH7();
                        }else{
                            CamerID = ch+1;
                        }
                        break;
                    case 7:
                        if(tempCM.get(i).getCamera_CH8() >= 0){
                            CamerID = tempCM.get(i).getCamera_CH8();
                        }else{
                            CamerID = ch+1;
                        }
                        break;
                }

                return CamerID;
            }
        }

        return CamerID;
    }
}
