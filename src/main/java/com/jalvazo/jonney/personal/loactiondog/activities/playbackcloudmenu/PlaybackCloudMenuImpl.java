/*
 * Presenter for the cloud playback menu. It builds the team list and the list of vehicles whose
 * cameras are shown in history video, and it resolves a vehicle's device id. getTeamData puts the
 * "all teams" label first, followed by each team name from Data_Global. For that label,
 * getSelectListCar filters the global car list right away. Otherwise it fetches the team's cars on
 * a background thread, through the servlet or web service path chosen by Data_Global.getToServlet,
 * and posts the filtered list to the view on the UI thread. onDestroy clears the view so that late
 * results are dropped.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Car_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Team_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Car_WS;

import java.util.ArrayList;
import java.util.List;

public class PlaybackCloudMenuImpl implements PlaybackCloudMenuContract.Presenter {

    /**
     * Set to null by onDestroy; the worker thread checks it before posting and again inside the
     * posted runnable.
     */
    private PlaybackCloudMenuContract.MainView mainView;

    public PlaybackCloudMenuImpl(PlaybackCloudMenuContract.MainView mainView){
        this.mainView = mainView;
    }

    @Override
    public void onDestroy() {
        mainView = null;
    }

    @Override
    public List<String> getTeamData(){
        List<String> customerNameList = new ArrayList<>();
        // The localized all-teams label is entry 0, and getSelectListCar compares against the same
        // string to choose the local path.
        customerNameList.add(mainView.getContext().getResources().getString(R.string.allteam));
        for (CustCID team: Data_Global.getListCustCID()){
            customerNameList.add(team.getCust_Name());
        }

        return customerNameList;
    }

    @Override
    public void getSelectListCar(final String team) {
        String selectTeamName = team;
        String allTeamStr = mainView.getContext().getResources().getString(R.string.allteam);
        // Only the exact all-teams label takes this path; any other text is looked up as a team
        // name.
        if (selectTeamName.equals(allTeamStr)) {
            List<String> carList = new ArrayList<>();
            List<Camera_Mapping> mappingList = Data_Global.getListCamera_Mapping();
            for (Car car : Data_Global.getListCar()) {
                // Finds the first camera mapping whose Unicode equals the car's 3G DVR id; null
                // means the car has none.
                Camera_Mapping mapping = mappingList.stream().filter(x -> x.getUnicode().equals(car.getCar_3GDVRID())).findFirst().orElse(null);
                // A car is listed only if its player type is not "0", it has a mapping, and that
                // mapping is flagged for the history video list.
                if (!car.getPlayerType().equals("0") && mapping != null) {
                    if (mapping.isShowInHistoryVideoList()) {
                        carList.add(car.getCar_NumDriver());
                    }
                }
            }

            mainView.bindListCarDataToSpinter(carList.toArray(new String[]{}));
            mainView.displayInfo();
        } else {
            mainView.showProgress();
            // The context is read on the calling thread, so the worker does not need mainView for
            // the network call.
            final Context context = mainView.getContext();
            Thread FindTeamThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Car> listCar = new ArrayList<>();
                    CustCID custCID = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), team);

                    // The global flag chooses between the servlet client and the web service
                    // client; the web service also needs the team's SID.
                    if (Data_Global.getToServlet()) {
                        Car_SL car_sl = new Car_SL(custCID.getTeam_ID());
                        // On failure only the error code is logged, and the code still goes on to
                        // filter and bind whatever listCar holds.
                        if (car_sl.GetResult(context, listCar) == false) {
                            Log.d("eupError", car_sl.GetErrMsgCode() + "");
                        }
                    } else {
                        Car_WS carWS = new Car_WS(custCID.getSID(), custCID.getTeam_ID());
                        if (carWS.GetResult(context, listCar) == false) {
                            Log.d("eupError", carWS.GetErrMsgCode() + "");
                        }
                    }

                    List<String> carList = new ArrayList<>();
                    // The filter is the same as in the all-teams branch, but it is applied to the
                    // fetched team cars and not the global list.
                    List<Camera_Mapping> mappingList = Data_Global.getListCamera_Mapping();
                    for (Car car : listCar) {
                        Camera_Mapping mapping = mappingList.stream().filter(x -> x.getUnicode().equals(car.getCar_3GDVRID())).findFirst().orElse(null);
                        if (!car.getPlayerType().equals("0") && mapping != null) {
                            if (mapping.isShowInHistoryVideoList()) {
                                carList.add(car.getCar_NumDriver());
                            }
                        }
                    }

                    // Read into a local so the null check and runOnUiThread use the same reference
                    // while onDestroy may run on another thread.
                    final PlaybackCloudMenuContract.MainView view = mainView;
                    if (view == null) return;
                    view.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the posted runnable runs later, possibly after
                            // onDestroy.
                            if (mainView == null) return;
                            mainView.bindListCarDataToSpinter(carList.toArray(new String[]{}));
                            mainView.displayInfo();
                            mainView.hideProgress();
                        }
                    });
                }
            });
            FindTeamThread.start();
        }
    }

    @Override
    public String getCarUnicodeByCarNumber(String car_NumDriver) {
        // The search uses the global car list, not the list of the currently selected team.
        Car car = Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), car_NumDriver);
        String _cid = car.getDvr_Unicode();
        // The code falls back to CM_Unicode when the DVR unicode is null or empty.
        if (_cid == null || _cid.equals(""))
            _cid = car.getCM_Unicode();
        return _cid;
    }
}
