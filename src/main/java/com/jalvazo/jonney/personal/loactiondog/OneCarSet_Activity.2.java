package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;

/**
 * Per-car settings screen that holds display options (show target, show all cars, car detail,
 * licence plate, remember car) and the reminding/window/sound toggles for each alarm type.
 */
public class OneCarSet_Activity extends Activity {
	Button btn_unusualset, btn_showtraget, btn_showallcar, btn_remember,
			btn_onlyshowlicenseplate;
	Button btn_showcardetail;
	RelativeLayout rl_choose,rl_StalledTooLongSound1,rl_StalledTooLongSound2;
	RelativeLayout rl_showcardetail;
	/**
	 * Must be assigned before setButton runs, because the default SharedPreferences are obtained
	 * through it.
	 */
	Context context;
	/**
	 * Each alarm type uses a reminding/window/sound triple that matches the same-named getters in
	 * Data_UnusualSet. btn_countStall and btn_countTemp are preference-backed instead.
	 */
	CheckBox btn_thbDrivingTime_reminding, btn_thbDrivingTime_window, btn_thbDrivingTime_sound,
			btn_lostContact_reminding, btn_lostContact_window, btn_lostContact_sound,
			btn_stop_reminding, btn_stop_window, btn_stop_sound,
			btn_tirePressure_reminding, btn_tirePressure_window, btn_tirePressure_sound,
			btn_improper_reminding, btn_improper_window, btn_improper_sound,
			btn_speed_reminding, btn_speed_window, btn_speed_sound,
			btn_Temp_reminding, btn_Temp_window, btn_Temp_sound, btn_driverAlert_reminding, btn_driverAlert_window,
			btn_driverAlert_sound,
			btn_fence_reminding, btn_fence_window, btn_fence_sound,
			btn_driveTime_reminding, btn_driveTime_window,
			btn_driveTime_sound,
			btn_FlameOut_reminding, btn_FlameOut_window, btn_FlameOut_sound,
			btn_maintenance_reminding, btn_maintenance_window,
			btn_maintenance_sound,
			btn_carDoorAbnormal_reminding, btn_carDoorAbnormal_window,
			btn_carDoorAbnormal_sound, btn_countStall, btn_countTemp;
	CheckBox btn_abnormalRoute_reminding, btn_abnormalRoute_window, btn_abnormalRoute_sound,
			btn_TrailerPermission_Event_reminding, btn_TrailerPermission_Event_window, btn_TrailerPermission_Event_sound,
			 	btn_AntiCollision_Event_reminding, btn_AntiCollision_Event_window, btn_AntiCollision_Event_sound,
			btn_TurnOn_reminding, btn_TurnOn_window, btn_TurnOn_sound, btn_Tsmc_Event_reminding, btn_Tsmc_Event_window,
			btn_Tsmc_Event_sound, btn_Fatigue_Driving_Event_reminding,
			btn_Fatigue_Driving_Event_window, btn_Fatigue_Driving_Event_sound, btn_NonPunch_Event_reminding,
			btn_NonPunch_Event_window, btn_NonPunch_Event_sound, btn_DuplicateDriver_Event_reminding,
			btn_DuplicateDriver_Event_window,
			btn_DuplicateDriver_Event_sound, btn_ForbiddenRoad_reminding, btn_ForbiddenRoad_window,
			btn_ForbiddenRoad_sound, btn_DriverAlcohol_reminding, btn_DriverAlcohol_window,
			btn_DriverAlcohol_sound, btn_offTooLong_reminding, btn_offTooLong_window, btn_offTooLong_sound,
			btn_powerOff_reminding, btn_powerOff_window, btn_powerOff_sound,
			btn_alcohol_reminding, btn_alcohol_window, btn_alcohol_sound,
			btn_blood_reminding, btn_blood_window, btn_blood_sound,
			btn_AbnormalStart_Event_reminding, btn_AbnormalStart_Event_window, btn_AbnormalStart_Event_sound,
			btn_AbnormalAdas_reminding, btn_AbnormalAdas_window, btn_AbnormalAdas_sound;
	/**
	 * Has two entries: index 0 for drive type "15" and index 1 for any other value.
	 */
	Spinner driverTime;

