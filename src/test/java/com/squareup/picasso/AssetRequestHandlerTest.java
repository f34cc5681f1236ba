package com.squareup.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** AssetRequestHandler loads file:///android_asset/ requests through the app's AssetManager, on Picasso's request path. */
@RunWith(RobolectricTestRunner.class)
public class AssetRequestHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Picasso picasso;

    @After
    public void shutDown() {
        worker.shutdownNow();
        if (picasso != null) picasso.shutdown();
    }

    @Test
    public void handlesAssetUrisOnly() {
        AssetRequestHandler handler = new AssetRequestHandler(app);
        assertTrue(handler.canHandleRequest(request("file:///android_asset/logo.png")));
        assertFalse(handler.canHandleRequest(request("file:///sdcard/logo.png")));
        assertFalse(handler.canHandleRequest(request("http://127.0.0.1/android_asset/logo.png")));
    }

    @Test
    public void picassoLoadsAnAssetThroughIt() throws Exception {
        // the test's asset: an apk holding assets/tile.png (3 x 2), added to the app's AssetManager
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/tile.png"));
            ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", zip);
        }
        assertTrue(app.getAssets().addAssetPath(apk.getPath()) != 0);
        AtomicInteger loads = new AtomicInteger();
        picasso = new Picasso.Builder(app).addRequestHandler(new AssetRequestHandler(app) {
            @Override
            public Result load(Request data, int networkPolicy) throws IOException {
                loads.incrementAndGet();
                return super.load(data, networkPolicy);
            }
        }).build();

        Bitmap tile = get("file:///android_asset/tile.png");
        assertEquals(3, tile.getWidth());
        assertEquals(2, tile.getHeight());
        try {
            get("file:///android_asset/missing.png");
            fail("a missing asset loaded");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        assertEquals(2, loads.get());
    }

    /** Picasso's synchronous get(), which refuses the main thread */
    private Bitmap get(String uri) throws Exception {
        return worker.submit(() -> picasso.load(uri).get()).get();
    }

    private static Request request(String uri) {
        return new Request.Builder(Uri.parse(uri)).build();
    }
}
