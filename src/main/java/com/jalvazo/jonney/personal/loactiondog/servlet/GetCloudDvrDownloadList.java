/*
 * Fetches the cloud DVR recordings of one car in a time range and turns those on the requested
 * channel into HistoryReplayItem playback entries. The constructor builds the request and keeps
 * the channel. GetResult clears the caller's list, checks connectivity and sends the request. When
 * the response check returns 0, SetData fills the list. It merges consecutive clips into groups of
 * about ten minutes when the customer options contain CD and a clip has no DetailList; otherwise
 * each matching clip becomes one item.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.HistoryReplayItem;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudDvrDownloadList {
    JSONObject Param_jsonObject;
    private int intErrMsg;
    private Call_Servlet call_Servlet;
    /**
     * Only entries whose Channel equals this string exactly produce items; the value is not sent
     * in the request.
     */
    String channel = "";

    public GetCloudDvrDownloadList(String STime, String ETime, String CarUnicode, String Channel) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetCloudDvrDownloadList");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("Car_Unicode", CarUnicode);
            Param_jsonObject.put("StartTime", STime);
            Param_jsonObject.put("EndTime", ETime);
            Param_jsonObject.put("NEWKEY", "-1");
            channel = Channel;
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Walks the DownloadList of each response row. The grouping state (running duration, start and
     * end strings, pending file IDs) is reset for every row, so a merged item never spans two
     * rows.
     */
    private void SetData(List<HistoryReplayItem> historyReplayItems) throws JSONException, ParseException {
        JSONArray jsonArray;
        JSONObject jsonObject;
        // Times must match this pattern, or parse throws ParseException, which GetResult reports
        // as code 8.
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date startTime, endTime;
        Long duration = (long)0;
        String startTimeStr, endTimeStr;

        jsonArray = call_Servlet.GetResult();
        for (int i = 0; i < jsonArray.length(); i++) {
            HistoryReplayItem historyReplayItem;
            jsonObject = jsonArray.getJSONObject(i);
            // DownloadList arrives as a string and is parsed here; text that is not a valid JSON
            // array throws JSONException and ends the whole SetData.
            JSONArray jlist = new JSONArray(jsonObject.getString("DownloadList"));
            duration = (long)0;
            startTimeStr = "";
            endTimeStr = "";
            ArrayList<String> fileID_List = new ArrayList<>();
            for (int j = 0; j < jlist.length(); ++j) {
                jsonObject = jlist.getJSONObject(j);
                // Grouping applies only when the options contain CD and this entry has no
                // DetailList. Entries with a DetailList are still emitted one per clip in CD mode,
                // while grouping of the other entries continues around them.
                if (Data_Global.getOptions().indexOf("CD") >= 0 && !jsonObject.has("DetailList")) {
                    if (jsonObject.getString("Channel").equals(channel)) {
                        startTime = sdformat.parse(jsonObject.getString("StartTime"));
                        endTime = sdformat.parse(jsonObject.getString("EndTime"));
                        // Clip length in whole seconds, truncated: 10:00:00 to 10:04:30 gives 270.
                        Long tmp = (endTime.getTime() - startTime.getTime()) / 1000;
                        duration += tmp;
                        //一次合併最多十分鐘的檔案
                        if (duration > 600 && !fileID_List.isEmpty()) {
                            // Adding this clip pushed the total past 600 seconds, so the pending
                            // group is emitted without it. Clips of 300, 250 and 200 seconds give
                            // one item covering the first two (550 s) and start a new group with
                            // the third. The item's FileID is the group's last key, and its times
                            // run from the first clip's start to the last clip's end. A first clip
                            // longer than 600 seconds still joins the empty group.
                            historyReplayItem = new HistoryReplayItem();
                            historyReplayItem.setFileID(fileID_List.get(fileID_List.size() - 1));
                            historyReplayItem.setChannel(jsonObject.getString("Channel"));
                            historyReplayItem.setStartTime(startTimeStr);
                            historyReplayItem.setEndTime(endTimeStr);
                            JSONArray fileIDList = new JSONArray();
                            for (int k = 0; k < fileID_List.size(); ++k) {
                                JSONObject ob = new JSONObject();
                                ob.put("KEY1", fileID_List.get(k));
                                fileIDList.put(ob);
                            }
                            historyReplayItem.setFileList(fileIDList);
                            historyReplayItems.add(historyReplayItem);

                            // The current clip opens the next group, so its own length becomes the
                            // new running total.
                            startTimeStr = jsonObject.getString("StartTime");
                            endTimeStr = jsonObject.getString("EndTime");
                            duration = tmp;
                            fileID_List.clear();
                            fileID_List.add(jsonObject.getString("KEY1"));
                        } else {
                            // Only the first clip of a group sets the start time; every clip moves
                            // the end time forward.
                            if (startTimeStr.equals("")) {
                                startTimeStr = jsonObject.getString("StartTime");
                            }
                            endTimeStr = jsonObject.getString("EndTime");
                            fileID_List.add(jsonObject.getString("KEY1"));
                        }
                    }

                    //list的最後一項要直接加進historyReplayItems，不用判斷是否大於十分鐘
                    if (!startTimeStr.equals("") && j == jlist.length() - 1) {
                        if (j == jlist.length() - 1) {
                            // The pending group is flushed at the last entry even when that entry
                            // is on another channel, because only startTimeStr is tested. A group
                            // just restarted by the 600-second rule is flushed here as well.
                            historyReplayItem = new HistoryReplayItem();
                            historyReplayItem.setFileID(fileID_List.get(fileID_List.size() - 1));
                            historyReplayItem.setChannel(channel);
                            historyReplayItem.setStartTime(startTimeStr);
                            historyReplayItem.setEndTime(endTimeStr);
                            JSONArray fileIDList = new JSONArray();
                            for (int k = 0; k < fileID_List.size(); ++k) {
                                JSONObject ob = new JSONObject();
                                ob.put("KEY1", fileID_List.get(k));
                                fileIDList.put(ob);
                            }
                            historyReplayItem.setFileList(fileIDList);
                            historyReplayItems.add(historyReplayItem);
                        }
                    }
                } else {
                    // Without grouping, each matching clip becomes one item. Its file list holds
                    // the KEY1 of every DetailList entry, or only its own KEY1 when it has no
                    // DetailList.
                    if (jsonObject.getString("Channel").equals(channel)) {
                        historyReplayItem = new HistoryReplayItem();

                        historyReplayItem.setFileID(jsonObject.getString("KEY1"));
                        historyReplayItem.setChannel(jsonObject.getString("Channel"));
                        historyReplayItem.setStartTime(jsonObject.getString("StartTime"));
                        historyReplayItem.setEndTime(jsonObject.getString("EndTime"));
                        if (jsonObject.has("DetailList")) {
                            JSONArray fileIDList = new JSONArray();
                            JSONArray detailArr = jsonObject.getJSONArray("DetailList");
                            for (int k = 0; k < detailArr.length(); ++k) {
                                JSONObject detail = detailArr.getJSONObject(k);
                                JSONObject ob = new JSONObject();
                                ob.put("KEY1", detail.get("KEY1"));
                                fileIDList.put(ob);
                            }
                            historyReplayItem.setFileList(fileIDList);
                        } else {
                            JSONArray fileIDList = new JSONArray();
                            JSONObject ob = new JSONObject();
                            ob.put("KEY1", jsonObject.getString("KEY1"));
                            fileIDList.put(ob);
                            historyReplayItem.setFileList(fileIDList);
                        }
                        historyReplayItems.add(historyReplayItem);
                    }
                }
            }
        }
    }

    public boolean GetResult(Context context, List<HistoryReplayItem> historyReplayItems) {
        boolean blreturn;

        blreturn = false;

        try {
            // The list is cleared before any check, so it holds only this call's items. Items
            // added before a parsing failure remain in it.
            historyReplayItems.clear();

            if (Phone_Tool.isNetworkConnected(context)) {
                call_Servlet = new Call_Servlet(Param_jsonObject, 2);
                intErrMsg = call_Servlet.CheckResponse();
                if (intErrMsg == 0) {
                    SetData(historyReplayItems);
                    intErrMsg = 0;
                    blreturn = true;
                } else {
                    // Any non-zero response check result becomes 5, while exceptions from SetData
                    // give 8.
                    intErrMsg = 5;
                }
            } else {
                intErrMsg = 2;
            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
            blreturn = false;
        }

        return blreturn;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
