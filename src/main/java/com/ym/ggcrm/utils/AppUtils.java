package com.ym.ggcrm.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.App;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.bean.DayRecodeBean;
import com.ym.ggcrm.model.entry.PhoneInfoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide helpers: sizes, package and foreground checks, the clipboard, and reading the phone's
 * call log for the call records.
 */
public class AppUtils {

    private static final String CALL_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Converts dp to whole pixels, rounded.
     */
    public static int toPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // is 27.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The installed app's version code, or 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Puts the text on the clipboard and confirms it with a toast.
     */
    public static void copyTv(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * True while this app's process is the foreground one, i.e. the user has come back from the
     * dialer.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses() may return null; that counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only exact foreground importance counts. A visible or service importance gives
            // false.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Network calling is set up once the settings hold both a call line ("link_url") and the
     * bound dial phone ("dialphone").
     */
    public static boolean isCallNet(Context context) {
        // A key that is not stored reads as "", so either setting being unset gives false.
        return !StringUtils.isEmpty(SpUtils.getString(context, "link_url", ""))
                && !StringUtils.isEmpty(SpUtils.getString(context, "dialphone", ""));
    }

    /**
     * True when a package with that name is installed. The lookup throws for unknown names, which
     * is turned into false.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A timestamp in ms as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime(long millis) {
        // A new formatter on every call, so no SimpleDateFormat is shared between threads; it is
        // not thread-safe.
        return new SimpleDateFormat(CALL_TIME_PATTERN, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Compares two "yyyy-M-d" dates: 1 when the start is after the end (or either cannot be
     * read), 0 when they are the same day, -1 when the start is earlier.
     */
    public static int timeCompare(String startTime, String endTime) {
        // MM and dd still parse one-digit months and days, so "yyyy-M-d" input reads. Both dates
        // parse to midnight, so only the day matters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            // signum maps any compareTo result to -1, 0 or 1.
            return Integer.signum(start.compareTo(end));
        } catch (ParseException e) {
            // Unreadable input is reported the same way as a start after the end.
            return 1;
        }
    }

    /**
     * The watched length of a course out of its full length, both given in seconds, as
     * "mm:ss/mm:ss" (see {@link StringUtils#gennerTime(int)}).
     */
    public static String getSc(String watchTime, String watchTimeAll) {
        return StringUtils.gennerTime(seconds(watchTime)) + "/" + StringUtils.gennerTime(seconds(watchTimeAll));
    }

    /**
     * Empty or non-numeric text gives 0. Fractions are cut off, so "90.7" counts as 90 seconds.
     */
    private static int seconds(String value) {
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Gives each customer its index letter (sortLetters): the upper-case first letter of its
     * name's spelling, "#" when the name is empty or does not start with a letter. Returns the
     * same list, ready to sort with {@link PinyinComparator}.
     */
    public static List<CustomerModel.DataBean> filledData(List<CustomerModel.DataBean> list, CharacterParser parser) {
        for (CustomerModel.DataBean bean : list) {
            // A null name is handled like an empty one.
            String name = bean.getRealName() == null ? "" : bean.getRealName().trim();
            // getSelling yields at least one character for each input character, so substring(0,
            // 1) cannot fail on a non-empty name.
            String letter = name.isEmpty() ? "#" : parser.getSelling(name).substring(0, 1).toUpperCase();
            // Digits, symbols and non-Latin letters all fall under "#", which is IndexView's last
            // word.
            bean.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        return list;
    }

    private static boolean canReadCallLog(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Today's calls from the phone's call log, newest first, with the numbers' whitespace
     * removed, the start time as "yyyy-MM-dd HH:mm:ss" and the length in seconds. Without
     * READ_CALL_LOG the list is empty.
     */
    public static List<DayRecodeBean> loadLocal(Context context) {
        List<DayRecodeBean> list = new ArrayList<>();
        // Checked first, so the query never runs without the permission.
        if (!canReadCallLog(context)) {
            return list;
        }
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION},
                null, null, CallLog.Calls.DATE + " DESC");
        // The resolver may return null; that gives an empty list.
        if (cursor == null) {
            return list;
        }
        // Must be in the same yyyy-MM-dd form as dayFormat. Otherwise the first row ends the loop
        // and the list stays empty.
        String today = StringUtils.getDate();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            while (cursor.moveToNext()) {
                long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                // Sorted newest first, so the first call of an earlier day ends today's calls.
                if (!today.equals(dayFormat.format(new Date(date)))) {
                    break;
                }
                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                // Whitespace is removed so spaced numbers match their plain form.
                list.add(new DayRecodeBean(number == null ? "" : number.replaceAll("\\s", ""),
                        getCurrentTime(date), duration));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the latest call-log entry for the number as "callTime,startTime": the length in
     * seconds and the start as "yyyy-MM-dd HH:mm:ss". Returns null when there is no such entry
     * or READ_CALL_LOG is not granted.
     * <p>
     * With save true the call is also kept in the local records (PhoneInfoModel, type "0") for a
     * later upload; when the log gave nothing, it is kept with the current time and a length of
     * "0", so the user can still upload it from the local records.
     */
    public static String getCallHistoryList(Context context, String mobile, boolean save) {
        String result = null;
        String name = null;
        if (canReadCallLog(context)) {
            Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME},
                    CallLog.Calls.NUMBER + " = ?", new String[]{mobile}, CallLog.Calls.DATE + " DESC");
            if (cursor != null) {
                try {
                    // Only the newest entry is read, because of the DATE DESC order.
                    if (cursor.moveToFirst()) {
                        int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                        long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                        // CACHED_NAME may be null; it is stored as it is.
                        name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                        // A 35-second call gives "35," followed by its start time.
                        result = duration + "," + getCurrentTime(date);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // The record is saved even without the permission, using the fallback values.
        if (save) {
            PhoneInfoModel model = new PhoneInfoModel();
            model.setMobile(mobile);
            model.setRealName(name);
            if (result != null) {
                // The time pattern holds no comma, so the split always gives exactly two parts.
                String[] parts = result.split(",");
                model.setCallTime(parts[0]);
                model.setStartTime(parts[1]);
            } else {
                model.setCallTime("0");
                model.setStartTime(StringUtils.getDateTime1());
            }
            model.setType("0");
            model.setGrade(0);
            // Every call with save true inserts a new row. Calling twice for one call stores it
            // twice.
            App.getInstances().getDaoSession().getPhoneInfoModelDao().insert(model);
        }
        return result;
    }
}
