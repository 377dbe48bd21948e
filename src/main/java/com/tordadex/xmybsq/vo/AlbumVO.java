/*
 * A plain holder for one album: its id, display text, two image addresses, play count, VIP flag
 * and its list of audios, read and written only through getters and setters. Because it is
 * Serializable, a whole album can travel as an Intent extra, which is how the detail screen
 * receives it. The snake_case field names match the keys in the album JSON that the tests serve,
 * such as play_count and audios.
 */
package com.tordadex.xmybsq.vo;

import java.io.Serializable;
import java.util.List;

/** An album of the server's (or the bundled) list. */
public class AlbumVO implements Serializable {
    private long id;
    private String name;
    private String author;
    private String img_url;
    private String author_img_url;
    /**
     * A long, so large play counts do not overflow.
     */
    private long play_count;
    /** 0 = free, else VIP only. */
    private int vip;
    private List<AudioVO> audios;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getAuthor_img_url() {
        return author_img_url;
    }

    public void setAuthor_img_url(String author_img_url) {
        this.author_img_url = author_img_url;
    }

    public long getPlay_count() {
        return play_count;
    }

    public void setPlay_count(long play_count) {
        this.play_count = play_count;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public List<AudioVO> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioVO> audios) {
        this.audios = audios;
    }
}
