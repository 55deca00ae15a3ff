/*
 * Shows one car from a TrackCar_UnusualPaperDetail record on the map, using the drawing machinery
 * inherited from GoogleMapMain. setTrackCarDetail turns the record into a one-entry CarStatus list
 * and passes it to the inherited car list. showContentMap then centres on the record's coordinates
 * and draws that car with the screen check turned off. The mileage, click and tire hooks are
 * empty, so they do nothing here.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

import android.content.Context;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatus;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;

import java.io.IOException;
import java.util.ArrayList;

public class UnusualPaperMap extends GoogleMapMain {
    /**
     * 异常单的车牌
     */
    private TrackCar_UnusualPaperDetail trackCarDetail;

    UnusualPaperMap(Context context) {
        super(context);
        setReset();
    }

    @Override
    protected void onCamerbMapChanged() {

    }

    @Override
    public boolean isShowMileage() {
        return false;
    }

    @Override
    public void setShowMileage(boolean showMileage) {

    }

    @Override
    public void updateWhenClickCar(String unicode) {

    }

    @Override
    public void showContentMap() {
        //如果是異常紙的內容
        if (trackCarDetail != null) {
            // GPSY is passed first and GPSX second, both parsed as doubles. A non-numeric value
            // throws NumberFormatException, which is not caught here. With no record set, the
            // camera stays where it is.
            setMoveCenter(Double.parseDouble(trackCarDetail.getGPSY()), Double.parseDouble(trackCarDetail.getGPSX()));
        }
        // Turns off CarDraw's off-screen pruning, so the car's marker is kept even when it lies
        // outside the visible region.
        carDraw.setCheckScreenSize(false);
        carDraw.draw(carUnicode);
    }

    @Override
    public void showTireWebView() {
    }

    public TrackCar_UnusualPaperDetail getTrackCarDetail() {
        return trackCarDetail;
    }

    public void setTrackCarDetail(TrackCar_UnusualPaperDetail trackCarDetail) {
        // The field is stored before the conversion. A null record therefore clears it but leaves
        // the previously set car list in place.
        this.trackCarDetail = trackCarDetail;
        if (trackCarDetail != null) {
            try {
                CarStatus carStatus = new CarStatus();
                carStatus.setGPS(trackCarDetail.getGPSX() + "," + trackCarDetail.getGPSY());
                carStatus.setDirection(trackCarDetail.getDirection());
                carStatus.setStatus(trackCarDetail.getStatus());
                carStatus.setCar_NumDriver(trackCarDetail.getCar_NumDriver());
                carStatus.setCM_Unicode(trackCarDetail.getUnicode());
                // The car picture is looked up from the global car list by the record's unicode,
                // status and direction. An IOException here skips setListCarStatus, so the old
                // list stays while trackCarDetail already holds the new record.
                carStatus.setCarPic(Car_Tool.getCarPic(Car_Tool.GetCar_ByStyle(Data_Global.getListCar(), trackCarDetail.getUnicode()), trackCarDetail.getStatus(), trackCarDetail.getDirection(), this.context, "0", false));
                ArrayList<CarStatus> listCarStatus = new ArrayList<>();
                listCarStatus.add(carStatus);
                // The list holds exactly one entry, the car built from this record.
                setListCarStatus(listCarStatus);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setReset() {

    }
}
