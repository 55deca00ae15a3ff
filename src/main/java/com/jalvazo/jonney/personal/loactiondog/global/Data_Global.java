/*
 * Holds the app's process-wide session state in static fields: login identity, server session IDs,
 * device identifiers, dozens of per-account feature switches, vehicle and map lists, and
 * push-message bookkeeping. Screens write values through the static setters once login,
 * registration or account data arrives. Any other code then reads them back without passing
 * objects around. Nothing is synchronized, so when threads race, the last write wins and readers
 * may see a stale value. clear() wipes the login identity, the session string and the vehicle and
 * map-target lists on logout, but leaves feature switches, push lists, device IDs and saved
 * account sets as they were. getUUID returns null until setUUID has run once with a Context.
 */
package com.jalvazo.jonney.personal.loactiondog.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.database.DVRDeviceInfo;
import com.jalvazo.jonney.personal.loactiondog.database.LimitQuery;
import com.jalvazo.jonney.personal.loactiondog.database.LocTarget;
import com.jalvazo.jonney.personal.loactiondog.database.UnusualPaperForGcm;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Every member is static, so there is one copy per process. List and set getters hand back the
 * stored reference itself, not a copy, so a caller that adds to or removes from the result changes
 * what every other reader sees.
 */
public class Data_Global {
    // 追蹤(google)
    public enum mapType { general, videomap }
    //WEB
    public enum webType { Alcohol, fleet, safe, temperature, driving,gpsTransfer, noFinshList, antiCollisionSetting, selfTestTemperature}
    /**
     * Both web base URLs are resolved once, at class load, through Definition_Global.backend. They
     * are public and not final, so any code can repoint them at runtime, and later readers get the
     * new value.
     */
    public static String strWebOtherUrl = Definition_Global.backend("https://portal-a.example/app/");
    public static String strwebUrl= Definition_Global.backend("https://www.portal-b.example/app/");
    //判斷數度準備清單 start
    //連續點擊 200 毫秒內歸為一組
    public static final long DEFAULT_QUALIFICATION_SPAN = 200;
    // 紀錄(近兩次點選的時間)
    public static long[] timestampLastClick = new long[4];
    // 判斷數度準備清單 end

    private static String ProgType = Definition_Global.getProgtype();
    /**
     * Push registration ID. It starts empty, and setGCMID logs each new value as it is stored.
     */
    private static String GCMID = "";                   // 訊息推播ID
    private static String Options ="";
    private static String strCust_Msg ="";
    private static String strCust_EupMsg = "";          //EupMsg
    /**
     * Starts at "5" and keeps that value until setstrVERSION replaces it. It is a separate field
     * from VERSION and Version, so updating one does not change the others.
     */
    private static String strVERSION = "5";
    private static boolean showCust_EupMsg = false;     //Show EupMsg
    private static boolean showCust_Msg = false;        //Show Cust Msg

    /**
     * Server session ID kept apart from the Session field further down. clear() empties Session
     * but leaves SESSION_ID and CRMSESSION_ID as they were, so these two survive a logout until
     * they are set again.
     */
    private static String SESSION_ID ="";
    private static String CRMSESSION_ID ="";		    //送CRM報表
    /**
     * Defaults to true, so getToServlet reports true until some caller sets it to false.
     */
    private static boolean ToServlet = true;
    private static boolean showSafeBoard = false;
    /**
     * Set once per login to suppress repeat display. clear() does not reset it, so the flag
     * persists across a logout within the same process unless a caller resets it.
     */
    private static boolean showlasterMsg = false;		//當次登入只顯示一次上次登入資訊用
    private static boolean showDrivingState = false;
    private static boolean showConcrete = false;		//房側車
    private static boolean showTempBoard = false;
    private static boolean showTirePressure = false;
    private static boolean showHoaChu = false;
    private static boolean showDriverAlert = false;
    private static boolean showLostContact = false;
    private static boolean showPowerOff = false;
    private static boolean showHistroyReplay = false;        //JAVA ＆ WEB
    private static boolean showPayCode = false;        //JAVA ＆ WEB
    private static boolean showMileageReport = false;        //JAVA ＆ WEB
    private static boolean showBonusPoints = false;        //JAVA ＆ WEB
    private static boolean showAlcohol = false;
    private static boolean showTransport = false;
    private static boolean showBlood = false;
    private static boolean showOffTooLong = false;
    private static boolean showAbnormalRoute = false;
    private static boolean showThbDriveTime = false;
    private static boolean showAdas = false;            //新增ADAS
    private static boolean showTurnOnFlameOut = false;  //LockCanLive
    private static boolean showDriverAlcohol = false;	// 飲酒駕駛
    private static boolean showAntiCollision_Event = false;  //防撞預警-ShowEvent
    private static boolean showSelfTempStatus = false;      //自體溫度狀態顯示
    private static boolean showTsmc_Event = false;
    private static boolean showFatigue_Driving_Event = false;          //疲勞駕駛事件
    private static boolean ShowAbnormalStart = false;  //是否顯示異常啟動
    private static boolean showFirstTurnOffTime = false; //初次熄火時間
    private static boolean showDirection = false; //方向
    private static boolean newVersionOfTrailer = false;
    private static boolean showNonPunchAndDuplicateDriver = false; //沒刷卡與重複刷卡輸出報表

    /**
     * Not touched by clear(), so its value stays in place after logout until the next account's
     * data sets it again.
     */
    private static boolean cantChangePassword = false;

    //帳號所屬國別
    private static String countryType = "0";
    /**
     * servletType
     * hk:香港
     * tw:台灣
     * vn:越南
     * kr:韓國
     * th:泰國
     */
    private static String servletType="tw";

    /**
     * Account-disabled switch. Read through isDisable() and written through setDisable(); it
     * starts false.
     */
    private static boolean isDisable = false;//帳號是否停用

    /**
     * Starts true, unlike most switches here, so an account counts as a sub-account until
     * setSubAccount(false) is called.
     */
    private static boolean isSubAccount = true;//是否為子帳號

    private static boolean isSmallText = false;//帳號權限

    private static boolean showTrailerPermission = false;//是否啟用車頭車控與車廂車控權限

