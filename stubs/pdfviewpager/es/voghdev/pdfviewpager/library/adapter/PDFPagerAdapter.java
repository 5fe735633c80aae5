/*
 * Stand-in for the pdfviewpager library (es.voghdev.pdfviewpager), which no registry here serves:
 * pages of one PDF file, drawn with android.graphics.pdf.PdfRenderer. A bare name is looked up in
 * the app's cache folder, where RemotePDFViewPager saves its downloads. Where the host has no
 * native PDF renderer, as under Robolectric, it holds the file and shows no pages.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final File mFile;
    private PdfRenderer mRenderer;

    public PDFPagerAdapter(Context context, String pdfPath) {
        mContext = context;
        mFile = pdfPath.contains("/") ? new File(pdfPath) : new File(context.getCacheDir(), pdfPath);
        try {
            mRenderer = new PdfRenderer(ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException | RuntimeException | LinkageError e) {
            // A host without the PDF renderer's native code (Robolectric) shows no pages.
            e.printStackTrace();
        }
    }

    /** The PDF file this adapter shows. */
    public File getFile() {
        return mFile;
    }

    @Override
    public int getCount() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(mContext);
        PdfRenderer.Page pdfPage = mRenderer.openPage(position);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(pdfPage.getWidth(), 1), Math.max(pdfPage.getHeight(), 1), Bitmap.Config.ARGB_8888);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        pdfPage.close();
        page.setImageBitmap(bitmap);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
        if (mRenderer != null) {
            mRenderer.close();
        }
    }
}
