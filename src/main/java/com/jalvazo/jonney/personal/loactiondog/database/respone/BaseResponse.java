/*
 * Gson fills result from the JSON field named result; it stays null when that field is absent.
 */
package com.jalvazo.jonney.personal.loactiondog.database.respone;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResponse<T> {
	@SerializedName("result")
	private List<T> result;

	public List<T> getResult() {
		return result;
	}
}