    private static boolean streamNoAudioIcon = false;//即時影像開啟無麥⽜克圖⽰

    private static boolean showPlaybackCloud = false;

    /**
     * One shared query-limit object created at class load. It is public and mutable, and no method
     * here replaces it or resets its contents.
     */
    public static LimitQuery objLimitQuery = new LimitQuery();
    //目前是哪個Activity
    private static String ActivityName = "";
    /**
     * Independent of strVERSION and Version; getVERSION and getVersion differ only in case and
     * return different fields.
     */
    private static String VERSION = "";
    //是否顯示溫度
    private static boolean ShowTemperature = false;
    //是否可以顯示多溫
    private static boolean ShowMultipleTemperature = false;
    //是否可以顯示二合一
    private static boolean Show34Temperature = false;
    //是否號采用濕度
    private static boolean ShowHumidity = false;
    //是否可以顯示多濕
    private static boolean ShowMultipleHumidity = false;
    //是否可以顯示二合一
    private static boolean Show34Humidity = false;
    //是否显示不良照片
    private static boolean ShowImproper = false;
    //是否显示電子圍欄
    private static boolean ShowFence = false;
    //是否顯示駕駛時間
    private static boolean ShowDriveTime = false;
    //溫度位置清單
    private static List<String> TemperaturePositionList = new ArrayList<>();
    //GCM 會用到的訊息
    private static List<String> gcmdetail = new ArrayList<>();
    /**
     * Whether a location search is active. clear() resets it together with searchItem, so a logout
     * drops any pending search.
     */
    private static boolean blnLocSearch = false;
    //是否再度登入
    private static boolean RePassword = false;
    // 是否自動登入
    private static boolean AutoAccount = false;
    // 是否顯示條幅infowindow
    private static boolean Show_login = false;
    // 是否顯示webview控制項
    private static boolean unusual_hidden = true;
    // 是否是跳回界面
    private static boolean backuse = true;
    // 計算跳回界面次數
    private static int backusecount = 0;
    // 通訊錄物件結合
    private static HashSet<String> saveAccount = null;
    // 多人使用-公司名稱
    private static HashSet<String> saveCoName = null;
    // 推播未讀取訊息
    private static List<UnusualPaperForGcm> unusualPaperForGcm = new ArrayList<>();
    // 推播未讀取訊息
    private static List<UnusualPaperForGcm> UnusualPaperWindowForGcm = new ArrayList<>();
    // 是否為未讀訊息恢復清除
    private static boolean GcmMsgClear = false;
    // 推播未讀取訊息起始
    private static String gcmstarttime = "";
    // 推播未讀取訊息結尾
    private static String gcmendtime = "";
    /**
     * CoName
     * 公司統一編號
     * Account
     * 帳號
     * Password
     * 密碼
     * Cust_IMID
     * 裝置IMEID
     * Cust_Name
     * 客戶使用名稱
     * Cust_ID
     * 用戶ID
     * Team_ID
     * Team_ID
     * SID
     * SID
     * Session
     * Session
     */
    private static String CoName = "";
    /**
     * Account and password stay in memory as plain strings until clear() overwrites them with
     * empty strings.
     */
    private static String Account = "";
    private static String Password = "";
    private static boolean ShowLocateTime = false;
    /**
     * These identity fields have no initializer, so their getters return null until a setter or
     * clear() runs. After clear() they read as empty strings, so callers must handle both null and
     * "".
     */
    private static String Cust_Name;
    private static String Cust_ID;
    private static String Cust_IMID;
    private static String Team_ID;
    private static String SID;
    private static String Session = "";
    // 是否追蹤車輛
    private static boolean ShowTraget;
    // 是否顯示流量
    private static boolean ShowTraffic;
    /**
     * ShowMsg
     * 是否顯示訊息
     */
    private static boolean ShowMsg = false;
    /**
     * ProgType
     * 手機應用型式
     * ProgVer
     * 目前程式版號
     * ProgVerName
     * 目前程式版號(廣播)
     * strUUID
     * 由系統產生
     * ServerVersion
     * 系統全域版號
     */

    private static String ProgVer;
    /**
     * Null until setUUID runs. After that it holds the persisted value from shared preferences.
     */
    private static String strUUID;
    /**
     * Device identifier set only through setIMEI; it starts null, and clear() does not touch it.
     */
    private static String IMEI;
    private static String ServerVersion;
    /**
     * ShowAllCar
     * 是否顯示全部車輛
     * ShowSteree
     * 汽車導航
     * ShowCarDetail
     * 車輛資訊細節
     */
    private static boolean ShowAllCar = false;
    /**
     * The navigation and car-detail switches start false and, like the other display flags, are
     * left untouched by clear().
     */
    private static boolean ShowSteree = false;
    private static boolean ShowCarDetail = false;
    private static boolean Onlyshowlicenseplate = false;
    /**
     * ShowCarSpeed
     * 車輛速度
     * ShowAccumulationTime
     * 停留時間
     * ShowSpeedMsg
     * 是否顯示超速警訊
     * ShowSpeedSound
     * 是否啟動警示音(過速)
     * UnusualSetLock
     * 是否函示車門(過速時)
     * ShowStalledTooLongMsg
     * 是否顯示長期靜止訊息
     * ShowStalledTooLongSound
     * 是否啟動警示音(長期靜止)
     */
    private static boolean ShowCarSpeed = false;
    /**
     * The speed and stall alert switches start false. clear() does not reset them, so a new login
     * inherits the previous values until they are set again.
     */
    private static boolean ShowAccumulationTime = false;
    private static boolean ShowSpeedMsg = false;
    private static boolean ShowSpeedSound = false;
    private static boolean UnusualSetLock = false;
    private static boolean ShowStalledTooLongMsg = false;
    private static boolean ShowStalledTooLongSound = false;
    /**
     * listCar
     * 車輛清單
     */
    private static List<Car> listCar = new ArrayList<>();
    // 3GDVR-Start
    private static List<DVRDeviceInfo> list3GDVRDeviceInfo = new ArrayList<>();
    // 3GDVR-End
    //客戶車輛資料
    private static List<CustCID> listCustCID = new ArrayList<>();
    //選取車輛
    private static String Current_Unicode = "";
    //車輛開始時間
    private static String Current_TimeStart = "";
    //車輛結束時間
    private static String Current_TimeEnd = "";
    /**
     * 地圖標點選項
     * listLocTarget
     * 地圖選項
     */
    private static List<LocTarget> listLocTarget = new ArrayList<>();
    /**
     * Read through showForbidden(), a method that shares the field's name and takes no argument.
     */
    private static boolean showForbidden = false;
    /**
     * The map target chosen by a search. It is null until setSearchLocTarget runs, and clear()
     * sets it back to null on logout.
     */
    private static LocTarget searchItem;
    /**
     * listCamera_Mapping
     * 是否註冊
     */
    private static List<Camera_Mapping> listCamera_Mapping = new ArrayList<>();
    /**
     * ProgVerName
     * 程式版本名稱
     * Version
     * 版本
     */
    private static String ProgVerName;
    private static String Version;

