/*
 * Shows a remote PDF in three steps. newInstance packs the link and the title into the arguments.
 * onCreateView sets the toolbar, raises a spinner and builds a RemotePDFViewPager with this
 * fragment as its listener. The DownloadFile.Listener callbacks finish the job: onSuccess gives
 * the pager an adapter and makes it root's content, while onFailure and onDestroyView only dismiss
 * the spinner. onDestroyView also closes any adapter.
 */
package com.caldalor.occ.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.caldalor.occ.R;
import com.caldalor.occ.util.OCCPrefs;
import com.caldalor.occ.widget.BaseFragment;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * Downloads one PDF from its link behind a spinner and shows it page by page.
 */
public class RemotePdfViewFragment extends BaseFragment implements DownloadFile.Listener {

    /**
     * Argument keys written by newInstance and read back in onCreateView and the download
     * callbacks.
     */
    public static final String URL = "url";
    public static final String NAME = "name";

    LinearLayout root;
    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;
    /**
     * Created in onCreateView and dismissed in onSuccess, onFailure and onDestroyView, so it must
     * exist before any of those run.
     */
    private ProgressDialog dialog;

    public static RemotePdfViewFragment newInstance(String url, String name) {
        RemotePdfViewFragment frag = new RemotePdfViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(NAME, name);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_remote_pdf_view, container, false);
        ButterKnife.bind(this, mView);

        getHomeActivity().setToolbarTitle(getArguments().getString(NAME));
        getHomeActivity().showBackButton();

        dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays up until a download callback or onDestroyView
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setMessage("Loading");
        dialog.show();
        // The download result arrives in onSuccess or onFailure. The pager is not placed in the
        // layout until onSuccess.
        remotePDFViewPager = new RemotePDFViewPager(getContext(), getArguments().getString(URL), this);

        return mView;
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // As on the tablet, the adapter finds the download by the file name taken from the URL.
        adapter = new PDFPagerAdapter(getContext(), OCCPrefs.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        // Clears root first, so the pager becomes its only child; the tests read it back as child
        // 0.
        root.removeAllViewsInLayout();
        root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.dismiss();
    }

    @Override
    public void onFailure(Exception e) {
        // Only logs the error. Root keeps what it had, so no pages appear.
        e.printStackTrace();
        dialog.dismiss();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
        // The adapter is still null when the view goes before any download succeeded, hence the
        // check.
        if (adapter != null) {
            adapter.close();
        }
    }
}
