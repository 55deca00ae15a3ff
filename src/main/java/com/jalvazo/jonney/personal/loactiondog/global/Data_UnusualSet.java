/*
 * Holds the alarm notification settings as process-wide static state. Each alert category has
 * three independent booleans (reminding, window, sound), and there are also a few send-mode flags
 * and two numeric settings kept as strings. Every member is static, so all callers read and write
 * one shared copy through the is/get and set accessors, and any later reader sees the last change
 * made by any caller. Booleans start false by Java default, and the two strings start at "15" and
 * "3". clear() resets only the first block of categories, the send-mode flags and the two strings;
 * the later categories and the shared Input_UnusualPaper object keep their values across it.
 */
package com.jalvazo.jonney.personal.loactiondog.global;

import com.jalvazo.jonney.personal.loactiondog.database.Input_UnusualPaper;

/**
 * Has no instance state, so creating an object gives access to nothing extra; call the static
 * members on the class itself.
 */
public class Data_UnusualSet {

	/**
	 * The speed, stop, temp, improper, fence and drive flags form the one block of category flags
	 * that clear() sets back to false.
	 */
	private static boolean speed_reminding;
	private static boolean speed_window;
	private static boolean speed_sound;
	private static boolean stop_reminding;
	private static boolean stop_window;
	private static boolean stop_sound;

	private static boolean temp_reminding;
	private static boolean temp_window;
	private static boolean temp_sound;

	private static boolean improper_reminding;
	private static boolean improper_window;
	private static boolean improper_sound;

	private static boolean fence_reminding;
	private static boolean fence_window;
	private static boolean fence_sound;

	private static boolean drive_reminding;
	private static boolean drive_window;
	private static boolean drive_sound;
	/**
	 * A numeric setting kept as text; its initial "15" is also the text clear() restores, so both
	 * places must change together for a reset to match a fresh start.
	 */
	private static String driveType = "15";

	/**
	 * From here down to the abnormalAdas flags, clear() does not touch these fields, so once set
	 * true they stay true until their own setter runs again.
	 */
	private static boolean maintenance_reminding;
	private static boolean maintenance_window;
	private static boolean maintenance_sound;
	private static boolean tirePressure_reminding;
	private static boolean tirePressure_window;
	private static boolean tirePressure_sound;
	private static boolean carDoorAbnormal_reminding;
	private static boolean carDoorAbnormal_window;
	private static boolean carDoorAbnormal_sound;

	private static boolean driverAlert_reminding;
	private static boolean driverAlert_window;
	private static boolean driverAlert_sound;

	private static boolean lostContact_reminding;
	private static boolean lostContact_window;
	private static boolean lostContact_sound;

	private static boolean powerOff_reminding;
	private static boolean powerOff_window;
	private static boolean powerOff_sound;
	
	private static boolean alcohol_reminding;
	private static boolean alcohol_window;
	private static boolean alcohol_sound;
	
	private static boolean blood_reminding;
	private static boolean blood_window;
	private static boolean blood_sound;
	
	private static boolean offTooLong_reminding;
	private static boolean offTooLong_window;
	private static boolean offTooLong_sound;
	
	private static boolean abnormalRoute_reminding;
	private static boolean abnormalRoute_window;
	private static boolean abnormalRoute_sound;
	
	private static boolean thbDrivingTime_reminding;
	private static boolean thbDrivingTime_window;
	private static boolean thbDrivingTime_sound;
	
	private static boolean abnormalAdas_reminding;
	private static boolean abnormalAdas_window;
	private static boolean abnormalAdas_sound;

	/**
	 * Besides its own accessor pair, only clear() writes this flag, turning it false.
	 */
	private static boolean unusualset;
	/**
	 * These are three separate flags rather than one choice: nothing here stops more than one of
	 * them from being true at once, so readers get whatever combination was set.
	 */
	private static boolean onlyone;// 仅发一条
	private static boolean every;// 每次都发
	private static boolean min;// 每隔x分钟发一条
	/**
	 * Kept as a String rather than a number; setminsave stores any text without checking, and
	 * clear() puts back "3".
	 */
	private static String minsave = "3";// 每隔x分钟发一条

