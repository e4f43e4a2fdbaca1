/*
 * Holds a result code, a message and the practised days as a list of strings, all read-only.
 */
package com.ixrorix.education.bean;

import java.util.List;

/**
 * The days a plan was practised.
 */
public class DateBean {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
