/*
 * A single class serves as both an ObjectBox entity and a Serializable value for one clip. The
 * same type is used for audios inside albums and for the copies stored in folders.
 */
package com.tordadex.xmybsq.vo;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** One voice clip: an album's audio, or a recording saved into a folder. */
@Entity
public class AudioVO implements Serializable {
    @Id
    long id;
    String name;
    String album_name;
    long album_id;
    String url;
    /**
     * This orders clips within a folder. Copies taken from an album get their value from
     * PayConfigUtils.nextSortIndex.
     */
    int sortIndex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