	/**
	 * The DuplicateDriver, NonPunch and AbnormalStart groups, and every later group down to
	 * Fatigue_driving, are also left alone by clear().
	 */
	private static boolean DuplicateDriver_Event_reminding;
	private static boolean DuplicateDriver_Event_sound;
	private static boolean DuplicateDriver_Event_window;
	/**
	 * Created once when the class initialises, so getlistInput_UnusualPaper never returns null
	 * unless setlistInput_UnusualPaper was given null.
	 */
	private static Input_UnusualPaper listInput_UnusualPaper = new Input_UnusualPaper();

	private static boolean NonPunch_Event_reminding;
	private static boolean NonPunch_Event_sound;
	private static boolean NonPunch_Event_window;

	private static boolean AbnormalStart_reminding;
	private static boolean AbnormalStart_window;
	private static boolean AbnormalStart_sound;

	private static boolean TrailerPermission_reminding;
	private static boolean TrailerPermission_window;
	private static boolean TrailerPermission_sound;

	private static boolean TurnOn_reminding;
	private static boolean TurnOn_window;
	private static boolean TurnOn_sound;

	private static boolean FlameOut_reminding;
	private static boolean FlameOut_window;
	private static boolean FlameOut_sound;

	private static boolean ForbiddenRoad_reminding;
	private static boolean ForbiddenRoad_window;
	private static boolean ForbiddenRoad_sound;

	private static boolean DriverAlcohol_reminding;
	private static boolean DriverAlcohol_window;
	private static boolean DriverAlcohol_sound;

	private static boolean AntiCollision_Event_reminding;
	private static boolean AntiCollision_Event_window;
	private static boolean AntiCollision_Event_sound;

	private static boolean Tsmc_Event_Event_reminding;
	private static boolean Tsmc_Event_Event_window;
	private static boolean Tsmc_Event_Event_sound;

	private static boolean Fatigue_driving_Event_reminding;
	private static boolean Fatigue_driving_Event_sound;
	private static boolean Fatigue_driving_Event_window;
	
	/**
	 * The constant names mirror the DuplicateDriver accessors; declaration order fixes ordinal(),
	 * so window is 0, reminding 1 and sound 2.
	 */
	public static  enum DuplicateDriver {
		isDuplicateDriver_Event_window, isDuplicateDriver_Event_reminding, isDuplicateDriver_Event_sound;
	}
	/**
	 * Uses the same window, reminding, sound order as DuplicateDriver, so the ordinals line up
	 * between the two enums.
	 */
	public static  enum NonPunch {
		isNonPunch_Event_window, isNonPunch_Event_reminding, isNonPunch_Event_sound;
	}
	/**
	 * Uses the same window, reminding, sound order, giving ordinal() 0, 1 and 2 respectively.
	 */
	public static  enum AbnormalStart {
		isAbnormalStart_Event_window, isAbnormalStart_Event_reminding, isAbnormalStart_Event_sound;
	}

	/**
	 * Uses the window, reminding, sound order too, matching the three enums above.
	 */
	public static  enum Fatigue_Driving {
		isFatigue_Driving_Event_window, isFatigue_Driving_Event_reminding, isFatigue_Driving_Event_sound;
	}
	
	/**
	 * Unlike the four enums above, reminding comes first here, so ordinal() 0 means reminding and
	 * 1 means window; code that indexes by ordinal across these enums must not assume one shared
	 * order.
	 */
	public static  enum TrailerPermission {
		isTrailerPermission_reminding, isTrailerPermission_window, isTrailerPermission_sound;
	}
	/**
	 * Reads the shared flag directly: it returns the last value stored by
	 * setDuplicateDriver_Event_window, or false if that setter has never run.
	 */
	public static boolean isDuplicateDriver_Event_window() {
		return DuplicateDriver_Event_window;
	}

	/**
	 * Overwrites the one shared flag for every caller; the reminding and sound flags of the same
	 * category do not change.
	 */
	public static void setDuplicateDriver_Event_window(
			boolean duplicateDriver_Event_window) {
		DuplicateDriver_Event_window = duplicateDriver_Event_window;
	}

	public static boolean isDuplicateDriver_Event_reminding() {
		return DuplicateDriver_Event_reminding;
	}

	public static void setDuplicateDriver_Event_reminding(
			boolean duplicateDriver_Event_reminding) {
		DuplicateDriver_Event_reminding = duplicateDriver_Event_reminding;
	}

	/**
	 * The NonPunch sound and window accessors sit here, and the reminding pair comes further down;
	 * all three use separate fields.
	 */
	public static boolean isNonPunch_Event_sound() {
		return NonPunch_Event_sound;
	}

