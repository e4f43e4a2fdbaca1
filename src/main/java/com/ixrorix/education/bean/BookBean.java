package com.ixrorix.education.bean;

import android.graphics.Bitmap;

/**
 * A book on the device (or picked from the English book list): its folder name as id, title,
 * publisher, version, cover and path. For English word books grade holds the word total and
 * publish the download key.
 */
public class BookBean {
    private String id;
    private String title;
    private String publish;
    private String version;
    private String path;
    private Bitmap img;
    private int grade;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
