/*
 * Static slot holding a list of strings; the setter stores the given list itself and the getter
 * returns it uncopied.
 */
package com.image.singleselector.entry;

import java.util.ArrayList;

public class DataHolder {
    public static ArrayList<String> sListData = new ArrayList<String>();

    public static void setArrayListData(ArrayList<String> dataList) {
        sListData = dataList;
    }

    public static ArrayList<String> getArrayListData() {
        return  sListData;
    }
}
