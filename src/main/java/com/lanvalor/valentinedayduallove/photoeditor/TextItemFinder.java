package com.lanvalor.valentinedayduallove.photoeditor;

import com.lanvalor.valentinedayduallove.photoeditor.photoeditor.TextEditItem;

import java.util.List;

public class TextItemFinder {

    /** The item whose view carries the given tag, or null. */
    public static TextEditItem find(List<TextEditItem> items, String tag) {
        for (TextEditItem item : items) {
            if (tag.equals(String.valueOf(item.getView().getTag()))) {
                return item;
            }
        }
        return null;
    }
}
