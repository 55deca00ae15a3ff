/*
 * Collects a latitude and longitude from two text fields when the button is tapped and hands them,
 * as a Street View URI in an implicit ACTION_VIEW intent, to whichever installed app handles that
 * scheme; if either field is empty a toast is shown instead.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

/**
 * Opens Google Street View at the entered longitude and latitude.
 **/
public class AndroidIntentGoogleMaps  extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        Log_Tool.setMsgLog(Log_Tool.TagType.EupHead , Thread.currentThread().getStackTrace()[2].getMethodName() , this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Button btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                EditText etLong =(EditText)findViewById(R.id.etLong);
                EditText etLat = (EditText)findViewById(R.id.etLat);
                String strLong = etLong.getEditableText().toString().trim();
                String strLat = etLat.getEditableText().toString().trim();
                // Both strings are trimmed first, so a field holding only spaces also counts as
                // empty; the values are not otherwise checked as numbers.
                if(strLong.equals("") || strLat.equals("")){
                    Toast.makeText(AndroidIntentGoogleMaps.this, getString(R.string.enterRealLocation), Toast.LENGTH_LONG).show();
                }
                else {
                    // Latitude comes before longitude in the cbll parameter, so entries of 121.56
                    // for longitude and 25.03 for latitude give
                    // "google.streetview:cbll=25.03,121.56".
                    String uri = "google.streetview:cbll="+ strLat+","+strLong;
                    Intent itn = new Intent();
                    itn.setAction(Intent.ACTION_VIEW);
                    itn.setData(Uri.parse(uri));
                    startActivity(itn);
                }
            }
        });
    }
};
