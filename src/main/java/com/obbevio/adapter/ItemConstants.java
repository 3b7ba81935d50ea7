package com.obbevio.adapter;

import java.util.HashMap;

/**
 * Values shared by every row.
 */
public class ItemConstants {

    /**
     * Hash text to its opaque display color, kept for the life of the process.
     */
    public static HashMap<String, Integer> colorCache = new HashMap<>();

}