	/**
	 * Its stored on state also controls whether rl_abCountChoose is shown.
	 */
	Button btn_abCountOpen;
	RelativeLayout rl_abCountChoose;

	/**
	 * Copies stored state onto the screen: three display flags go from SharedPreferences into
	 * Data_Global, and the alarm checkboxes mirror the flags held in Data_UnusualSet. Every
	 * missing preference key reads as false, so a first run shows everything off.
	 */
	private void setButton() {
		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// 显示全部车辆
		boolean showtrack = mySharedPreferences.getBoolean("showAllCar", false);
		// Data_Global is written before the isShowAllCar and isShowCarDetail checks below, so
		// those checks see the stored preference rather than whatever Data_Global held before.
		Data_Global.setShowAllCar(showtrack);

		// 车辆详情
		boolean showcarDetail = mySharedPreferences.getBoolean("showCarDetail", false);
		Data_Global.setShowCarDetail(showcarDetail);

		// 车牌号
		boolean isOnlyshowlicenseplate = mySharedPreferences.getBoolean("Onlyshowlicenseplate", false);
		Data_Global.setOnlyshowlicenseplate(isOnlyshowlicenseplate);

		// 显示目标
		if (Data_Global.isShowTraget()) {
			// Show-target is not read from preferences here; it comes only from the current
			// Data_Global state. A servlet type of "vn" picks the _vn drawables, and any other
			// value picks the _ok/_no set.
			if (Data_Global.getservletType().equals("vn")) {
				btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}
		}

		// 显示全部车辆时才可选车辆详情
		if (Data_Global.isShowAllCar()) {
			if (Data_Global.getservletType().equals("vn")) {
				btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}
			// The car-detail row is only ever made visible here, never set to GONE, so while
			// show-all is off it keeps whatever visibility it already had.
			rl_showcardetail.setVisibility(View.VISIBLE);
		}

		// 车辆详情
		if (Data_Global.isShowCarDetail()) {
			// Applied even when show-all is off and the detail row is not shown.
			btn_showcardetail.setBackgroundResource(R.drawable.login_check_ok);
		}

		// 如果需要显示车牌号
		if (Data_Global.isOnlyshowlicenseplate()) {
			// As with the long buttons above, only the on background is set; when the flag is
			// false the button keeps its current background.
			btn_onlyshowlicenseplate
					.setBackgroundResource(R.drawable.login_check_ok);
		}

		// 开启静默超长
		boolean isAbCountOpen = mySharedPreferences.getBoolean("isAbCountOpen", false);
		// Unlike the three flags above, this preference is not copied into Data_Global; it drives
		// only the button look and the visibility of rl_abCountChoose.
		if (isAbCountOpen) {
			if (Data_Global.getservletType().equals("vn")) {
				btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}
			// Shown only when the preference is true; never hidden by this method.
			rl_abCountChoose.setVisibility(View.VISIBLE);
		}

		// 停车计数
		boolean isStall = mySharedPreferences.getBoolean("isCountStall", false);
		// These two checkboxes are set explicitly in both directions, so a check left over from an
		// earlier call is cleared.
		if (isStall) {
			btn_countStall.setChecked(true);
		} else {
			btn_countStall.setChecked(false);
		}
		// 临停点计数
		boolean isTemp = mySharedPreferences.getBoolean("isCountTemp", false);
		if (isTemp) {
			btn_countTemp.setChecked(true);
		} else {
			btn_countTemp.setChecked(false);
		}

		// 记录车辆
		boolean isRen = mySharedPreferences.getBoolean("rememberCar", false);
		// rememberCar is also read only for the button look; no global state is updated.
		if (isRen) {
			if (Data_Global.getservletType().equals("vn")) {
				btn_remember.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_remember.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}
		}

		// 异常设置
		if (Data_UnusualSet.isunusualset() && check_notification_open) {
			// Reached only when both Data_UnusualSet.isunusualset() and check_notification_open
			// are true; if either is false, the else branch hides these rows.
			rl_choose.setVisibility(View.VISIBLE);
			rl_StalledTooLongSound2.setVisibility(View.VISIBLE);
			rl_StalledTooLongSound1.setVisibility(View.VISIBLE);
			if (Data_Global.getservletType().equals("vn")) {
				btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}

		} else {
			if (Data_Global.getservletType().equals("vn")) {
				btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_vn);
			} else {
				btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_no);
			}

