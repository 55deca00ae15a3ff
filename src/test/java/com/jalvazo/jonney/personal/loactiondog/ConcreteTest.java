package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Concrete mode: the map with plant and site areas, picking a plant, a site or a car; its status legend. */
@RunWith(RobolectricTestRunner.class)
public class ConcreteTest {
    private IGoogleMapDelegate host;
    private ActivityController<ConcerteActivity> screen;

    @Before
    public void start() throws Exception {
        TestSupport.backend();
        host = MapHost.mockDelegate();
        Data_Global.setCurrent_Unicode("");
        // Nothing chosen yet, as in a fresh start: the first slot shows a car, unnamed.
        Context app = RuntimeEnvironment.getApplication();
        Data_Concrete.setCurrent_ChooseNo(1, app);
        Main_Tool.SetCurrentKind(3, app);
        Main_Tool.SetCurrentName("", app);
    }

    @After
    public void stop() {
        TestSupport.closeScreens();
        // Only a concrete or web-service login sets the type; an ordinary login after this one in the same process would keep it.
        Data_Concrete.setType("0");
    }

    @Test
    public void concreteAccountOpensTheMapWithItsPlantAndSiteAreas() throws Exception {
        ConcerteActivity map = open();
        ArgumentCaptor<CircleOptions> circles = ArgumentCaptor.forClass(CircleOptions.class);
        TestSupport.waitUntil(() -> {
            try {
                verify(host, atLeastOnce()).addPolygon(any());
                return true;
            } catch (AssertionError | Exception e) {
                return false;
            }
        });
        verify(host, atLeastOnce()).addCircle(circles.capture());
        // The plant (400 m across) and the Zhonghe site (300 m) are circles, the Xinzhuang site a polygon.
        CircleOptions plant = circles.getAllValues().get(0), site = circles.getAllValues().get(1);
        assertEquals(new LatLng(25.01, 121.46), plant.getCenter());
        assertEquals(200, plant.getRadius(), 0);
        assertEquals(new LatLng(25.0, 121.5), site.getCenter());
        assertEquals(150, site.getRadius(), 0);
        ArgumentCaptor<PolygonOptions> polygon = ArgumentCaptor.forClass(PolygonOptions.class);
        verify(host, atLeastOnce()).addPolygon(polygon.capture());
        List<LatLng> corners = polygon.getValue().getPoints();
        assertEquals(4, corners.size());
        assertEquals(new LatLng(25.038, 121.448), corners.get(0));
        assertEquals(new LatLng(25.042, 121.452), corners.get(2));
        // With nothing chosen yet, the map centres on the first car, MIX-2001.
        TestSupport.waitUntil(() -> new LatLng(25.01, 121.46).equals(target()) && "40001".equals(Data_Global.getCurrent_Unicode()));
        assertFalse(map.isFinishing());
    }

    @Test
    public void pickingACarASiteOrAPlantCentresTheMapOnIt() throws Exception {
        ConcerteActivity map = open();
        pick(map, R.id.btn_kind3_C, "MIX-2002,Chang Po");
        TestSupport.waitUntil(() -> new LatLng(25.039, 121.452).equals(target()));
        assertEquals("40002", Data_Global.getCurrent_Unicode());

        pick(map, R.id.btn_kind2_C, "Xinzhuang Site");
        TestSupport.waitUntil(() -> new LatLng(25.04, 121.45).equals(target()));
        // The site's person in charge shows once the screen's next tick has read the choice.
        TestSupport.waitUntil(() -> map.findViewById(R.id.ll_locarea_C).getVisibility() == View.VISIBLE);
        assertEquals("Wang Da-Ming", ((TextView) map.findViewById(R.id.tv_InCharge_C)).getText().toString());

        pick(map, R.id.btn_kind1_C, "Banqiao Plant");
        TestSupport.waitUntil(() -> new LatLng(25.01, 121.46).equals(target()));
    }

    @Test
    public void concreteLegendShowsTheImageTheServiceNames() {
        ConcerteActivity map = open();
        TestSupport.press(map.findViewById(R.id.btn_colorexplain_C));
        ColorForConcrete legend = TestSupport.next(map, ColorForConcrete.class);
        ImageView image = legend.findViewById(R.id.iv_pic_ce_C);
        TestSupport.waitUntil(() -> image.getDrawable() != null);
        assertTrue(legend.imageUrl.endsWith("/img/carstatus.png"));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(1, shown.getWidth()); // the stand-in's 1x1 image, not the placeholder
    }

    /** The screen the concrete login opens, handed its map by the host, which reports the camera at rest after the first move. */
    @Test
    public void backOnTheConcreteMapAsksBeforeLeaving() {
        ConcerteActivity map = open();
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(map.isFinishing()); // the key's release leaves the choice to the dialog
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isFinishing());
    }

    private ConcerteActivity open() {
        Login_Activity login = TestSupport.pressLogin("mixco", "mix", "mix123");
        Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        screen = TestSupport.build(ConcerteActivity.class, started[0]).create().start();
        screen.get().onMapReady(new GoogleMap(host));
        shadowOf(Looper.getMainLooper()).idle(); // the map's own set-up, posted by onMapReady, before the screen's worker draws
        try {
            ArgumentCaptor<zzn> idle = ArgumentCaptor.forClass(zzn.class);
            verify(host, atLeastOnce()).setOnCameraIdleListener(idle.capture());
            idle.getValue().onCameraIdle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return screen.postCreate(null).resume().visible().get();
    }

    /** Opens the kind's chooser from the map, picks the named row and returns to the map. */
    private void pick(ConcerteActivity map, int button, String name) {
        View kind = map.findViewById(button);
        TestSupport.waitUntil(kind::isEnabled);
        // After a resume the map refills the shared car list in place; the chooser reads that list.
        TestSupport.waitUntil(() -> !map.upCarinfo);
        TestSupport.press(kind);
        Concrete_Select_Car chooser = TestSupport.next(map, Concrete_Select_Car.class);
        screen.pause();
        ListView list = chooser.findViewById(R.id.lv_table_SC);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_selectnumdriver)).getText().toString());
        }
        list.performItemClick(null, rows.indexOf(name), 0);
        assertTrue(chooser.isFinishing());
        screen.resume();
    }

    private LatLng target() {
        try {
            return host.getCameraPosition().target;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
