/*
 * Static helpers that gather device, OS, app and resource facts for the statistics payloads. They
 * read Android system services, Build fields, package metadata and Linux /proc files. The model,
 * Android ID, SIM operator name and app version name and code are cached in static fields after
 * lookup, so later calls reuse them for the life of the process. Several readers catch their own
 * exceptions and fall back to "", 0 or a default instead of throwing. Memory usage divides
 * ActivityManager's available memory by getMemTotal. CPU usage divides this process's ticks from
 * /proc/<pid>/stat by the total ticks from /proc/stat.
 */
package com.pelrarel.statistic.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfo
{

    /**
     * Any negative value means the code has not been read yet. getAppVersionCode stores 0 on
     * failure, so the lookup runs only once.
     */
    private static int appVersionCode = -2;

    /**
     * An empty or null value makes getAndroidId repeat the Settings lookup, so only a non-empty ID
     * is effectively cached.
     */
    private static String androidId = "";

    /**
     * Stays null until getAppVersionName runs, which then stores the version name or "0.0". A null
     * versionName leaves it null, so the next call looks it up again.
     */
    private static String appVersionName;

    /**
     * Prefers the "ro.yunos.model" system property, read by reflection, and falls back to
     * Build.MODEL when that is empty. The result is kept in deviceModel.
     */
    public static String getDeviceModel()
    {
        if (TextUtils.isEmpty(deviceModel))
        {
            deviceModel = getSystemProperty("ro.yunos.model");
            if (TextUtils.isEmpty(deviceModel))
            {
                deviceModel = Build.MODEL;
            }
        }
        return deviceModel;
    }

    /**
     * Cache for getDeviceModel; an empty value means it has not been resolved yet.
     */
    private static String deviceModel = "";

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the fixed GMT+8 zone, whatever the
     * device zone is. For example, 0 gives "1970-01-01 08:00:00". Returns "" if formatting throws.
     */
    public static String formatTime(long timeInMilis)
    {
        String dateString = "";

        try
        {
            Date date = new Date(timeInMilis);
            // A new SimpleDateFormat is made on each call because that class is not thread-safe,
            // and these helpers are called from several upload threads.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            dateString = df.format(date);
        } catch (Exception e)
        {
        }
        return dateString;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID and caches it. Because the check uses isEmpty, a null or
     * empty result is fetched again on the next call.
     */
    public static String getAndroidId(Context context)
    {
        if (TextUtils.isEmpty(androidId))
        {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * Looks up a key in the application's manifest meta-data, first as a string and then as an
     * int; a positive int comes back as its decimal string. Returns null for a null context, an
     * empty key, a missing key or a non-positive int. Returns "" when any exception occurs, which
     * includes an app with no meta-data bundle.
     */
    public static synchronized String getMetaData(Context context, String metaKey)
    {
        if (context == null || TextUtils.isEmpty(metaKey))
        {
            return null;
        }

        try
        {

            String str = "";

            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            str = ai.metaData.getString(metaKey);
            if (str == null)
            {
                // With a default of 0, a missing key and a stored 0 both leave str null; a stored
                // 5 gives "5".
                int s = ai.metaData.getInt(metaKey, 0);
                if (s > 0)
                {
                    str = String.valueOf(s);
                }
            }

            return str;
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }

    }


    /**
     * Calls the hidden android.os.SystemProperties.get(key, "") by reflection, passing the class
     * object as receiver because the method is static. Any reflection failure is printed and gives
     * "".
     */
    private static String getSystemProperty(String key)
    {
        String value = "";
        try
        {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method method = spClass.getDeclaredMethod("get", new Class[] {String.class, String.class });
            value = (String) method.invoke(spClass, new Object[] {key, "" });
        } catch (SecurityException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return value;
    }

    public static String getOsRelease()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Takes the SIM's ISO country code in upper case, so "cn" becomes "CN". It falls back to the
     * default locale's country when there is no telephony service, the call throws, or the result
     * is empty.
     */
    public static String getCountryCode(Context context)
    {
        String countryCode = "";
        try
        {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null)
            {
                countryCode = telManager.getSimCountryIso().toUpperCase();
            }

        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(countryCode))
        {
            countryCode = Locale.getDefault().getCountry().toString()
                    .toUpperCase();
        }
        return countryCode;
    }


    /**
     * Reports whether the package manager knows packageName. A null context or any exception from
     * the lookup gives false.
     */
    public static boolean isPackageInstalled(Context context,
                                             String packageName)
    {
        boolean exists = false;
        if (context != null)
        {
            try
            {
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
                exists = true;
            } catch (PackageManager.NameNotFoundException e)
            {
            } catch (Exception e)
            {

            }
        }
        return exists;
    }

    /**
     * Cache for getSimOperatorName; an empty value means look it up again.
     */
    private static String simOperatorName = "";

    private static String cachedFirmware = "";

    private static String cachedChannel = "";

    private static String cachedMemTotal = "";

    private static String cachedCpuTotal = "";

    private static String cachedProcessCpu = "";

    private static String cachedResolution = "";

    private static String cachedIdentifier = "";

    private static ArrayList cachedItems = null;

    public static String getSdkVersion()
    {
        return Build.VERSION.SDK;
    }

    /**
     * Queries TelephonyManager until it returns a non-empty operator name, then keeps returning
     * that cached name.
     */
    public static String getSimOperatorName(Context context)
    {
        if (TextUtils.isEmpty(simOperatorName))
        {
            simOperatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        }
        return simOperatorName;
    }

    /**
     * Reads the first line of /proc/meminfo, splits it on whitespace and takes the second token as
     * kilobytes. It returns megabytes by integer division, so "MemTotal: 2048000 kB" gives 2000.
     * Any failure leaves 0.
     */
    public static long getTotalMemory()
    {
        long memTotalKb = 0L;
        try
        {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String str = reader.readLine();
            String[] subStr = str.split("\\s+");
            // Integer.valueOf limits the kilobyte value to int range; a larger value throws and is
            // caught, giving 0.
            memTotalKb = Integer.valueOf(subStr[1]).intValue();
            reader.close();
        } catch (IOException io)
        {
            io.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return memTotalKb / 1024L;
    }

    /**
     * One minus available memory over getMemTotal, formatted as a percent in the default locale
     * with at least two fraction digits. For example, availMem 1024000000 with a 2000000 kB first
     * line gives 0.5, shown as "50.00%".
     */
    public static String getMemoryUsagePercent(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);

        // getMemTotal returns bytes, the same unit as availMem, so the ratio has no unit.
        double rate = 1.0 - ((double) memoryInfo.availMem / DeviceInfo.getMemTotal());
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        return percentFormat.format(rate);
    }

    /**
     * First run of digits on the first line, multiplied by 1024 (kB to bytes). Returns 0
     * when the file can't be opened or read, or when the line is null.
     */
    private static double getMemTotal()
    {
        double totalMemory = 0;
        String path = "/proc/meminfo";
        String firstLine = null;
        long totalRAM = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try
        {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader, 8192);
            firstLine = bufferedReader.readLine();

            if (firstLine != null)
            {
                Pattern p = Pattern.compile("(\\d+)");
                Matcher m = p.matcher(firstLine);
                String value = "";
                if (m.find())
                {
                    value = m.group(1);
                } else
                {
                    value = firstLine;
                }
                totalRAM = Long.valueOf(value);
                // The long product is widened to double. For example, 2000000 kB gives 2048000000
                // bytes.
                totalMemory = totalRAM * 1024;
            } else
            {
                bufferedReader.close();
            }
        } catch (IOException io)
        {

        } finally
        {
            try
            {
                if (fileReader != null)
                    fileReader.close();
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException io)
            {
            }
        }

        return totalMemory;
    }

    public static int getCpuCount()
    {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Returns "widthxheight" of the default display in pixels, such as "1080x1920", or "" for a
     * null context.
     */
    public static String getScreenResolution(Context context)
    {
        if (context == null)
        {
            return "";
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth() + "x" + windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Total size of the data partition in megabytes, as a string: block count times block size,
     * divided by 1024 twice. For example, 1000000 blocks of 4096 bytes give "3906". Returns "" on
     * failure.
     */
    public static String getStorageSize()
    {
        String totalSize = "";
        try
        {
            File dataDir = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDir.getPath());
            long totalBlock = statFs.getBlockCount();
            long blockSize = statFs.getBlockSize();
            long totalStorage = totalBlock * blockSize;
            totalSize = "" + totalStorage / 1024L / 1024L;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return totalSize;
    }

    public static String getPackageName(Context context)
    {
        return context.getApplicationInfo().packageName;
    }

    /**
     * Process ticks over total ticks as a fraction, cut to two decimals with "%" appended (0 when the
     * total can't be read). For example, 0.0123 becomes "0.01%"; the value is not multiplied by 100.
     */
    public static String getCpuUsage()
    {
        long processTime = readProcessCpuTime();
        long totalTime = readCpuTotal();

        double cpuUsage = totalTime > 0 ? 1.0 * processTime / totalTime : 0;
        // Locale.US keeps "." as the decimal separator, whatever the device locale is.
        String value = String.format(Locale.US, "%.2f", Math.floor(cpuUsage * 100) / 100);
        return value + "%";
    }

    /**
     * Sums the user, nice, system, idle, iowait, irq and softirq jiffies from the aggregate "cpu"
     * line of /proc/stat. That line begins "cpu" followed by two spaces, so splitting on single
     * spaces leaves an empty token at index 1 and user is at index 2. Returns 0 when the line
     * can't be read or has 8 or fewer tokens.
     */
    private static long readCpuTotal()
    {
        long totalTime = 0;
        String cpuInfo[] = null;
        try
        {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = reader.readLine();
            reader.close();
            cpuInfo = line.split(" ");
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        if (cpuInfo != null && cpuInfo.length > 8)
        {
            long user = Long.parseLong(cpuInfo[2]);
            long nice = Long.parseLong(cpuInfo[3]);
            long system = Long.parseLong(cpuInfo[4]);
            long ioWait = Long.parseLong(cpuInfo[6]);
            long idle = Long.parseLong(cpuInfo[5]);
            long irq = Long.parseLong(cpuInfo[7]);
            long softIrq = Long.parseLong(cpuInfo[8]);

            totalTime = user + nice + system + idle + ioWait + irq + softIrq;
        } else
        {
            totalTime = 0;
        }
        return totalTime;
    }

    /**
     * Sums utime, stime, cutime and cstime for this process. These are the 14th to 17th fields of
     * /proc/<pid>/stat, at indexes 13 to 16 after splitting on spaces.
     */
    private static long readProcessCpuTime()
    {
        long processTime = 0;
        String cpuInfo[] = null;

        try
        {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/" + pid
                            + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfo = load.split(" ");
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        long userTime = Long.parseLong(cpuInfo[13]);
        long systemTime = Long.parseLong(cpuInfo[14]);
        long childUserTime = Long.parseLong(cpuInfo[15]);
        long childSystemTime = Long.parseLong(cpuInfo[16]);
        processTime = userTime + systemTime + childUserTime + childSystemTime;

        return processTime;
    }

    /**
     * Reads versionName from the package manager once and caches it, holding the context's monitor
     * during the lookup. A null context or an unknown package stores "0.0".
     */
    public static String getAppVersionName(Context context)
    {
        if (appVersionName == null)
        {
            if (context == null)
            {
                appVersionName = "0.0";
            } else
            {
                try
                {
                    synchronized (context)
                    {
                        appVersionName = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).versionName;
                    }
                } catch (PackageManager.NameNotFoundException e)
                {
                    appVersionName = "0.0";
                }
            }
        }
        return appVersionName;
    }

    /**
     * Same pattern for versionCode. A failure stores 0, so the negative marker is not seen again
     * and no retry happens.
     */
    public static int getAppVersionCode(Context context)
    {
        if (appVersionCode < 0)
        {
            if (context == null)
            {
                appVersionCode = 0;
            } else
            {
                try
                {
                    synchronized (context)
                    {
                        appVersionCode = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e)
                {
                    appVersionCode = 0;
                }
            }
        }
        return appVersionCode;
    }

    /**
     * Joins the lower-cased language and country with "_": Locale.US gives "en_us", and a locale
     * with no country gives "en_". Locale.ENGLISH keeps the formatting independent of the device
     * locale.
     */
    public static String getLocale()
    {
        Locale os = Locale.getDefault();
        return String.format(Locale.ENGLISH, "%s_%s", new Object[] {
                        os.getLanguage().toLowerCase(),
                        os.getCountry().toLowerCase()
                }
        );
    }

    /**
     * Raw UTC offset of the default zone in whole hours, without daylight saving. Integer division
     * truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
     */
    public static int getTimeZoneOffset()
    {
        TimeZone tz = TimeZone.getDefault();
        return tz.getRawOffset() / 3600000;
    }

    /**
     * Returns cachedIdentifier, with a null value replaced by "".
     */
    public static String getCachedIdentifier()
    {
        if (cachedIdentifier == null)
        {
            cachedIdentifier = "";
        }
        return cachedIdentifier;
    }
}
