// Stand-in for the update library (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * check() runs the checker on a background thread, and when the information it sets says
 * hasUpdate, calls the prompter on the main thread. The agent's update() downloads the file at the
 * information's url into the cache directory (no install step). Failures of the check and the
 * outcome of the download are posted as an {@link UpdateResultMessage} on EventBus, with a null
 * error on success.
 */
public class UpdateManager {

    private UpdateManager() {
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private boolean wifiOnly;
        private IUpdateChecker checker;
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * When true, check() does nothing unless the active network is Wi-Fi.
         */
        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setChecker(IUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder setPrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public void check() {
            if (wifiOnly && !isWifi()) {
                return;
            }
            Agent agent = new Agent(context);
            new Thread(() -> {
                try {
                    checker.check(agent, url);
                } catch (Exception e) {
                    EventBus.getDefault().post(new UpdateResultMessage(new UpdateError("check failed", e)));
                    return;
                }
                if (agent.info != null && agent.info.hasUpdate) {
                    new Handler(Looper.getMainLooper()).post(() -> prompter.prompt(agent));
                }
            }).start();
        }

        private boolean isWifi() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    private static class Agent implements ICheckAgent, IUpdateAgent {
        private final Context context;
        private UpdateInfo info;

        Agent(Context context) {
            this.context = context;
        }

        @Override
        public void setInfo(String info) {
            this.info = new Gson().fromJson(info, UpdateInfo.class);
        }

        @Override
        public void update() {
            new Thread(() -> {
                UpdateError error = null;
                try {
                    download(info.url, new File(context.getCacheDir(), "update.apk"));
                } catch (Exception e) {
                    error = new UpdateError("download failed", e);
                }
                EventBus.getDefault().post(new UpdateResultMessage(error));
            }).start();
        }

        private static void download(String url, File file) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