    /**
     * showSelfTempStatus 顯示自體溫度
     */
    public static boolean isShowSelfTempStatus() {
        // Plain accessor pairs follow. Each getter returns the field as last written, and each
        // setter overwrites it with no validation or side effect, unless noted otherwise.
        return showSelfTempStatus;
    }

    public static void setShowSelfTempStatus(boolean showSelfTempStatus) {
        Data_Global.showSelfTempStatus = showSelfTempStatus;
    }

    public static boolean isShowFirstTurnOffTime() {
        return showFirstTurnOffTime;
    }

    public static void setShowFirstTurnOffTime(boolean showFirstTurnOffTime) {
        Data_Global.showFirstTurnOffTime = showFirstTurnOffTime;
    }

    public static boolean isShowDirection() {
        return showDirection;
    }

    public static void setShowDirection(boolean showDirection) {
        Data_Global.showDirection = showDirection;
    }

    /**
     * 舊拖車只會傳廂車的車控Event(302/303,304/305)資訊過來，車頭車控會全部以上述事件過來。
     * 新拖車車頭車控會換成1159/1160，廂車會換成7171/7172，且廂車數位溫度變成1570/1571。
     */
    public static boolean isNewVersionOfTrailer() {
        // Only holds the switch. Which event codes to read from a trailer, as the Javadoc above
        // describes, is decided by the callers that check it.
        return newVersionOfTrailer;
    }
    public static void setNewVersionOfTrailer(boolean newVersionOfTrailer) {
        Data_Global.newVersionOfTrailer = newVersionOfTrailer;
    }

    /**
     * 是否顯示異常啟動
     */
    public static boolean isShowAbnormalStart() {
        return ShowAbnormalStart;
    }

    public static void setShowAbnormalStart(boolean showAbnormalStart) {
        ShowAbnormalStart = showAbnormalStart;
    }

    public static boolean isShowTrailerPermission() {
        return showTrailerPermission;
    }

    public static void setShowTrailerPermission(boolean showTrailerPermission) {
        Data_Global.showTrailerPermission = showTrailerPermission;
    }

    public static boolean isStreamNoAudioIcon() {
        return streamNoAudioIcon;
    }

    public static void setStreamNoAudioIcon(boolean streamNoAudioIcon) {
        Data_Global.streamNoAudioIcon = streamNoAudioIcon;
    }

    /**
     * countryType
     *
     * @return 1 為中國入口網
     * 2 為泰國入口網
     * 3 為越南入口網
     * 0 為台灣入口網
     */
    public static String getcountryType() {
        // Every read first calls Log_Tool.setAppType(), so this getter has a side effect on the
        // logging tool each time country type is queried.
        Log_Tool.setAppType();
        return countryType;
    }

    public static void setcountryType(String countryType) {
        Data_Global.countryType = countryType;
    }

    /**
     * Defaults to "tw" until setservletType replaces it.
     */
    public static String getservletType() {
        return servletType;
    }

    public static void setservletType(String servletType) {
        Data_Global.servletType = servletType;
    }

    /*
    * 是否使用腳本版本
    * */
    public static String getstrVERSION() {
        // Returns "5" unless a setter has changed it.
        return strVERSION;
    }

    public static void setstrVERSION(String strVERSION) {
        Data_Global.strVERSION = strVERSION;
    }

    public static String getActivityName() {
        return ActivityName;
    }

    public static void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    /*
    * Session_ID
    * */
    public static String getSession_ID() {
        // Separate from getSession(): this reads SESSION_ID, which clear() leaves intact.
        return SESSION_ID;
    }

    public static void setSession_ID(String sessionId) {
        SESSION_ID = sessionId;
    }

    public static String getCRMSession_ID() {
        return CRMSESSION_ID;
    }

    public static void setCRMSession_ID(String sessionId) {
        CRMSESSION_ID = sessionId;
    }

    /*
    * 是否需要控制狗
    * */
    public static boolean getToServlet() {
        // Defaults to true, as set in the field declaration.
        return ToServlet;
    }

    public static void setToServlet(boolean toServlet) {
        ToServlet = toServlet;
    }

    public static boolean getshowSafeBoard() {
        return showSafeBoard;
    }

    public static void setshowSafeBoard(boolean showSafeBoard) {
        Data_Global.showSafeBoard = showSafeBoard;
    }

    public static boolean getshowDrivingState() {
        return showDrivingState;
    }

    public static void setshowDrivingState(boolean showDrivingState) {
        Data_Global.showDrivingState = showDrivingState;
    }

    public static boolean getshowConcrete() {
        return showConcrete;
    }

    public static void setshowConcrete(boolean showConcrete) {
        Data_Global.showConcrete = showConcrete;
    }

    public static boolean getshowTempBoard() {
        return showTempBoard;
    }

    public static void setshowTempBoard(boolean showTempBoard) {
        Data_Global.showTempBoard = showTempBoard;
    }

    public static void setshowTirePressure(boolean showTirePressure) {
        Data_Global.showTirePressure = showTirePressure;
    }

    public static boolean getshowTirePressure() {
        return showTirePressure;
    }

    public static void setshowHoaChu(boolean showHoaChu) {
        Data_Global.showHoaChu = showHoaChu;
    }

    public static boolean getshowHoaChu() {
        return showHoaChu;
    }

