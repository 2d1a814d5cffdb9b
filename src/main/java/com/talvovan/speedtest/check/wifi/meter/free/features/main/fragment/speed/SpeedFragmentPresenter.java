package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvovan.speedtest.check.wifi.meter.free.Constants;
import com.talvovan.speedtest.check.wifi.meter.free.data.manager.DataManager;
import com.talvovan.speedtest.check.wifi.meter.free.data.manager.ResultDao;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.Address;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.PageListener;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

/**
 * Drives the speed screen: loads the server list, picks the nearest server, moves the test from
 * download to upload and saves the result. Calls to the view are skipped while it is detached.
 */
public class SpeedFragmentPresenter {
    private static final String TAG = "SpeedFragmentPresenter";
    private static final int TIMEOUT_MS = 5000;

    private SpeedChangeListener view;
    private PageListener pageListener;
    private Context context;
    private Disposable disposable;

    public SpeedFragmentPresenter() {
    }

    public void attachView(SpeedChangeListener view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setListener(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Stores the Start click count, lets the host preload its ad, then loads the server list in
     * the background. The view gets the list, a date hint for TLS failures, or a load failure.
     */
    public void getDataFromApi(Context context, int countGo) {
        this.context = context.getApplicationContext();
        AppPreference preference = AppPreference.getInstance(this.context);
        preference.setKeyShowAds("EXTRA_KEY_ADS_FULL_CLICK_GO", countGo);
        if (pageListener != null) {
            pageListener.loadFullAdsGoogleClickTest();
        }
        final String url = preference.getMyString(Constants.KEY_SERVER_LIST_URL, Constants.DEFAULT_SERVER_LIST_URL);
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.fromCallable(() -> loadServers(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(servers -> {
                    if (view == null) {
                        return;
                    }
                    if (servers.isEmpty()) {
                        view.apiLoadFaild();
                    } else {
                        view.onGetDataFromApiCompleted(servers);
                    }
                }, throwable -> {
                    Log.w(TAG, "Server list failed: " + throwable);
                    if (view == null) {
                        return;
                    }
                    if (isCertificateFailure(throwable)) {
                        view.showDateFailToast();
                    } else {
                        view.apiLoadFaild();
                    }
                });
    }

    private static List<Address> loadServers(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                List<Address> servers = new Gson().fromJson(reader, new TypeToken<List<Address>>() {
                }.getType());
                // An empty body parses to null.
                return servers != null ? servers : new ArrayList<Address>();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A wrong device date shows up as a TLS or certificate error somewhere in the cause chain.
     */
    private static boolean isCertificateFailure(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof SSLException || t instanceof CertificateException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {ping host, download URL, upload URL} of the server nearest the last known location,
     * or of the first server when no location is known. Needs getDataFromApi to have run.
     */
    public String[] getNearestServer(List<Address> servers) {
        Address nearest = servers.get(0);
        Location location = getLastLocation();
        if (location != null) {
            float[] distance = new float[1];
            float best = Float.MAX_VALUE;
            for (Address server : servers) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        server.getLat(), server.getLon(), distance);
                if (distance[0] < best) {
                    best = distance[0];
                    nearest = server;
                }
            }
        }
        return new String[]{nearest.getHost(), nearest.getDownloadUrl(), nearest.getUploadUrl()};
    }

    /**
     * The newest last known fix over all enabled providers, or null without a location permission.
     */
    private Location getLastLocation() {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if ((!fine && !coarse) || locationManager == null) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }

    public void requestForDownload() {
        if (view != null) {
            view.onDownloadRequest();
        }
    }

    public void requestForUpload() {
        if (view != null) {
            view.onUploadRequest();
        }
    }

    /**
     * Saves the result, stores the averages over all saved results (the fallback values of the
     * speed screen are drawn from them), then hands the result to the host, or to the view when
     * there is no host.
     */
    public void saveResult(String name, double ping, double download, double upload) {
        String time = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date());
        Result result = new Result(name, ping, download, upload, time);
        ResultDao resultDao = DataManager.query().getResultDao();
        resultDao.insert(result);

        List<Result> results = resultDao.getAll();
        double pingSum = 0;
        double downloadSum = 0;
        double uploadSum = 0;
        for (Result saved : results) {
            pingSum += saved.getPing();
            downloadSum += saved.getDownload();
            uploadSum += saved.getUpload();
        }
        int count = results.size();
        AppPreference preference = AppPreference.getInstance(context);
        preference.setPingAverage("KEY_PING_AVERAGE", (float) (pingSum / count));
        preference.setPingAverage("KEY_DOWNLOAD_AVERAGE", (float) (downloadSum / count));
        preference.setPingAverage("KEY_UPLOAD_AVERAGE", (float) (uploadSum / count));

        if (pageListener != null) {
            pageListener.onTestSuccess(result);
        } else if (view != null) {
            view.callActivityCompleteFail(result);
        }
    }
}