	public static void setNonPunch_Event_sound(boolean nonPunch_Event_sound) {
		NonPunch_Event_sound = nonPunch_Event_sound;
	}

	public static boolean isNonPunch_Event_window() {
		return NonPunch_Event_window;
	}

	public static void setNonPunch_Event_window(boolean nonPunch_Event_window) {
		NonPunch_Event_window = nonPunch_Event_window;
	}

	/**
	 * clear() never resets the AbnormalStart flags, so this returns the last value set even after
	 * a reset.
	 */
	public static boolean isAbnormalStart_reminding() {
		return AbnormalStart_reminding;
	}

	public static void setAbnormalStart_reminding(
			boolean abnormalStart_reminding) {
		AbnormalStart_reminding = abnormalStart_reminding;
	}

	public static boolean isAbnormalStart_window() {
		return AbnormalStart_window;
	}

	public static void setAbnormalStart_window(boolean abnormalStart_window) {
		AbnormalStart_window = abnormalStart_window;
	}

	public static boolean isAbnormalStart_sound() {
		return AbnormalStart_sound;
	}

	public static void setAbnormalStart_sound(boolean abnormalStart_sound) {
		AbnormalStart_sound = abnormalStart_sound;
	}

	/**
	 * TrailerPermission flags also outlast clear(); each of the three is changed only by its own
	 * setter.
	 */
	public static boolean isTrailerPermission_reminding() {
		return TrailerPermission_reminding;
	}

	public static void setTrailerPermission_reminding(
			boolean trailerPermission_reminding) {
		TrailerPermission_reminding = trailerPermission_reminding;
	}

	public static boolean isTrailerPermission_window() {
		return TrailerPermission_window;
	}

	public static void setTrailerPermission_window(
			boolean trailerPermission_window) {
		TrailerPermission_window = trailerPermission_window;
	}

	public static boolean isTrailerPermission_sound() {
		return TrailerPermission_sound;
	}

	public static void setTrailerPermission_sound(
			boolean trailerPermission_sound) {
		TrailerPermission_sound = trailerPermission_sound;
	}

	/**
	 * This is the third NonPunch flag, set independently of the sound and window flags above.
	 */
	public static boolean isNonPunch_Event_reminding() {
		return NonPunch_Event_reminding;
	}

	public static void setNonPunch_Event_reminding(
			boolean nonPunch_Event_reminding) {
		NonPunch_Event_reminding = nonPunch_Event_reminding;
	}

	/**
	 * The third DuplicateDriver flag; turning it on leaves the window and reminding flags as they
	 * were.
	 */
	public static boolean isDuplicateDriver_Event_sound() {
		return DuplicateDriver_Event_sound;
	}

	public static void setDuplicateDriver_Event_sound(
			boolean duplicateDriver_Event_sound) {
		DuplicateDriver_Event_sound = duplicateDriver_Event_sound;
	}

	/**
	 * Returns the shared instance itself, not a copy, so changes made through it are seen by every
	 * caller of this method.
	 */
	public static Input_UnusualPaper getlistInput_UnusualPaper() {
		return listInput_UnusualPaper;
	}

	/**
	 * Replaces the shared reference for all later getlistInput_UnusualPaper calls; objects fetched
	 * earlier still point at the old instance, and clear() does not restore it.
	 */
	public static void setlistInput_UnusualPaper(
			Input_UnusualPaper listt) {
		Data_UnusualSet.listInput_UnusualPaper = listt;
	}

	/**
	 * Resets the speed, stop, temp, improper, fence and drive flags to false, puts driveType back
	 * to "15", turns off unusualset and the three send-mode flags, and puts minsave back to "3".
	 * Every other category flag and the Input_UnusualPaper object keep their values. For example,
	 * after setspeed_sound(true) and setTirePressure_sound(true), clear() leaves isspeed_sound()
	 * false but isTirePressure_sound() still true.
	 */
	public static void clear(){
		speed_reminding = false;
		speed_window = false;
		speed_sound = false;
		stop_reminding = false;
		stop_window = false;
		stop_sound = false;
		temp_reminding = false;
		temp_window = false;
		temp_sound = false;
		improper_reminding = false;
		improper_window = false;
		improper_sound = false;
		fence_reminding = false;
		fence_window = false;
		fence_sound = false;
		drive_reminding = false;
		drive_window = false;
		drive_sound = false;
		// Restores the same text as the field's initial value, so a cleared state equals the
		// startup state for this setting.
		driveType = "15";
		
		// unusualset is reset together with the send-mode flags below, not with the category flags
		// above.
		unusualset = false;
		onlyone = false;// 仅发一条
		every = false;// 每次都发
		min = false;// 每隔x分钟发一条
		minsave = "3";// 每隔x分钟发一条
	}
	/**
	 * Returns the stored text without parsing it; whatever an earlier setminsave stored, null
	 * included, comes back unchanged.
	 */
	public static String isminsave() {
		return minsave;
	}

