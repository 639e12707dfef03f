/*
 * Holds the UTF-8 charset name used for string encoding.
 */
package com.up.ads.common.codec;

public class CodecConstants {
    public static final String CHARSET_UTF8 = "UTF-8";
}
