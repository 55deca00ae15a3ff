/*
 * Helpers for sub-account data. One finds a list entry by customer name. The other fills a Spinner
 * with an all-teams label followed by each sub-account name from Data_Global, or hides the Spinner
 * when there are none, and it uses SetSpinnerList to build the adapter.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Team相關
 */
public class Team_Tool
{
    /**
     * 依名稱取得子帳號資料，找不到回傳空物件
     */
    public static CustCID GetCustCID_ByCust_Name(List<CustCID> CIDList, String Name)
    {
        // A fresh empty CustCID is returned when nothing matches, never null. There is no break,
        // so with duplicate names the last match wins. Name must not be null, since equals is
        // called on it.
        CustCID CIDInfo = new CustCID();

        for(CustCID cid : CIDList)
        {
            if(Name.equals(cid.getCust_Name()))
            {
                CIDInfo = cid;
            }
        }

        return CIDInfo;
    }

    /**
     * 設定群組下拉選單，無子帳號時隱藏並回傳false
     */
    public static boolean checkCID_setCustTeam(Context context, Spinner CarSet_CustTeamID)
    {
        // Example: two sub-accounts give a list of three with the all-teams label first, so the
        // adapter is set and true is returned. No sub-accounts gives a list of one, so the Spinner
        // is hidden and false is returned.
        List<String> ListCIDGroupString = new ArrayList<String>();

        ListCIDGroupString.add(context.getString(R.string.allteam));
        for(CustCID cid : Data_Global.getListCustCID())
        {
            ListCIDGroupString.add(cid.getCust_Name());
        }

        // 子帳號<=1，不顯示群組
        if(ListCIDGroupString.size() <= 1)
        {
            CarSet_CustTeamID.setVisibility(View.GONE);
        }
        else
        {
            CarSet_CustTeamID.setAdapter(SetSpinnerList(context, ListCIDGroupString));

            return true;
        }

        return false;
    }

    private static ArrayAdapter<String> SetSpinnerList(Context context, List<String> ListString)
    {
        // The closed Spinner shows the app's onecarselect_teamstyle layout, and the open list uses
        // the platform's simple dropdown item. The entries are passed as an array made from the
        // list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                                                                R.layout.onecarselect_teamstyle,
                                                                ListString.toArray(new String[ListString.size()])
        );

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return adapter;
    }
}