	/**
	 * No check is made, so a caller passing "0" or null stores exactly that until the next
	 * setminsave or clear().
	 */
	public static void setminsave(String mins) {
		minsave = mins;
	}

	public static boolean isonlyone() {
		return onlyone;
	}

	/**
	 * Setting this true does not clear every or min; the three send-mode flags are independent,
	 * and a caller must turn the others off itself.
	 */
	public static void setonlyone(boolean mins) {
		onlyone = mins;
	}

	public static boolean isevery() {
		return every;
	}

	/**
	 * Like setonlyone, this touches only its own flag.
	 */
	public static void setevery(boolean mins) {
		every = mins;
	}

	public static boolean ismin() {
		return min;
	}

	/**
	 * Only the flag changes here; the interval text stays in minsave and is set through
	 * setminsave.
	 */
	public static void setmin(boolean mins) {
		min = mins;
	}

	/**
	 * Speed flags are in the block that clear() resets, so this reads false after any clear()
	 * call.
	 */
	public static boolean isspeed_reminding() {
		return speed_reminding;
	}

	public static void setspeed_reminding(boolean speed_reminding) {
		Data_UnusualSet.speed_reminding = speed_reminding;
	}

	public static boolean isspeed_window() {
		return speed_window;
	}

	public static void setspeed_window(boolean speed_window) {
		Data_UnusualSet.speed_window = speed_window;
	}

	public static boolean isspeed_sound() {
		return speed_sound;
	}

	public static void setspeed_sound(boolean speed_sound) {
		Data_UnusualSet.speed_sound = speed_sound;
	}

	/**
	 * Stop flags are also reset to false by clear().
	 */
	public static boolean isstop_reminding() {
		return stop_reminding;
	}

	public static void setstop_reminding(boolean stop_reminding) {
		Data_UnusualSet.stop_reminding = stop_reminding;
	}

	public static boolean isstop_window() {
		return stop_window;
	}

	public static void setstop_window(boolean stop_window) {
		Data_UnusualSet.stop_window = stop_window;
	}

	public static boolean isstop_sound() {
		return stop_sound;
	}

	public static void setstop_sound(boolean stop_sound) {
		Data_UnusualSet.stop_sound = stop_sound;
	}

	public static boolean isunusualset() {
		return unusualset;
	}

	/**
	 * Only this setter and clear() change the flag; clear() always sets it false.
	 */
	public static void setunusualset(boolean unusualset) {
		Data_UnusualSet.unusualset = unusualset;
	}

	/**
	 * Temp flags start false and go back to false on clear().
	 */
	public static boolean isTemp_window() {
		return temp_window;
	}

	public static void setTemp_window(boolean temp_window) {
		Data_UnusualSet.temp_window = temp_window;
	}

	public static boolean isTemp_sound() {
		return temp_sound;
	}

	public static void setTemp_sound(boolean temp_sound) {
		Data_UnusualSet.temp_sound = temp_sound;
	}

	public static boolean isTemp_reminding() {
		return temp_reminding;
	}

	public static void setTemp_reminding(boolean temp_reminding) {
		Data_UnusualSet.temp_reminding = temp_reminding;
	}

	/**
	 * Improper flags are in the block that clear() resets.
	 */
	public static boolean isImproper_window() {
		return improper_window;
	}

	public static void setImproper_window(boolean improper_window) {
		Data_UnusualSet.improper_window = improper_window;
	}

	public static boolean isImproper_sound() {
		return improper_sound;
	}

	public static void setImproper_sound(boolean improper_sound) {
		Data_UnusualSet.improper_sound = improper_sound;
	}

	public static boolean isImproper_reminding() {
		return improper_reminding;
	}

	public static void setImproper_reminding(boolean improper_reminding) {
		Data_UnusualSet.improper_reminding = improper_reminding;
	}

	/**
	 * Fence flags are the last category before drive in the block that clear() resets.
	 */
	public static boolean isFence_window() {
		return fence_window;
	}

