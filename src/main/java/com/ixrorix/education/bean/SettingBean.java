package com.ixrorix.education.bean;

/**
 * EventBus event with the size of the page image as shown.
 */
public class SettingBean {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
