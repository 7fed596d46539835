package com.telneria.bengbengji;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals("evtatra.com.qszs", a.getPackageName());
        assertEquals(7, a.getPackageManager().getApplicationInfo(a.getPackageName(), 128).metaData.getInt("gid"));
        assertTrue(a.getApplication() instanceof MyApplication);
    }
}
