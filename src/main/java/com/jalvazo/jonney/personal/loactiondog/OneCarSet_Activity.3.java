package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;

/**
 * Screen for per-vehicle alert settings. Each alert kind has a triplet of check boxes (reminding,
 * window, sound) whose state lives in the static Data_UnusualSet store. This class only flips
 * those flags and keeps the boxes in step with them.
 */
public class OneCarSet_Activity extends Activity  {
	Button btn_remember, btn_abCountOpen;
	Button btn_interval;
	Button btn_save;
	CheckBox btn_speed_reminding;
	CheckBox btn_Temp_reminding;
	CheckBox btn_Temp_window;
	CheckBox btn_Temp_sound;
	CheckBox btn_improper_reminding;
	CheckBox btn_improper_window;
	CheckBox btn_improper_sound;
	CheckBox btn_fence_reminding;
	CheckBox btn_fence_window;
	CheckBox btn_fence_sound;
	CheckBox btn_driveTime_reminding;
	CheckBox btn_driveTime_window;
	CheckBox btn_driveTime_sound;
	CheckBox btn_maintenance_reminding;
	CheckBox btn_maintenance_window;
	CheckBox btn_maintenance_sound;
	CheckBox btn_carDoorAbnormal_reminding;
	CheckBox btn_carDoorAbnormal_window;
	CheckBox btn_carDoorAbnormal_sound;
	CheckBox btn_driverAlert_reminding;
	CheckBox btn_driverAlert_window;
	CheckBox btn_driverAlert_sound;
	CheckBox btn_lostContact_reminding;
	CheckBox btn_lostContact_window;
	CheckBox btn_lostContact_sound;
	CheckBox btn_powerOff_reminding;
	CheckBox btn_powerOff_window;
	CheckBox btn_powerOff_sound;
	CheckBox btn_alcohol_reminding;
	CheckBox btn_alcohol_window;
	CheckBox btn_alcohol_sound;
	CheckBox btn_blood_reminding;
	CheckBox btn_blood_window;
	CheckBox btn_blood_sound;
	CheckBox btn_offTooLong_reminding;
	CheckBox btn_offTooLong_window;
	CheckBox btn_offTooLong_sound;
	CheckBox btn_abnormalRoute_reminding;
	CheckBox btn_abnormalRoute_window;
	CheckBox btn_abnormalRoute_sound;
	CheckBox btn_AbnormalAdas_reminding;
	CheckBox btn_AbnormalAdas_window;
	CheckBox btn_AbnormalAdas_sound;
	CheckBox btn_TurnOn_reminding;
	CheckBox btn_TurnOn_window;
	CheckBox btn_TurnOn_sound;
	CheckBox btn_FlameOut_reminding;
	CheckBox btn_FlameOut_window;
	CheckBox btn_FlameOut_sound;
	CheckBox btn_ForbiddenRoad_reminding;
	CheckBox btn_ForbiddenRoad_window;
	CheckBox btn_ForbiddenRoad_sound;
	CheckBox btn_DriverAlcohol_reminding;
	CheckBox btn_DriverAlcohol_window;
	CheckBox btn_DriverAlcohol_sound;
	CheckBox btn_AntiCollision_Event_reminding;
	CheckBox btn_AntiCollision_Event_window;
	CheckBox btn_AntiCollision_Event_sound;
	CheckBox btn_Tsmc_Event_reminding;
	CheckBox btn_Tsmc_Event_window;
	CheckBox btn_Tsmc_Event_sound;
	CheckBox btn_Fatigue_Driving_Event_reminding;
	CheckBox btn_Fatigue_Driving_Event_window;
	CheckBox btn_Fatigue_Driving_Event_sound;
	CheckBox btn_AbnormalStart_Event_reminding;
	CheckBox btn_AbnormalStart_Event_window;
	CheckBox btn_AbnormalStart_Event_sound;
	CheckBox btn_TrailerPermission_Event_reminding;
	CheckBox btn_TrailerPermission_Event_window;
	CheckBox btn_TrailerPermission_Event_sound;
	CheckBox btn_NonPunch_Event_reminding;
	CheckBox btn_NonPunch_Event_window;
	CheckBox btn_NonPunch_Event_sound;
	CheckBox btn_DuplicateDriver_Event_reminding;
	CheckBox btn_DuplicateDriver_Event_window;
	CheckBox btn_DuplicateDriver_Event_sound;
	/**
	 * Unlike the alert triplets, these two boxes are saved to the default SharedPreferences under
	 * "isCountStall" and "isCountTemp". They are not written to Data_UnusualSet.
	 */
	CheckBox btn_countStall, btn_countTemp;

	/**
	 * Reassigned from the interval dialog each time that dialog is built. The dialog's save
	 * handler reads it later, so it must point at the dialog that is currently showing.
	 */
	TextView TextView_min;
	Button btn_back;
	Button btn_showtraget;
	Button btn_showallcar;
	Button btn_showcardetail;
	Button btn_onlyshowlicenseplate;
	Button btn_changePassword;
	Button btn_minsubtract, btn_minadd;
	/**
	 * Rows whose visibility follows a Data_Global flag in setLayout. A row that is hidden still
	 * has its check box listeners attached.
	 */
	LinearLayout LostContact, alcohol, blood, abnormalRoute,
			abnormalAdas, TurnOn, FlameOut, ForbiddenRoad,
			DriverAlcohol, AntiCollision_Event, Tsmc_Event,
			Fatigue_Driving_Event, AbnormalStart_Event,
			TrailerPermission_Event, NonPunch_Event, DuplicateDriver_Event;