	public static void setFence_window(boolean fence_window) {
		Data_UnusualSet.fence_window = fence_window;
	}

	public static boolean isFence_sound() {
		return fence_sound;
	}

	public static void setFence_sound(boolean fence_sound) {
		Data_UnusualSet.fence_sound = fence_sound;
	}

	public static boolean isFence_reminding() {
		return fence_reminding;
	}

	public static void setFence_reminding(boolean fence_reminding) {
		Data_UnusualSet.fence_reminding = fence_reminding;
	}

	/**
	 * The DriveTime accessors read and write the drive_ fields; no separate driveTime fields
	 * exist.
	 */
	public static boolean isDriveTime_window() {
		return drive_window;
	}

	/**
	 * Writes drive_window, which clear() resets to false.
	 */
	public static void setDriveTime_window(boolean drive_window) {
		Data_UnusualSet.drive_window = drive_window;
	}

	public static boolean isDriveTime_sound() {
		return drive_sound;
	}

	public static void setDriveTime_sound(boolean drive_sound) {
		Data_UnusualSet.drive_sound = drive_sound;
	}

	public static boolean isDriveTime_reminding() {
		return drive_reminding;
	}

	public static void setDriveTime_reminding(boolean drive_reminding) {
		Data_UnusualSet.drive_reminding = drive_reminding;
	}

	/**
	 * Returns the stored text: "15" until setDriveType runs, and "15" again after clear().
	 */
	public static String getDriveType() {
		return driveType;
	}

	/**
	 * Accepts any text, null included, without checking; clear() later overwrites it with "15".
	 */
	public static void setDriveType(String value) {
		driveType = value;
	}

	/**
	 * Maintenance flags survive clear(), unlike the drive flags just above.
	 */
	public static boolean isMaintenance_window() {
		return maintenance_window;
	}

	public static void setMaintenance_window(boolean maintenance_window) {
		Data_UnusualSet.maintenance_window = maintenance_window;
	}

	public static boolean isMaintenance_sound() {
		return maintenance_sound;
	}

	public static void setMaintenance_sound(boolean maintenance_sound) {
		Data_UnusualSet.maintenance_sound = maintenance_sound;
	}

	public static boolean isMaintenance_reminding() {
		return maintenance_reminding;
	}

	public static void setMaintenance_reminding(boolean maintenance_reminding) {
		Data_UnusualSet.maintenance_reminding = maintenance_reminding;
	}

	/**
	 * Tire pressure flags survive clear() and change only through these setters.
	 */
	public static boolean isTirePressure_window() {
		return tirePressure_window;
	}

	public static void setTirePressure_window(boolean tirePressure_window) {
		Data_UnusualSet.tirePressure_window = tirePressure_window;
	}

	public static boolean isTirePressure_sound() {
		return tirePressure_sound;
	}

	public static void setTirePressure_sound(boolean tirePressure_sound) {
		Data_UnusualSet.tirePressure_sound = tirePressure_sound;
	}

	public static boolean isTirePressure_reminding() {
		return tirePressure_reminding;
	}

	public static void setTirePressure_reminding(boolean tirePressure_reminding) {
		Data_UnusualSet.tirePressure_reminding = tirePressure_reminding;
	}

	/**
	 * Car door flags keep their values across clear().
	 */
	public static boolean isCarDoorAbnormal_window() {
		return carDoorAbnormal_window;
	}

	public static void setCarDoorAbnormal_window(
			boolean carDoorAbnormal_window) {
		Data_UnusualSet.carDoorAbnormal_window = carDoorAbnormal_window;
	}

	public static boolean isCarDoorAbnormal_sound() {
		return carDoorAbnormal_sound;
	}

	public static void setCarDoorAbnormal_sound(boolean carDoorAbnormal_sound) {
		Data_UnusualSet.carDoorAbnormal_sound = carDoorAbnormal_sound;
	}

	public static boolean isCarDoorAbnormal_reminding() {
		return carDoorAbnormal_reminding;
	}

	public static void setCarDoorAbnormal_reminding(
			boolean carDoorAbnormal_reminding) {
		Data_UnusualSet.carDoorAbnormal_reminding = carDoorAbnormal_reminding;
	}

	/**
	 * Driver alert flags keep their values across clear(); each of the three is set on its own.
	 */
	public static boolean isDriverAlert_window() {
		return driverAlert_window;
	}

