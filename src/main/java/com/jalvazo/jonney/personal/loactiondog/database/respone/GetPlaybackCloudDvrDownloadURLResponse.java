/*
 * Parameterizes BaseResponse with the inner ResultElement, which describes one playback file entry
 * in the JSON reply. Gson fills its fields from the keys in their @SerializedName annotations.
 * ResultElement only stores and returns values, except for getAvUrl, which rewrites the stored URL
 * and logs it before returning.
 */
package com.jalvazo.jonney.personal.loactiondog.database.respone;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

public class GetPlaybackCloudDvrDownloadURLResponse extends
		BaseResponse<GetPlaybackCloudDvrDownloadURLResponse.ResultElement> { 
	

	/**
	 * This is a non-static inner class, so any code outside the response type that creates one
	 * directly needs an enclosing GetPlaybackCloudDvrDownloadURLResponse instance.
	 */
	public class ResultElement {
		@SerializedName("FileID")
		private int fileID;
		@SerializedName("FileIDStr")
		private String fileIDStr;
		@SerializedName("StartTime")
		private String startTime;
		@SerializedName("EndTime")
		private String endTime;
		@SerializedName("FileName")
		private String fileName;
		@SerializedName("Channel")
		private int channel;
		@SerializedName("HasAudio")
		private boolean hasAudio;
		@SerializedName("AvUrl")
		private String avUrl;
		@SerializedName("Seek")
		private int seek;
		@SerializedName("Duration")
		private int duration;
		@SerializedName("AvStatus")
		private String avStatus;
		@SerializedName("KEY1")
		private String KEY1;
		public int getFileID() {
			return fileID;
		}
		public void setFileID(int fileID) {
			this.fileID = fileID;
		}
		public String getFileIDStr() {
			return fileIDStr;
		}
		public void setFileIDStr(String fileIDStr) {
			this.fileIDStr = fileIDStr;
		}
		public String getStartTime() {
			return startTime;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public String getFileName() {
			return fileName;
		}
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		public int getChannel() {
			return channel;
		}
		public void setChannel(int channel) {
			this.channel = channel;
		}
		public boolean isHasAudio() {
			return hasAudio;
		}
		public void setHasAudio(boolean hasAudio) {
			this.hasAudio = hasAudio;
		}
		/**
		 * Returns null unchanged. Otherwise it replaces every space with %20, writes the result
		 * back into avUrl, logs it under the tag "vendor" and returns it. For example, "clip
		 * 1.mp4" becomes "clip%201.mp4". Because the field is overwritten, later calls find no
		 * spaces and return the same text, although they still log it each time.
		 */
		public String getAvUrl() {
			if (avUrl == null) return null;
			avUrl=avUrl.replace(" ","%20");
            Log.d("vendor",avUrl);
			return avUrl;
		}
		public void setAvUrl(String avUrl) {
			this.avUrl = avUrl;
		}
		public int getSeek() {
			return seek;
		}
		public void setSeek(int seek) {
			this.seek = seek;
		}
		public int getDuration() {
			return duration;
		}
		public void setDuration(int duration) {
			this.duration = duration;
		}
		public String getAvStatus() {
			return avStatus;
		}
		public void setAvStatus(String avStatus) {
			this.avStatus = avStatus;
		}
		public String getKEY1() {
			return KEY1;
		}
		public void setKEY1(String kEY1) {
			KEY1 = kEY1;
		} 

	}
}
