/*
 * Holds one song's details as plain fields, with a getter and setter for each; nothing is
 * validated or derived on set. SongListAdapter reads these values to fill each list row and to
 * answer section lookups from the sort letters.
 */
package com.cyroza.nextgenerationlauncher.musicplayer;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * SongsInfo class holds getter and setter methods for a song's information.
 */
public class SongsInfo implements Serializable {

    long songId;
    /**
     * The list adapter stores this as the album image's TILE_NUM tag.
     */
    long albumId;
    String songName;
    String artistName;
    /**
     * Kept as a String; the list adapter parses it as an int number of milliseconds and falls back
     * to 3 ms when it is not a valid integer, e.g. a null or "3:20" value.
     */
    String songDur;
    String audioId;
    /**
     * The list adapter tags both the album image and the text layout of each row with this path.
     */
    String songClipArtPath;
    String albumName;
    Bitmap bitmap;
    String listSeq;
    String listName;
    int songIndex;
    int listItemIndex;
    /**
     * The list adapter reads the first character, so it must be non-empty for any song in the
     * list; section lookup compares it, uppercased, with the section index.
     */
    private String sortLetters;

    public long getAlbumID() {
        return albumId;
    }

    public void setAlbumID(long albumId) {
        this.albumId = albumId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getSongDur() {
        return songDur;
    }

    public void setSongDur(String songDur) {
        this.songDur = songDur;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongClipArtPath() {
        return songClipArtPath;
    }

    public void setSongClipArtPath(String songClipArtPath) {
        this.songClipArtPath = songClipArtPath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getListSeq() {
        return listSeq;
    }

    public void setListSeq(String listSeq) {
        this.listSeq = listSeq;
    }

    public int getSongIndex() {
        return songIndex;
    }

    public void setSongIndex(int songIndex) {
        this.songIndex = songIndex;
    }

    public int getListItemIndex() {
        return listItemIndex;
    }

    public void setListItemIndex(int listItemIndex) {
        this.listItemIndex = listItemIndex;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