	/**
	 * Looks up every view and wires every listener for this screen. It must run after the content
	 * view is set, because findViewById returns null before that and the first cast field used
	 * would throw. Visibility is decided once here, so a Data_Global flag changed afterwards has
	 * no effect until this runs again.
	 */
	private void setLayout() {
		progressbar = findViewById(R.id.progressbar);
		btn_unusualset = (Button) findViewById(R.id.btn_unusualset);
		btn_speed_reminding = (CheckBox) findViewById(R.id.btn_speed_reminding);
		btn_speed_window = (CheckBox) findViewById(R.id.btn_speed_window);
		btn_speed_sound = (CheckBox) findViewById(R.id.btn_speed_sound);
		btn_stop_reminding = (CheckBox) findViewById(R.id.btn_stop_reminding);
		btn_stop_window = (CheckBox) findViewById(R.id.btn_stop_window);
		btn_stop_sound = (CheckBox) findViewById(R.id.btn_stop_sound);
		btn_Temp_reminding = (CheckBox) findViewById(R.id.btn_temp_reminding);
		btn_Temp_window = (CheckBox) findViewById(R.id.btn_temp_window);
		btn_Temp_sound = (CheckBox) findViewById(R.id.btn_temp_sound);
		btn_improper_reminding = (CheckBox) findViewById(R.id.btn_improper_reminding);
		btn_improper_window = (CheckBox) findViewById(R.id.btn_improper_window);
		btn_improper_sound = (CheckBox) findViewById(R.id.btn_improper_sound);
		btn_fence_reminding = (CheckBox) findViewById(R.id.btn_fence_reminding);
		btn_fence_window = (CheckBox) findViewById(R.id.btn_fence_window);
		btn_fence_sound = (CheckBox) findViewById(R.id.btn_fence_sound);
		btn_driveTime_reminding = (CheckBox) findViewById(R.id.btn_driveTime_reminding);
		btn_driveTime_window = (CheckBox) findViewById(R.id.btn_driveTime_window);
		btn_driveTime_sound = (CheckBox) findViewById(R.id.btn_driveTime_sound);
		btn_tirePressure_reminding = (CheckBox) findViewById(R.id.btn_tirePressure_reminding);
		btn_tirePressure_window = (CheckBox) findViewById(R.id.btn_tirePressure_window);
		btn_tirePressure_sound = (CheckBox) findViewById(R.id.btn_tirePressure_sound);
		btn_maintenance_reminding = (CheckBox) findViewById(R.id.btn_maintenance_reminding);
		btn_maintenance_window = (CheckBox) findViewById(R.id.btn_maintenance_window);
		btn_maintenance_sound = (CheckBox) findViewById(R.id.btn_maintenance_sound);
		btn_carDoorAbnormal_reminding = (CheckBox) findViewById(R.id.btn_carDoorAbnormal_reminding);
		btn_carDoorAbnormal_window = (CheckBox) findViewById(R.id.btn_carDoorAbnormal_window);
		btn_carDoorAbnormal_sound = (CheckBox) findViewById(R.id.btn_carDoorAbnormal_sound);
		btn_driverAlert_reminding = (CheckBox) findViewById(R.id.btn_driverAlert_reminding);
		btn_driverAlert_window = (CheckBox) findViewById(R.id.btn_driverAlert_window);
		btn_driverAlert_sound = (CheckBox) findViewById(R.id.btn_driverAlert_sound);
		btn_lostContact_reminding = (CheckBox) findViewById(R.id.btn_lostContact_reminding);
		btn_lostContact_window = (CheckBox) findViewById(R.id.btn_lostContact_window);
		btn_lostContact_sound = (CheckBox) findViewById(R.id.btn_lostContact_sound);
		btn_powerOff_reminding = (CheckBox) findViewById(R.id.btn_powerOff_reminding);
		btn_powerOff_window = (CheckBox) findViewById(R.id.btn_powerOff_window);
		btn_powerOff_sound = (CheckBox) findViewById(R.id.btn_powerOff_sound);
		btn_alcohol_reminding = (CheckBox) findViewById(R.id.btn_alcohol_reminding);
		btn_alcohol_window = (CheckBox) findViewById(R.id.btn_alcohol_window);
		btn_alcohol_sound = (CheckBox) findViewById(R.id.btn_alcohol_sound);
		btn_blood_reminding = (CheckBox) findViewById(R.id.btn_blood_reminding);
		btn_blood_window = (CheckBox) findViewById(R.id.btn_blood_window);
		btn_blood_sound = (CheckBox) findViewById(R.id.btn_blood_sound);
		btn_offTooLong_reminding = (CheckBox) findViewById(R.id.btn_offTooLong_reminding);
		btn_offTooLong_window = (CheckBox) findViewById(R.id.btn_offTooLong_window);
		btn_offTooLong_sound = (CheckBox) findViewById(R.id.btn_offTooLong_sound);
		btn_abnormalRoute_reminding = (CheckBox) findViewById(R.id.btn_abnormalRoute_reminding);
		btn_abnormalRoute_window = (CheckBox) findViewById(R.id.btn_abnormalRoute_window);
		btn_abnormalRoute_sound = (CheckBox) findViewById(R.id.btn_abnormalRoute_sound);
		btn_thbDrivingTime_reminding = (CheckBox) findViewById(R.id.btn_thbDrivingTime_reminding);
		btn_thbDrivingTime_sound = (CheckBox) findViewById(R.id.btn_thbDrivingTime_sound);
		btn_thbDrivingTime_window = (CheckBox) findViewById(R.id.btn_thbDrivingTime_window);
		btn_AbnormalAdas_reminding = (CheckBox) findViewById(R.id.btn_abnormalADAS_reminding);
		btn_AbnormalAdas_sound = (CheckBox) findViewById(R.id.btn_abnormalADAS_sound);
		btn_AbnormalAdas_window = (CheckBox) findViewById(R.id.btn_abnormalADAS_window);
		btn_TurnOn_reminding = (CheckBox) findViewById(R.id.btn_TurnOn_reminding);
		btn_TurnOn_sound = (CheckBox) findViewById(R.id.btn_TurnOn_sound);
		btn_TurnOn_window = (CheckBox) findViewById(R.id.btn_TurnOn_window);
		btn_FlameOut_reminding = (CheckBox) findViewById(R.id.btn_FlameOut_reminding);
		btn_FlameOut_sound = (CheckBox) findViewById(R.id.btn_FlameOut_sound);
		btn_FlameOut_window = (CheckBox) findViewById(R.id.btn_FlameOut_window);
		btn_ForbiddenRoad_reminding = (CheckBox) findViewById(R.id.btn_ForbiddenRoad_reminding);
		btn_ForbiddenRoad_sound = (CheckBox) findViewById(R.id.btn_ForbiddenRoad_sound);
		btn_ForbiddenRoad_window = (CheckBox) findViewById(R.id.btn_ForbiddenRoad_window);
		btn_DriverAlcohol_reminding = (CheckBox) findViewById(R.id.btn_DriverAlcohol_reminding);
		btn_DriverAlcohol_sound = (CheckBox) findViewById(R.id.btn_DriverAlcohol_sound);
		btn_DriverAlcohol_window = (CheckBox) findViewById(R.id.btn_DriverAlcohol_window);
		btn_AntiCollision_Event_reminding = (CheckBox) findViewById(R.id.btn_AntiCollision_Event_reminding);
		btn_AntiCollision_Event_sound = (CheckBox) findViewById(R.id.btn_AntiCollision_Event_sound);
		btn_AntiCollision_Event_window = (CheckBox) findViewById(R.id.btn_AntiCollision_Event_window);
		btn_Tsmc_Event_reminding = (CheckBox) findViewById(R.id.btn_Tsmc_Event_reminding);
		btn_Tsmc_Event_sound = (CheckBox) findViewById(R.id.btn_Tsmc_Event_sound);
		btn_Tsmc_Event_window = (CheckBox) findViewById(R.id.btn_Tsmc_Event_window);
		btn_Fatigue_Driving_Event_reminding = (CheckBox) findViewById(R.id.btn_Fatigue_Driving_Event_reminding);
		btn_Fatigue_Driving_Event_sound = (CheckBox) findViewById(R.id.btn_Fatigue_Driving_Event_sound);
		btn_Fatigue_Driving_Event_window = (CheckBox) findViewById(R.id.btn_Fatigue_Driving_Event_window);
		btn_AbnormalStart_Event_reminding = (CheckBox) findViewById(R.id.btn_AbnormalStart_Event_reminding);
		btn_AbnormalStart_Event_sound = (CheckBox) findViewById(R.id.btn_AbnormalStart_Event_sound);
		btn_AbnormalStart_Event_window = (CheckBox) findViewById(R.id.btn_AbnormalStart_Event_window);
		btn_TrailerPermission_Event_reminding = (CheckBox) findViewById(R.id.btn_TrailerPermission_Event_reminding);
		btn_TrailerPermission_Event_sound = (CheckBox) findViewById(R.id.btn_TrailerPermission_Event_sound);
		btn_TrailerPermission_Event_window = (CheckBox) findViewById(R.id.btn_TrailerPermission_Event_window);
		btn_NonPunch_Event_reminding = (CheckBox) findViewById(R.id.btn_NonPunch_Event_reminding);
		btn_NonPunch_Event_sound = (CheckBox) findViewById(R.id.btn_NonPunch_Event_sound);
		btn_NonPunch_Event_window = (CheckBox) findViewById(R.id.btn_NonPunch_Event_window);
		btn_DuplicateDriver_Event_reminding = (CheckBox) findViewById(R.id.btn_DuplicateDriver_Event_reminding);
		btn_DuplicateDriver_Event_sound = (CheckBox) findViewById(R.id.btn_DuplicateDriver_Event_sound);
		btn_DuplicateDriver_Event_window = (CheckBox) findViewById(R.id.btn_DuplicateDriver_Event_window);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_showtraget = (Button) findViewById(R.id.btn_showtraget);
		btn_showallcar = (Button) findViewById(R.id.btn_showallcar);
		btn_showcardetail = (Button) findViewById(R.id.btn_showcardetail);
		btn_onlyshowlicenseplate = (Button) findViewById(R.id.btn_onlyshowlicenseplate);
		btn_interval = (Button) findViewById(R.id.btn_interval);
		btn_changePassword = (Button) findViewById(R.id.btn_changePassword);
		rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
		rl_choose_title = (RelativeLayout) findViewById(R.id.rl_choose_title);
		rl_StalledTooLongSound2 = (RelativeLayout) findViewById(R.id.rl_StalledTooLongSound2);
		rl_StalledTooLongSound1 = (RelativeLayout) findViewById(R.id.rl_StalledTooLongSound1);
		// The field is spelled rl_remember but the layout id is rl_remeber. A rename must keep the
		// id string matching the layout.
		rl_remember = (RelativeLayout) findViewById(R.id.rl_remeber);
		btn_remember = (Button) findViewById(R.id.btn_remember);
		// Uses the shared touch listener, not a click listener, like the other toolbar buttons
		// below.
		btn_remember.setOnTouchListener(btnListener);

		// This only ever shows the row. When getshowConcrete is false, the row keeps whatever
		// visibility the layout gives it.
		if (Data_Global.getshowConcrete()) {
			rl_remember.setVisibility(View.VISIBLE);
		}

		// equals is called on the returned servlet type, so it must not be null here. The
		// change-password button is hidden only when the type is "vn" and getcantChangePassword is
		// also true. Any other type keeps the button.
		if (Data_Global.getservletType().equals("vn")) {
			if (Data_Global.getcantChangePassword()) {
				btn_changePassword.setVisibility(View.GONE);
			}
		}

		// <!-- 溫度異常 START -->
		rl_temp = (LinearLayout) findViewById(R.id.rl_temp);
		// The same temperature flag also hides tempLayout further down. Both must be changed
		// together to keep the temperature rows consistent.
		if (Data_Global.isShowTemperature()) {
			rl_temp.setVisibility(View.VISIBLE);
		} else {
			rl_temp.setVisibility(View.GONE);
		}
		// <!-- 溫度異常 END -->
		// <!-- 車輛不當移動警示 START -->
		rl_improper = (LinearLayout) findViewById(R.id.rl_improper);
		if (Data_Global.isShowImproper()) {
			rl_improper.setVisibility(View.VISIBLE);
		} else {
			rl_improper.setVisibility(View.GONE);
		}
		// <!-- 車輛不當移動警示 END -->

		// <!-- 異常圍欄 START -->
		rl_fence = (LinearLayout) findViewById(R.id.rl_unusualFence);

		if (Data_Global.isShowFence()) {
			rl_fence.setVisibility(View.VISIBLE);
		} else {
			rl_fence.setVisibility(View.GONE);
		}
		// <!-- 異常圍欄 END -->

		// <!-- 超時開車 START -->
		rl_driveTooLong = (LinearLayout) findViewById(R.id.rl_driveTooLong);

		if (Data_Global.isShowDriveTime()) {
			rl_driveTooLong.setVisibility(View.VISIBLE);
		} else {
			rl_driveTooLong.setVisibility(View.GONE);
		}
		// <!-- 超時開車 END -->

		tirePressure = (LinearLayout) findViewById(R.id.tirePressure);
		if (Data_Global.getshowTirePressure()) {
			tirePressure.setVisibility(View.VISIBLE);
		} else {
			tirePressure.setVisibility(View.GONE);
		}

		maintenance = (LinearLayout) findViewById(R.id.maintenance);
		if (Data_Global.getshowTirePressure()) {
			maintenance.setVisibility(View.VISIBLE);
		} else {
			maintenance.setVisibility(View.GONE);
		}

		carDoorAbnormal = (LinearLayout) findViewById(R.id.carDoorAbnormal);
		if (Data_Global.getshowHoaChu()) {
			carDoorAbnormal.setVisibility(View.VISIBLE);
		} else {
			carDoorAbnormal.setVisibility(View.GONE);
		}

		driverAlert = (LinearLayout) findViewById(R.id.driverAlert);
		if (Data_Global.getshowDriverAlert()) {
			driverAlert.setVisibility(View.VISIBLE);
		} else {
			driverAlert.setVisibility(View.GONE);
		}

		// The layout id is LostCantact, spelled differently from the field LostContact.
		LostContact = (LinearLayout) findViewById(R.id.LostCantact);
		if (Data_Global.getshowLostContact()) {
			LostContact.setVisibility(View.VISIBLE);
		} else {
			LostContact.setVisibility(View.GONE);
		}

		powerOff = (LinearLayout) findViewById(R.id.powerOff);
		if (Data_Global.getshowPowerOff()) {
			powerOff.setVisibility(View.VISIBLE);
		} else {
			powerOff.setVisibility(View.GONE);
		}

		alcohol = (LinearLayout) findViewById(R.id.alcohol);
		if (Data_Global.getshowAlcohol()) {
			alcohol.setVisibility(View.VISIBLE);
		} else {
			alcohol.setVisibility(View.GONE);
		}

		blood = (LinearLayout) findViewById(R.id.blood);
		if (Data_Global.getshowBlood()) {
			blood.setVisibility(View.VISIBLE);
		} else {
			blood.setVisibility(View.GONE);
		}

		offTooLong = (LinearLayout) findViewById(R.id.offTooLong);
		if (Data_Global.getshowOffTooLong()) {
			offTooLong.setVisibility(View.VISIBLE);
		} else {
			offTooLong.setVisibility(View.GONE);
		}

		abnormalRoute = (LinearLayout) findViewById(R.id.abnormalRoute);
		if (Data_Global.getshowAbnormalRoute()) {
			abnormalRoute.setVisibility(View.VISIBLE);
		} else {
			abnormalRoute.setVisibility(View.GONE);
		}

		// The spinner is only found here. Its adapter and listener are set after all the row
		// visibility checks.
		driverTime = (Spinner) findViewById(R.id.driverTime);

		thbDriveTime = (LinearLayout) findViewById(R.id.thb_DrivingTime);
		if (Data_Global.getShowThbDriveTime()) {
			thbDriveTime.setVisibility(View.VISIBLE);
		} else {
			thbDriveTime.setVisibility(View.GONE);
		}

		// Adas
		abnormalAdas = (LinearLayout) findViewById(R.id.abnormalADAS);
		if (Data_Global.getShowAdas()) {
			abnormalAdas.setVisibility(View.VISIBLE);
		} else {
			abnormalAdas.setVisibility(View.GONE);
		}

		TurnOn = (LinearLayout) findViewById(R.id.TurnOn);
		FlameOut = (LinearLayout) findViewById(R.id.FlameOut);
		// TurnOn and FlameOut share one flag, so they always show or hide together.
		TurnOn.setVisibility(Data_Global.getshowTurnOnFlameOut() ? View.VISIBLE
				: View.GONE);
		FlameOut.setVisibility(Data_Global.getshowTurnOnFlameOut() ? View.VISIBLE
				: View.GONE);

		ForbiddenRoad = (LinearLayout) findViewById(R.id.ForbiddenRoad);
		ForbiddenRoad
				.setVisibility(Data_Global.showForbidden() ? View.VISIBLE
						: View.GONE);

		DriverAlcohol = (LinearLayout) findViewById(R.id.DriverAlcohol);
		DriverAlcohol
				.setVisibility(Data_Global.getshowDriverAlcohol() ? View.VISIBLE
						: View.GONE);

		AntiCollision_Event = (LinearLayout) findViewById(R.id.AntiCollision_Event);
		AntiCollision_Event
				.setVisibility(Data_Global.getshowAntiCollision_Event() ? View.VISIBLE
						: View.GONE);

		Tsmc_Event = (LinearLayout) findViewById(R.id.Tsmc_Event);
		Tsmc_Event
				.setVisibility(Data_Global.isShowTsmc_Event() ? View.VISIBLE
						: View.GONE);

		Fatigue_Driving_Event = (LinearLayout) findViewById(R.id.Fatigue_Driving_Event);
		Fatigue_Driving_Event
				.setVisibility(Data_Global.isShowFatigue_Driving_Event() ? View.VISIBLE
						: View.GONE);

		AbnormalStart_Event = (LinearLayout) findViewById(R.id.AbnormalStart_Event);
		AbnormalStart_Event
				.setVisibility(Data_Global.isShowAbnormalStart() ? View.VISIBLE
						: View.GONE);

		TrailerPermission_Event = (LinearLayout) findViewById(R.id.TrailerPermission_Event);
		TrailerPermission_Event
				.setVisibility(Data_Global.isShowTrailerPermission() ? View.VISIBLE
						: View.GONE);

		NonPunch_Event = (LinearLayout) findViewById(R.id.NonPunch_Event);
		// NonPunch and DuplicateDriver share getShowNonPunchAndDuplicateDriver, so they always
		// show or hide together.
		NonPunch_Event
				.setVisibility(Data_Global.getShowNonPunchAndDuplicateDriver() ? View.VISIBLE
						: View.GONE);

		DuplicateDriver_Event = (LinearLayout) findViewById(R.id.DuplicateDriver_Event);
		DuplicateDriver_Event
				.setVisibility(Data_Global
						.getShowNonPunchAndDuplicateDriver() ? View.VISIBLE
						: View.GONE);

		// 驟急變量類型 下拉式選單
		String driverTimelist[] = getResources().getStringArray(
				R.array.driveTime);
		// The closed spinner uses the app's myspinner layout, while the open list uses the
		// platform drop-down item layout.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.myspinner, driverTimelist);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		driverTime.setAdapter(adapter);
		driverTime
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The selected position is turned into a string so it can be matched
						// against the literals below. For example, position 1 becomes "1".
						String type = String
								.valueOf(parent.getSelectedItemPosition())
								.toString().trim();
						// Position 0 stores drive type "15" and position 1 stores "16". Any other
						// position leaves the previous drive type unchanged. A Spinner also
						// reports its initial selection once laid out, so position 0 is applied
						// when the screen opens.
						if (type.equals("0")) {
							Data_UnusualSet.setDriveType("15");
						} else if (type.equals("1")) {
							Data_UnusualSet.setDriveType("16");
						}
						Log.d("eupData", type);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// These buttons react to touch events through btnListener rather than to clicks. Any
		// change to their behaviour belongs in that listener.
		btn_interval.setOnTouchListener(btnListener);
		btn_unusualset.setOnTouchListener(btnListener);
		btn_back.setOnTouchListener(btnListener);
		btn_showtraget.setOnTouchListener(btnListener);
		btn_showallcar.setOnTouchListener(btnListener);
		btn_showcardetail.setOnTouchListener(btnListener);
		btn_onlyshowlicenseplate.setOnTouchListener(btnListener);
		btn_changePassword.setOnTouchListener(btnListener);

		rl_showcardetail = (RelativeLayout) findViewById(R.id.rl_showcardetail);
		rl_abCountChoose = (RelativeLayout) findViewById(R.id.rl_abCountChoose);

		// 顯示停車時間異常次數
		btn_countStall = (CheckBox) findViewById(R.id.btn_CountStall);
		// 顯示溫度異常次數
		btn_countTemp = (CheckBox) findViewById(R.id.btn_CountTemp);
		rl_abCount = (RelativeLayout) findViewById(R.id.rl_abCount);
		btn_abCountOpen = (Button) findViewById(R.id.btn_abCountOpen);
		btn_abCountOpen.setOnTouchListener(btnListener);

		// <!-- 溫度異常 START -->
		tempLayout = (LinearLayout) findViewById(R.id.tempLayout);
		// This only hides. When temperature is enabled, tempLayout keeps its layout default
		// visibility.
		if (!Data_Global.isShowTemperature()) {
			tempLayout.setVisibility(View.GONE);
		}
		// <!-- 溫度異常 END -->

		btn_countStall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The new value comes from the stored preference, not from the box's own checked
				// state. setChecked then forces the box to match the stored value even if the two
				// had drifted apart. An absent key counts as false, so the first click stores
				// true.
				SharedPreferences pre = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor edit = pre.edit();
				if (pre.getBoolean("isCountStall", false)) {
					edit.putBoolean("isCountStall", false);
					btn_countStall.setChecked(false);

				} else {
					edit.putBoolean("isCountStall", true);
					btn_countStall.setChecked(true);

				}
				// commit writes synchronously before onClick returns, so the new value is on disk
				// before the next click reads it.
				edit.commit();
			}
		});

		btn_countTemp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Same toggle as isCountStall, stored under "isCountTemp". It is absent on first
				// use, so the default is false.
				SharedPreferences pre = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor edit = pre.edit();
				if (pre.getBoolean("isCountTemp", false)) {
					edit.putBoolean("isCountTemp", false);
					btn_countTemp.setChecked(false);

				} else {
					edit.putBoolean("isCountTemp", true);
					btn_countTemp.setChecked(true);

				}
				// commit writes synchronously before onClick returns, like the stall counter
				// above.
				edit.commit();
			}
		});

		btn_speed_reminding.setOnClickListener(new View.OnClickListener() {
			// A CheckBox toggles itself before onClick runs. The handler ignores that and flips
			// the Data_UnusualSet flag instead, then sets the box to the new flag. The store
			// therefore always decides the final state, and every triplet below repeats this
			// pattern.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isspeed_reminding()) {
					Data_UnusualSet.setspeed_reminding(false);
					btn_speed_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setspeed_reminding(true);
					btn_speed_reminding.setChecked(true);
				}
			}
		});

		btn_speed_window.setOnClickListener(new View.OnClickListener() {
			// The popup-window flag for speed, toggled against the store in the same way.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isspeed_window()) {
					Data_UnusualSet.setspeed_window(false);
					btn_speed_window.setChecked(false);
				} else {
					Data_UnusualSet.setspeed_window(true);
					btn_speed_window.setChecked(true);
				}
			}
		});

		btn_speed_sound.setOnClickListener(new View.OnClickListener() {
			// The sound flag for speed, toggled against the store in the same way.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isspeed_sound()) {
					Data_UnusualSet.setspeed_sound(false);
					btn_speed_sound.setChecked(false);
				} else {
					Data_UnusualSet.setspeed_sound(true);
					btn_speed_sound.setChecked(true);
				}
			}
		});
		// 未熄火停車異常
		btn_stop_reminding.setOnClickListener(new View.OnClickListener() {
			// Stop alerts get listeners here but no row visibility check, unlike the other alert
			// kinds.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isstop_reminding()) {
					Data_UnusualSet.setstop_reminding(false);
					btn_stop_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setstop_reminding(true);
					btn_stop_reminding.setChecked(true);
				}
			}
		});

		btn_stop_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isstop_window()) {
					Data_UnusualSet.setstop_window(false);
					btn_stop_window.setChecked(false);
				} else {
					Data_UnusualSet.setstop_window(true);
					btn_stop_window.setChecked(true);
				}
			}
		});

		btn_stop_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isstop_sound()) {
					Data_UnusualSet.setstop_sound(false);
					btn_stop_sound.setChecked(false);
				} else {
					Data_UnusualSet.setstop_sound(true);
					btn_stop_sound.setChecked(true);
				}
			}
		});
		// 溫度異常
		btn_Temp_reminding.setOnClickListener(new View.OnClickListener() {
			// This triplet sits in rl_temp, which is shown only when isShowTemperature is true.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isTemp_reminding()) {
					Data_UnusualSet.setTemp_reminding(false);
					btn_Temp_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setTemp_reminding(true);
					btn_Temp_reminding.setChecked(true);
				}
			}
		});

		btn_Temp_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isTemp_window()) {
					Data_UnusualSet.setTemp_window(false);
					btn_Temp_window.setChecked(false);
				} else {
					Data_UnusualSet.setTemp_window(true);
					btn_Temp_window.setChecked(true);
				}
			}
		});

		btn_Temp_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isTemp_sound()) {
					Data_UnusualSet.setTemp_sound(false);
					btn_Temp_sound.setChecked(false);
				} else {
					Data_UnusualSet.setTemp_sound(true);
					btn_Temp_sound.setChecked(true);
				}
			}
		});
		// 車輛不當移動警示
		btn_improper_reminding.setOnClickListener(new View.OnClickListener() {
			// This triplet sits in rl_improper, which is shown only when isShowImproper is true.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isImproper_reminding()) {
					Data_UnusualSet.setImproper_reminding(false);
					btn_improper_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setImproper_reminding(true);
					btn_improper_reminding.setChecked(true);
				}
			}
		});

		btn_improper_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isImproper_window()) {
					Data_UnusualSet.setImproper_window(false);
					btn_improper_window.setChecked(false);
				} else {
					Data_UnusualSet.setImproper_window(true);
					btn_improper_window.setChecked(true);
				}
			}
		});

		btn_improper_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isImproper_sound()) {
					Data_UnusualSet.setImproper_sound(false);
					btn_improper_sound.setChecked(false);
				} else {
					Data_UnusualSet.setImproper_sound(true);
					btn_improper_sound.setChecked(true);
				}
			}
		});
		// 異常圍欄
		btn_fence_reminding.setOnClickListener(new View.OnClickListener() {
			// This triplet sits in the fence row, which is shown only when isShowFence is true.
			// Its store names use a capital F, unlike the widget names.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isFence_reminding()) {
					Data_UnusualSet.setFence_reminding(false);
					btn_fence_reminding.setChecked(false);

				} else {
					Data_UnusualSet.setFence_reminding(true);
					btn_fence_reminding.setChecked(true);
				}
			}
		});

		btn_fence_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isFence_window()) {
					Data_UnusualSet.setFence_window(false);
					btn_fence_window.setChecked(false);

				} else {
					Data_UnusualSet.setFence_window(true);
					btn_fence_window.setChecked(true);
				}
			}
		});

		btn_fence_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isFence_sound()) {
					Data_UnusualSet.setFence_sound(false);
					btn_fence_sound.setChecked(false);

				} else {
					Data_UnusualSet.setFence_sound(true);
					btn_fence_sound.setChecked(true);
				}
			}
		});
		// 超時開車
		btn_driveTime_reminding.setOnClickListener(new View.OnClickListener() {
			// This triplet sits in rl_driveTooLong, which is shown only when isShowDriveTime is
			// true. It is separate from the thbDrivingTime flags further down.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isDriveTime_reminding()) {
					Data_UnusualSet.setDriveTime_reminding(false);
					btn_driveTime_reminding.setChecked(false);

				} else {
					Data_UnusualSet.setDriveTime_reminding(true);
					btn_driveTime_reminding.setChecked(true);
				}
			}
		});

		btn_driveTime_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isDriveTime_window()) {
					Data_UnusualSet.setDriveTime_window(false);
					btn_driveTime_window.setChecked(false);

				} else {
					Data_UnusualSet.setDriveTime_window(true);
					btn_driveTime_window.setChecked(true);
				}
			}
		});

		btn_driveTime_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isDriveTime_sound()) {
					Data_UnusualSet.setDriveTime_sound(false);
					btn_driveTime_sound.setChecked(false);
				} else {
					Data_UnusualSet.setDriveTime_sound(true);
					btn_driveTime_sound.setChecked(true);
				}
			}
		});
		// Tire pressure
		btn_tirePressure_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isTirePressure_reminding()) {
							Data_UnusualSet.setTirePressure_reminding(false);
							btn_tirePressure_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setTirePressure_reminding(true);
							btn_tirePressure_reminding.setChecked(true);
						}
					}
				});
		btn_tirePressure_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTirePressure_window()) {
					Data_UnusualSet.setTirePressure_window(false);
					btn_tirePressure_window.setChecked(false);
				} else {
					Data_UnusualSet.setTirePressure_window(true);
					btn_tirePressure_window.setChecked(true);
				}
			}
		});
		btn_tirePressure_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTirePressure_sound()) {
					Data_UnusualSet.setTirePressure_sound(false);
					btn_tirePressure_sound.setChecked(false);
				} else {
					Data_UnusualSet.setTirePressure_sound(true);
					btn_tirePressure_sound.setChecked(true);
				}
			}
		});

		// Maintenance
		btn_maintenance_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isMaintenance_reminding()) {
							Data_UnusualSet.setMaintenance_reminding(false);
							btn_maintenance_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setMaintenance_reminding(true);
							btn_maintenance_reminding.setChecked(true);
						}
					}
				});

		btn_maintenance_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isMaintenance_window()) {
					Data_UnusualSet.setMaintenance_window(false);
					btn_maintenance_window.setChecked(false);
				} else {
					Data_UnusualSet.setMaintenance_window(true);
					btn_maintenance_window.setChecked(true);
				}
			}
		});

		btn_maintenance_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isMaintenance_sound()) {
					Data_UnusualSet.setMaintenance_sound(false);
					btn_maintenance_sound.setChecked(false);
				} else {
					Data_UnusualSet.setMaintenance_sound(true);
					btn_maintenance_sound.setChecked(true);
				}
			}
		});
		// CarDoorAbnormal
		btn_carDoorAbnormal_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isCarDoorAbnormal_reminding()) {
							Data_UnusualSet.setCarDoorAbnormal_reminding(false);
							btn_carDoorAbnormal_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setCarDoorAbnormal_reminding(true);
							btn_carDoorAbnormal_reminding.setChecked(true);
						}
					}
				});
		btn_carDoorAbnormal_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isCarDoorAbnormal_window()) {
							Data_UnusualSet.setCarDoorAbnormal_window(false);
							btn_carDoorAbnormal_window.setChecked(false);
						} else {
							Data_UnusualSet.setCarDoorAbnormal_window(true);
							btn_carDoorAbnormal_window.setChecked(true);
						}
					}
				});
		btn_carDoorAbnormal_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isCarDoorAbnormal_sound()) {
							Data_UnusualSet.setCarDoorAbnormal_sound(false);
							btn_carDoorAbnormal_sound.setChecked(false);
						} else {
							Data_UnusualSet.setCarDoorAbnormal_sound(true);
							btn_carDoorAbnormal_sound.setChecked(true);
						}
					}
				});
		// DriverAlert
		btn_driverAlert_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDriverAlert_reminding()) {
							Data_UnusualSet.setDriverAlert_reminding(false);
							btn_driverAlert_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setDriverAlert_reminding(true);
							btn_driverAlert_reminding.setChecked(true);
						}
					}
				});

		btn_driverAlert_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isDriverAlert_window()) {
					Data_UnusualSet.setDriverAlert_window(false);
					btn_driverAlert_window.setChecked(false);
				} else {
					Data_UnusualSet.setDriverAlert_window(true);
					btn_driverAlert_window.setChecked(true);
				}
			}
		});

		btn_driverAlert_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isDriverAlert_sound()) {
					Data_UnusualSet.setDriverAlert_sound(false);
					btn_driverAlert_sound.setChecked(false);
				} else {
					Data_UnusualSet.setDriverAlert_sound(true);
					btn_driverAlert_sound.setChecked(true);
				}
			}
		});
		// LostContact
		btn_lostContact_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isLostContact_reminding()) {
							Data_UnusualSet.setLostContact_reminding(false);
							btn_lostContact_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setLostContact_reminding(true);
							btn_lostContact_reminding.setChecked(true);
						}
					}
				});

		btn_lostContact_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isLostContact_window()) {
					Data_UnusualSet.setLostContact_window(false);
					btn_lostContact_window.setChecked(false);
				} else {
					Data_UnusualSet.setLostContact_window(true);
					btn_lostContact_window.setChecked(true);
				}
			}
		});

		btn_lostContact_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isLostContact_sound()) {
					Data_UnusualSet.setLostContact_sound(false);
					btn_lostContact_sound.setChecked(false);
				} else {
					Data_UnusualSet.setLostContact_sound(true);
					btn_lostContact_sound.setChecked(true);
				}
			}
		});
		// PowerOff
		btn_powerOff_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isPowerOff_reminding()) {
					Data_UnusualSet.setPowerOff_reminding(false);
					btn_powerOff_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setPowerOff_reminding(true);
					btn_powerOff_reminding.setChecked(true);
				}
			}
		});

		btn_powerOff_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isPowerOff_window()) {
					Data_UnusualSet.setPowerOff_window(false);
					btn_powerOff_window.setChecked(false);
				} else {
					Data_UnusualSet.setPowerOff_window(true);
					btn_powerOff_window.setChecked(true);
				}
			}
		});

		btn_powerOff_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isPowerOff_sound()) {
					Data_UnusualSet.setPowerOff_sound(false);
					btn_powerOff_sound.setChecked(false);
				} else {
					Data_UnusualSet.setPowerOff_sound(true);
					btn_powerOff_sound.setChecked(true);
				}
			}
		});
		// Alcohol
		btn_alcohol_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAlcohol_reminding()) {
					Data_UnusualSet.setAlcohol_reminding(false);
					btn_alcohol_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setAlcohol_reminding(true);
					btn_alcohol_reminding.setChecked(true);
				}
			}
		});

		btn_alcohol_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAlcohol_window()) {
					Data_UnusualSet.setAlcohol_window(false);
					btn_alcohol_window.setChecked(false);
				} else {
					Data_UnusualSet.setAlcohol_window(true);
					btn_alcohol_window.setChecked(true);
				}
			}
		});

		btn_alcohol_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAlcohol_sound()) {
					Data_UnusualSet.setAlcohol_sound(false);
					btn_alcohol_sound.setChecked(false);
				} else {
					Data_UnusualSet.setAlcohol_sound(true);
					btn_alcohol_sound.setChecked(true);
				}
			}
		});

		// Blood
		btn_blood_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isBlood_reminding()) {
					Data_UnusualSet.setBlood_reminding(false);
					btn_blood_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setBlood_reminding(true);
					btn_blood_reminding.setChecked(true);
				}
			}
		});

		btn_blood_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isBlood_window()) {
					Data_UnusualSet.setBlood_window(false);
					btn_blood_window.setChecked(false);
				} else {
					Data_UnusualSet.setBlood_window(true);
					btn_blood_window.setChecked(true);
				}
			}
		});

		btn_blood_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isBlood_sound()) {
					Data_UnusualSet.setBlood_sound(false);
					btn_blood_sound.setChecked(false);
				} else {
					Data_UnusualSet.setBlood_sound(true);
					btn_blood_sound.setChecked(true);
				}
			}
		});

		// offTooLong
		btn_offTooLong_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isOffTooLong_reminding()) {
					Data_UnusualSet.setOffTooLong_reminding(false);
					btn_offTooLong_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setOffTooLong_reminding(true);
					btn_offTooLong_reminding.setChecked(true);
				}
			}
		});

		btn_offTooLong_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isOffTooLong_window()) {
					Data_UnusualSet.setOffTooLong_window(false);
					btn_offTooLong_window.setChecked(false);
				} else {
					Data_UnusualSet.setOffTooLong_window(true);
					btn_offTooLong_window.setChecked(true);
				}
			}
		});

		btn_offTooLong_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isOffTooLong_sound()) {
					Data_UnusualSet.setOffTooLong_sound(false);
					btn_offTooLong_sound.setChecked(false);
				} else {
					Data_UnusualSet.setOffTooLong_sound(true);
					btn_offTooLong_sound.setChecked(true);
				}
			}
		});

		// abnormalRoute
		btn_abnormalRoute_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAbnormalRoute_reminding()) {
							Data_UnusualSet.setAbnormalRoute_reminding(false);
							btn_abnormalRoute_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setAbnormalRoute_reminding(true);
							btn_abnormalRoute_reminding.setChecked(true);
						}
					}
				});

		btn_abnormalRoute_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAbnormalRoute_window()) {
					Data_UnusualSet.setAbnormalRoute_window(false);
					btn_abnormalRoute_window.setChecked(false);
				} else {
					Data_UnusualSet.setAbnormalRoute_window(true);
					btn_abnormalRoute_window.setChecked(true);
				}
			}
		});

		btn_abnormalRoute_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAbnormalRoute_sound()) {
					Data_UnusualSet.setAbnormalRoute_sound(false);
					btn_abnormalRoute_sound.setChecked(false);
				} else {
					Data_UnusualSet.setAbnormalRoute_sound(true);
					btn_abnormalRoute_sound.setChecked(true);
				}
			}
		});

		// 驟急變量
		btn_thbDrivingTime_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (Data_UnusualSet.isThbDrivingTime_reminding()) {
							Data_UnusualSet.setThbDrivingTime_reminding(false);
							btn_thbDrivingTime_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setThbDrivingTime_reminding(true);
							btn_thbDrivingTime_reminding.setChecked(true);
						}
					}
				});

		btn_thbDrivingTime_window
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						if (Data_UnusualSet.isThbDrivingTime_window()) {
							Data_UnusualSet.setThbDrivingTime_window(false);
							btn_thbDrivingTime_window.setChecked(false);

						} else {
							Data_UnusualSet.setThbDrivingTime_window(true);
							btn_thbDrivingTime_window.setChecked(true);
						}
					}
				});

		btn_thbDrivingTime_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isThbDrivingTime_sound()) {
					Data_UnusualSet.setThbDrivingTime_sound(false);
					btn_thbDrivingTime_sound.setChecked(false);
				} else {
					Data_UnusualSet.setThbDrivingTime_sound(true);
					btn_thbDrivingTime_sound.setChecked(true);
				}
			}
		});

		// AbnormalAdas
		btn_AbnormalAdas_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAbnormalAdas_reminding()) {
							Data_UnusualSet.setAbnormalAdas_reminding(false);
							btn_AbnormalAdas_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setAbnormalAdas_reminding(true);
							btn_AbnormalAdas_reminding.setChecked(true);
						}
					}
				});

		btn_AbnormalAdas_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAbnormalAdas_window()) {
					Data_UnusualSet.setAbnormalAdas_window(false);
					btn_AbnormalAdas_window.setChecked(false);
				} else {
					Data_UnusualSet.setAbnormalAdas_window(true);
					btn_AbnormalAdas_window.setChecked(true);
				}
			}
		});

		btn_AbnormalAdas_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAbnormalAdas_sound()) {
					Data_UnusualSet.setAbnormalAdas_sound(false);
					btn_AbnormalAdas_sound.setChecked(false);
				} else {
					Data_UnusualSet.setAbnormalAdas_sound(true);
					btn_AbnormalAdas_sound.setChecked(true);
				}
			}
		});

		// TurnOn
		btn_TurnOn_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTurnOn_reminding()) {
					Data_UnusualSet.setTurnOn_reminding(false);
					btn_TurnOn_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setTurnOn_reminding(true);
					btn_TurnOn_reminding.setChecked(true);
				}
			}
		});

		btn_TurnOn_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTurnOn_window()) {
					Data_UnusualSet.setTurnOn_window(false);
					btn_TurnOn_window.setChecked(false);
				} else {
					Data_UnusualSet.setTurnOn_window(true);
					btn_TurnOn_window.setChecked(true);
				}
			}
		});

		btn_TurnOn_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTurnOn_sound()) {
					Data_UnusualSet.setTurnOn_sound(false);
					btn_TurnOn_sound.setChecked(false);
				} else {
					Data_UnusualSet.setTurnOn_sound(true);
					btn_TurnOn_sound.setChecked(true);
				}
			}
		});

		// FlameOut
		btn_FlameOut_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isFlameOut_reminding()) {
					Data_UnusualSet.setFlameOut_reminding(false);
					btn_FlameOut_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setFlameOut_reminding(true);
					btn_FlameOut_reminding.setChecked(true);
				}
			}
		});

		btn_FlameOut_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isFlameOut_window()) {
					Data_UnusualSet.setFlameOut_window(false);
					btn_FlameOut_window.setChecked(false);
				} else {
					Data_UnusualSet.setFlameOut_window(true);
					btn_FlameOut_window.setChecked(true);
				}
			}
		});

		btn_FlameOut_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isFlameOut_sound()) {
					Data_UnusualSet.setFlameOut_sound(false);
					btn_FlameOut_sound.setChecked(false);
				} else {
					Data_UnusualSet.setFlameOut_sound(true);
					btn_FlameOut_sound.setChecked(true);
				}
			}
		});

		// ForbiddenRoad
		btn_ForbiddenRoad_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isForbiddenRoad_reminding()) {
							Data_UnusualSet.setForbiddenRoad_reminding(false);
							btn_ForbiddenRoad_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setForbiddenRoad_reminding(true);
							btn_ForbiddenRoad_reminding.setChecked(true);
						}
					}
				});

		btn_ForbiddenRoad_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isForbiddenRoad_window()) {
							Data_UnusualSet.setForbiddenRoad_window(false);
							btn_ForbiddenRoad_window.setChecked(false);
						} else {
							Data_UnusualSet.setForbiddenRoad_window(true);
							btn_ForbiddenRoad_window.setChecked(true);
						}
					}
				});

		btn_ForbiddenRoad_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isForbiddenRoad_sound()) {
					Data_UnusualSet.setForbiddenRoad_sound(false);
					btn_ForbiddenRoad_sound.setChecked(false);
				} else {
					Data_UnusualSet.setForbiddenRoad_sound(true);
					btn_ForbiddenRoad_sound.setChecked(true);
				}
			}
		});

		// DriverAlcohol
		btn_DriverAlcohol_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDriverAlcohol_reminding()) {
							Data_UnusualSet.setDriverAlcohol_reminding(false);
							btn_DriverAlcohol_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setDriverAlcohol_reminding(true);
							btn_DriverAlcohol_reminding.setChecked(true);
						}
					}
				});

		btn_DriverAlcohol_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDriverAlcohol_window()) {
							Data_UnusualSet.setDriverAlcohol_window(false);
							btn_DriverAlcohol_window.setChecked(false);
						} else {
							Data_UnusualSet.setDriverAlcohol_window(true);
							btn_DriverAlcohol_window.setChecked(true);
						}
					}
				});

		btn_DriverAlcohol_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isDriverAlcohol_sound()) {
					Data_UnusualSet.setDriverAlcohol_sound(false);
					btn_DriverAlcohol_sound.setChecked(false);
				} else {
					Data_UnusualSet.setDriverAlcohol_sound(true);
					btn_DriverAlcohol_sound.setChecked(true);
				}
			}
		});

		// AntiCollision_Event
		btn_AntiCollision_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAntiCollision_Event_reminding()) {
							Data_UnusualSet
									.setAntiCollision_Event_reminding(false);
							btn_AntiCollision_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setAntiCollision_Event_reminding(true);
							btn_AntiCollision_Event_reminding.setChecked(true);
						}
					}
				});

		btn_AntiCollision_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAntiCollision_Event_window()) {
							Data_UnusualSet.setAntiCollision_Event_window(false);
							btn_AntiCollision_Event_window.setChecked(false);
						} else {
							Data_UnusualSet.setAntiCollision_Event_window(true);
							btn_AntiCollision_Event_window.setChecked(true);
						}
					}
				});

		btn_AntiCollision_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAntiCollision_Event_sound()) {
							Data_UnusualSet.setAntiCollision_Event_sound(false);
							btn_AntiCollision_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setAntiCollision_Event_sound(true);
							btn_AntiCollision_Event_sound.setChecked(true);
						}
					}
				});
		// Tsmc_Event
		btn_Tsmc_Event_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTsmc_Event_Event_reminding()) {
					Data_UnusualSet.setTsmc_Event_Event_reminding(false);
					btn_Tsmc_Event_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setTsmc_Event_Event_reminding(true);
					btn_Tsmc_Event_reminding.setChecked(true);
				}
			}
		});

		btn_Tsmc_Event_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTsmc_Event_Event_window()) {
					Data_UnusualSet.setTsmc_Event_Event_window(false);
					btn_Tsmc_Event_window.setChecked(false);
				} else {
					Data_UnusualSet.setTsmc_Event_Event_window(true);
					btn_Tsmc_Event_window.setChecked(true);
				}
			}
		});

		btn_Tsmc_Event_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTsmc_Event_Event_sound()) {
					Data_UnusualSet.setTsmc_Event_Event_sound(false);
					btn_Tsmc_Event_sound.setChecked(false);
				} else {
					Data_UnusualSet.setTsmc_Event_Event_sound(true);
					btn_Tsmc_Event_sound.setChecked(true);
				}
			}
		});

		// Fatigue_Driving_Event
		btn_Fatigue_Driving_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isFatigue_driving_Event_reminding()) {
							Data_UnusualSet
									.setFatigue_driving_Event_reminding(false);
							btn_Fatigue_Driving_Event_reminding
									.setChecked(false);
						} else {
							Data_UnusualSet
									.setFatigue_driving_Event_reminding(true);
							btn_Fatigue_Driving_Event_reminding.setChecked(true);
						}
					}
				});

		btn_Fatigue_Driving_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isFatigue_driving_Event_window()) {
							Data_UnusualSet
									.setFatigue_driving_Event_window(false);
							btn_Fatigue_Driving_Event_window.setChecked(false);
						} else {
							Data_UnusualSet
									.setFatigue_driving_Event_window(true);
							btn_Fatigue_Driving_Event_window.setChecked(true);
						}
					}
				});

		btn_Fatigue_Driving_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isFatigue_driving_Event_sound()) {
							Data_UnusualSet
									.setFatigue_driving_Event_sound(false);
							btn_Fatigue_Driving_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setFatigue_driving_Event_sound(true);
							btn_Fatigue_Driving_Event_sound.setChecked(true);
						}
					}
				});

		// AbnormalStart_Event
		btn_AbnormalStart_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAbnormalStart_reminding()) {
							Data_UnusualSet
									.setAbnormalStart_reminding(false);
							btn_AbnormalStart_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setAbnormalStart_reminding(true);
							btn_AbnormalStart_Event_reminding.setChecked(true);
						}
					}
				});

		btn_AbnormalStart_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAbnormalStart_window()) {
							Data_UnusualSet.setAbnormalStart_window(false);
							btn_AbnormalStart_Event_window.setChecked(false);
						} else {
							Data_UnusualSet.setAbnormalStart_window(true);
							btn_AbnormalStart_Event_window.setChecked(true);
						}
					}
				});

		btn_AbnormalStart_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAbnormalStart_sound()) {
							Data_UnusualSet.setAbnormalStart_sound(false);
							btn_AbnormalStart_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setAbnormalStart_sound(true);
							btn_AbnormalStart_Event_sound.setChecked(true);
						}
					}
				});

		// TrailerPermission_Event
		btn_TrailerPermission_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isTrailerPermission_reminding()) {
							Data_UnusualSet
									.setTrailerPermission_reminding(false);
							btn_TrailerPermission_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setTrailerPermission_reminding(true);
							btn_TrailerPermission_Event_reminding.setChecked(true);
						}
					}
				});

		btn_TrailerPermission_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isTrailerPermission_window()) {
							Data_UnusualSet.setTrailerPermission_window(false);
							btn_TrailerPermission_Event_window.setChecked(false);
						} else {
							Data_UnusualSet.setTrailerPermission_window(true);
							btn_TrailerPermission_Event_window.setChecked(true);
						}
					}
				});

		btn_TrailerPermission_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isTrailerPermission_sound()) {
							Data_UnusualSet.setTrailerPermission_sound(false);
							btn_TrailerPermission_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setTrailerPermission_sound(true);
							btn_TrailerPermission_Event_sound.setChecked(true);
						}
					}
				});

		// NonPunch_Event
		btn_NonPunch_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isNonPunch_Event_reminding()) {
							Data_UnusualSet
									.setNonPunch_Event_reminding(false);
							btn_NonPunch_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setNonPunch_Event_reminding(true);
							btn_NonPunch_Event_reminding.setChecked(true);
						}
					}
				});

		btn_NonPunch_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isNonPunch_Event_window()) {
							Data_UnusualSet.setNonPunch_Event_window(false);
							btn_NonPunch_Event_window.setChecked(false);
						} else {
							Data_UnusualSet.setNonPunch_Event_window(true);
							btn_NonPunch_Event_window.setChecked(true);
						}
					}
				});

		btn_NonPunch_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isNonPunch_Event_sound()) {
							Data_UnusualSet.setNonPunch_Event_sound(false);
							btn_NonPunch_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setNonPunch_Event_sound(true);
							btn_NonPunch_Event_sound.setChecked(true);
						}
					}
				});

		// DuplicateDriver_Event
		btn_DuplicateDriver_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDuplicateDriver_Event_reminding()) {
							Data_UnusualSet
									.setDuplicateDriver_Event_reminding(false);
							btn_DuplicateDriver_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setDuplicateDriver_Event_reminding(true);
							btn_DuplicateDriver_Event_reminding.setChecked(true);
						}
					}
				});

		btn_DuplicateDriver_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDuplicateDriver_Event_window()) {
							Data_UnusualSet
									.setDuplicateDriver_Event_window(false);
							btn_DuplicateDriver_Event_window.setChecked(false);
						} else {
							Data_UnusualSet
									.setDuplicateDriver_Event_window(true);
							btn_DuplicateDriver_Event_window.setChecked(true);
						}
					}
				});

		btn_DuplicateDriver_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDuplicateDriver_Event_sound()) {
							Data_UnusualSet
									.setDuplicateDriver_Event_sound(false);
							btn_DuplicateDriver_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet
									.setDuplicateDriver_Event_sound(true);
							btn_DuplicateDriver_Event_sound.setChecked(true);
						}
					}
				});

		// The modes are checked in a fixed order: once, then each, then every N minutes. If none
		// of the three is set, the button keeps its layout text.
		if (Data_UnusualSet.isonlyone() == true) {
			btn_interval.setText(getString(R.string.remindOnce));
		} else if (Data_UnusualSet.isevery() == true) {
			btn_interval.setText(getString(R.string.remindEach));
		} else if (Data_UnusualSet.ismin() == true) {
			btn_interval.setText(getString(R.string.every)
					+ Data_UnusualSet.isminsave().toString()
					+ getString(R.string.remindMinute));
		}

		btn_interval.setOnClickListener(new View.OnClickListener() {
			// Builds a fresh dialog on every click. The dialog field and the rbt_ and TextView_min
			// fields are reassigned each time, so the handlers below always refer to the latest
			// dialog.
			public void onClick(View arg0) {
				try {
					dialog = new Dialog(OneCarSet_Activity.this,
							R.style.FullHeightDialog);
					
					// equals is called on the returned country type, so it must not be null. The
					// values "1", "2" and "3" pick the vn, ind and th layouts, and anything else
					// uses the default layout. Every one of these layouts must define the ids
					// looked up below.
					if(Data_Global.getcountryType().equals("1")){
						dialog.setContentView(R.layout.unusualsetitem_vn);
					}else if(Data_Global.getcountryType().equals("2")){
						dialog.setContentView(R.layout.unusualsetitem_ind);
					}else if(Data_Global.getcountryType().equals("3")){
						dialog.setContentView(R.layout.unusualsetitem_th);
					}else{
						dialog.setContentView(R.layout.unusualsetitem);
					}
					// A layout without one of these ids gives null here. The first call on it then
					// throws, the catch below logs the exception, and the dialog is never shown.
					rbt_onlyone = (CheckBox) dialog
							.findViewById(R.id.rbt_onlyone);
					rbt_every = (CheckBox) dialog.findViewById(R.id.rbt_every);
					rbt_min = (CheckBox) dialog.findViewById(R.id.rbt_min);
					TextView_min = (TextView) dialog
							.findViewById(R.id.TextView_min);

					// At most one box starts checked, using the same precedence as the button
					// label. The minute count is filled in even when the minutes mode is off.
					if (Data_UnusualSet.isonlyone())
						rbt_onlyone.setChecked(true);
					else if (Data_UnusualSet.isevery())
						rbt_every.setChecked(true);
					else if (Data_UnusualSet.ismin())
						rbt_min.setChecked(true);
					TextView_min.setText(Data_UnusualSet.isminsave().toString());

					// The three boxes act like a radio group. Checking one clears the other two,
					// both on screen and in the store. Unchecking one clears only its own flag, so
					// all three can end up off.
					rbt_onlyone.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if (rbt_onlyone.isChecked()) {
								rbt_every.setChecked(false);
								rbt_min.setChecked(false);

								Data_UnusualSet.setonlyone(true);
								Data_UnusualSet.setevery(false);
								Data_UnusualSet.setmin(false);
							} else
								Data_UnusualSet.setonlyone(false);
						}
					});

					rbt_every.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if (rbt_every.isChecked()) {
								rbt_onlyone.setChecked(false);
								rbt_min.setChecked(false);

								Data_UnusualSet.setonlyone(false);
								Data_UnusualSet.setevery(true);
								Data_UnusualSet.setmin(false);
							} else
								Data_UnusualSet.setevery(false);
						}
					});

					rbt_min.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if (rbt_min.isChecked()) {
								rbt_onlyone.setChecked(false);
								rbt_every.setChecked(false);

								Data_UnusualSet.setonlyone(false);
								Data_UnusualSet.setevery(false);
								Data_UnusualSet.setmin(true);
							} else
								Data_UnusualSet.setmin(false);
						}
					});

					// 儲存資料
					btn_save = (Button) dialog.findViewById(R.id.btn_save);
					// The checked box decides the mode, because the box handlers have already
					// cleared the other flags in the store. In the minutes mode the label puts
					// spaces around the number; for example, a count of 5 shows the every text, "
					// 5 ", then the minute text.
					btn_save.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if (rbt_onlyone.isChecked()) {
								Data_UnusualSet.setonlyone(true);
								btn_interval.setText(getString(R.string.remindOnce));
							} else if (rbt_every.isChecked()) {
								Data_UnusualSet.setevery(true);
								btn_interval
										.setText(getString(R.string.remindEach));
							} else if (rbt_min.isChecked()) {
								Data_UnusualSet.setmin(true);
								btn_interval.setText(getString(R.string.every)
										+ " "
										+ TextView_min.getText().toString()
										+ " "
										+ getString(R.string.remindMinute));
							} else {
								// If the user unchecked every box, saving falls back to
								// remind-once, both on screen and in the store. A saved state with
								// no mode therefore cannot occur.
								rbt_onlyone.setChecked(true);
								Data_UnusualSet.setonlyone(true);
								btn_interval.setText(getString(R.string.remindOnce));
							}
							// The minute count is stored whatever mode was chosen, so it is kept
							// for the next time the minutes mode is picked.
							Data_UnusualSet.setminsave(TextView_min.getText()
									.toString());

							dialog.dismiss();
						}
					});

					btn_minsubtract = (Button) dialog
							.findViewById(R.id.btn_minsubtract);
					// The minus and plus buttons go through the shared btnListener. Whatever they
					// change is read back from TextView_min when saving.
					btn_minsubtract.setOnTouchListener(btnListener);

					btn_minadd = (Button) dialog.findViewById(R.id.btn_minadd);
					btn_minadd.setOnTouchListener(btnListener);

					dialog.show();

				} catch (Exception e) {
					// Any exception while building the dialog is logged under tag "123". The
					// dialog is not shown and the button label is left unchanged.
					Log.d("123", e.toString());
				}
			}
		});
	}

	/**
	 * Wraps a string array in a spinner adapter that uses the platform's own item and drop-down
	 * layouts. An empty array gives an empty list.
	 */
	private ArrayAdapter<String> SetSpinnerListstat(String str[]) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, str);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * Asks for confirmation before turning on target display. The result is stored in Data_Global.
	 */
	void OpenTarget() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.msg_title));
		builder.setMessage(getResources().getString(R.string.showtargetmsg));

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// Acts only on the positive button and only when the target list is empty; size is
				// never negative, so <= 0 means empty. If targets already exist, confirming
				// changes nothing.
				if (DialogInterface.BUTTON_POSITIVE == which
						&& Data_Global.getListLocTarget().size() <= 0) {
					// The "vn" servlet type uses its own highlighted drawable. Every other type
					// uses the common one.
					if (Data_Global.getservletType().equals("vn")) {
						btn_showtraget
								.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
					} else {
						btn_showtraget
								.setBackgroundResource(R.drawable.tool_longbutton_ok);
					}

					Data_Global.setShowTraget(true);

				}
			}
		};

		builder.setPositiveButton(getResources().getString(R.string.ok),
				listener);
		// The neutral button shares the listener, but it fails the positive-button test, so it
		// only closes the dialog.
		builder.setNeutralButton(getResources().getString(R.string.no), listener);

		builder.show();
	}

	public void interval() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {

				}
			});
		} catch (Exception e) {
			Log.d("123", e.toString());
		}

	}

}