    public static void setshowDriverAlert(boolean showDriverAlert) {
        Data_Global.showDriverAlert = showDriverAlert;
    }

    public static boolean getshowDriverAlert() {
        return showDriverAlert;
    }

    public static void setshowLostContact(boolean showLostContact) {
        Data_Global.showLostContact = showLostContact;
    }

    public static boolean getshowLostContact() {
        return showLostContact;
    }

    public static void setshowPowerOff(boolean showPowerOff) {
        Data_Global.showPowerOff = showPowerOff;
    }

    public static boolean getshowPowerOff() {
        return showPowerOff;
    }

    public static void setshowHistroyReplay(boolean showHistroyReplay) {
        Data_Global.showHistroyReplay = showHistroyReplay;
    }

    public static boolean getshowHistroyReplay() {
        return showHistroyReplay;
    }

    public static void setshowPayCode(boolean showPayCode) {
        Data_Global.showPayCode = showPayCode;
    }

    public static boolean getshowPayCode() {
        return showPayCode;
    }

    public static void setshowMileageReport(boolean showMileageReport) {
        Data_Global.showMileageReport = showMileageReport;
    }

    public static boolean getshowMileageReport() {
        return showMileageReport;
    }

    public static void setshowBonusPoints(boolean showBonusPoints) {
        Data_Global.showBonusPoints = showBonusPoints;
    }

    public static boolean getshowBonusPoints() {
        return showBonusPoints;
    }

    public static boolean getshowAlcohol() {
        return showAlcohol;
    }

    public static void setshowAlcohol(boolean showAlcohol) {
        Data_Global.showAlcohol = showAlcohol;
    }

    public static boolean getshowBlood() {
        return showBlood;
    }

    public static void setshowBlood(boolean showBlood) {
        Data_Global.showBlood = showBlood;
    }

    public static boolean getshowOffTooLong() {
        return showOffTooLong;
    }

    public static void setshowOffTooLong(boolean showOffTooLong) {
        Data_Global.showOffTooLong = showOffTooLong;
    }

    public static boolean getshowAbnormalRoute() {
        return showAbnormalRoute;
    }

    public static void setshowAbnormalRoute(boolean showAbnormalRoute) {
        Data_Global.showAbnormalRoute = showAbnormalRoute;
    }

    public static boolean getShowThbDriveTime() {
        return showThbDriveTime;
    }

    public static void setShowThbDriveTime(boolean showThbDriveTime) {
        Data_Global.showThbDriveTime = showThbDriveTime;
    }

    public static boolean getShowNonPunchAndDuplicateDriver() {
        return showNonPunchAndDuplicateDriver;
    }

    public static void setShowNonPunchAndDuplicateDriver(boolean showNonPunchAndDuplicateDriver) {
        Data_Global.showNonPunchAndDuplicateDriver = showNonPunchAndDuplicateDriver;
    }

    public static boolean getshowTransport() {
        return showTransport;
    }

    public static void setshowTransport(boolean showTransport) {
        Data_Global.showTransport = showTransport;
    }

    public static void setcantChangePassword(boolean cantChangePassword) {
        Data_Global.cantChangePassword = cantChangePassword;
    }

    public static boolean getcantChangePassword() {
        return cantChangePassword;
    }

    public static String getVERSION() {
        return VERSION;
    }

    public static void setVERSION(String VERSION) {
        Data_Global.VERSION = VERSION;
    }

    public static String getGCMID() {
        return GCMID;
    }

