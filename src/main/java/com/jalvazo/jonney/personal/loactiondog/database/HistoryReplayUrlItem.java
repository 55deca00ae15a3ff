/*
 * Holds status, message, video URL and audio URL strings, each starting as an empty string.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class HistoryReplayUrlItem {
    String Status="";
    String Message="";
    String VideoURL="";
    String AudioURL="";

    public String getStatus(){
        return Status;
    }
    public void setStatus(String Status){
        this.Status=Status;
    }

    public String getMessage(){
        return Message;
    }
    public void setMessage(String Message){
        this.Message=Message;
    }


    public String getVideoURL(){
        return VideoURL;
    }
    public void setVideoURL(String VideoURL){
        this.VideoURL=VideoURL;
    }

    public String getAudioURL(){
        return AudioURL;
    }
    public void setAudioURL(String AudioURL){
        this.AudioURL=AudioURL;
    }


    /**
     * Resets all four fields to the empty strings a new instance starts with, so a reused instance
     * carries nothing over from an earlier result.
     */
    public void clean(){
        this.Status = "";
        this.Message = "";
        this.VideoURL = "";
        this.AudioURL = "";
    }
}
