/*
 * Cancels notification 0, the alert NickyService posts, and sets the clear flag so the next event
 * batch starts a new list, then finishes at once without showing anything.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

public class NotificationManagerClick extends Activity
{
	NotificationManager m_NotificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		Data_Global.setGcmMsgClear(true);
		m_NotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		m_NotificationManager.cancel(0);
		finish();
	}

}