			// Unlike the toggles above, this setting is applied in both directions: the button
			// gets its off background and all three rows go GONE, so a later call can also turn it
			// off.
			rl_choose.setVisibility(View.GONE);
			rl_StalledTooLongSound2.setVisibility(View.GONE);
			rl_StalledTooLongSound1.setVisibility(View.GONE);
		}

		// 超速参数
		if (Data_UnusualSet.isspeed_reminding()) {
			// Each alarm type has three independent flags: reminding, window and sound. Each one
			// is set to true or false explicitly, so calling setButton again fully resyncs the
			// checkboxes.
			btn_speed_reminding.setChecked(true);
		} else {
			btn_speed_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isspeed_window()) {
			btn_speed_window.setChecked(true);
		} else {
			btn_speed_window.setChecked(false);
		}
		if (Data_UnusualSet.isspeed_sound()) {
			btn_speed_sound.setChecked(true);
		} else {
			btn_speed_sound.setChecked(false);
		}
		// 停滞参数
		if (Data_UnusualSet.isstop_reminding()) {
			btn_stop_reminding.setChecked(true);
		} else {
			btn_stop_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isstop_window()) {
			btn_stop_window.setChecked(true);
		} else {
			btn_stop_window.setChecked(false);
		}

		if (Data_UnusualSet.isstop_sound()) {
			btn_stop_sound.setChecked(true);
		} else {
			btn_stop_sound.setChecked(false);
		}
		// 超温参数
		if (Data_UnusualSet.isTemp_reminding()) {
			btn_Temp_reminding.setChecked(true);
		} else {
			btn_Temp_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isTemp_window()) {
			btn_Temp_window.setChecked(true);
		} else {
			btn_Temp_window.setChecked(false);
		}
		if (Data_UnusualSet.isTemp_sound()) {
			btn_Temp_sound.setChecked(true);
		} else {
			btn_Temp_sound.setChecked(false);
		}
		// 非法启停
		if (Data_UnusualSet.isImproper_reminding()) {
			btn_improper_reminding.setChecked(true);
		} else {
			btn_improper_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isImproper_window()) {
			btn_improper_window.setChecked(true);
		} else {
			btn_improper_window.setChecked(false);
		}
		if (Data_UnusualSet.isImproper_sound()) {
			btn_improper_sound.setChecked(true);
		} else {
			btn_improper_sound.setChecked(false);
		}

		// 进出围栏
		if (Data_UnusualSet.isFence_reminding()) {
			btn_fence_reminding.setChecked(true);
		} else {
			btn_fence_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isFence_window()) {
			btn_fence_window.setChecked(true);
		} else {
			btn_fence_window.setChecked(false);
		}
		if (Data_UnusualSet.isFence_sound()) {
			btn_fence_sound.setChecked(true);
		} else {
			btn_fence_sound.setChecked(false);
		}
		// 疲劳驾驶
		if (Data_UnusualSet.isDriveTime_reminding()) {
			btn_driveTime_reminding.setChecked(true);
		} else {
			btn_driveTime_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isDriveTime_window()) {
			btn_driveTime_window.setChecked(true);
		} else {
			btn_driveTime_window.setChecked(false);
		}
		if (Data_UnusualSet.isDriveTime_sound()) {
			btn_driveTime_sound.setChecked(true);
		} else {
			btn_driveTime_sound.setChecked(false);
		}
		// Only the exact string "15" selects spinner entry 0; any other drive type, for example
		// "30", selects entry 1.
		if (Data_UnusualSet.getDriveType().equals("15")) {
			driverTime.setSelection(0);
		} else {
			driverTime.setSelection(1);
		}

		// 胎压预警
		if (Data_UnusualSet.isTirePressure_reminding()) {
			btn_tirePressure_reminding.setChecked(true);
		} else {
			btn_tirePressure_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isTirePressure_window()) {
			btn_tirePressure_window.setChecked(true);
		} else {
			btn_tirePressure_window.setChecked(false);
		}

		if (Data_UnusualSet.isTirePressure_sound()) {
			btn_tirePressure_sound.setChecked(true);
		} else {
			btn_tirePressure_sound.setChecked(false);
		}

		// 保养提醒
		if (Data_UnusualSet.isMaintenance_reminding()) {
			btn_maintenance_reminding.setChecked(true);
		} else {
			btn_maintenance_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isMaintenance_window()) {
			btn_maintenance_window.setChecked(true);
		} else {
			btn_maintenance_window.setChecked(false);
		}

		if (Data_UnusualSet.isMaintenance_sound()) {
			btn_maintenance_sound.setChecked(true);
		} else {
			btn_maintenance_sound.setChecked(false);
		}

		// 车门异常
		if (Data_UnusualSet.isCarDoorAbnormal_reminding()) {
			btn_carDoorAbnormal_reminding.setChecked(true);
		} else {
			btn_carDoorAbnormal_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isCarDoorAbnormal_window()) {
			btn_carDoorAbnormal_window.setChecked(true);
		} else {
			btn_carDoorAbnormal_window.setChecked(false);
		}

		if (Data_UnusualSet.isCarDoorAbnormal_sound()) {
			btn_carDoorAbnormal_sound.setChecked(true);
		} else {
			btn_carDoorAbnormal_sound.setChecked(false);
		}

		// 驾驶员预警
		if (Data_UnusualSet.isDriverAlert_reminding()) {
			btn_driverAlert_reminding.setChecked(true);
		} else {
			btn_driverAlert_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isDriverAlert_window()) {
			btn_driverAlert_window.setChecked(true);
		} else {
			btn_driverAlert_window.setChecked(false);
		}

		if (Data_UnusualSet.isDriverAlert_sound()) {
			btn_driverAlert_sound.setChecked(true);
		} else {
			btn_driverAlert_sound.setChecked(false);
		}

		// 失联
		if (Data_UnusualSet.isLostContact_reminding()) {
			btn_lostContact_reminding.setChecked(true);
		} else {
			btn_lostContact_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isLostContact_window()) {
			btn_lostContact_window.setChecked(true);
		} else {
			btn_lostContact_window.setChecked(false);
		}

		if (Data_UnusualSet.isLostContact_sound()) {
			btn_lostContact_sound.setChecked(true);
		} else {
			btn_lostContact_sound.setChecked(false);
		}

		// 断电
		if (Data_UnusualSet.isPowerOff_reminding()) {
			btn_powerOff_reminding.setChecked(true);
		} else {
			btn_powerOff_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isPowerOff_window()) {
			btn_powerOff_window.setChecked(true);
		} else {
			btn_powerOff_window.setChecked(false);
		}

		if (Data_UnusualSet.isPowerOff_sound()) {
			btn_powerOff_sound.setChecked(true);
		} else {
			btn_powerOff_sound.setChecked(false);
		}

		// 疑似酒驾
		if (Data_UnusualSet.isAlcohol_reminding()) {
			btn_alcohol_reminding.setChecked(true);
		} else {
			btn_alcohol_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isAlcohol_window()) {
			btn_alcohol_window.setChecked(true);
		} else {
			btn_alcohol_window.setChecked(false);
		}

		if (Data_UnusualSet.isAlcohol_sound()) {
			btn_alcohol_sound.setChecked(true);
		} else {
			btn_alcohol_sound.setChecked(false);
		}

		// 疑似吸毒
		if (Data_UnusualSet.isBlood_reminding()) {
			btn_blood_reminding.setChecked(true);
		} else {
			btn_blood_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isBlood_window()) {
			btn_blood_window.setChecked(true);
		} else {
			btn_blood_window.setChecked(false);
		}

		if (Data_UnusualSet.isBlood_sound()) {
			btn_blood_sound.setChecked(true);
		} else {
			btn_blood_sound.setChecked(false);
		}

		// 长时间熄火
		if (Data_UnusualSet.isOffTooLong_reminding()) {
			btn_offTooLong_reminding.setChecked(true);
		} else {
			btn_offTooLong_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isOffTooLong_window()) {
			btn_offTooLong_window.setChecked(true);
		} else {
			btn_offTooLong_window.setChecked(false);
		}

		if (Data_UnusualSet.isOffTooLong_sound()) {
			btn_offTooLong_sound.setChecked(true);
		} else {
			btn_offTooLong_sound.setChecked(false);
		}

		// 偏航
		if (Data_UnusualSet.isAbnormalRoute_reminding()) {
			btn_abnormalRoute_reminding.setChecked(true);
		} else {
			btn_abnormalRoute_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isAbnormalRoute_window()) {
			btn_abnormalRoute_window.setChecked(true);
		} else {
			btn_abnormalRoute_window.setChecked(false);
		}

		if (Data_UnusualSet.isAbnormalRoute_sound()) {
			btn_abnormalRoute_sound.setChecked(true);
		} else {
			btn_abnormalRoute_sound.setChecked(false);
		}
		// 超时
		if (Data_UnusualSet.isThbDrivingTime_reminding()) {
			btn_thbDrivingTime_reminding.setChecked(true);
		} else {
			btn_thbDrivingTime_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isThbDrivingTime_window()) {
			btn_thbDrivingTime_window.setChecked(true);
		} else {
			btn_thbDrivingTime_window.setChecked(false);
		}

		if (Data_UnusualSet.isThbDrivingTime_sound()) {
			btn_thbDrivingTime_sound.setChecked(true);
		} else {
			btn_thbDrivingTime_sound.setChecked(false);
		}

		// 异常驾驶行为预警
		if (Data_UnusualSet.isAbnormalAdas_reminding()) {
			btn_AbnormalAdas_reminding.setChecked(true);
		} else {
			btn_AbnormalAdas_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isAbnormalAdas_window()) {
			btn_AbnormalAdas_window.setChecked(true);
		} else {
			btn_AbnormalAdas_window.setChecked(false);
		}

		if (Data_UnusualSet.isAbnormalAdas_sound()) {
			btn_AbnormalAdas_sound.setChecked(true);
		} else {
			btn_AbnormalAdas_sound.setChecked(false);
		}
		// 发动机点火
		btn_TurnOn_reminding.setChecked(Data_UnusualSet.isTurnOn_reminding());
		// From here on, each checkbox is set directly from its flag. This has the same effect as
		// the if/else pairs above.
		btn_TurnOn_window.setChecked(Data_UnusualSet.isTurnOn_window());
		btn_TurnOn_sound.setChecked(Data_UnusualSet.isTurnOn_sound());
		// 发动机熄火
		btn_FlameOut_reminding
				.setChecked(Data_UnusualSet.isFlameOut_reminding());
		btn_FlameOut_window.setChecked(Data_UnusualSet.isFlameOut_window());
		btn_FlameOut_sound.setChecked(Data_UnusualSet.isFlameOut_sound());
		// 禁行路段
		btn_ForbiddenRoad_reminding
				.setChecked(Data_UnusualSet.isForbiddenRoad_reminding());
		btn_ForbiddenRoad_window
				.setChecked(Data_UnusualSet.isForbiddenRoad_window());
		btn_ForbiddenRoad_sound
				.setChecked(Data_UnusualSet.isForbiddenRoad_sound());
		// 吸毒酒驾
		btn_DriverAlcohol_reminding
				.setChecked(Data_UnusualSet.isDriverAlcohol_reminding());
		btn_DriverAlcohol_window
				.setChecked(Data_UnusualSet.isDriverAlcohol_window());
		btn_DriverAlcohol_sound
				.setChecked(Data_UnusualSet.isDriverAlcohol_sound());
		// 前向碰撞
		btn_AntiCollision_Event_reminding
				.setChecked(Data_UnusualSet.isAntiCollision_Event_reminding());
		btn_AntiCollision_Event_window
				.setChecked(Data_UnusualSet.isAntiCollision_Event_window());
		btn_AntiCollision_Event_sound
				.setChecked(Data_UnusualSet.isAntiCollision_Event_sound());
		// 碰撞或侧翻
		btn_Tsmc_Event_reminding
				.setChecked(Data_UnusualSet.isTsmc_Event_Event_reminding());
		// The Tsmc checkboxes read the isTsmc_Event_Event_* getters. Setting sound before window
		// makes no difference, because each checkbox is independent.
		btn_Tsmc_Event_sound.setChecked(Data_UnusualSet.isTsmc_Event_Event_sound());
		btn_Tsmc_Event_window
				.setChecked(Data_UnusualSet.isTsmc_Event_Event_window());
		// 疲劳驾驶
		btn_Fatigue_Driving_Event_reminding
				.setChecked(Data_UnusualSet.isFatigue_driving_Event_reminding());
		btn_Fatigue_Driving_Event_sound
				.setChecked(Data_UnusualSet.isFatigue_driving_Event_sound());
		btn_Fatigue_Driving_Event_window
				.setChecked(Data_UnusualSet.isFatigue_driving_Event_window());
		// 异常启动
		btn_AbnormalStart_Event_reminding
				.setChecked(Data_UnusualSet.isAbnormalStart_reminding());
		btn_AbnormalStart_Event_sound
				.setChecked(Data_UnusualSet.isAbnormalStart_sound());
		btn_AbnormalStart_Event_window
				.setChecked(Data_UnusualSet.isAbnormalStart_window());
		// 车厢拖挂非法打开
		btn_TrailerPermission_Event_reminding
				.setChecked(Data_UnusualSet.isTrailerPermission_reminding());
		btn_TrailerPermission_Event_sound
				.setChecked(Data_UnusualSet.isTrailerPermission_sound());
		btn_TrailerPermission_Event_window
				.setChecked(Data_UnusualSet.isTrailerPermission_window());
		// 非法撤离
		btn_NonPunch_Event_reminding
				.setChecked(Data_UnusualSet.isNonPunch_Event_reminding());
		btn_NonPunch_Event_sound
				.setChecked(Data_UnusualSet.isNonPunch_Event_sound());
		btn_NonPunch_Event_window
				.setChecked(Data_UnusualSet.isNonPunch_Event_window());
		// 人脸识别异常
		btn_DuplicateDriver_Event_reminding
				.setChecked(Data_UnusualSet.isDuplicateDriver_Event_reminding());
		btn_DuplicateDriver_Event_sound
				.setChecked(Data_UnusualSet.isDuplicateDriver_Event_sound());
		btn_DuplicateDriver_Event_window
				.setChecked(Data_UnusualSet.isDuplicateDriver_Event_window());
	}
}
