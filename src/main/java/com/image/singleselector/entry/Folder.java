package com.image.singleselector.entry;

import java.util.ArrayList;

/**
 * A named group of gallery items (favourites, the camera folder, all videos).
 */
public class Folder {
    private final String name;
    private final ArrayList<Image> images;

    public Folder(String name, ArrayList<Image> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() { return name; }

    public ArrayList<Image> getImages() { return images; }
}
