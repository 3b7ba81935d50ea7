/*
 * A pair of strings shown as one KeyValueAdapter row.
 */
package com.obbevio.dialog;

public class KeyValueItem {

    String key, value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
