/*
 * Holds one row of the home manager list: four int values (image, title, description and manage
 * text) plus the activity class the row opens. All five are final, set once in the constructor,
 * and only read back through the getters.
 */
package com.prirera.clean.cleanmore.phonemanager.filemanager.base;

/**
 * One manager row of the home list, and the screen it opens.
 */
public class FileManagerBean {
    private final int img;
    private final int title;
    private final int dec;
    private final int manage;
    private final Class<?> activity;

    public FileManagerBean(int img, int title, int dec, int manage, Class<?> activity) {
        this.img = img;
        this.title = title;
        this.dec = dec;
        this.manage = manage;
        this.activity = activity;
    }

    public int getImg() {
        return img;
    }

    public int getTitle() {
        return title;
    }

    public int getDec() {
        return dec;
    }

    public int getManage() {
        return manage;
    }

    public Class<?> getActivity() {
        return activity;
    }
}
