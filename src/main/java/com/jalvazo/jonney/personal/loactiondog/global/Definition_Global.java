/*
 * Static configuration: fixed endpoints, a namespace and limits exposed through getters, plus two
 * mutable values, Update_Time and the active SOAP URL. setUrl switches URl between two prebuilt
 * endpoint strings. Each backend URL passes through backend() once, when the class initializes, so
 * the override property must be set before the class is first used.
 */
package com.jalvazo.jonney.personal.loactiondog.global;

public class Definition_Global {
    /**
     * Starts at 30 and is the only mutable int; settUpdateTime replaces it with any value, without
     * a range check.
     */
    private static int Update_Time=30;
    private static final int searchDay=7;
    /**
     * This is the upper bound that Data_Concrete.getCurrent_ChooseNo checks the slot number
     * against, read through getMaxchoose.
     */
    static final int MaxChoose=3;
    private static final String MapURL="https://map.tracker.example/Web/";
    private static final String EupURl="https://www.vendor.example";
    private static final String QbusURl="https://www.busline.example";
    private static final String Fb_qbusURl="https://www.facebook.com/busline.page";
    private static final String App_versionNo="@string/app_versionno";
    private static final String App_versionName="@string/app_versionname";
    private static final String NAMESPACE = "http://soapserver.example/CTMSSOAP/";
    private static final String GooglePlayURL = "https://play.google.com/store/apps/details?id=com.jalvazo.jonney.personal.loactiondog";
    private static final String ProgType = "1";
    /**
     * URl and URlBasic start from the same address, so URl equals URlBasic until setUrl(true)
     * swaps in URlYT.
     */
    private static String URl = backend("https://soapserver.example/CTMSSOAP/Base/Soap_App.asmx");

        private static String URlBasic = backend("https://soapserver.example/CTMSSOAP/Base/Soap_App.asmx");
    private static String URlYT = backend("http://soapserver.example:89/CTMSSOAP/BASE/Soap_App.asmx");
    static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static String getSENDER_ID() {
        return SENDER_ID;
    }

    public static String getGoogleplayurl() {
        return GooglePlayURL;
    }

    public static String getNamespace() {
        return NAMESPACE;
    }

    public static String getURl() {
        return URl;
    }

    public static String getEupurl() {
        return EupURl;
    }
    public static String getQbusurl() {
        return QbusURl;
    }

    public static String getFbQbusurl() {
        return Fb_qbusURl;
    }

    public static String getProgtype() {
        return ProgType;
    }

    public static int getSearchday() {
        return searchDay;
    }

    public static String getAppVersionno() {
        return App_versionNo;
    }

    public static String getAppVersionname() {
        return App_versionName;
    }

    public static int getUpdateTime() {
        return Update_Time;
    }

    public static void settUpdateTime(int i) {
        Update_Time= i;
    }

    public static String getMapurl() {
        return MapURL;
    }

    /**
     * true selects URlYT and false restores URlBasic. Both strings were already passed through
     * backend() at class load, so calling this later does not apply a newly set property.
     */
    public static void setUrl(boolean check) {
        if(check){
            URl= URlYT;
        }else {
            URl= URlBasic;
        }
    }

    /** The system property loactiondog.backend (e.g. http://127.0.0.1:8088), when set, takes the place of a backend URL's scheme and host. */
    public static String backend(String url) {
        String base = System.getProperty("loactiondog.backend");
        return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
    }

    public static int getMaxchoose() {
        return MaxChoose;
    }
}
