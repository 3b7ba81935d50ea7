/*
 * Thumbnail kinds; ThumbLoader picks a decoder for each one.
 */
package com.obbevio.adapter.item;

public enum MediaType {
    IMAGE, VIDEO, APK
}
