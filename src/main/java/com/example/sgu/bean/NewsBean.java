/*
 * Holds one news item with a setter for every field, so it can be filled one field at a time. It
 * implements Serializable, so the whole item can go into an Intent extra. id, resource_url and url
 * have setters only; the other fields have both a getter and a setter.
 */
package com.example.sgu.bean;

import java.io.Serializable;

/** One news item, filled from the news list reply and passed to NewsDetailsActivity. */
public class NewsBean implements Serializable {

    /**
     * An int, while every other field here is a String.
     */
    private int id;
    private String title;
    private String author;
    private String summary;
    /**
     * The full body, kept beside summary. Because the bean is passed whole, a long body makes the
     * Intent extra large, and extras are bounded by the Binder transaction size.
     */
    private String content;
    private String thumbnail;
    /**
     * published_at and published_time are separate strings, and nothing here derives one from the
     * other.
     */
    private String published_at;
    private String published_time;
    private String resource_url;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
