/*
 * Stores one vertex of a RangeLocArea polygon as four strings: F_ID, F_Seq, F_GISX and F_GISY. The
 * coordinates stay as text, and every field is null until set. Any ordering by F_Seq or numeric
 * conversion is left to callers.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class PolygonPoint {
	String F_ID;
	String F_Seq;
	String F_GISX;
	String F_GISY;

	public String getF_ID() {
		return F_ID;
	}

	public void setF_ID(String f_ID) {
		F_ID = f_ID;
	}

	public String getF_Seq() {
		return F_Seq;
	}

	public void setF_Seq(String f_Seq) {
		F_Seq = f_Seq;
	}

	public String getF_GISX() {
		return F_GISX;
	}

	public void setF_GISX(String f_GISX) {
		F_GISX = f_GISX;
	}

	public String getF_GISY() {
		return F_GISY;
	}

	public void setF_GISY(String f_GISY) {
		F_GISY = f_GISY;
	}
    
    
}
