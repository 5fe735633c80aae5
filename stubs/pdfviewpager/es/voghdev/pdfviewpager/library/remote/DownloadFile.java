/*
 * Stand-in for the pdfviewpager library (es.voghdev.pdfviewpager), which no registry here serves:
 * the download callbacks that RemotePDFViewPager reports to.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
