package com.taltero.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void restoreDefaults() {
        Logger.setIsEnabled(true);
        Logger.setLogLevel(4);
    }

    private static void logAll() {
        ShadowLog.clear();
        Logger.error("T", "e");
        Logger.warning("T", "w");
        Logger.debug("T", "d");
    }

    @Test
    public void errorLevelKeepsOnlyErrors() {
        Logger.setLogLevel(Logger.ERROR_LEVEL);
        logAll();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("taltero");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("T: e", logs.get(0).msg);
    }

    @Test
    public void disabledLogsNothing() {
        Logger.setIsEnabled(false);
        logAll();
        assertEquals(0, ShadowLog.getLogsForTag("taltero").size());
    }
}
