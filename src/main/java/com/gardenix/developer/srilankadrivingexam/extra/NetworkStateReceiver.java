/*
 * Reports network connectivity to one static listener shared by every receiver instance.
 * Registering a listener starts a background thread that opens a socket to a check host and
 * reports whether it connected. After that, each connectivity-change broadcast reports the local
 * active-network state instead, without opening a socket. Unregistering sets the listener to null,
 * so later broadcasts are ignored.
 */
package com.gardenix.developer.srilankadrivingexam.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Registering replaces any earlier listener; only one is kept.
     */
    private static ConnectivityListener connectivityListener = null;

    public static void registerNetworkListener(ConnectivityListener connectivityListener) {
        setConnectivityListener(connectivityListener);
    }

    public static void unregisterNetworkListener() {
        setConnectivityListener(null);
    }

    public static boolean isConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Connected means an active network that is both available and connected. A missing
            // connectivity service or no active network yields false.
            isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        }
        return isConnected;
    }

    private static void setConnectivityListener(final ConnectivityListener connectivityListener) {
        NetworkStateReceiver.connectivityListener = connectivityListener;
        if (connectivityListener != null) {
            // The socket probe blocks, so it runs on a new thread; the listener therefore gets
            // this first report off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectivityListener.onNetworkConnectionChanged(isConnectedToGoogle());
                }
            }).start();

        }
    }

    /**
     * Blocking network call, so never call it on the main thread. It times out after 5000 ms and
     * returns false on any exception. The host is the connectivity.check.host system property,
     * google.com when unset.
     */
    public static boolean isConnectedToGoogle() {
        try {
            Socket sock = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(System.getProperty("connectivity.check.host", "google.com"), 80);

            sock.connect(socketAddress, 5000);
            sock.close();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (connectivityListener != null) {
            // Broadcasts with any other action, or with a null action, are ignored.
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityListener.onNetworkConnectionChanged(isConnected(context));
            }
        }
    }

    public interface ConnectivityListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
