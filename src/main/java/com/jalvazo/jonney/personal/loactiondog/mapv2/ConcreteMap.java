/*
 * Extends GoogleMapMain with a layer of range areas drawn by a LocAreaDraw, and keeps the
 * show-mileage flag on the hosting ConcerteActivity, which the context must be because it is cast
 * to that type. initCar creates the LocAreaDraw after the parent's setup, so showContentMap and
 * setListRangeLocArea need initCar to have run first. showContentMap draws areas, targets and the
 * car, then fills the CarFragment panel when the activity's flag is set, and every camera change
 * reruns it. In video map mode the tire view, the mileage setter and the car-click update all
 * return at once.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

import android.content.Context;

import com.jalvazo.jonney.personal.loactiondog.ConcerteActivity;
import com.jalvazo.jonney.personal.loactiondog.database.RangeLocArea;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.mapv2.draw.LocAreaDraw;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;

import java.util.ArrayList;
import java.util.List;

public class ConcreteMap extends GoogleMapMain {

    /**
     * Null until initCar runs.
     */
    private LocAreaDraw locAreaDraw;
    /**
     * Starts as an empty list so the drawer built in initCar always gets a non-null list;
     * setListRangeLocArea replaces both references.
     */
    private List<RangeLocArea> listRangeLocArea = new ArrayList<>();



    public ConcreteMap(Context _context){
        super(_context);
    }

    @Override
    public void initCar(){
        super.initCar();
        // Built after super.initCar with the list reference held at that moment; later lists reach
        // the drawer only through setListRangeLocArea.
        locAreaDraw = new LocAreaDraw.LocAreaDrawBuilder()
                .withContext(context)
                .withMap(mMap)
                .withListRangeLocArea(listRangeLocArea)
                .build();
    }


    @Override
    public void showContentMap() {
        locAreaDraw.draw(carUnicode);
        targetDraw.draw(carUnicode);
        carDraw.draw(carUnicode);
        // The layout is shown before setMileageData so that both use the same fmileage.
        // showTireBlockLayout acts on the previous tire block, because drawTireBlock then replaces
        // it and sets its own visibility. oneCarOneCarA must be non-null here.
        if(isShowMileage()){
            carFragment.showOnecarMileageLayout(fmileage);
            carFragment.setMileageData(
                    fmileage,
                    oneCarOneCarA,
                    listOneCarStatisticsOneCarA,
                    listOneCarStatisticsOneCarAServlet);
            carFragment.showTireBlockLayout();
            carFragment.drawTireBlock(oneCarOneCarA.getTireInfo(), carUnicode);
        }



    }

    @Override
    public boolean isShowMileage() {
        // judge if show onecar mileage
        ConcerteActivity concerteActivity = (ConcerteActivity)context;
        return concerteActivity.blnShowMileage;
    }

    @Override
    public void showTireWebView() {
        if(mapmode == Data_Global.mapType.videomap){return;}
        ((ConcerteActivity)context).showTireWebView();
    }

    @Override
    public void setShowMileage(boolean showMileage) {
        if(mapmode == Data_Global.mapType.videomap){return;}
        // judge if show onecar mileage
            ConcerteActivity concerteActivity = (ConcerteActivity) context;
            concerteActivity.blnShowMileage = showMileage;
            // Turning the flag on also sets blnUpdateMileage, while turning it off leaves
            // blnUpdateMileage as it was.
            if (showMileage) {
                concerteActivity.blnUpdateMileage = true;
            }

    }

    @Override
    public void updateWhenClickCar(String unicode) {
        if(mapmode == Data_Global.mapType.videomap){return;}
        // Stores the clicked car as current, sets kind 3 and the car's driver-number name, then
        // marks the concrete data for update. The unicode must match a car in the global list.
        Data_Global.setCurrent_Unicode(unicode);
        Main_Tool.SetCurrentKind(3, context);
        Main_Tool.SetCurrentName(
                Car_Tool.GetCar_ByCM_Unicode(
                        Data_Global.getListCar(),
                        unicode)
                        .getCar_NumDriver(),
                context);
        Data_Concrete.setUpdateData(true);
    }

    @Override
    protected void onCamerbMapChanged() {
        // Each camera change repeats the whole draw, mileage panel and tire block included.
        showContentMap();
    }

    public void setListRangeLocArea(List<RangeLocArea> listRangeLocArea){
        this.listRangeLocArea = listRangeLocArea;
        // Needs initCar to have run, since the drawer is used without a null check.
        locAreaDraw.setListRangeLocArea(listRangeLocArea);
    }

    @Override
    public void clear(){
        super.clear();
        // The null check lets clear run even before initCar has created the drawer.
        if(null!=locAreaDraw){locAreaDraw.clear();}
    }



}
