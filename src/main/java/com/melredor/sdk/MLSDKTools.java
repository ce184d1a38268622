/*
 * Static helpers that read settings and facts about the app and the device. Each one that can fail
 * catches the failure and answers with a fallback ("", an empty map, "NONE" or the fixed MAC)
 * instead of throwing. getAssetPropConfig feeds MLPluginFactory, which turns its map into
 * MLSDKParams and the plugin list. getAndroidID, getMac and GetNetworkType feed the X-App-*
 * headers that MLHttpUtils builds for each signed request. Nothing is cached, so every call reads
 * the asset, the APK or the system service again.
 */
package com.melredor.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers for the SDK: settings assets, app and device facts.
 */
public class MLSDKTools {

    /**
     * An empty string counts as absent, the same as null; a string of spaces does not, since its
     * length is above zero.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * versionName of the installed package, or "" when unknown.
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without versionName leaves the field null, which is turned into "" here.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads a .properties file from assets into a key/value map. A missing or unreadable file
     * gives an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<String, String>();
        InputStream in = null;
        // open is inside the try, so a missing asset or a null context ends in the catch instead
        // of reaching the caller.
        try {
            in = context.getAssets().open(fileName);
            Properties props = new Properties();
            props.load(in);
            // The map is filled only after props.load has read the whole file, so a failure
            // part-way leaves it empty rather than half filled. Properties keeps trailing spaces
            // of values, which is why MLSDKParams and loadPluginInfo trim them.
            for (String key : props.stringPropertyNames()) {
                map.put(key, props.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not load failed; an error on close is
            // ignored because the map is already complete.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return map;
    }

    /**
     * The channel that packaging writes as an empty file "META-INF/<prefix><channel>" into the
     * APK: "META-INF/MLchannel_1033" gives "1033". Returns "" when there is none.
     */
    public static String getLogicChannel(Context context, String prefix) {
        if (context == null) {
            return "";
        }
        // With prefix "MLchannel_" the start is "META-INF/MLchannel_", 19 characters, so
        // substring(19) of "META-INF/MLchannel_1033" is "1033".
        String start = "META-INF/" + prefix;
        ZipFile zip = null;
        try {
            // sourceDir is the path of the installed APK, opened as a zip only to list entry
            // names; no entry is read.
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // When several entries match, the first in the zip's entry order is returned. An
                // entry equal to the start itself gives "".
                if (name.startsWith(start)) {
                    // Returning from inside the try still runs the finally block, so the zip is
                    // closed on this path too.
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            // no readable package file: no logic channel
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return "";
    }

    public static String getAndroidID(Context context) {
        try {
            // A null answer or any exception, for example from a null context, becomes "", so
            // header code can use the value without a null check.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MAC of wlan0, or the fixed "02:00:00:00:00:00" that Android reports when it is hidden.
     */
    public static String getMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared ignoring case, is examined; every other
                // interface is skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A wlan0 with no readable address ends the search at once and falls through
                    // to the fixed value.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // b & 0xff turns the signed byte into 0..255, so %02X prints two upper-case
                    // hex digits: byte -1 becomes 255 and prints "FF", byte 10 prints "0A".
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface list
        }
        return "02:00:00:00:00:00";
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE", "ETHERNET" or "NONE".
     */
    public static String GetNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No ConnectivityManager, no active network, or a network that is not yet connected
            // all count as "NONE".
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "ETHERNET";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For mobile data the radio subtype picks the generation: LTE gives "4G", NR "5G",
                // the UMTS/HSPA/EVDO group "3G", the GPRS/EDGE/CDMA group "2G", and any unlisted
                // subtype "MOBILE".
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    default:
                        return "MOBILE";
                }
            }
            // Other transports, such as Bluetooth or VPN, are reported as "MOBILE" as well.
            return "MOBILE";
        } catch (Exception e) {
            // Any exception gives "NONE", for example the SecurityException thrown when
            // ACCESS_NETWORK_STATE is not granted.
            return "NONE";
        }
    }
}
