package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void loginOpensTheMapWithTheAccountsCars() {
        OneCar_Activity map = TestSupport.loginDemo();
        assertEquals("demo", Data_Global.getAccount());
        assertTrue(map != null);
    }
}
