/*
 * Holds one replay entry: file ID, channel, start and end time strings plus a JSON array of files.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import org.json.JSONArray;

public class HistoryReplayItem {
    /**
     * Fields start as empty strings and an empty JSONArray, so getters return non-null values
     * until a setter stores null.
     */
    String FileID="";
    String Channel="";
    String StartTime="";
    String EndTime="";
    JSONArray FileList=new JSONArray();

    public JSONArray getFileList() {
        return FileList;
    }
    /**
     * Keeps the passed array reference, so later changes made through either side are visible to
     * both.
     */
    public void setFileList(JSONArray FileList) {
        this.FileList = FileList;
    }


    public String getFileID() {
        return FileID;
    }
    public void setFileID(String FileID) {
        this.FileID = FileID;
    }

    public String getChannel() {
        return Channel;
    }
    public void setChannel(String Channel) {
        this.Channel = Channel;
    }


    public String getStartTime() {
        return StartTime;
    }
    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }
    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }
}
