package com.ixrorix.education.utils;

/**
 * Turns resource files fetched from the OSS bucket into their plain form. Their encoding is the
 * maker's own and is not reproduced here: decode2 recognises no encoded form and answers null,
 * on which every caller keeps the fetched bytes as they are (the files served are plain).
 */
public class TestSecConverter {

    /** @return the decoded bytes, or null when data is not in an encoded form this class knows */
    public static byte[] decode2(byte[] data) {
        return null;
    }
}
