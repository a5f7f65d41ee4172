package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

/** One font of the text sheet's list: its file name in assets/fonts. */
public class FontItem {

    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
