/*
 * Static helpers that turn vehicle records into what the map and lists show. Lookups scan a
 * List<Car> or List<CarStatus> by CM_Unicode or driver number, often against the current unicode
 * held in Data_Global. When nothing matches they fall back to the first element, a new empty
 * object, index 0 or null instead of throwing. Numeric status codes arrive as strings and are
 * parsed, then mapped through switch tables to labels, colour or drawable resource ids and asset
 * file-name parts; the tables ending in byYitong are picked when playertype is not "0". getCarPic
 * and GetCarLocus join these pieces, turning style, status and direction into an asset path or a
 * rotated marker bitmap.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CarStatus;
import com.jalvazo.jonney.personal.loactiondog.database.UnusualPaperForGcm;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Car_Tool {

    /**
     * Linear search for the first car whose CM_Unicode equals the argument, returning its index or
     * 0 when none matches, so callers cannot tell a miss from a match at index 0 by the result
     * alone. An exception before any match, such as a null list or a car with a null CM_Unicode,
     * is logged and also yields 0.
     */
    public static int GetIndexbylistCar(String cm_Unicode, List<Car> mycar) {
        int x;
        int target = 0;
        try {

            for (x = 0; x < mycar.size(); x++) {
                if (mycar.get(x).getCM_Unicode().equals(cm_Unicode)) {
                    target = x;
                    break;
                }
            }
        } catch (Exception e) {
            Log.d("eupError", "Exception:" + e.toString() + " ");
        }
        return target;
    }

    //這段是選取車的 比較重要
    public enum Car_select {
        /**
         * last selects the entry before the current one and next the entry after it, both wrapping
         * around the list ends in CheckSelectListCar; Current selects the matched entry itself.
         */
        last, next, Current
    }

    /**
     * The blocking read() of one byte comes first, so available() is asked only after data has
     * arrived. An exhausted stream, where read() returns -1, gives an empty array. The buffer is
     * sized available()+1, with the first byte stored at index 0 and the rest filled from index 1
     * by a single read call.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        int first = inStream.read();
        if (first < 0) {
            return new byte[0];
        }
        int len = inStream.available();
        byte[] buffer = new byte[len + 1];
        buffer[0] = (byte) first;
        inStream.read(buffer, 1, len);
        return buffer;
    }

    /**
     * True only when the global options string contains "0R" and a car whose CM_Unicode equals
     * Data_Global's current unicode has a PlayerType other than "0". The loop goes on past
     * matching cars of type "0", so a later match can still return true. Exceptions are logged and
     * read as false.
     */
    public static boolean Check3GDVR_Enable(List<Car> methods) {
        try {
            // indexOf is a substring test, so "0R" anywhere in the options string passes this
            // gate.
            if (Data_Global.getOptions().indexOf("0R") < 0) {
                return false;
            }
            for (Car method : methods) {
                if (method.getCM_Unicode().equals(Data_Global.getCurrent_Unicode())) {
                    if (!method.getPlayerType().equals("0")) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            Log.d("eupError", "Exception:" + e.toString() + " ");
            return false;
        }
    }

    /**
     * Maps the PlayerType of cars matching the current unicode: "3" gives 1 and "1" gives 4. A
     * matching car with any other type does not stop the loop, so later matches are still checked.
     * No match, or an exception, gives 0.
     */
    public static int CheckCarType(List<Car> methods) {
        try {
            for (Car method : methods) {
                if (method.getCM_Unicode().equals(Data_Global.getCurrent_Unicode())) {
                    if (method.getPlayerType().equals("3")) {
                        return 1;
                    } else if (method.getPlayerType().equals("1")) {
                        return 4;
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            Log.d("eupError", "Exception:" + e.toString() + " ");
            return 0;
        }
    }

    /**
     * Unlike CheckCarType, the first car matching the current unicode decides the result outright.
     * DVR_Type "9308", "5108" or "HS" returns 1, and anything else returns 0. No match, or an
     * exception such as a null DVR_Type, also returns 0.
     */
    public static int CheckCamType(List<Car> methods) {
        try {

            for (Car method : methods) {
                if (method.getCM_Unicode().equals(Data_Global.getCurrent_Unicode())) {
                    if (method.getDVR_Type().equals("9308") || method.getDVR_Type().equals("5108") || method.getDVR_Type().equals("HS")) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            Log.d("eupError", "Exception:" + e.toString() + " ");
            return 0;
        }
    }

    /**
     * Finds the entry whose CM_Unicode equals current_unicode and returns it or its wrapped
     * neighbour, as chosen by selectCar. Example with three entries: with current at index 0, last
     * asks CheckSelectListCar for -1 and gets index 2; with current at index 2, next asks for 3
     * and gets 0.
     */
    public static CarStatus GetSelectCurrentCar(Car_select selectCar, List<CarStatus> carsperated, String current_unicode) {
        try {
            int index = carsperated.size();
            for (int x = 0; x < index; x++) {
                if (current_unicode.equals(carsperated.get(x).getCM_Unicode())) {
                    if (selectCar == Car_select.Current) {
                        return carsperated.get(CheckSelectListCar(x, carsperated));
                    } else if (selectCar == Car_select.last) {
                        return carsperated.get(CheckSelectListCar(x - 1, carsperated));
                    } else if (selectCar == Car_select.next) {
                        return carsperated.get(CheckSelectListCar(x + 1, carsperated));
                    }
                }
            }
            // No entry matched, so the first entry is returned. On an empty list get(0) throws,
            // and the catch below returns a new CarStatus instead.
            return carsperated.get(0);
        } catch (Exception e) {
            Log.d("eupError", "Exception:" + e.toString() + " ");
            if (carsperated.size() > 0) {
                return carsperated.get(0);
            } else {
                return new CarStatus();
            }

        }
    }

    /**
     * Wraps an index into the list bounds. Any value below 0 becomes the last index, size or above
     * becomes 0, and anything else passes through. It is not a modulo: -5 also becomes the last
     * index. A null list gives 0.
     */
    private static int CheckSelectListCar(int currentindex, List<CarStatus> carsperated) {
        if (carsperated != null) {
            try {
                if (currentindex < 0) {
                    return carsperated.size() - 1;
                }
                int index = carsperated.size();
                if (currentindex >= index) {
                    return 0;
                }

            } catch (Exception e) {
                return 0;
            }
            return currentindex;
        }
        return 0;
    }

    /**
     * Parses "longitude,latitude", longitude first, so the two parts are swapped into LatLng. When
     * Data_Global.getToServlet() is true the parts are already degrees. Otherwise they are
     * integers scaled by one million, e.g. "121500000,25050000" becomes (25.05, 121.5).
     */
    public static LatLng getLatLng(String position) {
        try {
            String gps[] = position.split(",");
            if (Data_Global.getToServlet()) {
                return new LatLng(Double.parseDouble(gps[1]), Double.parseDouble(gps[0]));
            } else {

                return new LatLng(Double.parseDouble(gps[1]) / 1000000, Double.parseDouble(gps[0]) / 1000000);

            }


        } catch (Exception e) {
            // A parse failure, a missing comma (so gps[1] is out of range) or a null position all
            // land here and return this fixed point instead of propagating.
            return new LatLng(24.101392, 120.624437);
        }
    }
    /**
     * Raw split of the position string with no parsing or reordering; unlike getLatLng, a null
     * position throws NullPointerException to the caller.
     */
    public static String[] GetGPS2(String position) {
        String gps[] = position.split(",");
        return gps;
    }


    /**
     * The argument is compared with each car's Car_NumDriver, not its CM_Unicode. The first match
     * is returned, otherwise the first car. On an empty list the fallback get(0) throws and the
     * catch returns a new Car. A car with a null Car_NumDriver throws on equals, and the catch
     * then returns the first car.
     */
    public static Car GetCar_ByCar_NumDriver(List<Car> listCar,String current_Unicode){
        try {
            for(Car car:listCar){
                if(car.getCar_NumDriver().equals(current_Unicode)){
                    return car;
                }
            }
            return listCar.get(0);
        }
        catch (Exception e){
            if(listCar.size()>0) {
                return listCar.get(0);
            }else {
                return new Car();
            }
        }

    }

    /**
     * Returns the first car whose CM_Unicode equals current_Unicode, or a new empty Car when none
     * matches. Because equals is called on current_Unicode, a car with a null CM_Unicode simply
     * fails to match. A null current_Unicode throws on the first comparison, and the empty Car is
     * returned.
     */
    public static Car GetCar_ByCM_Unicode(List<Car> listCar,String current_Unicode){
        Car car = new Car();
        try {

            for(Car car2:listCar){
                car2.getCM_Unicode();
                if(current_Unicode.equals(car2.getCM_Unicode())){
                    car =car2;
                    break;
                }
            }
        }catch (Exception e){

        }
        return car;
    }


    /**
     * The loop has no break, so the driver number of the last matching car is returned. With no
     * match it is the driver number of a freshly built Car, whatever that default is.
     */
    public static String GetDriver(List<Car> listCar,String current_Unicode){
        Car car = new Car();
        try {
            for(Car car2:listCar){
                car2.getCM_Unicode();
                if(current_Unicode.equals(car2.getCM_Unicode())){
                    car = car2;
                }
            }
            return car.getCar_NumDriver();
        }
        catch (Exception e){
            return car.getCar_NumDriver();
        }
    }


    /**
     * As in GetDriver, the last car whose CM_Unicode matches wins and its Car_Style is returned.
     * The result is "" when no car matches or the list is null.
     */
    public static String GetCar_ByStyle(List<Car> listCar,String current_Unicode){
        Car car = new Car();
        String Style = "";
        try {

           for(Car car2: listCar){
               car2.getCM_Unicode();
               if(current_Unicode.equals(car2.getCM_Unicode())){
                   Style = car2.getCar_Style();
               }
           }
            return Style;
        }
        catch (Exception e){
            return Style;
        }
    }

    /**
     * Counts the Data_Global abnormal-event records whose unicode equals the argument and returns
     * the count as a decimal string, "0" for none.
     */
    public static String GetGcmCount(String unicode) {
        List<UnusualPaperForGcm> unusualpapers = new ArrayList<>();
        unusualpapers = Data_Global.getunusualPaperForGcm();
        int taget_count = 0;
        if (unusualpapers.size() == 0) {
            return "0";
        }
        for (int x = 0; x < unusualpapers.size(); x++) {
            if (unicode.equals(unusualpapers.get(x).getUnicode())) {
                taget_count++;
            }
        }
        return String.valueOf(taget_count);
    }

    /**
     * Builds an "a-b-c" string of counts for one vehicle from the Data_Global records:
     * AbnormaStatus "2" adds to the first counter, "4" to the second and "7" to the third. Each
     * gcmdetail entry of the form "unicode★code" for this vehicle then clears one counter: code 1
     * the first, 2 the second, 3 the third. Example: statuses 2, 2, 4 plus an entry "X★1" for
     * vehicle X give "0-1-0". An empty record list returns the single value "0", not the dashed
     * form.
     */
    public static String GetGcmCountDetail(String unicode) {
        List<UnusualPaperForGcm> unusualpapers = new ArrayList<>();
        List<String> gcmdetail = new ArrayList<>();
        gcmdetail = Data_Global.isgcmdetail();
        unusualpapers = Data_Global.getunusualPaperForGcm();
        int speed = 0;
        int unbelt= 0;
        int duckup=0;
        if (unusualpapers.size() == 0) {
            return "0";
        }
        for (int x = 0; x < unusualpapers.size(); x++) {
            if (unicode.equals(unusualpapers.get(x).getUnicode())) {
                if (unusualpapers.get(x).getAbnormaStatus().equals("2")) {
                    speed++;
                } else if (unusualpapers.get(x).getAbnormaStatus().equals("4")) {
                    unbelt++;
                } else if (unusualpapers.get(x).getAbnormaStatus().equals("7")) {
                    duckup++;
                }
            }
        }
        // An entry with no ★ has no element 1, so split(...)[1] throws
        // ArrayIndexOutOfBoundsException, which this method does not catch.
        if(gcmdetail.size()>0)
        {
            for(int a = 0 ; a < gcmdetail.size() ; a++){
                if(unicode.equals(gcmdetail.get(a).toString().split("★")[0]))
                {
                    if(gcmdetail.get(a).toString().split("★")[1].equals("1")) {
                        speed = 0;
                    }
                    else if( gcmdetail.get(a).toString().split("★")[1].equals("2"))
                    {
                        unbelt=0;
                    }
                    else if( gcmdetail.get(a).toString().split("★")[1].equals("3"))
                    {
                        duckup=0;
                    }
                }
            }
        }
        return String.valueOf(speed) + "-" + String.valueOf(unbelt) + "-" + String.valueOf(duckup);
    }

    /**
     * Turns a numeric status string into a localized label from the app's string resources. Codes
     * without a case (11 to 14, 16 and above, negatives) leave "-", and a non-numeric string also
     * returns "-".
     */
    public static String GetCarStatus(String i,Context context)
    {

        try {
            String Status = "-";
            int status = Integer.parseInt(i);
            switch (status) {
                case 1:
                    Status = context.getString(R.string.normal);
                    break;
                case 2:
                    Status = context.getString(R.string.Speed);
                    break;
                case 3:
                    Status = context.getString(R.string.lostcontact);
                    break;
                case 4:
                    Status = context.getString(R.string.StalledTooLongSound);
                    break;
                case 5:
                    Status = context.getString(R.string.working);
                    break;
                case 15:
                    Status = context.getString(R.string.forbidden);
                    break;
                case 9:
                    Status = context.getString(R.string.unusualFence);
                    break;
                case 10:
                    Status = context.getString(R.string.improper);
                    break;
                case 0:
                    Status = context.getString(R.string.trunOff);
                    break;
                case 6:
                    Status = context.getString(R.string.offTooLong);
                    break;
                case 7:
                    Status = context.getString(R.string.temUnusaul);
                    break;
                case 8:
                    Status = context.getString(R.string.unusaulTrack);
                    break;
            }
            return Status;
        }
        catch (Exception e){
            return "-";
        }


    }


    /**
     * Translates one status numbering into another and returns the code as a string, e.g. "1"
     * becomes "5", "4" becomes "2", and both "9" and "17" become "8". Several inputs share one
     * output: 0, 6, 7 and 8 all give "1". Unlisted codes and non-numeric input give "0", the same
     * as input "2".
     */
    public static  String ServletChangeStatus(String i){
        try {
            int status = Integer.parseInt(i);
            switch (status) {
                case 1:
                    return "5";
                case 2:
                    return "0";
                case 3:
                    return "6";
                case 4:
                    return "2";
                case 5:
                    return "3";
                case 9:
                    return "8";
                case 10:
                    return "4";
                case 15:
                    return "15";
                case 0:
                    return "1";
                case 17:
                    return "8";
                case 16:
                    return "10";
                case 6:
                case 7:
                case 8:
                    return "1";

                case 11:
                case 12:
                    return "7";
                case 13:
                    return "9";
            }
            return "0";
        }
        catch (Exception e){

            return "0";
        }


    }

    /**
     * A second translation table: 2 becomes 5, 4 becomes 3, 1 becomes 4, 0 becomes 1, 16 becomes
     * 7, 6 becomes 8, and 7 to 10 all become 2. Codes 3 and 18 are listed but give the same "0" as
     * the default case and a parse failure.
     */
    public static String ServletChangeStatus_his(String i) {
        try {
            int status = Integer.parseInt(i);

            switch (status) {
                case 2:
                    return "5";
                case 4:
                    return "3";
                case 1:
                    return "4";
                case 0:
                    return "1";
                case 16:
                    return "7";
                case 6:
                    return "8";
                case 8:
                case 7:
                case 9:
                case 10:
                    return "2";
                case 3:
                case 18:
                    return "0";
                default:
                    return "0";
            }
        }
        catch (Exception e){
            return "0";
        }




    }

    /**
     * Returns an R.color id for the default status numbering, with 0 and 18 sharing gray. Unlisted
     * codes and parse failures return the R.drawable.tool_box_error id instead, so in those cases
     * callers receive a drawable id.
     */
    public static int GetCarColor(String i)
    {
        try {
            int status = Integer.parseInt(i);
            switch (status) {
                case 1:
                    return R.color.green;
                case 2:
                    return R.color.red;
                case 3:
                    return R.color.white;
                case 4:
                    return R.color.blue;
                case 5:
                    return R.color.purple;
                case 15:
                    return R.color.brown;
                case 9:
                    return R.color.skyblue;
                case 10:
                    return R.color.milkbrown;
                case 0:
                    return R.color.gray;
                case 6:
                    return R.color.black;
                case 7:
                    return R.color.orange;
                case 8:
                    return R.color.yellow;
                case 18:
                    return R.color.gray;
            }
            return R.drawable.tool_box_error;
        }
        catch (Exception e){

            return R.drawable.tool_box_error;
        }


    }

    /**
     * Colour table for the byYitong numbering, where a code can mean a different colour than in
     * GetCarColor: here 5 is green while 1 is green there, and 2 maps to blood rather than red.
     * Only 0 to 8 are listed. Other codes and parse failures return the tool_box_error drawable
     * id.
     */
    public static int GetCarColorbyYitong(String i)
    {
        try {
            int status = Integer.parseInt(i);
            switch (status) {
                case 5:
                    return R.color.green;
                case 2:
                    return R.color.blood;
                case 6:
                    return R.color.black;
                case 7:
                    return R.color.orange;
                case 3:
                    return R.color.white;
                case 4:
                    return R.color.bluepurple;
                case 1:
                    return R.color.yellow;
                case 8:
                    return R.color.brown;
                case 0:
                    return R.color.gray;

            }
            return R.drawable.tool_box_error;
        }
        catch (Exception e){

            return R.drawable.tool_box_error;
        }


    }

    /**
     * Builds a map marker rotated to the travel direction. A playertype of "0" takes the bitmap
     * from GetCarLocusColor, anything else from GetCarLocusColorbyYitong. Either table may return
     * tool_box_error for an unknown status, and that image is decoded and rotated like any other.
     */
    public static BitmapDrawable GetCarLocus(Context context,String Status,String dircet,String playertype)
    {

        Bitmap original = BitmapFactory.decodeResource(context.getResources(), playertype.equals("0")==true?GetCarLocusColor(Status):GetCarLocusColorbyYitong(Status));
        Matrix matrix = new Matrix();
        // Eight directions, 45 degrees apart
        int angle = 0;
        // This parse is not inside a try, so a non-numeric direction throws NumberFormatException
        // to the caller. Code d from 0 to 6 gives an angle of (d+1)×45. Code 7 and any other value
        // keep angle 0, matching the "Top" name in GetCarDircetImageName.
        int Dircet = Integer.parseInt(dircet);
        switch (Dircet) {
            case 0:
                angle = 45;
                break;
            case 1:
                angle = 90;
                break;
            case 2:
                angle = 135;
                break;
            case 3:
                angle = 180;
                break;
            case 4:
                angle = 225;
                break;
            case 5:
                angle = 270;
                break;
            case 6:
                angle = 315;
                break;
        }
        matrix.postRotate(angle);
        // The matrix is applied with filtering on, so the rotated pixels are smoothed; for
        // diagonal angles the output is the bounding box of the rotated image.
        Bitmap rotateBmp = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        BitmapDrawable bmd = new BitmapDrawable(rotateBmp);
        return bmd;
    }


    /**
     * Same code set as GetCarColor but returns round badge drawables. Here 15 gives cocoa and 10
     * brown, where GetCarColor uses brown for 15 and milkbrown for 10.
     */
    public static int GetCarRoundColor(String i)
    {
        try {
            int status = Integer.parseInt(i);
            switch (status) {
                case 1:
                    return R.drawable.tool_round_green;
                case 2:
                    return R.drawable.tool_round_red;
                case 3:
                    return R.drawable.tool_round_white;
                case 4:
                    return R.drawable.tool_round_blue;
                case 5:
                    return R.drawable.tool_round_purple;
                case 15:
                    return R.drawable.tool_round_cocoa;
                case 9:
                    return R.drawable.tool_round_skyblue;
                case 10:
                    return R.drawable.tool_round_brown;
                case 0:
                    return R.drawable.tool_round_gray;
                case 6:
                    return R.drawable.tool_round_black;
                case 7:
                    return R.drawable.tool_round_orange;
                case 8:
                    return R.drawable.tool_round_yellow;
                case 18:
                    return R.drawable.tool_round_gray;

            }
            return R.drawable.tool_box_error;
        }
        catch (Exception e){

            return R.drawable.tool_box_error;
        }
    }

    /**
     * Round badge table for the byYitong numbering, codes 0 to 8. As in GetCarColorbyYitong, 5 is
     * green, 1 yellow and 2 blood.
     */
    public static int GetCarRoundColorbyYitong(String i)
    {
        try {
            int status = Integer.parseInt(i);

            switch (status) {
                case 1:
                    return R.drawable.tool_round_yellow;
                case 2:
                    return R.drawable.tool_round_blood;
                case 5:
                    return R.drawable.tool_round_green;
                case 6:
                    return R.drawable.tool_round_black;
                case 7:
                    return R.drawable.tool_round_orange;
                case 3:
                    return R.drawable.tool_round_white;
                case 4:
                    return R.drawable.tool_round_bluepurple;
                case 8:
                    return R.drawable.tool_round_brown;
                case 0:
                    return R.drawable.tool_round_gray;

            }
            return R.drawable.tool_box_error;
        }
        catch (Exception e){

            return R.drawable.tool_box_error;
        }
    }

    /**
     * Marker bitmaps for the default numbering. Unlike the colour tables it has no case for 9, 10
     * or 15, so those codes fall back to tool_box_error, which GetCarLocus then rotates and shows.
     */
    public static int GetCarLocusColor(String i)
    {
        try {
            int status = Integer.parseInt(i);
            switch (status) {
                case 1:
                    return R.drawable.tool_locus_green_0;
                case 2:
                    return R.drawable.tool_locus_red_0;
                case 3:
                    return R.drawable.tool_locus_white_0;
                case 4:
                    return R.drawable.tool_locus_blue_0;
                case 5:
                    return R.drawable.tool_locus_purple_0;

                case 0:
                    return R.drawable.tool_locus_gray_0;
                case 6:
                    return R.drawable.tool_locus_black_0;
                case 7:
                    return R.drawable.tool_locus_orange_0;
                case 8:
                    return R.drawable.tool_locus_yellow_0;
                case 18:
                    return R.drawable.tool_locus_gray_0;

            }
            return R.drawable.tool_box_error;
        }
        catch (Exception e){

            return R.drawable.tool_box_error;
        }


    }

    /**
     * Marker bitmaps for the byYitong numbering, codes 0 to 8. Other values and parse failures
     * give tool_box_error.
     */
    public static int GetCarLocusColorbyYitong(String i)
    {
        try {
            int status = Integer.parseInt(i);
            switch (status) {
                case 5:
                    return R.drawable.tool_locus_green_0;
                case 2:
                    return R.drawable.tool_locus_blood_0;
                case 6:
                    return R.drawable.tool_locus_black_0;
                case 7:
                    return R.drawable.tool_locus_orange_0;
                case 1:
                    return R.drawable.tool_locus_yellow_0;
                case 8:
                    return R.drawable.tool_locus_brown_0;
                case 0:
                    return R.drawable.tool_locus_gray_0;
                case 3:
                    return R.drawable.tool_locus_white_0;
                case 4:
                    return R.drawable.tool_locus_bluepurple_0;
            }
            return R.drawable.tool_box_error;
        }
        catch (Exception e){
            return R.drawable.tool_box_error;
        }
    }

    /**
     * Composes an asset path from three names: the style from GetCarStyleImageName, the status
     * from the default or byYitong name table chosen by playertype "0", and the direction.
     * Example: a style equal to the localized truck string, status "2" with playertype "0", and
     * direction "3" give "carPic/Truck_Red_Down.png".
     */
    public static String getCarPicPath(String Style, String Status, String Dircet,String playertype,Context context,Boolean IfHaveTrailer) {
        String carstyle = GetCarStyleImageName(Style,context,IfHaveTrailer);
        String carstaus = playertype.equals("0")==true?GetCarStatusImageName(Status):GetCarStatusImageNamebyYitong(Status);
        String cardircet = GetCarDircetImageName(Dircet);


        return "carPic/" + carstyle + "_" + carstaus + "_" + cardircet + ".png";
    }

    /**
     * Status colour names for the default numbering, with 18 sharing "Gray" with 0. Unlisted codes
     * and non-numeric strings keep "Driving", so the path then names a Driving image.
     */
    private static String GetCarStatusImageName(String i){
        try {
            String Status = "Driving";
            int status = Integer.parseInt(i);
            switch (status) {
                case 1:
                    Status = "Green";
                    break;
                case 2:
                    Status = "Red";
                    break;
                case 3:
                    Status = "White";
                    break;
                case 4:
                    Status = "Blue";
                    break;
                case 15:
                    Status = "Cocoa";
                    break;
                case 5:
                    Status = "Purple";
                    break;

                case 0:
                    Status = "Gray";
                    break;
                case 6:
                    Status = "Black";
                    break;
                case 7:
                    Status = "Orange";
                    break;
                case 8:
                    Status = "Yellow";
                    break;
                case 9:
                    Status = "SkyBlue";
                    break;
                case 10:
                    Status = "MilkBrown";
                    break;
                case 18:
                    Status = "Gray";


            }
            return Status;
        }
        catch (Exception e){
            String Status = "Driving";
            return Status;
        }

    }

    /**
     * Status names for the byYitong numbering, codes 0 to 8; "Blood" and "BluePurple" appear only
     * in this table. Other codes and parse failures give "Driving".
     */
    private static String GetCarStatusImageNamebyYitong(String i){
        try {

            String Status = "Driving";
            int status = Integer.parseInt(i);
            switch (status) {
                case 5:
                    Status = "Green";
                    break;
                case 2:
                    Status = "Blood";
                    break;
                case 6:
                    Status = "Black";
                    break;
                case 7:
                    Status = "Orange";
                    break;
                case 3:
                    Status = "White";
                    break;
                case 4:
                    Status = "BluePurple";
                    break;
                case 1:
                    Status = "Yellow";
                    break;
                case 8:
                    Status = "Brown";
                    break;
                case 0:
                    Status = "Gray";
                    break;

            }
            return Status;
        }
        catch (Exception e){
            String Status = "Driving";
            return Status;
        }

    }
    /**
     * Compares the style against localized string resources, so a style string matches only if it
     * is in the text of the current locale. The chain is tested in order and the first equal
     * resource wins. No match, a null style or any exception gives "Car".
     */
    private static String GetCarStyleImageName(String i,Context context,Boolean IfHaveTrailer)
    {
        try {
            String Style = "Car";
            if (i.equals(context.getString(R.string.car))) {
                Style = "Car";
            } else if (i.equals(context.getString(R.string.truck))) {
                Style = "Truck";
            } else if (i.equals(context.getString(R.string.motorcycle))) {
                Style = "Motorcycle";
            } else if (i.equals(context.getString(R.string.tourbus))) {
                Style = "TourBus";
            } else if (i.equals(context.getString(R.string.personnel))) {
                Style = "Personnel";
            } else if (i.equals(context.getString(R.string.mixerTruck))) {
                Style = "MixerTruck";


            }else if (i.equals(context.getString(R.string.excavator))) {
                Style = "Excavator";
            }
            else if (i.equals(context.getString(R.string.wheelExcavator))) {
                Style = "WheelExcavator";
            }
            else if (i.equals(context.getString(R.string.asphaltPaver))) {
                Style = "AsphaltPaver";
            }
            else if (i.equals(context.getString(R.string.crawlerCrane))) {
                Style = "CrawlerCrane";
            }
            else if (i.equals(context.getString(R.string.barge))) {
                Style = "Barge";
            }
            else if (i.equals(context.getString(R.string.crane))) {
                Style = "Crane";
            }else if (i.equals(context.getString(R.string.trailer))) {
                Style = "Trailer";
            }else if (i.equals(context.getString(R.string.cementTruck))) {
                Style = "CementTruck";
            }else if (i.equals(context.getString(R.string.bulldozer))) {
                Style = "Bulldozer";
            }
            else if (i.equals(context.getString(R.string.trailerHead))) {
                // The trailer-head style gives "TrailerHead" only when IfHaveTrailer is false;
                // when it is true the "ContainerTruck" image is used. A null IfHaveTrailer throws
                // while unboxing, and the catch returns "Car".
                if(IfHaveTrailer==false){
                    Style = "TrailerHead";
                }else {
                    Style = "ContainerTruck";
                }


            }
            else if (i.equals(context.getString(R.string.container))) {
                Style = "Container";
            }
            else if (i.equals(context.getString(R.string.containerTruck))) {
                Style = "ContainerTruck";
            }
            else if (i.equals(context.getString(R.string.pumpTruck))) {
                Style = "PumpTruck";
            }else if (i.equals(context.getString(R.string.ship))) {
                Style = "Ship";
            }else if (i.equals(context.getString(R.string.trackDrill))) {
                Style = "TrackDrill";
            }
            else if (i.equals(context.getString(R.string.antiCollision))) {
                Style = "Anti-Collision";
            }
            else if (i.equals(context.getString(R.string.fuelTank))) {
                Style = "FuelTank";
            }
            else if (i.equals(context.getString(R.string.largeBus))) {
                Style = "LargeBus";
            }
            else if (i.equals(context.getString(R.string.grabtruck))) {
                Style = "GrabTruck";
            }
            else if (i.equals(context.getString(R.string.pickup))) {
                Style = "Pickup";
            }
            else if (i.equals(context.getString(R.string.miniTruck))) {
                Style = "MiniTruck";
            }
            else if (i.equals(context.getString(R.string.recycling))) {
                Style = "Recycling";
            }
            else if (i.equals(context.getString(R.string.midiBus))) {
                Style = "MidiBus";
            }
            else if (i.equals(context.getString(R.string.garbageTruck))) {
                Style = "GarbageTruck";
            }
            else if (i.equals(context.getString(R.string.refrigeratedTruck))) {
                Style = "RefrigeratedTruck";
            }
            else if (i.equals(context.getString(R.string.gullwingCar))) {
                Style = "GullwingCar";
            }
            else if (i.equals(context.getString(R.string.bigtruck))) {
                Style = "BigTruck";
            }
            else if (i.equals(context.getString(R.string.smalltruck))) {
                Style = "SmallTruck";
            }

            return Style;
        }
        catch (Exception e){
            return "Car";
        }

    }

    /**
     * Direction names for codes 0 to 6 run clockwise from RightTop, in the same order as the
     * rotation angles in GetCarLocus. Code 7, other numbers and parse failures give "Top".
     */
    private static String GetCarDircetImageName(String i) {
        try {
            String Direction = "Top";
            switch (Integer.parseInt(i)) {
                case 0:
                    Direction = "RightTop";
                    break;
                case 1:
                    Direction = "Right";
                    break;
                case 2:
                    Direction = "RightDown";
                    break;
                case 3:
                    Direction = "Down";
                    break;
                case 4:
                    Direction = "LeftDown";
                    break;
                case 5:
                    Direction = "Left";
                    break;
                case 6:
                    Direction = "LeftTop";
                    break;
            }

            return Direction;
        }
        catch (Exception e){
            return "Top";
        }


    }

    /**
     * Loads the composed PNG from the APK assets; the parameters i, z and c are the style, status
     * and direction, in that order. An IOException from opening the file, such as a missing asset
     * for an unlisted combination, and any other exception in the try are caught and return the
     * tool_box_error drawable. Drawable.createFromStream returns null when the data cannot be
     * decoded, and that null is passed back to the caller.
     */
    public static Drawable getCarPic(String i, String z, String c,Context context,String playertype,Boolean IfHaveTrailer) throws IOException {
        try {

            String filename = getCarPicPath(i, z, c,playertype,context,IfHaveTrailer);

            InputStream is = context.getAssets().open(filename);
            try {
                return Drawable.createFromStream(is, null);
            } finally {
                // Closing in finally releases the asset stream even when decoding throws; the
                // return value is computed before the close runs.
                is.close();
            }

        } catch (Exception e) {
            return context.getResources().getDrawable(R.drawable.tool_box_error);
        }
    }

    /**
     * Scans the global car list from Data_Global for the first car with this CM_Unicode. It
     * returns null for a null or empty key or when no car matches, so callers must check for null.
     * A car with a null CM_Unicode throws NullPointerException, which is not caught.
     */
    public static Car getCarinList(String CM_Unicode) {
        Car result = null;
        if (CM_Unicode == null || CM_Unicode.length() == 0) {
            return result;
        } else {
            for (Car car : Data_Global.getListCar()) {
                if (car.getCM_Unicode().equals(CM_Unicode)) {
                    result = car;
                    return result;
                }
            }
        }
        return result;
    }
}