    public static void setGCMID(String gcmid) {
        GCMID = gcmid;
        // Logs the stored ID under the network tag right after assignment, so the log reflects the
        // value now in the field, even if that value is null or empty.
        Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork, "FCMID", GCMID);
    }

    public static String getOptions() {
        return Options;
    }

    /**
     * Stores the argument as the options string unchanged; despite the parameter name, no length
     * is computed.
     */
    public static void setOptions(String len) {
        Options = len;
    }

    public static String getstrCust_Msg() {
        return strCust_Msg;
    }

    /**
     * Paired with strCust_Msg: the flag and the text are set through separate calls, so callers
     * must update both themselves.
     */
    public static void setShowCust_Msg(boolean _showCust_Msg) {
        Data_Global.showCust_Msg = _showCust_Msg;
    }

    public static boolean getShowCust_Msg() {
        return showCust_Msg;
    }

    public static void setstrCust_Msg(String _strCust_Msg) {
        Data_Global.strCust_Msg = _strCust_Msg;
    }

    public static String getstrCust_EupMsg() {
        return strCust_EupMsg;
    }

    /**
     * Same pattern as the customer message: flag and text for the other message are independent
     * setters.
     */
    public static void setShowCust_EupMsg(boolean _showCust_Msg) {
        Data_Global.showCust_EupMsg = _showCust_Msg;
    }

    public static boolean getShowCust_EupMsg() {
        return showCust_EupMsg;
    }

    public static void setstrCust_EupMsg(String _strCust_Msg) {
        Data_Global.strCust_EupMsg = _strCust_Msg;
    }

    public static boolean getshowlasterMsg() {
        return showlasterMsg;
    }

    public static void setshowlasterMsg(boolean _showlasterMsg) {
        Data_Global.showlasterMsg = _showlasterMsg;
    }

    /**
     * Returns null until setsaveAccount has been called, because the field starts null. Callers
     * must check before iterating.
     */
    public static HashSet<String> getsaveAccount() {
        return saveAccount;
    }

    public static void setsaveAccount(HashSet<String> _saveAccount) {
        Data_Global.saveAccount = _saveAccount;
    }

    /**
     * Also starts null and is not reset by clear(). After logout it still holds whatever set was
     * last stored.
     */
    public static HashSet<String> getsaveCoName() {
        return saveCoName;
    }

    public static void setsaveCoName(HashSet<String> _saveCoName) {
        Data_Global.saveCoName = _saveCoName;
    }

    /**
     * 讀取或生成UUID
     *
     * @param context Context
     */
    public static void setUUID(Context context) {
        // Reads the stored UUID from the app's default shared preferences, with "" as the fallback
        // when none has been saved.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        strUUID = sp.getString("UUID", "");

        // An empty result means no UUID has been saved yet, so a fresh random one is generated and
        // stored. Any non-empty stored value is kept, so the ID stays the same across launches.
        if (strUUID.equals("")) {
            SharedPreferences.Editor editor = sp.edit();

            editor.putString("UUID", UUID.randomUUID().toString());

            // apply() writes to disk in the background but updates the in-memory preferences at
            // once. That is why the read right after it already sees the new value.
            editor.apply();

            // Reading back from preferences instead of keeping the generated string means the
            // field always matches exactly what was saved.
            strUUID = sp.getString("UUID", "");
        }

        // Logs the final UUID whichever branch ran, so both the reused and the new value reach the
        // log.
        Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork, "UUID", strUUID);
    }

    public static String getUUID() {
        return strUUID;
    }

    /**
     * IMEI
     *
     * @return IMEI Code.
     */
    public static String getIMEI() {
        // Null until setIMEI is called.
        return IMEI;
    }

    public static void setIMEI(String imei) {
        Data_Global.IMEI = imei;
    }

    /**
     * 取得系統全域版號
     *
     * @return 系統全域版號
     */
    public static String getServerVersion() {
        // Null until setServerVersion is called; it has no initializer.
        return ServerVersion;
    }

    /**
     * ServerVersion
     *
     * @param ver 系統全域版號
     */
    public static void setServerVersion(String ver) {
        ServerVersion = ver;
    }

    /**
     * 取得是否顯示溫度
     *
     * @return true or false.
     */
    public static boolean isShowTemperature() {
        // False by default. The other temperature and humidity switches below are separate fields,
        // each set through its own setter.
        return ShowTemperature;
    }

    public static void setShowTemperature(boolean show) {
        Data_Global.ShowTemperature = show;
    }

    public static boolean isMultipleTemperature() {
        return ShowMultipleTemperature;
    }

    public static void setMultipleTemperature(boolean multipletemperature) {
        Data_Global.ShowMultipleTemperature = multipletemperature;
    }

    public static boolean is34Temperature() {
        return Show34Temperature;
    }

    public static void set34Temperature(boolean has) {
        Data_Global.Show34Temperature = has;
    }

    public static boolean isHumidity() {
        return ShowHumidity;
    }

    public static void setHumidity(boolean show) {
        Data_Global.ShowHumidity = show;
    }

    public static boolean isMultipleHumidity() {
        return ShowMultipleHumidity;
    }

    public static void setMultipleHumidity(boolean multiplehumidity) {
        Data_Global.ShowMultipleHumidity = multiplehumidity;
    }

    public static boolean is34Humidity() {
        return Show34Humidity;
    }

    public static void set34Humidity(boolean has) {
        Data_Global.Show34Humidity = has;
    }

    public static boolean isShowImproper() {
        return ShowImproper;
    }

    public static void setShowImproper(boolean has) {
        Data_Global.ShowImproper = has;
    }

    public static boolean isShowFence() {
        return ShowFence;
    }

    public static void setShowFence(boolean has) {
        Data_Global.ShowFence = has;
    }

    public static boolean isShowDriveTime() {
        return ShowDriveTime;
    }

    public static void setShowDriveTime(boolean has) {
        Data_Global.ShowDriveTime = has;
    }

    /**
     * isgcmdetail
     */
    public static List<String> isgcmdetail() {
        // Despite the "is" prefix, this returns the stored push-detail list itself, so changes
        // made by the caller affect the shared list.
        return gcmdetail;
    }

    public static void setgcmdetail(List<String> gcm) {
        // Replaces the reference outright. An earlier list obtained through the getter is no
        // longer the stored one after this call.
        Data_Global.gcmdetail = gcm;
    }

    /**
     * isTemperaturePositionList
     */
    public static List<String> isTemperaturePositionList() {
        // Returns the live position list, not a copy.
        return TemperaturePositionList;
    }

    public static void setTemperaturePositionList(List<String> list) {
        Data_Global.TemperaturePositionList = list;
    }

    /**
     * Show_login
     */
    public static boolean getShow_login() {
        return Show_login;
    }

    public static void setShow_login(boolean show) {
        Data_Global.Show_login = show;
    }

    /**
     * gcmendtime
     */
    public static String getgcmendtime() {
        return gcmendtime;
    }

    public static void setgcmendtime(String endtime) {
        Data_Global.gcmendtime = endtime;
    }

    /**
     * gcmstarttime
     */
    public static String getgcmstarttime() {
        return gcmstarttime;
    }

    public static void setgcmstarttime(String starttime) {
        Data_Global.gcmstarttime = starttime;
    }

    /**
     * unusual_hidden
     * true 顯示 webview
     * false 清除 webview
     */
    public static boolean isunusual_hidden() {
        // Defaults to true. Going by its Javadoc, true keeps the web view and false clears it.
        return unusual_hidden;
    }

    public static void setunusual_hidden(boolean hidden) {
        Data_Global.unusual_hidden = hidden;
    }

    /**
     * 登出時 清除相關資訊
     */
    public static void clear() {
        // Resets only identity and session fields and the lists below. Feature switches,
        // SESSION_ID, CRMSESSION_ID, push lists, saved sets, camera and DVR lists are all left as
        // they were.
        CoName = "";
        Account = "";
        Password = "";
        Cust_IMID = "";
        Cust_Name = "";
        Cust_ID = "";
        Team_ID = "";
        SID = "";
        Session = "";
        // ShowMsg is the only display switch this method turns back off.
        ShowMsg = false;

        // The lists are emptied in place rather than replaced. Any list passed to setListCar,
        // setListCustCID or setListLocTarget is therefore emptied too, and it must be non-null and
        // modifiable, or this call throws.
        listCar.clear();
        listCustCID.clear();
        listLocTarget.clear();
        // Dropping the search target and its flag together keeps the two consistent after logout.
        searchItem = null;
        blnLocSearch = false;

        // The selected vehicle and its time range go back to empty strings, not null, matching
        // their initial values.
        Current_Unicode = "";
        Current_TimeStart = "";
        Current_TimeEnd = "";
    }

    /**
     * isbackusecount
     */
    public static int isbackusecount() {
        // Returns the count of calls to setbackusecount; despite the "is" prefix it is an int, not
        // a flag.
        return backusecount;
    }

    /**
     * Takes no argument: each call adds exactly one to the counter. Nothing in the shown code
     * resets it, so it only grows for the life of the process, for example reaching 3 after three
     * calls.
     */
    public static void setbackusecount() {

        Data_Global.backusecount += 1;
    }

    /**
     * 返回使用次數
     * true 使用
     * false 不使用
     */
    public static boolean isbackuse() {
        // Starts true until setbackuse(false) is called.
        return backuse;
    }

    public static void setbackuse(boolean blnbackuse) {
        Data_Global.backuse = blnbackuse;
    }

    /**
     * 是否為未讀訊息恢復清除
     *
     * @return GcmMsgClear
     */
    public static boolean isGcmMsgClear() {
        // Starts false; only setGcmMsgClear changes it.
        return GcmMsgClear;
    }

    public static void setGcmMsgClear(boolean GcmUnusual) {
        Data_Global.GcmMsgClear = GcmUnusual;
    }

    /**
     * 推播未讀取訊息
     *
     * @return unusualPaperForGcm
     */
    public static List<UnusualPaperForGcm> getunusualPaperForGcm() {
        // Returns the live list of unread push items, which starts as an empty list.
        return unusualPaperForGcm;
    }

    public static void setUnusualPaperForGcm(List<UnusualPaperForGcm> unusualPaperForGcm) {
        // Swaps in the caller's list. That list is then the shared state, and later changes made
        // by the caller show up for every reader.
        Data_Global.unusualPaperForGcm = unusualPaperForGcm;
    }

    /**
     * 推播未讀取訊息-主畫面窗下
     *
     * @return UnusualPaperWindowForGcm
     */
    public static List<UnusualPaperForGcm> getUnusualPaperWindowForGcm() {
        // A second, independent list for the main-screen window. Updating one push list does not
        // change the other.
        return UnusualPaperWindowForGcm;
    }

    public static void setUnusualPaperWindowForGcm(List<UnusualPaperForGcm> unusualPaperWindowForGcm) {
        Data_Global.UnusualPaperWindowForGcm = unusualPaperWindowForGcm;
    }

    /**
     * ShowTraffic
     *
     * @return boolean
     */
    public static boolean isShowTraffic() {
        return ShowTraffic;
    }

    public static void setShowTraffic(boolean show) {
        Data_Global.ShowTraffic = show;
    }

    /**
     * CoName
     *
     * @return the coName
     */
    public static String getCoName() {
        return CoName;
    }

    /**
     * @param coName the coName to set
     */
    public static void setCoName(String coName) {
        Data_Global.CoName = coName;
    }

    /**
     * @return the account
     */
    public static String getAccount() {
        return Account;
    }

    /**
     * @param account the account to set
     */
    public static void setAccount(String account) {
        Data_Global.Account = account;
    }

    /**
     * @return the password
     */
    public static String getPassword() {
        // Returns the password kept in memory since login, or "" after clear().
        return Password;
    }

    /**
     * @param password the password to set
     */
    public static void setPassword(String password) {
        Data_Global.Password = password;
    }

    /**
     * @return the rePassword
     */
    public static boolean isRePassword() {
        return RePassword;
    }

    /**
     * @param rePassword the rePassword to set
     */
    public static void setRePassword(boolean rePassword) {
        // Not reset by clear(); it keeps its value across a logout.
        RePassword = rePassword;
    }

    /**
     * @return the autoAccount
     */
    public static boolean isAutoAccount() {
        return AutoAccount;
    }

    /**
     * @param autoAccount the autoAccount to set
     */
    public static void setAutoAccount(boolean autoAccount) {
        AutoAccount = autoAccount;
    }

    /**
     * @return the progType
     */
    public static String getProgType() {
        // Initialized at class load from Definition_Global.getProgtype(), so it has a value before
        // any setter runs.
        return ProgType;
    }

    /**
     * @param progType the progType to set
     */
    public static void setProgType(String progType) {
        // Overrides the class-load value for the rest of the process.
        ProgType = progType;
    }

    /**
     * @return the progVer
     */
    public static String getProgVer() {
        // Null until setProgVer is called.
        return ProgVer;
    }

    /**
     * @param progVer the progVer to set
     */
    public static void setProgVer(String progVer) {
        ProgVer = progVer;
    }

    /**
     * @return the showAllCar
     */
    public static boolean isShowAllCar() {
        return ShowAllCar;
    }

    /**
     * @param showAllCar the showAllCar to set
     */
    public static void setShowAllCar(boolean showAllCar) {
        ShowAllCar = showAllCar;
    }

    /**
     * @return the showSteree
     */
    public static boolean isShowSteree() {
        return ShowSteree;
    }

    /**
     * @param showSteree the showSteree to set
     */
    public static void setShowSteree(boolean showSteree) {
        ShowSteree = showSteree;
    }

    /**
     * @return the showCarDetail
     */
    public static boolean isShowCarDetail() {
        return ShowCarDetail;
    }

    /**
     * @param showCarDetail the showCarDetail to set
     */
    public static void setShowCarDetail(boolean showCarDetail) {
        ShowCarDetail = showCarDetail;
    }

    /**
     * @return the Show lic
     */
    public static boolean isOnlyshowlicenseplate() {
        return Onlyshowlicenseplate;
    }

    /**
     * @param Onlyshowlicenseplate the Onlyshowlicenseplate to set
     */
    public static void setOnlyshowlicenseplate(boolean Onlyshowlicenseplate) {
        Data_Global.Onlyshowlicenseplate = Onlyshowlicenseplate;
    }

    /**
     * @return the showTraget
     */
    public static boolean isShowTraget() {
        return ShowTraget;
    }

    /**
     * @param showTraget the showTraget to set
     */
    public static void setShowTraget(boolean showTraget) {
        ShowTraget = showTraget;
    }

    /**
     * @return the showLocateTime
     */
    public static boolean isShowLocateTime() {
        return ShowLocateTime;
    }

    /**
     * @param showLocateTime the showLocateTime to set
     */
    public static void setShowLocateTime(boolean showLocateTime) {
        Data_Global.ShowLocateTime = showLocateTime;
    }

    /**
     * @return the showCarSpeed
     */
    public static boolean isShowCarSpeed() {
        return ShowCarSpeed;
    }

    /**
     * @param showCarSpeed the showCarSpeed to set
     */
    public static void setShowCarSpeed(boolean showCarSpeed) {
        ShowCarSpeed = showCarSpeed;
    }

    /**
     * @return the showAccumulationTime
     */
    public static boolean isShowAccumulationTime() {
        return ShowAccumulationTime;
    }

    /**
     * @param showAccumulationTime the showAccumulationTime to set
     */
    public static void setShowAccumulationTime(boolean showAccumulationTime) {
        ShowAccumulationTime = showAccumulationTime;
    }

    /**
     * @return the showSpeedMsg
     */
    public static boolean isShowSpeedMsg() {
        return ShowSpeedMsg;
    }

    /**
     * @param showSpeedMsg the showSpeedMsg to set
     */
    public static void setShowSpeedMsg(boolean showSpeedMsg) {
        ShowSpeedMsg = showSpeedMsg;
    }

    /**
     * @return the showSpeedSound
     */
    public static boolean isShowSpeedSound() {
        return ShowSpeedSound;
    }

    /**
     * @param showSpeedSound the showSpeedSound to set
     */
    public static void setShowSpeedSound(boolean showSpeedSound) {
        ShowSpeedSound = showSpeedSound;
    }

    /**
     * @return the showStalledTooLongMsg
     */
    public static boolean isShowStalledTooLongMsg() {
        return ShowStalledTooLongMsg;
    }

    /**
     * @param showStalledTooLongMsg the showStalledTooLongMsg to set
     */
    public static void setShowStalledTooLongMsg(boolean showStalledTooLongMsg) {
        ShowStalledTooLongMsg = showStalledTooLongMsg;
    }

    /**
     * @return the showStalledTooLongSound
     */
    public static boolean isShowStalledTooLongSound() {
        return ShowStalledTooLongSound;
    }

    /**
     * @param showStalledTooLongSound the showStalledTooLongSound to set
     */
    public static void setShowStalledTooLongSound(boolean showStalledTooLongSound) {
        ShowStalledTooLongSound = showStalledTooLongSound;
    }

    /**
     * @return the sID
     */
    public static String getSID() {
        return SID;
    }

    /**
     * @param sID the sID to set
     */
    public static void setSID(String sID) {
        SID = sID;
    }

    /**
     * @return the team_ID
     */
    public static String getTeam_ID() {
        return Team_ID;
    }

    /**
     * @param team_ID the team_ID to set
     */
    public static void setTeam_ID(String team_ID) {
        Team_ID = team_ID;
    }

    /**
     * @return the cust_ID
     */
    public static String getCust_ID() {
        return Cust_ID;
    }

    /**
     * @param cust_ID the cust_ID to set
     */
    public static void setCust_ID(String cust_ID) {
        Cust_ID = cust_ID;
    }

    /**
     * @return the cust_Name
     */
    public static String getCust_Name() {
        return Cust_Name;
    }

    /**
     * @param cust_Name the cust_Name to set
     */
    public static void setCust_Name(String cust_Name) {
        Cust_Name = cust_Name;
    }

    /**
     * @return the cust_IMID
     */
    public static String getCust_IMID() {
        return Cust_IMID;
    }

    /**
     * @param cust_IMID the cust_IMID to set
     */
    public static void setCust_IMID(String cust_IMID) {
        Cust_IMID = cust_IMID;
    }

    /**
     * @return the session
     */
    public static String getSession() {
        return Session;
    }

    /**
     * @param session the session to set
     */
    public static void setSession(String session) {
        Session = session;
    }

    /**
     * @return the listCar
     */
    public static List<Car> getListCar() {
        // Hands out the live vehicle list. clear() empties this same object, so callers holding it
        // see it become empty on logout.
        return listCar;
    }

    /**
     * 新增3GDVR用
     *
     * @param list3GDVRDeviceInfo
     */
    public static void setlist3GDVRDeviceInfo(List<DVRDeviceInfo> list3GDVRDeviceInfo) {
        // Replaces the DVR device list. clear() never touches this list, so it outlives a logout.
        Data_Global.list3GDVRDeviceInfo = list3GDVRDeviceInfo;
    }

    /**
     * 新增3GDVR用
     *
     * @return list3GDVRDeviceInfo
     */
    public static List<DVRDeviceInfo> getlist3GDVRDeviceInfo() {
        return list3GDVRDeviceInfo;
    }

    /**
     * @param listCar the listCar to set
     */
    public static void setListCar(List<Car> listCar) {
        // The list passed here becomes the shared list and will later be emptied in place by
        // clear(), so it must support clear().
        Data_Global.listCar = listCar;
    }

    /**
     * @return the listCustCID
     */
    public static List<CustCID> getListCustCID() {
        return listCustCID;
    }

    /**
     * @param listCustCID the listCustCID to set
     */
    public static void setListCustCID(List<CustCID> listCustCID) {
        // Same ownership rule as setListCar: the list is stored as given and emptied by clear().
        Data_Global.listCustCID = listCustCID;
    }

    /**
     * @return the current_Unicode
     */
    public static String getCurrent_Unicode() {
        // Empty string by default and after clear(), never null unless a caller sets null.
        return Current_Unicode;
    }

    /**
     * @param current_Unicode the current_Unicode to set
     */
    public static void setCurrent_Unicode(String current_Unicode) {
        Current_Unicode = current_Unicode;
    }

    /**
     * @return the current_TimeStart
     */
    public static String getCurrent_TimeStart() {
        return Current_TimeStart;
    }

    /**
     * @param current_TimeStart the current_TimeStart to set
     */
    public static void setCurrent_TimeStart(String current_TimeStart) {
        // The time-range strings are stored as given; no format or ordering check happens here.
        Current_TimeStart = current_TimeStart;
    }

    /**
     * @return the current_TimeEnd
     */
    public static String getCurrent_TimeEnd() {
        return Current_TimeEnd;
    }

    /**
     * @param current_TimeEnd the current_TimeEnd to set
     */
    public static void setCurrent_TimeEnd(String current_TimeEnd) {
        Current_TimeEnd = current_TimeEnd;
    }

    /**
     * @return the listLocTarget
     */
    public static List<LocTarget> getListLocTarget() {
        // Live list of map targets, emptied in place by clear().
        return listLocTarget;
    }

    /**
     * @param listLocTarget the listLocTarget to set
     */
    public static void setListLocTarget(List<LocTarget> listLocTarget) {
        // Stored as given and later emptied in place by clear(), so it must be modifiable.
        Data_Global.listLocTarget = listLocTarget;
    }

    /**
     * @return the unusualSetLock
     */
    public static boolean isUnusualSetLock() {
        return UnusualSetLock;
    }

    /**
     * @param unusualSetLock the unusualSetLock to set
     */
    public static void setUnusualSetLock(boolean unusualSetLock) {
        UnusualSetLock = unusualSetLock;
    }

    /**
     * @return the showMsg
     */
    public static boolean isShowMsg() {
        return ShowMsg;
    }

    /**
     * @param showMsg the showMsg to set
     */
    public static void setShowMsg(boolean showMsg) {
        ShowMsg = showMsg;
    }

    /**
     * @return the progVerName
     */
    public static String getProgVerName() {
        return ProgVerName;
    }

    /**
     * @param progVerName the progVerName to set
     */
    public static void setProgVerName(String progVerName) {
        ProgVerName = progVerName;
    }

    /**
     * @return the version
     */
    public static String getVersion() {
        return Version;
    }

    /**
     * @param version the version to set
     */
    public static void setVersion(String version) {
        Version = version;
    }

    /**
     * @return the camera
     */
    public static List<Camera_Mapping> getListCamera_Mapping() {
        // Not emptied by clear(), so camera mappings persist across a logout until replaced.
        return listCamera_Mapping;
    }

    /**
     * @param listCamera_Mapping the listCamera_Mapping to set
     */
    public static void setListCamera_Mapping(List<Camera_Mapping> listCamera_Mapping) {
        Data_Global.listCamera_Mapping = listCamera_Mapping;
    }

    /**
     * set and get SearchLocTarget
     */
    public static void setSearchLocTarget(LocTarget _searchItem) {
        // Paired with setSearchloc: the target and the search flag are set separately, and only
        // clear() resets both together.
        searchItem = _searchItem;
    }

    public static LocTarget getSearchLocTarget() {
        return searchItem;
    }

    /**
     * set and get search Loc
     */
    public static void setSearchloc(boolean _blnLocSearch) {
        blnLocSearch = _blnLocSearch;
    }

    public static boolean isSearchLoc() {
        return blnLocSearch;
    }

    /**
     * Named like its field and lacks an "is" or "get" prefix, unlike the other getters.
     */
    public static boolean showForbidden() {
        return showForbidden;
    }

    public static void setShowForbidden(boolean Data) {
        showForbidden = Data;
    }

    public static boolean isDisable() {
        return isDisable;
    }

    public static void setDisable(boolean isDisable) {
        Data_Global.isDisable = isDisable;
    }

    /**
     * Returns true until the account data sets otherwise, matching the field's default.
     */
    public static boolean isSubAccount() {
        return isSubAccount;
    }

    public static void setSubAccount(boolean isSubAccount) {
        Data_Global.isSubAccount = isSubAccount;
    }

    public static boolean isSmallText() {
        return isSmallText;
    }

    public static void setSmallText(boolean isSmallText) {
        Data_Global.isSmallText = isSmallText;
    }

    /**
     * 是否顯示ADAS項目
     * @return showAdas
     */
    public static boolean getShowAdas() {
        return showAdas;
    }

    public static void setShowAdas(boolean showAdas) {
        Data_Global.showAdas = showAdas;
    }

    /**
     * @return showTurnOnFlameOut
     */
    public static boolean getshowTurnOnFlameOut() {
        return showTurnOnFlameOut;
    }

    public static void setshowTurnOnFlameOut(boolean showTurnOnFlameOut) {
        Data_Global.showTurnOnFlameOut = showTurnOnFlameOut;
    }

    public static boolean isShowPlaybackCloud() {
        return showPlaybackCloud;
    }

    public static void setShowPlaybackCloud(boolean showPlaybackCloud) {
        Data_Global.showPlaybackCloud = showPlaybackCloud;
    }

    //飲酒駕駛(ADAS)
    public static boolean getshowDriverAlcohol() {
        return showDriverAlcohol;
    }

    public static void setshowDriverAlcohol(boolean showDriverAlcohol) {
        Data_Global.showDriverAlcohol = showDriverAlcohol;
    }
    // 防撞預警-ShowEvent Start
    public static boolean getshowAntiCollision_Event() {
        return showAntiCollision_Event;
    }

    public static void setshowAntiCollision_Event(boolean showAntiCollision_Event) {
        Data_Global.showAntiCollision_Event = showAntiCollision_Event;
    }
    // 防撞預警-ShowEvent End
    public static boolean isShowTsmc_Event() {
        return showTsmc_Event;
    }

    public static void setShowTsmc_Event(boolean showTsmc_Event) {
        Data_Global.showTsmc_Event = showTsmc_Event;
    }

    /**
     * 是否可以背景播放
     */
    public static boolean getCanBackgroundPlayer() {
        // Reads canBackgroundPlayer, which is declared at the end of the class. Methods may
        // reference a static field declared later, and it holds false until the setter runs.
        return canBackgroundPlayer;
    }

    public static void setCanBackgroundPlayer(boolean canBackgroundPlayer) {
        Data_Global.canBackgroundPlayer = canBackgroundPlayer;
    }

    /**
     * 是否可以顯示疲勞駕駛Event
     */
    public static boolean isShowFatigue_Driving_Event() {
        return showFatigue_Driving_Event;
    }

    public static void setShowFatigue_Driving_Event(boolean showFatigue_Driving_Event) {
        Data_Global.showFatigue_Driving_Event = showFatigue_Driving_Event;
    }
    /**
     * Declared after the methods that use it. Its false initializer is the same as the default, so
     * the order has no effect on its starting value.
     */
    private static boolean canBackgroundPlayer = false;//是否背景播放
}
