package com.br.rj;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void resources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("RJ", app.getString(R.string.app_name));
    }
}
