/*
 * Reports network arrivals and losses to LiveSdk for Wi-Fi, Ethernet and cellular networks. The
 * constructor registers a NetworkCallback with ConnectivityManager. For each available network,
 * the callback looks for a dotted IPv4 address and passes on type, id and address, or reports the
 * network lost when it has none. release unregisters the callback.
 */
package com.fenrelor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Listens for network changes and reports the IPv4 address of each network.
 */
class Connectivity
{
    /**
     * These values match ConnectivityManager's TYPE_MOBILE, TYPE_WIFI and TYPE_ETHERNET, the types
     * that onAvailable passes on.
     */
    public static final int NetworkNone = -1;
    public static final int NetworkMobile = 0;
    public static final int NetworkWifi = 1;
    public static final int NetworkEthernet = 9;

    static class Filter {
        /**
         * ip filter
         */
        Pattern m_pattern = Pattern.compile ("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
        boolean valid(String ip) {
            return m_pattern.matcher(ip).matches();
        }
    }

    private final Filter filter = new Filter();
    private ConnectivityManager manager;
    private ConnectivityManager.NetworkCallback callback;
    private WifiManager.MulticastLock multicastLock;

    Connectivity(Context context) {
        this.manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);


        // A request with several transport types matches a network carrying any one of them.
        NetworkRequest.Builder b = new NetworkRequest.Builder()
                .addTransportType(android.net.
                        NetworkCapabilities.
                        TRANSPORT_WIFI)
                .addTransportType(android.net.
                        NetworkCapabilities.TRANSPORT_ETHERNET)
                // listen cellular
                .addTransportType(android.net.
                        NetworkCapabilities.
                        TRANSPORT_CELLULAR);
        this.callback = new ConnectivityManager.NetworkCallback () {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);

                // get ip address
                String ip = null;
                LinkProperties lp = manager.getLinkProperties(network);
                Iterator<LinkAddress> it = lp.getLinkAddresses().iterator();
                while (it.hasNext()) {
                    LinkAddress la = it.next();
                    InetAddress a = la.getAddress();
                    // The first address that is neither wildcard nor loopback and passes the IPv4
                    // filter is used, so IPv6 link addresses are skipped.
                    if (!a.isAnyLocalAddress() &&
                            !a.isLoopbackAddress() &&
                            filter.valid(a.getHostAddress())) {
                        ip = a.getHostAddress();
                        break;
                    }
                }

                // The network id is parsed as an integer from network.toString(), and onLost uses
                // the same id.
                int id = Integer.parseInt(network.toString());
                // A network with no usable IPv4 address is reported as lost rather than available.
                if (ip == null) {
                    LiveSdk.instance.on_network_lost(id);
                }
                else {
                    int type = manager.getNetworkInfo(network).
                            getType();
                    LiveSdk.instance.on_network_avail(type, id, ip);
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);

                int id = Integer.parseInt(network.toString());
                LiveSdk.instance.on_network_lost(id);
            }
        };
        this.manager.registerNetworkCallback(
                b.build(),
                this.callback);
    }

    void release() {
        manager.unregisterNetworkCallback(callback);
        this.callback = null;
        this.manager = null;
    }
};
