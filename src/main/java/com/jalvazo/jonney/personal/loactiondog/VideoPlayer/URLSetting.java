/*
 * Turns a vehicle and channel into a stream URL. The car and its Camera_Mapping are looked up in
 * the global lists, and a GetDVR_HSStream request is sent through Call_Servlet. getImageUrl() maps
 * a 1-based channel to a camera number with getCameraID(), then asks GetIP() for the HLS address.
 * GetSoundUrl() asks GetIP() for the RTMP address on a sound channel code. GetIP() returns an
 * empty string whenever the request fails or yields nothing.
 */
package com.jalvazo.jonney.personal.loactiondog.VideoPlayer;

import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class URLSetting {

    //region BKTCP
    public String getImageUrl(String uniCode, int channel){
        // channel is 1-based and getCameraID() expects it 0-based. A result of -1 means the
        // mapping was found but had no usable camera, so null is returned.
        int camera = getCameraID(uniCode, channel-1);
        if(camera == -1){
            return null;
        }
        return GetIP(uniCode,String.valueOf(camera),"false");
    }

    public String GetSoundUrl(String uniCode){
        Car car = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), uniCode);
        String url;
        // DVR type "5108" requests channel "103". Other types, and a car not found, request "11",
        // which GetIP() rewrites from the sound channel.
        if(car != null && car.getDVR_Type().equals("5108")){
            url = GetIP(uniCode,"103","true");
        }
        else{
            url =  GetIP(uniCode,"11","true");
        }
        return url;
    }

    int getCameraID(String uni_code,int i)
    {
        // Without a matching mapping, the 0-based index is turned back into the 1-based channel,
        // e.g. i = 2 gives 3.
        int result = i+1;
        List<Camera_Mapping> listCamera = Data_Global.getListCamera_Mapping();
        Car mCar = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(),uni_code);
        // The DVR unicode is preferred, and the car's CM unicode is used when it is null or empty.
        String cm_Unicode = mCar.getDvr_Unicode();
        if(cm_Unicode == null || cm_Unicode.equals("")) {
            cm_Unicode = mCar.getCM_Unicode();
        }
        for (int t = 0; t < listCamera.size(); t++) {
            if (listCamera.get(t).getUnicode().equals(cm_Unicode)) {
                // a negative camera falls through to the next channel
                switch (i) {
                    // Example: with i = 1, CH2 = -1, CH3 = -1 and CH4 = 6, control falls from case
                    // 1 through case 3 and returns 6.
                    case 0:
                        if (listCamera.get(t).getCamera_CH1() >= 0) {
                            return listCamera.get(t).getCamera_CH1();
                        }
                    case 1:
                        if (listCamera.get(t).getCamera_CH2() >= 0) {
                            return listCamera.get(t).getCamera_CH2();
                        }
                    case 2:
                        if (listCamera.get(t).getCamera_CH3() >= 0) {
                            return listCamera.get(t).getCamera_CH3();
                        }
                    case 3:
                        if (listCamera.get(t).getCamera_CH4() >= 0) {
                            return listCamera.get(t).getCamera_CH4();
                        }
                    case 4:
                        if (listCamera.get(t).getCamera_CH5() >= 0) {
                            return listCamera.get(t).getCamera_CH5();
                        }
                    case 5:
                        if (listCamera.get(t).getCamera_CH6() >= 0) {
                            return listCamera.get(t).getCamera_CH6();
                        }
                    case 6:
                        if (listCamera.get(t).getCamera_CH7() >= 0) {
                            return listCamera.get(t).getCamera_CH7();
                        }
                    case 7:
                        if (listCamera.get(t).getCamera_CH8() >= 0) {
                            return listCamera.get(t).getCamera_CH8();
                        }
                        break;
                    default:
                        break;
                }
                // Reached when the matched mapping has no non-negative camera from channel i up to
                // CH8, or when i is outside 0–7.
                return -1;
            }
        }
        return result;
    }

    String GetIP(String device_Unicode, String Channel, String isRing) {
        String result = "";
        try {
            Camera_Mapping mCamera = null;
            Car mCar = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), device_Unicode);
            String camera_Unicode;
            // An empty DVR unicode falls back to device_Unicode itself, not to the car's CM
            // unicode as in getCameraID().
            if (mCar.getDvr_Unicode() == null || mCar.getDvr_Unicode().equals("")) {
                camera_Unicode = device_Unicode;
            } else {
                camera_Unicode = mCar.getDvr_Unicode();
            }

            List<Camera_Mapping> listCamera = Data_Global.getListCamera_Mapping();
            for (int i = 0; i < listCamera.size(); i++) {
                if (listCamera.get(i).getUnicode().equals(camera_Unicode)) {
                    mCamera = listCamera.get(i);
                    break;
                }
            }
            if (mCamera == null) {
                // A blank mapping keeps the request buildable when the unicode has no entry in the
                // list.
                mCamera = new Camera_Mapping();
            }
            String channel = Channel;
            // Only the sound request on code "11" is rewritten, to getSoundChannel()+8. Code "103"
            // for 5108 and all video channels are sent unchanged.
            if(Channel.equals("11") && isRing.equals("true")) {
                channel = mCamera.getSoundChannel()+8+"";
            }
            String cameraString = "";
            // The first getCount() camera numbers are joined with commas, e.g. a count of 3 with
            // CH1..CH3 = 0, 1, -1 gives "0,1,-1". A count above 8 adds nothing more.
            for (int i = 0; i < mCamera.getCount(); i++) {
                switch (i) {
                    case 0:
                        cameraString = cameraString + mCamera.getCamera_CH1();
                        break;
                    case 1:
                        cameraString = cameraString + "," + mCamera.getCamera_CH2();
                        break;
                    case 2:
                        cameraString = cameraString + "," + mCamera.getCamera_CH3();
                        break;
                    case 3:
                        cameraString = cameraString + "," + mCamera.getCamera_CH4();
                        break;
                    case 4:
                        cameraString = cameraString + "," + mCamera.getCamera_CH5();
                        break;
                    case 5:
                        cameraString = cameraString + "," + mCamera.getCamera_CH6();
                        break;
                    case 6:
                        cameraString = cameraString + "," + mCamera.getCamera_CH7();
                        break;
                    case 7:
                        cameraString = cameraString + "," + mCamera.getCamera_CH8();
                        break;
                }
            }

            if (mCamera != null) {
                JSONObject source = new JSONObject();
                String dvrType = mCar.getDVR_Type();
                try {
                    source.put("MethodName", "GetDVR_HSStream");
                    source.put("SESSION_ID", Data_Global.getSession_ID());
                    source.put("Cust_IMID", Data_Global.getCust_IMID());
                    source.put("Team_ID", Data_Global.getTeam_ID());
                    source.put("Car_Unicode", camera_Unicode);
                    source.put("Channel", channel);
                    source.put("Sound_Channel", mCamera.getSoundChannel());
                    source.put("CamerbMapping", cameraString);
                    source.put("DVR_Type", dvrType);
                    Call_Servlet call_servlet = new Call_Servlet(source, 2);
                    try {
                        // A CheckResponse() of 0 is treated as success, and only the first object
                        // of the result array is read.
                        if (call_servlet.CheckResponse() == 0) {
                            JSONObject response = call_servlet.GetResult().getJSONObject(0);
                            if(dvrType.equals("5108")){
                                // For 5108 the "channel" field holds JSON object text keyed by the
                                // channel string. An empty value leaves result as "".
                                JSONObject channelObj = new JSONObject(response.getString("channel"));
                                if(!channelObj.getString(channel+"").equals("")) {
                                    result = channelObj.getString(channel+"");
                                }
                            }
                            else {
                                // For other types the "channel" field holds JSON array text. Only
                                // the first element is used: "rtmp_uri" for sound requests, "HLS"
                                // for video.
                                JSONArray channelObj = new JSONArray(response.getString("channel"));
                                if (channelObj.length() > 0) {
                                    JSONObject channelRIterm = channelObj.getJSONObject(0);
                                    if(isRing.equals("true")) {
                                        result = channelRIterm.getString("rtmp_uri");
                                    }
                                    else {
                                        result = channelRIterm.getString("HLS");
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        Log_Tool.setErrorLog(e);
                    }
                } catch (JSONException e) {
                    Log_Tool.setErrorLog(e);
                }
            }
        }
        catch (Exception e){
            // The outer catch covers any other failure, such as no car matching the unicode, so
            // callers get "" instead of an exception.
            Log_Tool.setErrorLog(e);
        }
        return result;
    }
    //endregion
}
