/*
 * Shows the info panel for one car on the map. The panel has a detail text and background image,
 * four alternative mileage/statistics layouts, a car info block, and an optional tire block that
 * is inflated at runtime above that info block. onCreateView keeps the inflated root as parentView
 * and onViewCreated looks up the fixed child views. The setters and show/hide calls skip null
 * views, but the mileage methods and drawTireBlock use the views directly, so they need
 * onViewCreated to have run first. setMileageData chooses the layout from the fmileage flag and
 * whether the servlet type is "vn", rebinds the status text fields into that layout, and fills
 * them from servlet objects, from a statistics list, or with zeros. Exit and tire taps are passed
 * to the CarFragmentListener given to setListener, and the call button starts a phone call.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA_servlet;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.TireInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.TireTool;

import java.util.List;

public class CarFragment extends Fragment {
    /**
     * Set only through setListener and null until then; the touch handler checks it for null, but
     * the tire block click handler calls it directly.
     */
    private CarFragmentListener listener;
    private ImageView bgcardetailView;
    private TextView carDetailTextView;
    private ConstraintLayout parentView;
    private LinearLayout onecarMileageLayout;
    private LinearLayout onecarMileageVnLayout;
    private LinearLayout onecarFMileageLayout;
    private LinearLayout onecarFMileageVnLayout;
    private ViewGroup carInfoLayout;
    /**
     * Rebound into the chosen layout by every setMileageData call; the numeric suffixes match the
     * status numbers 0, 1, 2, 4, 9 and 10 used by the statistics list.
     */
    private TextView tv_onecar_status_0, tv_onecar_status_1, tv_onecar_status_2,
            tv_onecar_status_4, tv_onecar_status_9, tv_onecar_status_10,tv_onecar_call;
    private Button btn_onecar_exit,btn_onecar_call;
    /**
     * Null until drawTireBlock first runs, and replaced by a fresh view on every call to it; until
     * then the show and hide methods do nothing.
     */
    private View tireBlockLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.info_window_car_fragment, container, false);
        // The root is kept as a ConstraintLayout because drawTireBlock adds the tire block to it
        // with ConstraintLayout parameters.
        parentView = (ConstraintLayout)view;
        return(view);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // Before this runs every view field is null, so the null-checking setters below skip their
        // work until the view exists.
        carDetailTextView = (TextView) view.findViewById(R.id.car_detail);
        bgcardetailView = (ImageView) view.findViewById(R.id.bg_car_detail);
        carInfoLayout = view.findViewById(R.id.car_info_layout);
        onecarMileageLayout = (LinearLayout) view.findViewById(R.id.onecar_mileage_item);
        onecarMileageVnLayout = (LinearLayout) view.findViewById(R.id.onecar_mileage_item_vn);
        onecarFMileageLayout = (LinearLayout) view.findViewById(R.id.onecar_fmileage_item);
        onecarFMileageVnLayout = (LinearLayout) view.findViewById(R.id.onecar_fmileage_item_vn);

    }
    public void setListener(CarFragmentListener listener){
        this.listener = listener;
    }
    // Centers the first line by padding it with spaces up to a width of 15 characters
    public void setCarDetail(String carDetail){
        if(carDetailTextView!=null){
            String[] strArr = carDetail.split("\n");
            int firstSize = strArr[0].length();
            if(firstSize<15) {
                // Each side gets half of the missing width, rounded down: a 7-character first line
                // gets 4 spaces per side (15 in all), while a 6-character line gets 4 per side and
                // ends at 14.
                int leftBlank = 15 - firstSize;
                String blankContainer="";
                for(int i=0;i<leftBlank/2;i++){
                    blankContainer = blankContainer+" ";
                }
                // Only the second line is appended, so when padding is applied any third or later
                // line is dropped; a first line of 15 or more characters leaves the text, and all
                // its lines, unchanged.
                carDetail =
                        blankContainer+strArr[0]+blankContainer+
                        ((strArr.length>1)?("\n"+strArr[1]):"");
            }
            carDetailTextView.setText(carDetail);
        }


    }
    public void setCarDetailColor(String carcolor){
        if(carDetailTextView!=null){
            // Any value other than "Orange" or "Black", null included, gives white text.
            if("Orange".equals(carcolor)){carDetailTextView.setTextColor(Color.parseColor("#ffa500"));}
            else if("Black".equals(carcolor)) {carDetailTextView.setTextColor(Color.BLACK);}
            else{carDetailTextView.setTextColor(Color.WHITE);}
        }
    }
    public void setBgCarDetailDrawble(Drawable carDetailDrawble){
        if(bgcardetailView!=null){
            bgcardetailView.setImageDrawable(carDetailDrawble);
        }
    }
    public void setBgCarDetailResource(int carDetailResid){
        if(bgcardetailView!=null){
            bgcardetailView.setImageResource(carDetailResid);
        }
    }

    public ConstraintLayout getParentView() {
        return parentView;
    }
    public void showTireBlockLayout(){if(null!=tireBlockLayout){tireBlockLayout.setVisibility(View.VISIBLE);}}
    public void hideTireBlockLayout(){if(null!=tireBlockLayout){tireBlockLayout.setVisibility(View.INVISIBLE);}}

    /**
     * Removing the previous block first keeps repeated calls from stacking tire views in the
     * parent. The new block is centred horizontally, has its bottom set against the top of
     * carInfoLayout, and is added invisible. It becomes visible and clickable only when
     * TireTool.drawingAbleTire accepts the list for the car found by unicode.
     */
    void drawTireBlock(List<TireInfo> listTireInfo, String unicode){
        if(null!=tireBlockLayout){
            parentView.removeView(tireBlockLayout);
        }
        ConstraintLayout.LayoutParams layoutParams = new   ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToTop = carInfoLayout.getId();
        // Inflated without a parent, so the layout parameters come only from the addView call
        // below.
        tireBlockLayout = LayoutInflater.from(getContext()).inflate(R.layout.tiretype_small, null);
        tireBlockLayout.setVisibility(View.INVISIBLE);
        parentView.addView(tireBlockLayout,layoutParams);
        TableLayout tableLayout = (TableLayout) tireBlockLayout.findViewById(R.id.tableLayout);
        Car car = Car_Tool.getCarinList(unicode);
        if (TireTool.drawingAbleTire(listTireInfo,car)){
            TireTool.drawTire(listTireInfo,car,tableLayout);
            this.showTireBlockLayout();
            tireBlockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showTireWebView();
                }
            });
        }else{this.hideTireBlockLayout();}
    }

    /**
     * Exactly one of the four layouts ends up visible, chosen by fmileage and by whether the
     * servlet type is "vn". INVISIBLE keeps the hidden layouts' space in the parent. For example,
     * fmileage false on a "vn" servlet shows only onecarMileageVnLayout.
     */
    public void showOnecarMileageLayout(boolean fmileage){
        if(!fmileage) {
            if ("vn".equals(Data_Global.getservletType())) {
                onecarMileageLayout.setVisibility(View.INVISIBLE);
                onecarMileageVnLayout.setVisibility(View.VISIBLE);
                onecarFMileageLayout.setVisibility(View.INVISIBLE);
                onecarFMileageVnLayout.setVisibility(View.INVISIBLE);
            } else {
                onecarMileageLayout.setVisibility(View.VISIBLE);
                onecarMileageVnLayout.setVisibility(View.INVISIBLE);
                onecarFMileageLayout.setVisibility(View.INVISIBLE);
                onecarFMileageVnLayout.setVisibility(View.INVISIBLE);
            }
        }else{
            if ("vn".equals(Data_Global.getservletType())) {
                onecarFMileageLayout.setVisibility(View.INVISIBLE);
                onecarFMileageVnLayout.setVisibility(View.VISIBLE);
                onecarMileageLayout.setVisibility(View.INVISIBLE);
                onecarMileageVnLayout.setVisibility(View.INVISIBLE);
            } else {
                onecarFMileageLayout.setVisibility(View.VISIBLE);
                onecarFMileageVnLayout.setVisibility(View.INVISIBLE);
                onecarMileageLayout.setVisibility(View.INVISIBLE);
                onecarMileageVnLayout.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Returns the same layout that showOnecarMileageLayout makes visible for the same flag, so
     * setMileageData writes into the visible one. Unlike showOnecarMileageLayout, this calls
     * equals on the servlet type itself, so the type must be non-null here.
     */
    public LinearLayout getOnecarMileageLayout(boolean fmileage) {
        if(!fmileage) {
            if (Data_Global.getservletType().equals("vn")) {
                return onecarMileageVnLayout;
            } else {
                return onecarMileageLayout;
            }
        }else{
            if (Data_Global.getservletType().equals("vn")) {
                return onecarFMileageVnLayout;
            } else {
                return onecarFMileageLayout;
            }
        }
    }

    /**
     * Hides all four layouts whatever the flag or servlet type.
     */
    public void hideOnecarMileageLayout(){
        onecarMileageLayout.setVisibility(View.INVISIBLE);
        onecarMileageVnLayout.setVisibility(View.INVISIBLE);
        onecarFMileageLayout.setVisibility(View.INVISIBLE);
        onecarFMileageVnLayout.setVisibility(View.INVISIBLE);
    }

    public void showCarInfo(){
        if (carInfoLayout != null) {
            carInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideCarInfo(){
        if (carInfoLayout != null) {
            carInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    public ViewGroup getCarInfoLayout() {
        return carInfoLayout;
    }

    /**
     * The text fields are looked up again on every call, so they point into the layout chosen for
     * this call. When onecar is true, tv_onecar_status_10 is cleared and the call views are not
     * looked up and keep whatever an earlier call set.
     */
    public void setMileageData(
            boolean onecar,
            OneCar_OneCarA oneCarServlet,
            List<OneCarStatistics_OneCarA> listStatistics_OCA,
            OneCarStatistics_OneCarA_servlet listStatistics_OCA__servlet){
        // This local shadows the field of the same name; the field itself is not changed.
        LinearLayout onecarMileageLayout = getOnecarMileageLayout(onecar);
        if(onecar){
            // The fmileage layout uses its own exit button id, and its five text fields take line
            // name, memo, county, town and road type.
            btn_onecar_exit = (Button)onecarMileageLayout.findViewById(R.id.btn_for_exit);
            tv_onecar_status_0 = (TextView)onecarMileageLayout.findViewById(R.id.forLineName);
            tv_onecar_status_1 = (TextView)onecarMileageLayout.findViewById(R.id.formemo);
            tv_onecar_status_2 = (TextView)onecarMileageLayout.findViewById(R.id.forcounty);
            tv_onecar_status_4 = (TextView)onecarMileageLayout.findViewById(R.id.forTown);
            tv_onecar_status_9 = (TextView)onecarMileageLayout.findViewById(R.id.forRoadType);
            // Cleared so that the status-10 list case and the zero defaults skip it, because this
            // layout has no such field.
            tv_onecar_status_10 = null;
            btn_onecar_exit.setOnTouchListener(btnListener);
        }else{
            // The "vn" and other branches look up identical ids; only the layout they search
            // differs.
            btn_onecar_exit =(Button)onecarMileageLayout.findViewById(R.id.btn_onecar_exit);
            btn_onecar_call =(Button)onecarMileageLayout.findViewById(R.id.btn_onecar_call);
            tv_onecar_call =(TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_call);
            if (Data_Global.getservletType().equals("vn")) {
                tv_onecar_status_0 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_0);
                tv_onecar_status_1 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_1);
                tv_onecar_status_2 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_2);
                tv_onecar_status_4 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_4);
                tv_onecar_status_9 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_9);
                tv_onecar_status_10 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_10);
            }else{
                tv_onecar_status_0 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_0);
                tv_onecar_status_1 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_1);
                tv_onecar_status_2 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_2);
                tv_onecar_status_4 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_4);
                tv_onecar_status_9 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_9);
                tv_onecar_status_10 = (TextView)onecarMileageLayout.findViewById(R.id.tv_onecar_status_10);
            }
            btn_onecar_exit.setOnTouchListener(btnListener);
            btn_onecar_call.setOnTouchListener(btnListener);
            // The call controls are shown only when the current car's driver telephone is longer
            // than one character, and the shown text is exactly what the call button dials. The
            // lookup must return a car whose telephone is non-null.
            Car car = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), Data_Global.getCurrent_Unicode());
            if(car.getCar_DriverTel().length()>1) {
                btn_onecar_call.setVisibility(View.VISIBLE);
                tv_onecar_call.setVisibility(View.VISIBLE);
                tv_onecar_call.setText(car.getCar_DriverTel());
            }else{
                btn_onecar_call.setVisibility(View.INVISIBLE);
                tv_onecar_call.setVisibility(View.INVISIBLE);
            }
        }
        // Source priority: when getToServlet is true the servlet objects are used and the list is
        // ignored; otherwise a non-empty list is used; otherwise every field is set to zero.
        if (Data_Global.getToServlet()) {
            if(onecar){
                // A null servlet object leaves the text fields as the previous call left them.
                if(oneCarServlet != null) {
                    tv_onecar_status_0.setText(oneCarServlet.getLineName());
                    tv_onecar_status_1.setText(oneCarServlet.getMemo());
                    tv_onecar_status_2.setText(oneCarServlet.getCounty());
                    tv_onecar_status_4.setText(oneCarServlet.getTown());
                    tv_onecar_status_9.setText(oneCarServlet.getRoadType());
                }
            }else {
                if(listStatistics_OCA__servlet != null) {

                    // On "vn" the six fields take drive time, stop count, stop time, over-speed,
                    // total time and total miles. The other branch fills five fields and leaves
                    // tv_onecar_status_9 unchanged.
                    if (Data_Global.getservletType().equals("vn")) {
                        tv_onecar_status_0.setText(listStatistics_OCA__servlet.getDriveTime());
                        tv_onecar_status_1.setText(listStatistics_OCA__servlet.getStopCount());
                        tv_onecar_status_2.setText(listStatistics_OCA__servlet.getStopTime());
                        tv_onecar_status_4.setText(listStatistics_OCA__servlet.getOver_Speed());
                        tv_onecar_status_9.setText(listStatistics_OCA__servlet.getTotalTime());
                        tv_onecar_status_10.setText(listStatistics_OCA__servlet.getTotalMiles());
                    } else {
                        tv_onecar_status_0.setText(listStatistics_OCA__servlet.getTrunOff());
                        tv_onecar_status_1.setText(listStatistics_OCA__servlet.getNormal());
                        tv_onecar_status_2.setText(listStatistics_OCA__servlet.getOver_Speed());
                        tv_onecar_status_4.setText(listStatistics_OCA__servlet.getStay_Long());
                        tv_onecar_status_10.setText(listStatistics_OCA__servlet.getTotalMiles());
                    }
                }
            }
        }else if (listStatistics_OCA != null && listStatistics_OCA.size() > 0) {
            // Each entry's StatusNo picks the field to write, and numbers other than 0, 1, 2, 4, 9
            // and 10 are ignored. A later entry with the same number overwrites an earlier one.
            // StatusNo must parse as an int, because this parse is not inside a try block.
            for (OneCarStatistics_OneCarA itemOneCar : listStatistics_OCA) {
                int status = Integer.parseInt(itemOneCar.getStatusNo());
                String unitData = getMileageData(itemOneCar.getUnitTypeID(), itemOneCar.getValue());
                switch (status) {
                    case 0: tv_onecar_status_0.setText(unitData);break;
                    case 1: tv_onecar_status_1.setText(unitData);break;
                    case 2: tv_onecar_status_2.setText(unitData);break;
                    case 4: tv_onecar_status_4.setText(unitData);break;
                    case 9: tv_onecar_status_9.setText(unitData);break;
                    case 10: if(tv_onecar_status_10!=null){tv_onecar_status_10.setText(unitData);}break;
                    default:break;
                }
            }
        } else {
            // Zero defaults: seconds for statuses 0 to 2, pieces for 4 and 9, and kilometres for
            // 10 only when that field exists; no space separates the 0 from the unit.
            tv_onecar_status_0.setText("0" + getContext().getString(R.string.seconds));
            tv_onecar_status_1.setText("0" + getContext().getString(R.string.seconds));
            tv_onecar_status_2.setText("0" + getContext().getString(R.string.seconds));
            tv_onecar_status_4.setText("0" + getContext().getString(R.string.pieces));
            tv_onecar_status_9.setText("0" + getContext().getString(R.string.pieces));
            if(tv_onecar_status_10!=null) {
                tv_onecar_status_10.setText("0" + getContext().getString(R.string.kilometre));
            }
        }
    }

    // Formats a value by unit type: 0 = seconds, 1 = count, 2 = metres shown as kilometres
    private String getMileageData(String UnitTypeID, String Value){
        // An unparsable unit type or value returns "0", and an unknown unit type returns "".
        // Example: unit 2 with "12345" gives 12.345 plus the kilometre string; unit 1 with "3.7"
        // is truncated to 3 and gives "3 " plus pieces; unit 0 passes the truncated whole seconds
        // to Main_Tool.
        try {
            switch (Integer.parseInt(UnitTypeID)){
                case 0:
                    return Main_Tool.GetDateTimeFormat_BySecond((int) Double.parseDouble(Value),this.getContext());
                case 1:
                    return (int)Double.parseDouble(Value)
                            +" "+
                            getContext().getString(R.string.pieces);
                case 2:
                    return (Double.parseDouble(Value) / 1000)+getContext().getString(R.string.kilometre);
                default:
                    return "";
            }
        } catch (Exception ex) {
            Log.d("OneCarMapGetMileageData", ex.toString());
            return "0";
        }
    }



    /**
     * Acts only on ACTION_UP and always returns false, so the touch is not consumed and the
     * button's own touch handling still runs.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            switch(v.getId()){
                // Exit buttons from both kinds of layout share this case and ask the listener to
                // hide the panel.
                case R.id.btn_onecar_exit:
                case R.id.btn_for_exit:
                    if(action == MotionEvent.ACTION_UP){
                        if(listener!=null){
                            listener.onHideWhenClickExit();
                        }                    }
                    break;
                case R.id.btn_onecar_call:
                    if(action == MotionEvent.ACTION_UP){
                        try {
                            // Checks the CALL_PHONE permission at run time and only shows a toast
                            // when it is missing, without requesting it. Any exception from the
                            // check or from starting the call is caught and ignored, so a failed
                            // call gives no message.
                            if (getContext().checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tv_onecar_call.getText()));
                                getActivity().startActivity(callIntent);
                            } else {
                                Toast.makeText(getContext(), getContext().getString(R.string.openPermissionPhone), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                        }
                    }
                    break;
            }




            return false;
        }
    };
}
