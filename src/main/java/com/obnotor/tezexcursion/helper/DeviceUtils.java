/*
 * Reads device facts for the app: a screen density bucket for choosing image sizes, the first
 * non-loopback IPv4 address, whether a permission is granted, and the UI language. Each method is
 * static and stateless, and reads the given Context or the network interfaces afresh on every
 * call.
 */
package com.obnotor.tezexcursion.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import com.obnotor.tezexcursion.model.ExcursionImageDto.ScreenDensity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class DeviceUtils {

    /**
     * Large and extra-large screens get xxhdpi whatever their density. Other screens fall into the
     * smallest bucket whose threshold (160, 240, 320) covers densityDpi, so a 213 dpi phone gets
     * hdpi and a 480 dpi phone falls through to xxhdpi.
     */
    public static ScreenDensity getScreenDensity(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int screenLayout = context.getResources().getConfiguration().screenLayout;
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
                || (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return ScreenDensity.xxhdpi;
        }

        if (displayMetrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) return ScreenDensity.mdpi;
        if (displayMetrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) return ScreenDensity.hdpi;
        if (displayMetrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) return ScreenDensity.xhdpi;
        return ScreenDensity.xxhdpi;
    }

    public static String getIpAddress() {
        String ip = null;
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first
            // address that is IPv4 and not loopback, skipping IPv6 and loopback entries.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    ip = inetAddress.getHostAddress();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return ip;
                    }
                }
            }
        } catch (Exception ex) {
            // A failure while listing interfaces is logged and ends the search, so the method then
            // returns null, just as when no address qualifies.
            Log.e("IP Address", ex.toString());
        }
        return null;
    }

    public static boolean hasPermission(final Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getLanguageCode(final Context context){
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
