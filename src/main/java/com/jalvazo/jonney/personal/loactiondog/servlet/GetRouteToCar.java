/*
 * Asks the Google Directions web service for a walking route between two points and returns the
 * path as a list of LatLng. The response body is read in full, parsed as JSON, and the encoded
 * polyline of every step is decoded with Main_Tool.decodePolyline and appended in order. There is
 * no error code: an empty list is the only sign of failure.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;

import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRouteToCar {
    JSONObject Param_jsonObject;

    public GetRouteToCar() {
    }

    /**
     * StartPoint and EndPoint are placed into the query string as they are, so each must already
     * be a complete name=value pair.
     */
    public List<LatLng> GetResult(Context context,String StartPoint,String EndPoint) {
        String strTmpResult ="";

        JSONObject tmpJSONObject = null;
        JSONArray routeArray;
        JSONObject jLegs;
        JSONObject jSteps;
        List<LatLng> decodedPath = new ArrayList<LatLng>();

        try {
            if (!Phone_Tool.isNetworkConnected(context)) {
                return decodedPath;
            }

            URL obj = new URL("https://maps.googleapis.com/maps/api/directions/json?"+StartPoint+"&"+EndPoint+"&sensor=false&mode=walking&key=YOUR_API_KEY");
            URLConnection urlConnection = obj.openConnection();

            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            try {
                String inputLine;

                // Each line is trimmed and joined with no separator, which still parses because
                // JSON ignores the whitespace between tokens.
                while ((inputLine = in.readLine()) != null)
                    strTmpResult = strTmpResult + inputLine.trim();
            } finally {
                in.close();
            }


            if (strTmpResult.equals("")) {
                return decodedPath;
            }

            tmpJSONObject = new JSONObject(strTmpResult.trim());

            // Any status other than OK, such as no route found, returns the empty list.
            if (!tmpJSONObject.getString("status").equals("OK")) {
                return decodedPath;
            }

            routeArray = new JSONArray(tmpJSONObject.getString("routes"));
            // Points of every route, leg and step are appended one after another; if the response
            // held several routes, their paths would be joined into one list.
            for(int routes = 0; routes < routeArray.length();routes++){
                JSONObject routesObj = routeArray.getJSONObject(routes);
                JSONArray jLegsArr = new JSONArray(routesObj.getString("legs"));

                for(int legs = 0;legs<jLegsArr.length();legs++){
                    jLegs = jLegsArr.getJSONObject(legs);
                    JSONArray jStepsArr = new JSONArray(jLegs.getString("steps"));
                    for(int steps = 0;steps<jStepsArr.length();steps++){
                        jSteps = jStepsArr.getJSONObject(steps);
                        JSONObject full_path = jSteps.getJSONObject("polyline");
                        String polyline = full_path.getString("points");
                        decodedPath.addAll(Main_Tool.decodePolyline(polyline));
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the points decoded so far are still returned, so the list may hold
            // only part of the route.
            System.out.print(e.toString());
        }
        return decodedPath;

    }

}
