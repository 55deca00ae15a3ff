/*
 * Lets the user pick a team, a car of that team and a start and end day, then opens
 * MileageReportActivity with those choices in a Bundle. Choosing a team starts a background thread
 * that fills the car list, from the global list for the all-teams entry or from the server
 * otherwise, and then rebuilds the car spinner on the UI thread. The listcar field is shared
 * between that thread's result and the select button, which reads the car at the spinner's
 * position, so both lists must stay in the same order. When the report screen comes back with
 * RESULT_OK this screen finishes as well.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Car_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Team_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Car_WS;

import java.util.ArrayList;
import java.util.List;

public class MileageReportSelectActivity extends Activity {
    Spinner spr_team, spr_car;
    DatePicker dp_start, dp_end;
    Button btn_back, btn_select;
    /**
     * Cars in the same order as spr_car's entries; the field is replaced as a whole, never edited,
     * by GetSelectListCar's UI-thread step.
     */
    List<Car> listcar = new ArrayList<Car>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting the configuration to defaults puts the system font scale back to 1 for this
        // screen's resources; it has to happen before setContentView inflates the layout, or the
        // layout keeps the larger text.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        setContentView(R.layout.mileage_report_select);
        spr_team = (Spinner) findViewById(R.id.spr_team);
        spr_car = (Spinner) findViewById(R.id.spr_car);
        dp_start = (DatePicker) findViewById(R.id.dp_start);
        dp_end = (DatePicker) findViewById(R.id.dp_end);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_select = (Button) findViewById(R.id.btn_select);

        // Position 0 is the logged-in account's own team, the rest come from its sub accounts.
        List<String> listTeam = new ArrayList<String>();
        listTeam.add(getString(R.string.allteam));
        for (CustCID custcid : Data_Global.getListCustCID()) {
            listTeam.add(custcid.getCust_Name());
        }
        spr_team.setAdapter(SetSpinnerList(listTeam));
        // A Spinner reports its first selection after layout, so this also loads the car list for
        // the all-teams entry when the screen opens.
        spr_team.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String strTeam = parent.getSelectedItem().toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on this worker thread; the runOnUiThread that GetSelectListCar
                        // posts is queued before the one below, so listcar is already replaced
                        // when the car spinner is rebuilt from it.
                        GetSelectListCar(strTeam);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<String> listCar = new ArrayList<String>();
                                for (Car car : listcar) {
                                    listCar.add(car.getCar_NumDriver());
                                }
                                spr_car.setAdapter(SetSpinnerList(listCar));
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String Team = spr_team.getSelectedItem().toString();
                    Bundle bundle = new Bundle();
                    // Both days are taken whole: the start day from midnight and the end day up to
                    // its last second.
                    bundle.putString("TimeStart", GetDate(dp_start) + " 00:00:00");
                    bundle.putString("TimeEnd", GetDate(dp_end) + " 23:59:59");
                    // The all-teams entry sends the logged-in account's own team and customer ids;
                    // any other entry is looked up by its display name among the sub accounts.
                    if (Team.equals(getString(R.string.allteam))) {
                        bundle.putString("Team_ID", Data_Global.getTeam_ID());
                        bundle.putString("Cust_ID", Data_Global.getCust_ID());
                    } else {
                        CustCID custcid = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), Team);
                        bundle.putString("Team_ID", custcid.getTeam_ID());
                        bundle.putString("Cust_ID", custcid.getCust_ID());
                    }
                    // The spinner position indexes listcar directly, which holds only while both
                    // come from the same list; with no car selected the position is -1, the get
                    // throws, the catch below logs it and no report opens.
                    bundle.putString("Car_Unicode", listcar.get(spr_car.getSelectedItemPosition()).getCM_Unicode());
                    bundle.putInt("OilType", 0);
                    Intent intent = new Intent(MileageReportSelectActivity.this, MileageReportActivity.class);
                    intent.putExtras(bundle);
                    // MileageReportActivity returns RESULT_OK from its btn_onecar, which closes this screen too.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Log.d("eupError_MileageReportSelect", e.toString());
                }
            }
        });
    }

    // Runs off the main thread: the global car list for the own team, else the team's cars from the server.
    private void GetSelectListCar(String Cust_Name) {
        final String strTeam = Cust_Name;
        // A local list is filled rather than the field, so the screen's listcar never holds a
        // half-filled result while the select button may read it.
        final List<Car> listcar = new ArrayList<Car>();
        if (Cust_Name.equals(getString(R.string.allteam))) {
            listcar.clear();
            listcar.addAll(Data_Global.getListCar());
        } else {
            CustCID custcid = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), Cust_Name);
            if (Data_Global.getToServlet()) {
                Car_SL car_SL = new Car_SL(custcid.getTeam_ID());
                if (!car_SL.GetResult(this, listcar)) {
                    Log.d("eupError", "" + car_SL.GetErrMsgCode());
                }
            } else {
                Car_WS car_WS = new Car_WS(custcid.getSID(), custcid.getTeam_ID());
                if (!car_WS.GetResult(this, listcar)) {
                    Log.d("eupError", "" + car_WS.GetErrMsgCode());
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An answer for a team the user has since left is dropped, so it cannot overwrite
                // the list of the team now shown.
                if (strTeam.equals(spr_team.getSelectedItem().toString())) {
                    MileageReportSelectActivity.this.listcar = listcar;
                }
            }
        });
    }

    private ArrayAdapter<String> SetSpinnerList(List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list.toArray(new String[list.size()]));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    // DatePicker months are zero-based, hence the +1.
    private String GetDate(DatePicker dp) {
        return dp.getYear() + "-" + Main_Tool.SetMedian(dp.getMonth() + 1, 2) + "-" + Main_Tool.SetMedian(dp.getDayOfMonth(), 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
