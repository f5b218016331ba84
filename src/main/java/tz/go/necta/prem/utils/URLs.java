package tz.go.necta.prem.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class URLs {

    Boolean live;

    public URLs(Boolean live) {
        this.live = live;
    }

    /**
     * A null live throws on unboxing. False selects the test host. The system property
     * prem.picture.url (ending in "/") points the live address at another server.
     */
    public String getPictureUrl() {
        if (!this.live)
            return "https://test.school-records.example/prem_data/photos/";
        else
            return System.getProperty("prem.picture.url", "https://school-records.example/prem_data/photos/");
    }

    /**
     * Returns null when no network is active.
     */
    public NetworkInfo checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
