/*
 * Picks and loads map marker images. GetPicID maps a kind number and a selection count to a
 * drawable resource. GetPic parses the kind from text, decodes that resource and wraps a full-size
 * copy of it as a Drawable. Kinds with no case of their own fall back to the images for kind 1.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jalvazo.jonney.personal.loactiondog.R;

/**
 * Target相關
 */
public class Target_Tool
{
    /**
     * 依種類與選取數取得標記圖
     */
    public static Drawable GetPic(Context mContext, String Kind, int chooseCount)
    {
        // 編號
        int no = Integer.parseInt(Kind);

        // Kind must be integer text, because parseInt above throws NumberFormatException
        // otherwise.
        Drawable drawable = null;
        Bitmap bmp1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tool_eup_logo_sma);

        Matrix matrix = new Matrix();

        // The resource is chosen by GetPicID, so the same kind and count always give the same
        // image.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), GetPicID(no, chooseCount));

        // new一個新的bitmap
        Bitmap newMarker = Bitmap.createBitmap(bmp ,0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // The copy was made through an identity Matrix over the whole bitmap, so it keeps the
        // source size and pixels.
        drawable = new BitmapDrawable(newMarker);

        return drawable;
    }

    /**
     * 依種類與選取數取得圖片資源，選取數大於1使用大圖
     */
    public static int GetPicID(int no, int chooseCount)
    {
        int ResourceImage = 0;
        // Counts of 0 or 1 use the small image; 2 or more use the big one.
        boolean isChooseCount = chooseCount > 1 ? true : false;

        // Set before the switch, so kind 1 and any kind without a case, such as 5 or 16, get image
        // 1. Example: kind 3 with count 2 gives tool_target_big_3, and with count 1 gives
        // tool_target_small_3.
        ResourceImage = isChooseCount ? R.drawable.tool_target_big_1 : R.drawable.tool_target_small_1;

        switch (no)
        {
            case 2:
                ResourceImage = isChooseCount ? R.drawable.tool_target_big_2 : R.drawable.tool_target_small_2;
                break;

            case 3:
                ResourceImage = isChooseCount ? R.drawable.tool_target_big_3 : R.drawable.tool_target_small_3;
                break;

            case 4:
                ResourceImage = isChooseCount ? R.drawable.tool_target_big_4 : R.drawable.tool_target_small_4;
                break;

            case 11:
                ResourceImage = isChooseCount ? R.drawable.tool_target_big_11 : R.drawable.tool_target_small_11;
                break;
            case 12:
                ResourceImage = isChooseCount ? R.drawable.tool_target_big_12 : R.drawable.tool_target_small_12;
                break;
            case 13:
                ResourceImage = isChooseCount ? R.drawable.tool_target_big_13 : R.drawable.tool_target_small_13;
                break;
            case 14:
                ResourceImage = isChooseCount ? R.drawable.tool_target_big_14 : R.drawable.tool_target_small_14;
                break;
            case 15:
                ResourceImage = isChooseCount ? R.drawable.tool_target_sakurapoint_m : R.drawable.tool_target_sakurapoint_s;
                break;
            // Kinds 17 to 24 use resources named 16x16 for the big case and 10x10 for the small
            // case.
            case 17:
                // 7-11
                ResourceImage = isChooseCount ? R.drawable.tool_target_7_11_16x16 : R.drawable.tool_target_7_11_10x10;
                break;

            case 18:
                ResourceImage = isChooseCount ? R.drawable.tool_target_coco_16x16 : R.drawable.tool_target_coco_10x10;
                break;

            case 19:
                ResourceImage = isChooseCount ? R.drawable.tool_target_cosmed_16x16 : R.drawable.tool_target_cosmed_10x10;
                break;

            case 20:
                // 美商達美樂
                ResourceImage = isChooseCount ? R.drawable.tool_target_domino_s_16x16 : R.drawable.tool_target_domino_s_10x10;
                break;

            case 21:
                // 全家
                ResourceImage = isChooseCount ? R.drawable.tool_target_fm_16x16 : R.drawable.tool_target_fm_10x10;
                break;

            case 22:
                // 萊爾富
                ResourceImage = isChooseCount ? R.drawable.tool_target_hl_16x16 : R.drawable.tool_target_hl_10x10;
                break;

            case 23:
                // OK超商
                ResourceImage = isChooseCount ? R.drawable.tool_target_ok_16x16 : R.drawable.tool_target_ok_10x10;
                break;

            case 24:
                // 星巴克
                ResourceImage = isChooseCount ? R.drawable.tool_target_starbuckscoffee_16x16 : R.drawable.tool_target_starbuckscoffee_10x10;
                break;
        }

        return ResourceImage;
    }
}
