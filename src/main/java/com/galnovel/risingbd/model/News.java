/*
 * Holds one story and is read-only after construction. Gson fills it by field name, so the fields
 * follow the JSON keys; that is why image and brief differ from the names of their getters.
 */
package com.galnovel.risingbd.model;

/**
 * One story, as Gson reads it from the API and as DatabaseHelper stores it.
 */
public class News {
    private int id;
    private String title;
    private String image;
    private String brief;
    private String author;
    private String details;
    private String date;
    private String url;
    /**
     * The constructor does not set this field, so it stays 0 unless Gson fills it from the
     * special_position key.
     */
    private int special_position;

    /**
     * The argument order differs from the field order: title, image address and brief come first,
     * then id.
     */
    public News(String title, String imageUrl, String newsBrief, int id, String author, String details, String date, String url) {
        this.title = title;
        this.image = imageUrl;
        this.brief = newsBrief;
        this.id = id;
        this.author = author;
        this.details = details;
        this.date = date;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return image;
    }

    public String getNewsBrief() {
        return brief;
    }

    public String getAuthor() {
        return author;
    }

    public String getDetails() {
        return details;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public int getSpecialPosition() {
        return special_position;
    }
}
