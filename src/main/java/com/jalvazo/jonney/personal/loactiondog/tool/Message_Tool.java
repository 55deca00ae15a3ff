/*
 * Maps numeric message codes to string resource IDs through one switch, so callers can then load
 * the text.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import com.jalvazo.jonney.personal.loactiondog.R;

/**
 * 異常代碼對應訊息
 */
public class Message_Tool
{
    /**
     * 依代碼取得訊息字串資源，無對應回傳-1
     */
    public static int GetErrMsg(int requestCode)
    {
        // -1 is not a valid resource ID, so callers must check for it first. Passing it to
        // getString throws Resources.NotFoundException.
        int ErrMsg = -1;

        switch (requestCode)
        {
            // Codes 1 to 16 map one-to-one to msg_001 to msg_016, so 7 gives R.string.msg_007.
            // Zero, negative codes and codes of 17 or more fall to default.
            case 1:
                ErrMsg = R.string.msg_001;
                break;

            case 2:
                ErrMsg = R.string.msg_002;
                break;

            case 3:
                ErrMsg = R.string.msg_003;
                break;

            case 4:
                ErrMsg = R.string.msg_004;
                break;

            case 5:
                ErrMsg = R.string.msg_005;
                break;

            case 6:
                ErrMsg = R.string.msg_006;
                break;

            case 7:
                ErrMsg = R.string.msg_007;
                break;

            case 8:
                ErrMsg = R.string.msg_008;
                break;

            case 9:
                ErrMsg = R.string.msg_009;
                break;

            case 10:
                ErrMsg = R.string.msg_010;
                break;

            case 11:
                ErrMsg = R.string.msg_011;
                break;

            case 12:
                ErrMsg = R.string.msg_012;
                break;

            case 13:
                ErrMsg = R.string.msg_013;
                break;

            case 14:
                ErrMsg = R.string.msg_014;
                break;

            case 15:
                ErrMsg = R.string.msg_015;
                break;

            case 16:
                ErrMsg = R.string.msg_016;
                break;

            default:
                break;
        }

        return ErrMsg;
    }
}
