/*
 * Checks that CashBox.open drives GPIO pin 105 through EmGpio in the order init, output, high,
 * low, using the call list EmGpio records statically.
 */
package com.landetia.sdk;

import static org.junit.Assert.assertEquals;

import com.mediatek.engineermode.io.EmGpio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CashBoxTest {
    @Test
    public void openPulsesPin105HighThenLow() {
        EmGpio.calls.clear();

        new CashBox().open();

        assertEquals(Arrays.asList("init", "output 105", "high 105", "low 105"), EmGpio.calls);
    }
}