	public static void setDriverAlert_window(boolean driverAlert_window) {
		Data_UnusualSet.driverAlert_window = driverAlert_window;
	}

	public static boolean isDriverAlert_sound() {
		return driverAlert_sound;
	}

	public static void setDriverAlert_sound(boolean driverAlert_sound) {
		Data_UnusualSet.driverAlert_sound = driverAlert_sound;
	}

	public static boolean isDriverAlert_reminding() {
		return driverAlert_reminding;
	}

	public static void setDriverAlert_reminding(boolean driverAlert_reminding) {
		Data_UnusualSet.driverAlert_reminding = driverAlert_reminding;
	}

	/**
	 * Lost contact flags are not reset by clear().
	 */
	public static boolean isLostContact_window() {
		return lostContact_window;
	}

	public static void setLostContact_window(boolean lostContact_window) {
		Data_UnusualSet.lostContact_window = lostContact_window;
	}

	public static boolean isLostContact_sound() {
		return lostContact_sound;
	}

	public static void setLostContact_sound(boolean lostContact_sound) {
		Data_UnusualSet.lostContact_sound = lostContact_sound;
	}

	public static boolean isLostContact_reminding() {
		return lostContact_reminding;
	}

	public static void setLostContact_reminding(boolean lostContact_reminding) {
		Data_UnusualSet.lostContact_reminding = lostContact_reminding;
	}

	/**
	 * Power off flags are not reset by clear().
	 */
	public static boolean isPowerOff_window() {
		return powerOff_window;
	}

	public static void setPowerOff_window(boolean powerOff_window) {
		Data_UnusualSet.powerOff_window = powerOff_window;
	}

	public static boolean isPowerOff_sound() {
		return powerOff_sound;
	}

	public static void setPowerOff_sound(boolean powerOff_sound) {
		Data_UnusualSet.powerOff_sound = powerOff_sound;
	}

	public static boolean isPowerOff_reminding() {
		return powerOff_reminding;
	}

	public static void setPowerOff_reminding(boolean powerOff_reminding) {
		Data_UnusualSet.powerOff_reminding = powerOff_reminding;
	}

	/**
	 * These alcohol_ flags are separate from the DriverAlcohol flags further down; setting one
	 * group never changes the other.
	 */
	public static boolean isAlcohol_reminding() {
		return alcohol_reminding;
	}

	public static void setAlcohol_reminding(boolean alcohol_reminding) {
		Data_UnusualSet.alcohol_reminding = alcohol_reminding;
	}

	public static boolean isAlcohol_window() {
		return alcohol_window;
	}

	public static void setAlcohol_window(boolean alcohol_window) {
		Data_UnusualSet.alcohol_window = alcohol_window;
	}

	public static boolean isAlcohol_sound() {
		return alcohol_sound;
	}

	public static void setAlcohol_sound(boolean alcohol_sound) {
		Data_UnusualSet.alcohol_sound = alcohol_sound;
	}

	/**
	 * Blood flags keep their values across clear().
	 */
	public static boolean isBlood_reminding() {
		return blood_reminding;
	}

	public static void setBlood_reminding(boolean blood_reminding) {
		Data_UnusualSet.blood_reminding = blood_reminding;
	}

	public static boolean isBlood_window() {
		return blood_window;
	}

	public static void setBlood_window(boolean blood_window) {
		Data_UnusualSet.blood_window = blood_window;
	}

	public static boolean isBlood_sound() {
		return blood_sound;
	}

	public static void setBlood_sound(boolean blood_sound) {
		Data_UnusualSet.blood_sound = blood_sound;
	}

	/**
	 * OffTooLong flags keep their values across clear().
	 */
	public static boolean isOffTooLong_reminding() {
		return offTooLong_reminding;
	}

	public static void setOffTooLong_reminding(boolean offTooLong_reminding) {
		Data_UnusualSet.offTooLong_reminding = offTooLong_reminding;
	}

	public static boolean isOffTooLong_window() {
		return offTooLong_window;
	}

	public static void setOffTooLong_window(boolean offTooLong_window) {
		Data_UnusualSet.offTooLong_window = offTooLong_window;
	}

	public static boolean isOffTooLong_sound() {
		return offTooLong_sound;
	}

	public static void setOffTooLong_sound(boolean offTooLong_sound) {
		Data_UnusualSet.offTooLong_sound = offTooLong_sound;
	}

