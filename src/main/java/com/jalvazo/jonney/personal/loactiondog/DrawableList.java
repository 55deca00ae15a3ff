/*
 * Pairs a car's Car_NumDriver with its picture for row image lookup.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.graphics.drawable.Drawable;

class DrawableList {
	Drawable drawable;
	String Car_NumDriver;
}
