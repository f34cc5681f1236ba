package app.valrefen.com;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZalAppTest {

    @Test
    public void startsAndReportsCastUnavailableWithoutPlayServices() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZalApp);
        assertFalse(ZalApp.isCastAvailable(RuntimeEnvironment.getApplication()));
    }
}
