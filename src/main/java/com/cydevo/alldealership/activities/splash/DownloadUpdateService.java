/*
 * Downloads update files for one package into the app's Json folder and reports progress through a
 * notification and a local broadcast. onHandleIntent builds notification 0, reads the PACKAGE and
 * URL extras and calls downloadUpdate. downloadUpdate makes a blocking API call and then hands
 * over to downloadFromFtp. That method lists the remote directory, fetches each file that passes
 * its filters into the Json folder and ends in finishDownload. A failure in either step cancels
 * the notifications and broadcasts a response with progress -1, so "message_progress" listeners
 * see 100 on success and -1 on failure.
 */
package com.cydevo.alldealership.activities.splash;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.modelapi.DownloadUpdateResponse;
import com.cydevo.centralavenue.R;

import ftp.FtpClient;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import utils.StorageUtils;

public class DownloadUpdateService extends IntentService {

    private int totalFileSize;
    /**
     * Set in onHandleIntent before any download step, because the failure paths and finishDownload
     * both use it.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Taken from the PACKAGE extra; it names the remote subdirectory under dynamic/, both for the
     * status call and for each file path.
     */
    private String packageName;

    public DownloadUpdateService() {
        super("Download Service");
    }

    /**
     * Any exception during the listing or a transfer ends the whole loop. Files already written
     * stay, the remaining ones are not fetched, and the -1 response is broadcast instead of
     * finishDownload running.
     */
    private void downloadFromFtp(ResponseBody body) throws IOException {
        Log.d("ftpfilename", "Inside Download");
        try {

            FtpClient client = new FtpClient();

            client.connect("ftp.updates.example", "FTP_USER", "FTP_PASSWORD");

            String status = client.getStatus("dynamic/" + packageName);


            Log.d("ftpfilename", "STATUS" + status);

            // to download all the files in the directory

            String[] fileName = client.listFiles();

            // Each name passes three filters before transfer: it must not start with X or x, must
            // not be _update.json in any letter case, and must not resolve outside the Json
            // folder.
            for (int i = 0; i < fileName.length; i++) {
                // Skip all file names which start with X or x
                if (fileName[i].charAt(0) == 'X' || fileName[i].charAt(0) == 'x') {
                    continue;
                }

                if(fileName[i].equalsIgnoreCase("_update.json"))
                    continue;

                String jsonDir = StorageUtils.getPath(this, "Json");
                // Guards the local write path: a name such as "../a.json" would resolve outside
                // jsonDir, so it is skipped rather than downloaded.
                if (!isInsideFolder(jsonDir, fileName[i])) {
                    Log.d("ftpfilename", "FTP File Name: Skipping file: " + fileName[i]);
                    continue;
                }

                // The remote file /dynamic/<package>/<name> is saved as jsonDir/<name>, so the
                // local copy keeps the remote file name.
                client.downloadFile("/dynamic/" + packageName + "/" + fileName[i],
                        jsonDir + "/" + fileName[i]);

                Log.d("ftpfilename", "FTP File Name: Actually downloading files: " + fileName[i]);
            }


            finishDownload();

        } catch (Exception e) {
            String failure = "Failure : " + e.getLocalizedMessage();

            Log.d("ftpfilename", "FTP Failure: " + failure);
            notificationManager.cancelAll();
            broadcastProgress(new DownloadUpdateResponse(-1));
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check.
     * With base /data/Json, "a.json" becomes /data/Json/a.json, which starts with "/data/Json/"
     * and passes, while "../a.json" becomes /data/a.json and fails. The appended separator also
     * rejects a sibling such as /data/Json2/a.json.
     */
    private static boolean isInsideFolder(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    private void downloadUpdate(String url) {

        Call<ResponseBody> call = AppController.getInstance().getApiService().downloadUpdate(url);
        try {
            // execute() blocks until the response arrives, which is acceptable here because
            // onHandleIntent runs on the IntentService worker thread, not the main thread.
            Response<ResponseBody> response = call.execute();
            downloadFromFtp(response.body());
        } catch (IOException e) {
            e.printStackTrace();
            notificationManager.cancelAll();
            broadcastProgress(new DownloadUpdateResponse(-1));
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * updateProgress broadcasts the 100 response a second time and fills the bar. The notification
     * is then reposted as "File Downloaded" without a bar, and cancelAll removes it straight
     * after.
     */
    private void finishDownload() {
        Log.d("afterdownload", "onDownloadComplete");
        DownloadUpdateResponse downloadResponse = new DownloadUpdateResponse();
        downloadResponse.setProgress(100);
        broadcastProgress(downloadResponse);
        updateProgress(downloadResponse);
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("File Downloaded");
        notificationManager.notify(0, notificationBuilder.build());
        notificationManager.cancelAll();
    }

    private void broadcastProgress(DownloadUpdateResponse download) {
        Log.d("afterdownload", "onDownloadComplete");
        Log.d("afterdownload", "onDownloadComplete" + download);
        // Receivers must register with LocalBroadcastManager for the "message_progress" action and
        // read the response from the "download" extra.
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void updateProgress(DownloadUpdateResponse downloadResponse) {
        broadcastProgress(downloadResponse);
        notificationBuilder.setProgress(100, downloadResponse.getProgress(), false);
        notificationBuilder.setContentText(
                "Downloading file " + downloadResponse.getCurrentFileSize() + "/" + totalFileSize + " MB");
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Notification 0 is created first so that every later path, success or failure, has a
        // manager and builder to update or cancel.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Downloading Updates")
                .setAutoCancel(true);

        notificationManager.notify(0, notificationBuilder.build());
        // Both extras are read without checks, so the starting intent must carry a bundle with
        // PACKAGE and URL.
        packageName = intent.getExtras().getString("PACKAGE");
        String url = intent.getExtras().getString("URL");
        downloadUpdate(url);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the progress notification when the app's task is removed from recents.
        notificationManager.cancel(0);
    }

}
