/*
 * Shows YouTube Video objects as rows with a thumbnail, a title, a fixed channel subtitle, a
 * relative age such as "2 weeks ago" and a clock-style duration. onCreateViewHolder always
 * inflates one video layout. onBindViewHolder hands each holder and its video to
 * bindResourceVideoListView, which uses the static millisToLongDHMS for the age and
 * convertDuration for the duration text. Each holder keeps its bound Video so a card click can
 * pass it to the listener set by setOnItemClickListener. That listener must be set before any tap,
 * since the handler calls it unguarded.
 */
package com.caldalor.occ.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.caldalor.occ.R;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class ResourceVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Spans in milliseconds; millisToLongDHMS uses them to pick the largest whole unit of an age.
     */
    public static final long ONE_SECOND = 1000;
    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long ONE_DAY = ONE_HOUR * 24;
    public static final long ONE_WEEK = ONE_DAY * 7;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Kept by reference, so getItemCount and binding read the caller's own list.
     */
    private List<Video> mPlaylistVideoList;
    private static final DecimalFormat sFormatter = new DecimalFormat("#,###,###");

    /**
     * Constructor
     *
     * @param aActivity   Parent activity
     * @param aVideoList  Videos to display
     */
    public ResourceVideoListAdapter(final Activity aActivity, List<Video> aVideoList) {
        mLayoutInflater = LayoutInflater.from(aActivity);
        mPlaylistVideoList = aVideoList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {

        // The view type is ignored, so every row gets the same layout and holder.
        View view = mLayoutInflater.inflate(R.layout.youtube_view_item, viewGroup, false);
        return new YoutubeVideoListViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final YoutubeVideoListViewHolder aVideoHolder = (YoutubeVideoListViewHolder) holder;
        final Video video = mPlaylistVideoList.get(position);
        bindResourceVideoListView(aVideoHolder, video);

    }

    public void bindResourceVideoListView(YoutubeVideoListViewHolder aHolder, Video video) {

        // Stored so the card's click handler passes the video this holder currently shows.
        aHolder.mVideo = video;
        final VideoSnippet videoSnippet = video.getSnippet();
        final VideoContentDetails videoContentDetails = video.getContentDetails();

        try {
            DateTime publishTime = videoSnippet.getPublishedAt();
            // A day-only pattern reads just the leading date of the RFC 3339 text from
            // DateTime.toString() and ignores the time and offset after it, so the age is counted
            // from local midnight of that day.
            DateFormat dateDays = new SimpleDateFormat("yyyy-MM-dd");
            String publishTimeString = publishTime.toString();
            Date publishDate = dateDays.parse(publishTimeString);

            aHolder.mYoutubeTime.setText(millisToLongDHMS(publishDate) + " ago");
            aHolder.mYoutubeTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure, such as a null publish time, hides the age view rather than leaving old
            // text from a recycled row visible.
            aHolder.mYoutubeTime.setVisibility(View.GONE);
            e.printStackTrace();
        }
        aHolder.mYoutubeName.setText(videoSnippet.getTitle());
        // The subtitle is always the fixed channel_title string resource, not a value taken from
        // the video.
        aHolder.mYoutubeSubName.setText(R.string.channel_title);
        aHolder.mDuration.setText(convertDuration(videoContentDetails.getDuration()));

        // Picasso loads the high-resolution thumbnail and shows the video_example drawable until
        // it arrives; the context comes from the holder's item view.
        Picasso.with(aHolder.mContext)
                .load(videoSnippet.getThumbnails().getHigh().getUrl())
                .placeholder(R.drawable.video_example)
                .into(aHolder.videoImageView);
    }


    /**
     * Turns a YouTube duration such as "PT4M13S" into "04:13" by trying four SimpleDateFormat
     * patterns in turn and reading the fields back from a calendar. For "PT1H2M3S", the first
     * pattern reads minute 1, then finds 'H' where it expects 'M' and throws. The second pattern
     * matches, giving hour 1, minute 2, second 3 and the text "01:02:03".
     */
    public String convertDuration(String youtubeDuration) {
        Calendar c = new GregorianCalendar();
        DateFormat df;
        Date d;
        try {
            df = new SimpleDateFormat("'PT'mm'M'ss'S'");
            d = df.parse(youtubeDuration);
            c.setTime(d);
        } catch (ParseException pe) {
            try {
                df = new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'");
                d = df.parse(youtubeDuration);
                c.setTime(d);
            } catch (ParseException mpe) {
                // A clip under a minute, such as "PT45S", fails both fuller patterns, matches here
                // and comes out as "00:45".
                try {
                    df = new SimpleDateFormat("'PT'ss'S'");
                    d = df.parse(youtubeDuration);
                    c.setTime(d);
                } catch (ParseException mc) {
                    try {
                        // "PT5M" matches here as minute 5 and second 0, giving "05:00".
                        df = new SimpleDateFormat("'PT'mm'M'");
                        d = df.parse(youtubeDuration);
                        c.setTime(d);
                    } catch (ParseException noHour) {}
                }
            }
        }

        c.setTimeZone(TimeZone.getDefault());

        String time = "";
        // Hours are written only when non-zero, so "PT4M13S" gives "04:13" rather than "00:04:13".
        if (c.get(Calendar.HOUR_OF_DAY) > 0) {
            if (String.valueOf(c.get(Calendar.HOUR_OF_DAY)).length() == 1){
                time += "0";
                time += c.get(Calendar.HOUR_OF_DAY);
            }else{
                time += c.get(Calendar.HOUR_OF_DAY);
            }
            time += ":";
        }

        // Any single-digit value gets a leading zero, so minute 4 becomes "04".
        if (String.valueOf(c.get(Calendar.MINUTE)).length() == 1){
            time += "0";
            time += c.get(Calendar.MINUTE);
        }else{
            time += c.get(Calendar.MINUTE);
        }

        time += ":";

        if (String.valueOf(c.get(Calendar.SECOND)).length() == 1){
            time += "0";
            time += c.get(Calendar.SECOND);
        }else{
            time += c.get(Calendar.SECOND);
        }

        return time;
    }


    /**
     * Interface declare behavior of when item clicked
     */
    public interface OnItemClickListener {
        /**
         * Call when item click
         *
         * @param video Clicked video
         */
        public void onItemClick(Video video);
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
        return mPlaylistVideoList.size();
    }

    /**
     * Get number of selected item
     *
     * @return Number of videos
     */
    public int getNumSelected() {
        return mPlaylistVideoList.size();
    }


    /**
     * Gives the time since videoDate in the largest whole unit that fits, checking years, then
     * months, weeks, days, hours, minutes and seconds. Today is cut to local midnight through a
     * format and parse, and the year and month lengths come from the current year and month. For a
     * video 17 days old in a 31-day month, 17/365 and 17/31 are both 0 and 17/7 is 2, so the
     * result is "2 weeks".
     */
    public static String millisToLongDHMS(Date videoDate) {
        long duration = 0;
        DateFormat dateDays;
        StringBuffer res = new StringBuffer();
        int daysInCurrMonth = 31;
        int daysInCurrYear = 365;
        Calendar videoCalendar = new GregorianCalendar();
        Calendar nowCalendar = new GregorianCalendar();
        Date nowDate = new Date();
        // If anything here throws, for example on a null videoDate, duration stays 0 and the
        // result is "0 second"; the month and year lengths keep their defaults of 31 and 365.
        try {
            dateDays = new SimpleDateFormat("yyyy-MM-dd");
            nowDate = dateDays.parse(dateDays.format(new Date()));
            duration = nowDate.getTime() - videoDate.getTime();

            videoCalendar.setTime(videoDate);
            nowCalendar.setTime(nowDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(nowDate);
            daysInCurrMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            daysInCurrYear = cal.getActualMaximum(Calendar.DAY_OF_YEAR);


        } catch (Exception e) {
            e.printStackTrace();
        }
        int diffYear = nowCalendar.get(Calendar.YEAR) - videoCalendar.get(Calendar.YEAR);
        // Counts calendar months between the two dates; for example, month index 10 of last year
        // against month index 0 of this year gives 1*12 + 0 - 10 = 2.
        int diffMonth = diffYear * 12 + nowCalendar.get(Calendar.MONTH) - videoCalendar.get(Calendar.MONTH);

        String s;
        // Any age under one second, including a publish date later than today, gives "0 second".
        if (duration >= ONE_SECOND){
            long temp = 0;

            temp = (duration / (ONE_DAY * daysInCurrYear));
            if (temp > 0){
                res.append(temp).append(" year").append(temp > 1 ? "s" : "");
            }else {
                // The current month's length decides whether the age counts in months: 40 days
                // against a 30-day month gives 1 and takes this branch, while 25 days against 31
                // gives 0 and falls through to weeks.
                temp = (duration / (ONE_DAY * daysInCurrMonth));
                if (temp > 0){
                    // The shown number, and its plural, is the calendar month difference.
                    res.append(diffMonth).append(" month").append(diffMonth > 1 ? "s" : "");
                }else {
                    temp = (duration / ONE_WEEK);
                    if (temp > 0){
                        res.append(temp).append(" week").append(temp > 1 ? "s" : "");
                    }else {
                        temp = (duration / ONE_DAY);
                        if (temp > 0){
                            res.append(temp).append(" day").append(temp > 1 ? "s" : "");
                        }else {
                            temp = (duration / ONE_HOUR);
                            if (temp > 0){
                                res.append(temp).append(" hour").append(temp > 1 ? "s" : "");
                            }else {
                                temp = (duration / ONE_MINUTE);
                                if (temp > 0){
                                    res.append(temp).append(" minute").append(temp > 1 ? "s" : "");
                                }else {
                                    temp = (duration / ONE_SECOND);
                                    if (temp > 0){
                                        res.append(temp).append(" second").append(temp > 1 ? "s" : "");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            s = res.toString();
        }else {
            s = "0 second";
        }

        return s;
    }




    public class YoutubeVideoListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Context of the item view, which Picasso uses when binding.
         */
        public final Context mContext;
        /**
         * The video last bound to this holder; the card click passes it to the listener.
         */
        public Video mVideo;

        @BindView(R.id.youtubeimageView) ImageView videoImageView;
        @BindView(R.id.youtubefoldername) TextView mYoutubeName;
        @BindView(R.id.youtubefoldersubname) TextView mYoutubeSubName;
        @BindView(R.id.youtubefoldertime) TextView mYoutubeTime;
        @BindView(R.id.youtubelistcardview) CardView mCardView;
        @BindView(R.id.Youtube_duration) TextView mDuration;

        public YoutubeVideoListViewHolder(final View aItemView) {
            super(aItemView);
            mContext = aItemView.getContext();
            // Must run before the card listener is set, because it fills mCardView.
            ButterKnife.bind(this, aItemView);

            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View aView) {
                    mOnItemClickListener.onItemClick(mVideo);
                }
            });

        }
    }
}
