package com.synerel;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Loadcell_uanTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("serialport.dir");
    }

    @Test
    public void weightFrameFromTheBoardGivesNetTareAndStatus() throws Exception {
        File dir = tmp.newFolder();
        System.setProperty("serialport.dir", dir.getPath());
        // Not an rk3288 board name, so the AD board is on /dev/ttyHSL2. Stray bytes come first.
        FileOutputStream board = new FileOutputStream(new File(dir, "ttyHSL2.in"));
        board.write("xx\u000202\u001b0\u001b1250\u001b150\u001b0\u001b0\u0003".getBytes("ASCII"));
        board.close();

        Loadcell_uan loadcell = new Loadcell_uan(RuntimeEnvironment.getApplication(), null);
        int[] net = new int[1], tare = new int[1], status = new int[1];
        // The stable flag is the last value a weight reply sets.
        for (int i = 0; i < 100 && status[0] == 0; i++) {
            Thread.sleep(50);
            loadcell.get_weights_uan(net, tare, status);
        }
        loadcell.Stop();

        assertEquals(1250, net[0]);
        assertEquals(150, tare[0]);
        assertEquals(1, status[0]);
    }
}
