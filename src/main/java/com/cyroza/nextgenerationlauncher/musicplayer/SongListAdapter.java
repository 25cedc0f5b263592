package com.cyroza.nextgenerationlauncher.musicplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter implements SectionIndexer {

    Context context;
    /**
     * Shared across calls; getView reassigns it for every row before use, so it holds only the
     * last bound row's views.
     */
    ViewHolder holder;
    ArrayList<SongsInfo> songs;

    /*------------------------------------------------------------------------------------------
        Description : SongListAdapter constructor
        Parameter   : songs     -   ArrayList.
                    : context   -   Context.
    ------------------------------------------------------------------------------------------*/
    public SongListAdapter(ArrayList<SongsInfo> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    /*------------------------------------------------------------------------------------------
        Description : Class used for instantiation of views defined in XML.
    ------------------------------------------------------------------------------------------*/
    static class ViewHolder {
        LinearLayout songLayout;
        LinearLayout textBaseLayout;
        TextView titleView;
        TextView descView;
        TextView timeView;
        ImageView albumImage;
    }

    /*------------------------------------------------------------------------------------------
        Description : Returns the number of songs.
        Returns     : int value
    ------------------------------------------------------------------------------------------*/
    @Override
    public int getCount() {
        return songs.size();
    }

    /*------------------------------------------------------------------------------------------
        Description : Returns the data associated with a specific position in the data set
        Parameters  : position - 	Integer
        Returns     : Object
    ------------------------------------------------------------------------------------------*/
    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    /*------------------------------------------------------------------------------------------
        Description : Returns the identifier for the row.
        Parameters  : position - 	Integer
        Returns     : long value of position
    ------------------------------------------------------------------------------------------*/
    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list is reordered or filtered.
        return position;
    }

    /*------------------------------------------------------------------------------------------
        Description : Get the position for the first data item whose value matches the search criteria.
        Parameters  : sectionIndex - 	Integer
        Returns     : int - Index of the item value. Returns -1 if not found.
    ------------------------------------------------------------------------------------------*/
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = songs.get(i).getSortLetters();
            // Throws if the sort string is null or empty; every song must carry at least one sort
            // letter.
            char firstChar = sortStr.toUpperCase().charAt(0);
            // The section index is compared as a character code, so 'A' matches section 65; the
            // first matching row wins and -1 means no row starts with that letter.
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /*------------------------------------------------------------------------------------------
        Description : Get the section index for the item at the specified position.
        Parameters  : position - 	Integer
        Returns     : int - Index of the section based on the item value.
    ------------------------------------------------------------------------------------------*/
    @Override
    public int getSectionForPosition(int position) {
        // Unlike getPositionForSection this does not upper-case, so a lowercase sort letter yields
        // a section that the lookup above never matches.
        return songs.get(position).getSortLetters().charAt(0);
    }

    /*------------------------------------------------------------------------------------------
        Description : Returns an array of section objects.
        Parameters  : None
        Returns     : Object - Array
    ------------------------------------------------------------------------------------------*/
    @Override
    public Object[] getSections() {
        // No section labels are supplied, so any fast-scroll overlay has nothing to show even
        // though positions and sections are computed.
        return new Object[0];
    }

    /*------------------------------------------------------------------------------------------
        Description : Basically, this method is used to make a view for each item in the adapter's data set.
        Parameters  : position - 	Integer
    ------------------------------------------------------------------------------------------*/
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.song_list_item, null);

            holder = new ViewHolder();
            holder.songLayout = vi.findViewById(R.id.songLL);
            holder.titleView = vi.findViewById(R.id.songTitleTV);
            holder.descView = vi.findViewById(R.id.songDescTV);
            holder.timeView = vi.findViewById(R.id.songTimeTV);
            holder.textBaseLayout = vi.findViewById(R.id.songTextBaseLay);

            holder.albumImage = vi.findViewById(R.id.imageAlbum);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The tint is set on every bind, so a recycled row takes the current theme colour, as its
        // border below does.
        holder.albumImage.setColorFilter(Color.parseColor("#" + Launcher.themeColor));

        SongsInfo item = songs.get(position);

        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        // The "00" alpha prefix makes the fill fully transparent; only the stroke in the theme
        // colour shows. Launcher.themeColor must be six hex digits or parseColor throws.
        shapeDrawable.setColor(Color.parseColor("#00" + Launcher.themeColor));
        // Stroke and corner radius scale from the border width, e.g. a width of 30 gives a 6 px
        // stroke and 5 px corners, with integer division truncating.
        shapeDrawable.setStroke(Launcher.borderWidth / 5, Color.parseColor("#" + Launcher.themeColor));
        shapeDrawable.setCornerRadius(Launcher.borderWidth / 6);

        // setBackground exists only from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.albumImage.setBackground(shapeDrawable);
        } else {
            holder.albumImage.setBackgroundDrawable(shapeDrawable);
        }

        holder.titleView.setText(item.getSongName());
        holder.titleView.setTextColor(Color.parseColor("#000000"));
        Util.setFontSize(holder.titleView, Launcher.screenWidth / 23, Launcher.typeface, Typeface.NORMAL);

        holder.descView.setText(item.getArtistName());
        holder.descView.setTextColor(Color.parseColor("#99000000"));
        Util.setFontSize(holder.descView, Launcher.screenWidth / 26, Launcher.typeface, Typeface.NORMAL);

        // Fallback used when the stored duration is not a whole number, including a null duration,
        // which also fails to parse.
        int timeInMilliSeconds = 3;
        try {
            // Durations above Integer.MAX_VALUE milliseconds fail to parse and fall back to the
            // default.
            timeInMilliSeconds = Integer.parseInt(String.valueOf(item.getSongDur()));
        } catch (NumberFormatException ex) {
        }
        String time = Util.milliSecondsToTimer(timeInMilliSeconds);

        holder.timeView.setText(time);
        holder.timeView.setTextColor(Color.parseColor("#99000000"));
        Util.setFontSize(holder.timeView, Launcher.screenWidth / 30, Launcher.typeface, Typeface.NORMAL);

        // These tags travel with the recycled view so click handlers can recover the song's art
        // path, row position and album id without the list.
        holder.albumImage.setTag(R.string.TAG_SONG_PATH, item.getSongClipArtPath());
        holder.albumImage.setTag(R.string.TAG_SONG_POS, position);
        holder.albumImage.setTag(R.string.TILE_NUM, item.getAlbumID());

        holder.textBaseLayout.setTag(R.string.TAG_SONG_PATH, item.getSongClipArtPath());

        return vi;
    }

}
