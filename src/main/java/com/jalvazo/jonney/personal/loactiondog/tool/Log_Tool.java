/*
 * Keeps a debug log for test builds. Messages go to Logcat by tag and, when the matching show flag
 * is set, are also appended to the shared in-memory listLog, which setShowLog presents in a dialog
 * with copy, clear and close buttons. Nothing is logged or shown unless blnTestMode is true, and
 * listLog is trimmed to its newest 50 entries only when the dialog text is built.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Log_Tool {
    /**
     * These tags are used as Logcat tag prefixes, and toString returns the same text as the
     * constant name.
     */
    public enum TagType {
        EupHead("EupHead"), EupError("EupError"), EupMsg("EupMsg"), EupNetWork("EupNetWork");
        private final String name;

        TagType(String s) {
            name = s;
        }

        /**
         * Returns false for null or for any string other than the tag text.
         */
        public boolean equalsName(String otherName) {
            return (otherName == null) ? false : name.equals(otherName);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * A shared static list with no synchronization: the log methods add entries, while showLog and
     * the clear button remove them.
     */
    public static List<String> listLog = new ArrayList<String>();
    /**
     * The cap applied by showLog, which keeps the most recent entries.
     */
    static int size = 50;
    public static boolean blnTestMode = false;
    public static boolean blnShowHead = false;
    public static boolean blnShowError = false;
    public static boolean blnShowMsg = false;
    public static boolean blnShowNetWork = false;
    public static int iAppType = 0;

    public static void setAppType() {
    }


    /**
     * In test mode the exception always goes to Logcat with its stack trace. The message is kept
     * in listLog only when blnShowError is set, and getLocalizedMessage can add null for an
     * exception without a message.
     */
    public static void setErrorLog(final Exception ee) {
        try {
            if (blnTestMode) {
                Log.e(TagType.EupError.toString(), TagType.EupError.toString(), ee);
                if (blnShowError) {
                    listLog.add(ee.getLocalizedMessage());
                }
            }
        } catch (Exception ex) {
        }
    }

    static String showLog() {

        String strList = "";
        try {

            // Drops the oldest entries from the front until at most 50 remain, e.g. 53 entries
            // lose the first 3. Each kept entry ends in CRLF.
            while (listLog.size() > size) {
                listLog.remove(0);
            }
            StringBuilder sb = new StringBuilder("");
            for (String curr : listLog) {
                sb.append(curr + "\r\n");
            }
            strList = sb.toString();
        } catch (Exception ex) {
            strList = ex.toString() + "\r\n";
        }
        return strList;
    }

    public static void setShowLog(final Context context) {
        try {
            if (!blnTestMode) {
                return;
            }
            // Arraylist to String

            final String str = showLog();
            // The dialog text is captured once, so the copy button copies that snapshot.
            new AlertDialog.Builder(context).setTitle("Log")
                    .setIcon(R.drawable.tool_eup_logo_sma).setMessage(str)
                    .setPositiveButton("copy", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("text label", str);
                                clipboardManager.setPrimaryClip(clipData);
                            } catch (Exception ex) {
                            }
                        }

                    }).setNeutralButton("clear", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clear empties the shared list itself, not just the dialog text.
                    listLog.clear();
                }

            }).setNegativeButton("close", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();

        } catch (Exception ex) {
        }

    }

    public static String getTime() {
        try {
            Date today = Calendar.getInstance().getTime();
            // The result is the time followed by a hyphen, e.g. "14:05:09-". On failure the
            // exception text is returned instead.
            String timestr = DateFormat.format("kk:mm:ss", today).toString();
            String returnValue = timestr + "-";
            return returnValue;
        } catch (Exception ex) {
            String ef = ex.toString() + "\r\n";
            return ef;
        }
    }

    public static void setMsgLog(TagType tag, String strTitle, final String strMsg) {
        try {
            // Each tag maps to its own Logcat level (network to verbose, message to debug, head to
            // info) and its own show flag. EupError is not handled here, and every branch requires
            // test mode.
            if (blnTestMode && tag == TagType.EupNetWork) {
                String Title = tag.toString() + "-" + strTitle;
                Log.v(Title, strMsg);

                if (blnShowNetWork) {
                    listLog.add(strMsg);
                }

            } else if (blnTestMode && tag == TagType.EupMsg) {
                String Title = tag.toString() + "-" + strTitle;
                Log.d(Title, strMsg);

                if (blnShowMsg) {
                    listLog.add(strMsg);
                }

            } else if (blnTestMode && tag == TagType.EupHead) {
                String Title = tag.toString() + "-" + strTitle;
                Log.i(Title, strMsg);

                if (blnShowHead) {
                    listLog.add(strMsg);
                }

            }

        } catch (Exception ex) {
        }

    }

}
