package app.valrefen.com;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.room.i_2;
import androidx.room.j_2;

import app.valrefen.com.repository.AppRepository;
import app.valrefen.com.repository.ContentRepository;
import app.valrefen.com.repository.MoviesRepository;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.repository.network.IptvApi;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.ui.login.CryptoHelper;

import c.d.a.c.c.e_2;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.b_2;
import com.facebook.stetho.Stetho;
import com.github.mjdev.libaums.c.f_2;

import j.d0;
import j.k_2;
import j.x;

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

import m.u;

public class ZalApp extends Application
{

    private static ZalApp instance;
    private static IptvApi repository;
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
        String stringTokenFinal = "";
        try
        {
            CryptoHelper helper = new CryptoHelper();
            String decrypted = new String(helper.decrypt(encryptedAPI));
            String base64Decode = new String(b_2.a(decrypted));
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
        b.r.a_2.l(this);
    }

    /**
     * get List of Directories for Saving Vod Files
     *
     * @return List of Directories
     */
    public static List<File> getStorageDirs()
    {
        List<File> files = new ArrayList<>();

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "OttTv");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs())
        {
            files.add(mediaStorageDir);
        }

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
        instance = this;

        j.h0.a_2 logging = new j.h0.a_2();
        logging.d(j.h0.a_2.a_3.BODY);
        x.b_2 builder = new x.b_2();

        List<k_2> uniqueTypeSpecs = Arrays.asList(
                k_2.g, k_2.h);
        builder.f(uniqueTypeSpecs);
        builder.a(logging);
        builder.g(60, TimeUnit.SECONDS);
        builder.h(60, TimeUnit.SECONDS);
        builder.e(60, TimeUnit.SECONDS);

        x httpClient = builder.b();
        Stetho.initializeWithDefaults(this);


        // Init the API
        u retrofit = new u.b_2()
                .b(decrypt("1759fc73cd140b336438fbe7d786cd99c7449a623a43924a729365dd16899d230cde46add756fc36ab2413aeac34926fd9f3221f60201d827a3892152c01653f"))
                .f(httpClient)
                .a(m.z.b.k_2.f())
                .a(m.z.a.a_2.f())
                .d();

        repository = retrofit.b(IptvApi.class);

        // Init the Database
        j_2.a_2<ZalDB> databaseBuilder = i_2.a(this, ZalDB.class, "zal");

        databaseBuilder.a(
                ZalDB.migration1To2,
                ZalDB.migration2To3LastUpdate,
                ZalDB.migration2To3Media
        );

        databaseBuilder.b();
        database = databaseBuilder.c();

        // Init the Repos
        AppRepository.init(getRepository(), getLocalCache(), getDatabase());
        MoviesRepository.init(getRepository(), getLocalCache(), getDatabase());
        ContentRepository.init(getRepository(), getLocalCache(), getDatabase());
        Utils.c(instance);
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
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "OttTv");

        if (!file.exists() && !file.mkdirs())
        {
            Log.e("ERROR", "Directory not created");
            file = null;
        }
        return file;

    }

    /**
     * Get actual Repository
     *
     * @return Repository
     */
    public static IptvApi getRepository()
    {
        return repository;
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

        Boolean isCastAvailable = ZalApp.getDeviceType(context) == 0 &&
                e_2.n().g(context) == 0;

        try
        {
            com.google.android.gms.cast.framework.b_2.e(context);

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
        boolean hasTouchScreen = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
        int i = context.getResources().getInteger(R.integer.device_type);

        if (hasTouchScreen)
        {
            return i;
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
     */
    public static void saveToStorage(d0 body, String fileName, Context context)
    {

        // build the file name
        fileName += ("_" + String.valueOf(System.currentTimeMillis()) + ".mp4");
        com.github.mjdev.libaums.a_2[] devices = com.github.mjdev.libaums.a_2.a(context);

        if (devices.length > 0)
        {

            com.github.mjdev.libaums.a_2 device = devices[0];
            try
            {
                device.c();
                List<com.github.mjdev.libaums.d.a_2> partitions = device.b();
                com.github.mjdev.libaums.c.b_2 filesystem = partitions.get(0).b();

                Log.d("ZapApp", "Capacity: " + filesystem.e());
                Log.d("ZapApp", "Occupied Space: " + filesystem.b());
                Log.d("ZapApp", "Free Space: " + filesystem.c());
                Log.d("ZapApp", "Chunk size: " + filesystem.f());

                com.github.mjdev.libaums.c.e_2 root = filesystem.d();
                com.github.mjdev.libaums.c.e_2 newFile = root.E0(fileName);
                OutputStream out = new f_2(newFile);
                out.write(body.bytes());
                out.close();
                return;
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }


        }
        else
        {
            long size = body.contentLength();
            File file = new File(getDirectoryWithSpace(size), fileName);

            byte[] buffer = new byte[4096];
            try (InputStream is = body.byteStream();
                 OutputStream os = new FileOutputStream(file))
            {
                int read;
                while ((read = is.read(buffer)) != -1)
                {
                    os.write(buffer, 0, read);
                }
                os.flush();
                os.close();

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
            }

        }
    }


}