	/**
	 * AbnormalRoute flags are outside the block that clear() resets.
	 */
	public static boolean isAbnormalRoute_reminding() {
		return abnormalRoute_reminding;
	}

	public static void setAbnormalRoute_reminding(
			boolean abnormalRoute_reminding) {
		Data_UnusualSet.abnormalRoute_reminding = abnormalRoute_reminding;
	}

	public static boolean isAbnormalRoute_window() {
		return abnormalRoute_window;
	}

	public static void setAbnormalRoute_window(boolean abnormalRoute_window) {
		Data_UnusualSet.abnormalRoute_window = abnormalRoute_window;
	}

	public static boolean isAbnormalRoute_sound() {
		return abnormalRoute_sound;
	}

	public static void setAbnormalRoute_sound(boolean abnormalRoute_sound) {
		Data_UnusualSet.abnormalRoute_sound = abnormalRoute_sound;
	}

	/**
	 * ThbDrivingTime flags are stored apart from the drive_ flags that the DriveTime accessors
	 * use, and clear() does not reset them.
	 */
	public static boolean isThbDrivingTime_reminding() {
		return thbDrivingTime_reminding;
	}

	public static void setThbDrivingTime_reminding(
			boolean thbDrivingTime_reminding) {
		Data_UnusualSet.thbDrivingTime_reminding = thbDrivingTime_reminding;
	}

	public static boolean isThbDrivingTime_window() {
		return thbDrivingTime_window;
	}

	public static void setThbDrivingTime_window(boolean thbDrivingTime_window) {
		Data_UnusualSet.thbDrivingTime_window = thbDrivingTime_window;
	}

	public static boolean isThbDrivingTime_sound() {
		return thbDrivingTime_sound;
	}

	public static void setThbDrivingTime_sound(boolean thbDrivingTime_sound) {
		Data_UnusualSet.thbDrivingTime_sound = thbDrivingTime_sound;
	}

	/**
	 * AbnormalAdas flags are the last of the lower-case group that clear() leaves untouched.
	 */
	public static boolean isAbnormalAdas_reminding() {
		return abnormalAdas_reminding;
	}

	public static void setAbnormalAdas_reminding(
			boolean abnormalAdas_reminding) {
		Data_UnusualSet.abnormalAdas_reminding = abnormalAdas_reminding;
	}

	public static boolean isAbnormalAdas_window() {
		return abnormalAdas_window;
	}

	public static void setAbnormalAdas_window(boolean abnormalAdas_window) {
		Data_UnusualSet.abnormalAdas_window = abnormalAdas_window;
	}

	public static boolean isAbnormalAdas_sound() {
		return abnormalAdas_sound;
	}

	public static void setAbnormalAdas_sound(boolean abnormalAdas_sound) {
		Data_UnusualSet.abnormalAdas_sound = abnormalAdas_sound;
	}

	/**
	 * TurnOn flags start false and stay as set; clear() does not reset them.
	 */
	public static boolean isTurnOn_reminding() {
		return TurnOn_reminding;
	}

	public static void setTurnOn_reminding(boolean turnOn_reminding) {
		TurnOn_reminding = turnOn_reminding;
	}

	public static boolean isTurnOn_window() {
		return TurnOn_window;
	}

	public static void setTurnOn_window(boolean turnOn_window) {
		TurnOn_window = turnOn_window;
	}

	public static boolean isTurnOn_sound() {
		return TurnOn_sound;
	}

	public static void setTurnOn_sound(boolean turnOn_sound) {
		TurnOn_sound = turnOn_sound;
	}

	/**
	 * FlameOut flags start false and stay as set; clear() does not reset them.
	 */
	public static boolean isFlameOut_reminding() {
		return FlameOut_reminding;
	}

	public static void setFlameOut_reminding(boolean flameOut_reminding) {
		FlameOut_reminding = flameOut_reminding;
	}

	public static boolean isFlameOut_window() {
		return FlameOut_window;
	}

	public static void setFlameOut_window(boolean flameOut_window) {
		FlameOut_window = flameOut_window;
	}

	public static boolean isFlameOut_sound() {
		return FlameOut_sound;
	}

	public static void setFlameOut_sound(boolean flameOut_sound) {
		FlameOut_sound = flameOut_sound;
	}

	/**
	 * ForbiddenRoad flags are changed only by their own setters.
	 */
	public static boolean isForbiddenRoad_reminding() {
		return ForbiddenRoad_reminding;
	}

