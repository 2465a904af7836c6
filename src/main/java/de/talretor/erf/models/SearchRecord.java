/*
 * Holds the fields of one search hit. id, url and subline come in through the constructor, and url
 * and subline can be replaced later through setters while id cannot. image_url, date, text,
 * headline and videos start null and are filled through their setters.
 */
package de.talretor.erf.models;

import java.util.HashMap;

/**
 * One search hit as SearchActivity.parse reads it from the search API.
 */
public class SearchRecord {

    private int id;
    private String url;
    private String subline;
    private String image_url;
    private String date;
    private String text;
    private String headline;
    private HashMap videos;

    public SearchRecord(int id, String url, String subline) {
        this.id = id;
        this.url = url;
        this.subline = subline;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubline(String subline) {
        this.subline = subline;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setVideos(HashMap videos) {
        this.videos = videos;
    }
}
