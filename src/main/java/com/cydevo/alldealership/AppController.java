package com.cydevo.alldealership;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cydevo.alldealership.network.ApiInterface;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import prefs.PrefsStore;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.AppInitializer;

/**
 * The Application: holds the Retrofit service and the item being opened. Every ApiInterface method
 * takes a full URL, so the base URL below only satisfies Retrofit.
 */
public class AppController extends Application {

    /**
     * When this system property is set (e.g. "http://127.0.0.1:8080"), requests to the hosts written
     * in the code go to that server instead: scheme, host and port are replaced, path and query kept.
     */
    public static final String SERVER_PROPERTY = "centralavenue.server";

    private static AppController instance;

    private ApiInterface apiService;
    private String currentTitle;
    private String currentUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInitializer.init(this);
    }

    public static AppController getInstance() {
        return instance;
    }

    public ApiInterface getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String url = request.url().toString();
                            String routed = route(url);
                            if (!routed.equals(url)) {
                                request = request.newBuilder().url(routed).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl("https://api.vendor.example/")
                    .client(client)
                    // answers on the main thread, as Retrofit does on a device (under a JVM it would not)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiService;
    }

    /**
     * The user id sent as "&u=" with the dealer URLs: the signed-in customer's id, "" when none.
     * (Not named getUserId: the framework's ContextWrapper has a hidden instance getUserId().)
     */
    public static String getAppUserId() {
        return (String) PrefsStore.get(instance, "CUSTOMER_ID", "", PrefsStore.PrefType.STRING);
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * Returns the http(s) url sent to the server named by {@link #SERVER_PROPERTY}, or the url
     * unchanged when the property is not set.
     */
    public static String route(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int end = url.indexOf("://") + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }
}