	public static void setForbiddenRoad_reminding(
			boolean forbiddenRoad_reminding) {
		ForbiddenRoad_reminding = forbiddenRoad_reminding;
	}

	public static boolean isForbiddenRoad_window() {
		return ForbiddenRoad_window;
	}

	public static void setForbiddenRoad_window(boolean forbiddenRoad_window) {
		ForbiddenRoad_window = forbiddenRoad_window;
	}

	public static boolean isForbiddenRoad_sound() {
		return ForbiddenRoad_sound;
	}

	public static void setForbiddenRoad_sound(boolean forbiddenRoad_sound) {
		ForbiddenRoad_sound = forbiddenRoad_sound;
	}

	/**
	 * DriverAlcohol flags use their own fields, distinct from the alcohol_ fields, so each group
	 * must be set separately.
	 */
	public static boolean isDriverAlcohol_reminding() {
		return DriverAlcohol_reminding;
	}

	public static void setDriverAlcohol_reminding(
			boolean driverAlcohol_reminding) {
		DriverAlcohol_reminding = driverAlcohol_reminding;
	}

	public static boolean isDriverAlcohol_window() {
		return DriverAlcohol_window;
	}

	public static void setDriverAlcohol_window(boolean driverAlcohol_window) {
		DriverAlcohol_window = driverAlcohol_window;
	}

	public static boolean isDriverAlcohol_sound() {
		return DriverAlcohol_sound;
	}

	public static void setDriverAlcohol_sound(boolean driverAlcohol_sound) {
		DriverAlcohol_sound = driverAlcohol_sound;
	}

	/**
	 * AntiCollision flags are changed only by their own setters, not by clear().
	 */
	public static boolean isAntiCollision_Event_reminding() {
		return AntiCollision_Event_reminding;
	}

	public static void setAntiCollision_Event_reminding(
			boolean antiCollision_Event_reminding) {
		AntiCollision_Event_reminding = antiCollision_Event_reminding;
	}

	public static boolean isAntiCollision_Event_window() {
		return AntiCollision_Event_window;
	}

	public static void setAntiCollision_Event_window(
			boolean antiCollision_Event_window) {
		AntiCollision_Event_window = antiCollision_Event_window;
	}

	public static boolean isAntiCollision_Event_sound() {
		return AntiCollision_Event_sound;
	}

	public static void setAntiCollision_Event_sound(
			boolean antiCollision_Event_sound) {
		AntiCollision_Event_sound = antiCollision_Event_sound;
	}

	/**
	 * Tsmc_Event_Event flags keep their values across clear().
	 */
	public static boolean isTsmc_Event_Event_reminding() {
		return Tsmc_Event_Event_reminding;
	}

	public static void setTsmc_Event_Event_reminding(
			boolean tsmc_Event_Event_reminding) {
		Tsmc_Event_Event_reminding = tsmc_Event_Event_reminding;
	}

	public static boolean isTsmc_Event_Event_window() {
		return Tsmc_Event_Event_window;
	}

	public static void setTsmc_Event_Event_window(
			boolean tsmc_Event_Event_window) {
		Tsmc_Event_Event_window = tsmc_Event_Event_window;
	}

	public static boolean isTsmc_Event_Event_sound() {
		return Tsmc_Event_Event_sound;
	}

	public static void setTsmc_Event_Event_sound(boolean tsmc_Event_Event_sound) {
		Tsmc_Event_Event_sound = tsmc_Event_Event_sound;
	}

	/**
	 * Fatigue_driving flags also outlast clear(); each of reminding, sound and window is set
	 * independently.
	 */
	public static boolean isFatigue_driving_Event_reminding() {
		return Fatigue_driving_Event_reminding;
	}

	public static void setFatigue_driving_Event_reminding(
			boolean fatigue_driving_Event_reminding) {
		Fatigue_driving_Event_reminding = fatigue_driving_Event_reminding;
	}

	public static boolean isFatigue_driving_Event_sound() {
		return Fatigue_driving_Event_sound;
	}

	public static void setFatigue_driving_Event_sound(
			boolean fatigue_driving_Event_sound) {
		Fatigue_driving_Event_sound = fatigue_driving_Event_sound;
	}

	public static boolean isFatigue_driving_Event_window() {
		return Fatigue_driving_Event_window;
	}

	public static void setFatigue_driving_Event_window(
			boolean fatigue_driving_Event_window) {
		Fatigue_driving_Event_window = fatigue_driving_Event_window;
	}

}
