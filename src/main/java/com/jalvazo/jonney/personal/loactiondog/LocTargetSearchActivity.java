/*
 * Lets the user pick a location target by name: names from the global list fill a ListView, the
 * search box narrows them, and a tap stores the matching target in Data_Global and closes the
 * screen. nameArray keeps every name in list order while tempArray holds the names on screen, so
 * list positions always refer to tempArray. Each query change rebuilds tempArray and swaps in a
 * new adapter; the back button only finishes.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.LocTarget;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.util.ArrayList;
import java.util.List;

public class LocTargetSearchActivity extends Activity {

    Button btn_back;
    SearchView searchView;
    ListView ListView;
    List<LocTarget> locList;
    /**
     * Names in the same order as locList, which lets searchArray use its size as the bound for
     * indexing locList.
     */
    private List<String> nameArray = new ArrayList<String>();
    /**
     * Names currently shown; a tapped list position indexes this list.
     */
    private List<String> tempArray = new ArrayList<String>();
    OneCar_Activity oneCar_Activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the resource configuration with a default one before the layout is inflated.
        if(Data_Global.isSmallText()){
            Resources res =super.getResources();
            Configuration config =new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        if(Data_Global.getcountryType().equals("1"))
            setContentView(R.layout.activity_loc_target_search_vn);
        else
            setContentView(R.layout.activity_loc_target_search);
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnTouchListener(btnListener);
        searchView= (SearchView)findViewById(R.id.searchView);
        searchView.setBackgroundColor(Color.BLACK);
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(true);
        // The text field and plate inside SearchView are found by their framework ids so their
        // colours and background can be set.
        int id_1 = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id_1);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(0x00000000);
        int search_plate_id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View plateView = searchView.findViewById(search_plate_id);
        plateView.setBackgroundResource(R.drawable.loc_target);

        locList= Data_Global.getListLocTarget();
        // Both lists start as the full list of names, so a tap before any typing maps straight to
        // locList order.
        for(int i=0;i<locList.size();i++){
            nameArray.add(locList.get(i).getLT_Name());
            tempArray.add(locList.get(i).getLT_Name());
        }
        String[] items = new String[nameArray.size()]; //创建字符数组items，数组的大小就是集合list的大小
        String[] namaArray = nameArray.toArray(items); //将集合List转化为字符数组String[]
        ListView = (ListView) findViewById(R.id.list);

        // Overridden only to draw the row text in white.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, namaArray){  //listview Item字型顏色方法
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }
        };
        ListView.setAdapter(adapter);
        ListView.setTextFilterEnabled(true);
        ListView.setOnItemClickListener(listListener);
        searchView.setOnQueryTextListener(queryTextListener);

    }

    /**
     * On press the back button shows its pressed image, on release its normal one and then the
     * screen closes; servlet type "vn" uses the same image for both states.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener(){
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            switch(v.getId())
            {
                case R.id.btn_back:
                    if(action == MotionEvent.ACTION_DOWN)
                        if(Data_Global.getservletType().equals("vn"))
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        else
                            btn_back.setBackgroundResource(R.drawable.tool_back_ok);

                    else if(action == MotionEvent.ACTION_UP) {
                        if(Data_Global.getservletType().equals("vn"))
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        else
                            btn_back.setBackgroundResource(R.drawable.tool_back_no);

                        finish();

                    }

                    break;


            }
            return false;
        }
    };

    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // each change.
        public boolean onQueryTextSubmit(String query) {	//提交事件
            return false;
        }

        public boolean onQueryTextChange(String newText) { //搜索的詞改變時呼叫此事件

            // Rebuilt from nameArray each time, so filters do not stack. Matching is a
            // case-insensitive substring test: with names Home, Office and Harbor, typing "HO"
            // keeps only Home.
            tempArray.clear();
            if (newText.length() == 0) {
                for(int j=0;j<nameArray.size();j++){
                    tempArray.add(nameArray.get(j));
                }
            } else {
                newText = newText.toLowerCase();
                for(int k=0;k<nameArray.size();k++){
                    if (nameArray.get(k).toLowerCase().indexOf(newText) != -1) {
                        tempArray.add(nameArray.get(k));
                    }
                }
            }
            String[] itemsT = new String[tempArray.size()]; //创建字符数组items，数组的大小就是集合list的大小
            String[] nameArray2 = tempArray.toArray(itemsT); //将集合List转化为字符数组String[]

            // A fresh adapter over the filtered array replaces the old one, so list positions now
            // follow tempArray.
            ArrayAdapter<String> tempAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, nameArray2){ //listview Item字型顏色方法
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    tv.setTextColor(Color.WHITE);
                    return view;

                }
            };
            ListView.setAdapter(tempAdapter);
            return true;
        }
    };

    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener(){

        // The name at the tapped position is mapped back to its LocTarget; setSearchloc(true)
        // flags the choice for code that reads Data_Global after this screen closes.
        public void onItemClick( AdapterView<?> parent, View v, int position, long id) {
            Data_Global.setSearchLocTarget(searchArray(tempArray.get(position)));
            Data_Global.setSearchloc(true);
            finish();
        }

    };

    /**
     * Linear search returning the first target whose name equals the given one, so with duplicate
     * names the earliest in locList wins; null if none matches.
     */
    private LocTarget searchArray(String name){ //依名稱搜尋對應的LocTarget
        int listIndex=0;
        for(int i=0;i<nameArray.size();i++){
            if(locList.get(i).getLT_Name().equals(name)){
                listIndex=i;
                return locList.get(listIndex);
            }
        }
        return null;

    }


}
