/*
 * Builds the map manager subclass that matches a MapType value.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

import android.content.Context;

public class MapManagerFactory {

    public static final GoogleMapMain getMapManager(Context context, MapType type){
        // A null type throws NullPointerException at the switch; the default case is reached only
        // by a constant with no case here.
        switch (type){
            case ONECAR:
                return new OneCarGoogleMap(context);
            case CONCRETE:
                return new ConcreteMap(context);
            case HISTORYLOCUS:
                return new HistoryLocusMap(context);
            case UNUSUALPAPAER:
                return new UnusualPaperMap(context);
            default:
                throw new IllegalArgumentException();
        }
    }
}
