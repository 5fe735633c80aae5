/*
 * Stand-in for the pdfviewpager library (es.voghdev.pdfviewpager), which no registry here serves:
 * a ViewPager that downloads a PDF into the app's cache folder, named by what follows the URL's
 * last '/', then reports the saved path on the main thread.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, final String url, final DownloadFile.Listener listener) {
        super(context);
        final File destination = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        new AsyncTask<Void, Integer, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(destination)) {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        for (int n; (n = in.read(buffer)) != -1; done += n) {
                            out.write(buffer, 0, n);
                        }
                        // Progress is reported once, after the whole body is saved, unlike the
                        // library, which reports it while the download goes on.
                        publishProgress(done, total);
                    }
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                listener.onProgressUpdate(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(Exception error) {
                if (error == null) {
                    listener.onSuccess(url, destination.getAbsolutePath());
                } else {
                    listener.onFailure(error);
                }
            }
        }.execute();
    }
}
