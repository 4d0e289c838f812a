/*
 * Checks LogUtil's levelled methods through Robolectric's ShadowLog, reading the entries logged
 * under the tag "bazhang". The f-methods split long messages into pieces, while the plain methods
 * log once at their own level.
 */
package com.bz.online.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void fullLogsSplitLongMessagesAtTheirLevel() {
        // A 7000-character message is expected in three pieces, 3072 + 3072 + 856 = 7000.
        String message = new String(new char[7000]).replace('\0', 'x');
        LogUtil.fd(message);
        LogUtil.fi(message);
        LogUtil.fw(message);
        LogUtil.fe(message);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("bazhang");
        // 4 methods times 3 pieces each gives 12 entries, in the order fd, fi, fw, fe.
        assertEquals(12, logs.size());
        List<Integer> levels = Arrays.asList(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR);
        for (int i = 0; i < logs.size(); i++) {
            // i / 3 maps entries 0-2 to DEBUG, 3-5 to INFO, and so on, while i % 3 picks the
            // expected length of each piece.
            assertEquals((int) levels.get(i / 3), logs.get(i).type);
            assertEquals(new int[]{3072, 3072, 856}[i % 3], logs.get(i).msg.length());
        }
    }

    @Test
    public void shortLogsKeepTheirLevelAndEmptyFullLogsNothing() {
        LogUtil.d("d");
        LogUtil.i("i");
        LogUtil.w("w");
        LogUtil.e("e");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("bazhang");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals(Log.INFO, logs.get(1).type);
        assertEquals(Log.WARN, logs.get(2).type);
        assertEquals(Log.ERROR, logs.get(3).type);
        // Clearing first means that the empty check below sees only what the null and empty calls
        // log.
        ShadowLog.clear();
        LogUtil.fd(null);
        LogUtil.fe("");
        assertTrue(ShadowLog.getLogsForTag("bazhang").isEmpty());
    }
}
