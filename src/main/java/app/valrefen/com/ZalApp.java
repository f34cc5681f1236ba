/*
 * Sets up the app's process-wide services when it starts, and offers static helpers for storage,
 * Cast checks and saving downloaded videos. onCreate must run before the static getters are used.
 * It sets the instance that getAppContext reads, builds the OkHttp client and the Retrofit API
 * from the portal_url string resource, and opens the Room database with its migrations. It then
 * passes the API, the preferences and the database to the three repositories. The storage helpers
 * share one directory list, searched in order, and saveToStorage writes to an attached USB
 * mass-storage device when one opens and to that list otherwise.
 */
package app.valrefen.com;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.valrefen.com.repository.AppRepository;
import app.valrefen.com.repository.ContentRepository;
import app.valrefen.com.repository.MoviesRepository;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.repository.network.IptvApi;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.ui.login.CryptoHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.EncodeUtils;
import com.facebook.stetho.Stetho;
import com.github.mjdev.libaums.fs.UsbFileOutputStream;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ZalApp extends Application
{

    /**
     * Set in onCreate and dereferenced by getAppContext, so getAppContext, and getLocalCache on
     * first use, throw NullPointerException if called before onCreate.
     */
    private static ZalApp instance;
    /**
     * Assigned once in onCreate; getApi returns null until then.
     */
    private static IptvApi api;
    /**
     * Created lazily by getLocalCache on its first call, then reused.
     */
    private static AppPreferences localCache;
    private static ZalDB database;


    /**
     * Decrypt Server Url
     *
     * @param encryptedAPI Encrypted Server Url
     * @return Decrypted Server Url
     */
    public static String decrypt(String encryptedAPI)
    {
        // Stays the empty string when any step below throws, so callers get a non-null result on
        // failure.
        String stringTokenFinal = "";
        try
        {
            CryptoHelper helper = new CryptoHelper();
            // Two stages: CryptoHelper decrypts the input, and the decrypted text is itself
            // Base64, which the next line decodes into the final string. Both byte-to-String
            // conversions use the platform default charset.
            String decrypted = new String(helper.decrypt(encryptedAPI));
            String base64Decode = new String(EncodeUtils.base64Decode(decrypted));
            stringTokenFinal = base64Decode;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return stringTokenFinal;
    }

    /**
     * Get Application Context
     *
     * @return Context
     */

    public static Context getAppContext()
    {
        return instance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex file is loaded.
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * get List of Directories for Saving Vod Files
     *
     * @return List of Directories
     */
    public static List<File> getStorageDirs()
    {
        // Order matters: the public Movies/OttTv folder comes first and the per-volume folders
        // follow, and getDirectoryWithSpace and hasSpaceFor stop at the first entry that fits.
        List<File> files = new ArrayList<>();

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "OttTv");
        // A directory is added only if it exists already or mkdirs succeeds, so volumes where it
        // cannot be created are left out without an error.
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs())
        {
            files.add(mediaStorageDir);
        }

        // May be null when /storage is missing or cannot be listed, hence the check before the
        // loop.
        File storageRoot[] = ZalApp.getStorageRoots();
        if (storageRoot != null)
        {
            for (File root : storageRoot)
            {
                File file = new File(root, "Android/data/app.valrefen.com/OttTv");
                if (file.exists() || file.mkdirs())
                {
                    files.add(file);
                }
            }
        }


        return files;
    }


    /**
     * Get Free Space of Directory
     *
     * @return free space available
     */
    public static Long getFreeSpace()
    {

        File file = ZalApp.getMovieDirectory();
        if (file == null)
        {
            return 0L;
        }

        // The threshold is 50 * 1000 * 1000 = 50,000,000 bytes. For example, 40,000,000 usable
        // bytes returns 0, so callers see nearly full storage the same as none.
        if (file.getUsableSpace() > (50 * 1000 * 1000))
        {
            return file.getUsableSpace();
        }
        return 0L;

    }

    /**
     * get StorageRoots for checking actual Vod Download Directory
     *
     * @return File Directory
     */
    public static File[] getStorageRoots()
    {
        File[] result = null;
        File file = new File(File.separator + "storage");
        if (file.exists())
        {
            // Keeps every entry under /storage except "self" and "emulated", leaving the other
            // mount points; the emulated shared storage is covered by the public Movies folder
            // above.
            result = file.listFiles(new FilenameFilter()
            {
                public boolean accept(File dir, String name)
                {
                    return !name.equals("self") && !name.equals("emulated");
                }
            });
        }
        return result;
    }

    /**
     * Get App Database
     *
     * @return Database
     */

    public static ZalDB getDatabase()
    {
        return database;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Must be set before the getLocalCache call below, which reaches the context through
        // getAppContext.
        instance = this;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, including login and activation
        // traffic.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // MODERN_TLS together with CLEARTEXT lets the client reach the portal over both HTTPS and
        // plain HTTP.
        List<ConnectionSpec> connectionSpecs = Arrays.asList(
                ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(connectionSpecs);
        builder.addInterceptor(logging);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();
        Stetho.initializeWithDefaults(this);


        // Init the API
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.portal_url))
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create())
                .build();

        api = retrofit.create(IptvApi.class);

        // Init the Database
        RoomDatabase.Builder<ZalDB> databaseBuilder = Room.databaseBuilder(this, ZalDB.class, "zal");

        // Room applies these to upgrade an existing "zal" database; opening a database whose
        // version step has no matching migration makes Room throw.
        databaseBuilder.addMigrations(
                ZalDB.migration1To2,
                ZalDB.migration2To3LastUpdate,
                ZalDB.migration2To3Media
        );

        // Lets synchronous DAO calls, such as AppRepository.getFavorites, run on the main thread
        // without Room throwing.
        databaseBuilder.allowMainThreadQueries();
        database = databaseBuilder.build();

        // Init the Repos
        AppRepository.init(getApi(), getLocalCache(), getDatabase());
        MoviesRepository.init(getApi(), getLocalCache(), getDatabase());
        ContentRepository.init(getApi(), getLocalCache(), getDatabase());
        // Registers the application with the utility library whose DeviceUtils and EncodeUtils
        // helpers are used elsewhere in this code.
        Utils.init(instance);
    }


    /**
     * Get LocalCache
     *
     * @return LocalCache
     */
    public static AppPreferences getLocalCache()
    {
        if (localCache == null)
        {
            // No synchronisation: two threads making the first call at once could each create an
            // instance, and the last one assigned is kept.
            localCache = new AppPreferences(getAppContext());
        }
        return localCache;
    }


    /**
     * Get movies directory
     *
     * @return movies directory
     */
    public static File getMovieDirectory()
    {
        // The same folder that getStorageDirs lists first; the method returns null when it neither
        // exists nor can be created.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "OttTv");

        if (!file.exists() && !file.mkdirs())
        {
            Log.e("ERROR", "Directory not created");
            file = null;
        }
        return file;

    }

    /**
     * Get the server API
     *
     * @return server API
     */
    public static IptvApi getApi()
    {
        return api;
    }

    /**
     * Get a Dir that has space for the requested amount
     *
     * @param size total file size
     * @return file
     */
    public static File getDirectoryWithSpace(long size)
    {
        List<File> dirs = getStorageDirs();

        for (File file : dirs)
        {
            // Requires a margin of 2,000,000 bytes. For example, size 100,000,000 needs more than
            // 102,000,000 usable bytes. A size of -1 (unknown length) needs just over 1,999,999.
            if ((size + (2 * 1000 * 1000)) < file.getUsableSpace())
            {
                return file;
            }
        }
        return null;
    }

    /**
     * Check device have Cast Availablity
     *
     * @param context
     * @return status
     */
    public static Boolean isCastAvailable(Context context)
    {

        // Cast is offered only when getDeviceType returns 0 and Google Play services report
        // SUCCESS.
        Boolean isCastAvailable = ZalApp.getDeviceType(context) == 0 &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

        try
        {
            // This call is made even when the check above is already false; if it throws, for
            // example because the Cast framework cannot start, the result is forced to false.
            com.google.android.gms.cast.framework.CastContext.getSharedInstance(context);

        }
        catch (Exception e)
        {
            isCastAvailable = false;
        }

        return isCastAvailable;
    }

    public static boolean isExternalStorageMounted()
    {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            return true;
        }
        return false;
    }

    public static int getDeviceType(Context context)
    {
        // A device without a touchscreen is always type 1; a touch device uses the device_type
        // integer resource, which can differ per build resource set.
        boolean hasTouchScreen = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
        int deviceType = context.getResources().getInteger(R.integer.device_type);

        if (hasTouchScreen)
        {
            return deviceType;
        }
        return 1;
    }


    public static boolean hasEnoughSpace()
    {

        List<File> files = getStorageDirs();
        for (File file : files)
        {
            Log.i("FilesInfo", String.valueOf(file.getAbsolutePath()));
            Log.i("FilesInfo", String.valueOf(file.getUsableSpace()));

            // True as soon as any listed directory has more than 50,000,000 usable bytes; each
            // directory checked is logged with its free space.
            if (file.getUsableSpace() > 50 * 1000 * 1000)
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Check if space is enough for Vod File
     *
     * @param size for Vod File Size
     * @return status
     */
    public static boolean hasSpaceFor(long size)
    {
        List<File> files = getStorageDirs();
        for (File file : files)
        {
            // The same rule as getDirectoryWithSpace (size plus a 2,000,000-byte margin), but it
            // returns only whether such a directory exists.
            if ((size + (2 * 1000 * 1000)) < file.getUsableSpace())
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Save a File to Storage
     *
     * @param body
     * @param fileName
     * @param context
     * @return true when the whole file was saved
     */
    public static boolean saveToStorage(ResponseBody body, String fileName, Context context)
    {
        // A null body means nothing was downloaded, so there is nothing to write.
        if (body == null)
        {
            return false;
        }

        // build the file name
        fileName += ("_" + String.valueOf(System.currentTimeMillis()) + ".mp4");
        // Only the first USB device found and the first partition on it are used.
        com.github.mjdev.libaums.UsbMassStorageDevice[] devices = com.github.mjdev.libaums.UsbMassStorageDevice.getMassStorageDevices(context);

        if (devices.length > 0)
        {

            com.github.mjdev.libaums.UsbMassStorageDevice device = devices[0];
            com.github.mjdev.libaums.fs.UsbFile newFile = null;
            try
            {
                // init must come before getPartitions, and the finally block closes the device on
                // every path out of this try.
                device.init();
                List<com.github.mjdev.libaums.partition.Partition> partitions = device.getPartitions();
                com.github.mjdev.libaums.fs.FileSystem filesystem = partitions.get(0).getFileSystem();

                Log.d("ZapApp", "Capacity: " + filesystem.getCapacity());
                Log.d("ZapApp", "Occupied Space: " + filesystem.getOccupiedSpace());
                Log.d("ZapApp", "Free Space: " + filesystem.getFreeSpace());
                Log.d("ZapApp", "Chunk size: " + filesystem.getChunkSize());

                com.github.mjdev.libaums.fs.UsbFile root = filesystem.getRootDirectory();
                newFile = root.createFile(fileName);
                byte[] buffer = new byte[4096];
                // The stream is copied in 4096-byte chunks; try-with-resources closes both streams
                // before the method returns true.
                try (InputStream is = body.byteStream();
                     OutputStream out = new UsbFileOutputStream(newFile))
                {
                    int read;
                    while ((read = is.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, read);
                    }
                }
                return true;
            }
            catch (IOException | IllegalStateException e)
            {
                e.printStackTrace();
                // If the exception happened before createFile succeeded, newFile is still null, so
                // execution leaves the catch and falls through to the local-storage block with the
                // body still unread.
                if (newFile != null)
                {
                    // part of the body is gone: nothing left to save elsewhere
                    return false;
                }
            }
            finally
            {
                device.close();
            }


        }
        // no USB stick, or it could not be opened
        {
            // OkHttp reports -1 when the length is unknown, which getDirectoryWithSpace then
            // treats as needing just over 2,000,000 bytes.
            long size = body.contentLength();
            File directory = getDirectoryWithSpace(size);
            if (directory == null)
            {
                return false;
            }
            // Uses the same timestamped name that the USB path would have used.
            File file = new File(directory, fileName);

            byte[] buffer = new byte[4096];
            try (InputStream is = body.byteStream();
                 OutputStream os = new FileOutputStream(file))
            {
                int read;
                while ((read = is.read(buffer)) != -1)
                {
                    os.write(buffer, 0, read);
                }
                // Flushed and closed explicitly so the file is complete before the media scanner
                // reads it; try-with-resources then closes it again, which has no effect.
                os.flush();
                os.close();

                // Registers the new video with the media store so galleries and players can find
                // it; the callback only logs.
                MediaScannerConnection.scanFile(context,
                        new String[]{file.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener()
                        {
                            public void onScanCompleted(String path, Uri uri)
                            {
                                Log.i("TAG", "Finished scanning " + path);
                            }
                        });

            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Removes the partly written file so an incomplete video is not left in the
                // folder.
                file.delete();
                return false;
            }

        }
        // Reached only after the local copy has been written completely.
        return true;
    }


}
