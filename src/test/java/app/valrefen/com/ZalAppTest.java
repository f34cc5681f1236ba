/*
 * Checks two ZalApp behaviours under Robolectric, which has no Google Play services. First, Cast
 * is reported unavailable. Second, saveToStorage writes a recording into the app's movie directory
 * when a mass-storage USB device is attached but not permitted, and returns false when there is no
 * body to write.
 */
package app.valrefen.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ZalAppTest {

    @Test
    public void startsAndReportsCastUnavailableWithoutPlayServices() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZalApp);
        // Robolectric supplies no Play services, so the Cast check must come out false here.
        assertFalse(ZalApp.isCastAvailable(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aRecordingIsSavedOnTheDeviceWhenTheUsbStickCannotBeOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the recorder's download failed: nothing to save, no crash
        assertFalse(ZalApp.saveToStorage(null, "News One", app));

        // A mass-storage interface with subclass 6 and protocol 80 (0x50), which are SCSI commands
        // over bulk-only transport. It has one bulk IN endpoint (0x81, high bit set) and one bulk
        // OUT endpoint (0x02), both with 512-byte packets, which gives the device the shape of a
        // USB stick.
        UsbInterface storage = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_MASS_STORAGE, 6, 80);
        storage.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new Parcelable[]{storage});
        // The device carries that single configuration. The false passed to addOrUpdateUsbDevice
        // below is what the shadow UsbManager treats as permission not granted.
        UsbDevice stick = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[]{configuration}, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        // plugged in after the recording started: the app holds no permission for it
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(stick, false);

        // The five-byte body "video" must be saved with a true result. It must land in exactly one
        // file whose name begins with the channel name and an underscore, and that file must hold
        // the same bytes.
        assertTrue(ZalApp.saveToStorage(ResponseBody.create(null, "video"), "News One", app));
        File[] saved = ZalApp.getMovieDirectory().listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().startsWith("News One_"));
        assertArrayEquals("video".getBytes(), Files.readAllBytes(saved[0].toPath()));
    }
}
