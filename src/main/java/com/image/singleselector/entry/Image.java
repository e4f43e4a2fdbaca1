package com.image.singleselector.entry;

/**
 * One picture or video of the gallery (or a date header row when viewType is the adapter's TIME_ITEM).
 */
public class Image {
    public String path;
    /** date added, in seconds */
    public long time;
    /** video length in ms, 0 for a picture */
    public long duration;
    public String name;
    public String date;
    public int viewType;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setName(String name) { this.name = name; }
    public void setDate(String date) { this.date = date; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
}
