/*
 * Shows a list of DropboxCurrentResult entries in a RecyclerView, choosing a folder row or a file
 * row for each entry from its type value. getItemViewType maps each entry to a view type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder writes the name and stores
 * the entry in the holder. The holders' click handlers then pass that stored entry and an action
 * code to the single listener given to setOnItemClickListener. That listener must be set before
 * any row is tapped, because the handlers call it without a null check.
 */
package com.caldalor.occ.adapters;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.occ.R;
import com.caldalor.occ.util.DropboxCurrentResult;

import java.util.List;

public class ResourceFolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are compared with DropboxCurrentResult.getType(), and they also serve as
     * RecyclerView view types and as click action codes.
     */
    private static final int TYPE_FOLDER = 0;
    private static final int TYPE_FILE = 1;

    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Kept by reference, not copied, so whatever the caller later does to this list is what the
     * adapter counts and binds.
     */
    private List<DropboxCurrentResult> mDropboxFolderList;

    /**
     * Constructor
     *
     * @param aActivity   Parent activity
     * @param aFolderList Items to display
     */
    public ResourceFolderListAdapter(final Activity aActivity, List<DropboxCurrentResult> aFolderList) {
        mLayoutInflater = LayoutInflater.from(aActivity);
        mDropboxFolderList = aFolderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {

        final RecyclerView.ViewHolder holder;
        // Any type other than TYPE_FILE gets the folder layout, which matches the fallback in
        // getItemViewType.
        if (type == TYPE_FILE) {
            View view = mLayoutInflater.inflate(R.layout.dropbox_file_item, viewGroup, false);
            holder = new DropboxFileListViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.dropbox_folder_item, viewGroup, false);
            holder = new DropboxFolderListViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The switch uses the holder's own view type, so each cast matches the holder class that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case TYPE_FOLDER:
            {
                final DropboxFolderListViewHolder aFolderHolder = (DropboxFolderListViewHolder) holder;
                DropboxCurrentResult aFolderMetadata = mDropboxFolderList.get(position);
                aFolderHolder.mFolderName.setText(aFolderMetadata.getName());
                // The entry is stored so the click handler reports the item currently shown; a
                // recycled holder gets a new entry on each bind.
                aFolderHolder.mMetadata = aFolderMetadata;
            }
            break;
            case TYPE_FILE:
            {
                final DropboxFileListViewHolder aFileHolder = (DropboxFileListViewHolder) holder;
                DropboxCurrentResult aFileMetadata = mDropboxFolderList.get(position);
                aFileHolder.mFileName.setText(aFileMetadata.getName());
                aFileHolder.mMetadata = aFileMetadata;
            }
            break;
        }
    }

    /**
     * Interface declare behavior of when item clicked
     */
    public interface OnItemClickListener {
        /**
         * Call when item click
         *
         * @param metadata Clicked item
         * @param action   Click action: 0 folder, 1 file, 2 share
         */
        public void onItemClick(DropboxCurrentResult metadata, int action);
    }

    /**
     * Set item click listener
     *
     * @param aListener On item click listener
     */
    public void setOnItemClickListener(final OnItemClickListener aListener) {
        mOnItemClickListener = aListener;
    }

    @Override
    public int getItemCount() {
        return mDropboxFolderList.size();
    }

    /**
     * Get number of selected item
     *
     * @return Number of folder selected
     */
    public int getNumSelected() {
        // Returns the full list size, the same value as getItemCount.
        return mDropboxFolderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose type is neither 0 nor 1 falls back to TYPE_FOLDER; for example, type 5
        // shows as a folder row.
        int viewType = TYPE_FOLDER;
        if (mDropboxFolderList.get(position).getType() == TYPE_FOLDER) {
            viewType = TYPE_FOLDER;
        } else if (mDropboxFolderList.get(position).getType() == TYPE_FILE) {
            viewType = TYPE_FILE;
        }
        return viewType;
    }

    /**
     * Get selected folder
     *
     * @return Selected folder
     */
    public List<DropboxCurrentResult> getSelectedFolder() {
        // Returns the adapter's own list object, so edits made through it change what the adapter
        // displays.
        return mDropboxFolderList;
    }

    /**
     * Holder for each Dropbox folder
     */
    public class DropboxFolderListViewHolder extends RecyclerView.ViewHolder {

        /**
         * Folder name view
         */
        @BindView(R.id.dropboxfoldername)
        TextView mFolderName;

        /**
         * Card view
         */
        @BindView(R.id.dropboxfoldercardview)
        CardView mFolderCardView;

        /**
         * Current holding metadata
         */
        DropboxCurrentResult mMetadata;

        /**
         * Construct a new DropboxFolder folder holder
         *
         * @param aItemView Layout view
         */

        public DropboxFolderListViewHolder(final View aItemView) {
            super(aItemView);

            // Binding fills mFolderName and mFolderCardView, so it must run before the click
            // listener is attached below.
            ButterKnife.bind(this, aItemView);

            // add the click listener
            mFolderCardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View aView) {
                    // Sends action code 0 for a folder tap.
                    mOnItemClickListener.onItemClick(mMetadata, TYPE_FOLDER);
                }
            });
        }

    }

    /**
     * Holder for a file row with two tap targets: the share text and the whole card.
     */
    public class DropboxFileListViewHolder extends RecyclerView.ViewHolder {

        /**
         * File name view
         */
        @BindView(R.id.dropboxfilename)
        TextView mFileName;

        /**
         * Share view
         */
        @BindView(R.id.share)
        TextView mShare;

        /**
         * Card view
         */
        @BindView(R.id.dropboxfoldercardview)
        CardView mCardView;

        /**
         * Current holding metadata
         */
        DropboxCurrentResult mMetadata;

        /**
         * Construct a new Dropbox file holder
         *
         * @param aItemView Layout view
         */

        public DropboxFileListViewHolder(final View aItemView) {
            super(aItemView);

            // Fills mShare and mCardView, which both listeners below need.
            ButterKnife.bind(this, aItemView);

            // add the click listener
            mShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View aView) {
                    // TYPE_FILE + 1 is 2, the share action code, so a share tap can be told apart
                    // from a card tap, which sends 1.
                    mOnItemClickListener.onItemClick(mMetadata, TYPE_FILE + 1);
                }
            });

            mCardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View aView) {
                    mOnItemClickListener.onItemClick(mMetadata, TYPE_FILE);
                }
            });
        }

    }
}
