/*
 * Lists the sort modes, each with a numeric code, a display label and a menu resource id. A mode
 * can be looked up from its code through a map built once, or from a menu id by scanning every
 * constant. Each mode except NONE comes as an ascending and a descending pair.
 */
package com.obbevio.sort;

import com.obbevio.R;

import java.util.HashMap;

public enum SortOrder {

    /**
     * Codes run from 0 to 10 without gaps, and fromCode relies on them being unique.
     */
    NONE(0, "None", R.id.action_sort_none),
    FILE_SIZE(1, "File size", R.id.action_sort_file_size),
    FILE_SIZE_DESCENDING(2, "File size (descending)", R.id.action_sort_file_size_desc),
    FILE_PERMISSION(3, "File permission", R.id.action_sort_file_permission),
    FILE_PERMISSION_DESCENDING(4, "File permission (descending)", R.id.action_sort_file_permission_desc),
    ALPHABETIC(5, "Alphabetic", R.id.action_sort_alphabetic),
    ALPHABETIC_DESCENDING(6, "Alphabetic (descending)", R.id.action_sort_alphabetic_desc),
    FILE_TYPE(7, "File type", R.id.action_sort_file_type),
    FILE_TYPE_DESCENDING(8, "File type (descending)", R.id.action_sort_file_type_desc),
    DATE(9, "Date", R.id.action_sort_date),
    DATE_DESCENDING(10, "Date (descending)", R.id.action_sort_date_desc);

    /**
     * Enum constants are created before the enum's other static fields, so the constructor cannot
     * fill this map. The static block fills it after all constants exist.
     */
    static HashMap<Integer,SortOrder> codeMap = new HashMap<>();
    static {
        for (SortOrder sortOrder : SortOrder.values()) {
            SortOrder.codeMap.put(sortOrder.code, sortOrder);
        }
    }
    /**
     * Returns null for a code that no constant has, such as 11.
     */
    public static SortOrder fromCode(int code) {
        return codeMap.get(code);
    }
    /**
     * Scans all eleven constants and returns null when no menu id matches.
     */
    public static SortOrder fromResId(int id) {
        for (SortOrder sortOrder : SortOrder.values()) {
            if (sortOrder.resId == id)
                return sortOrder;
        }
        return null;
    }

    private int code;
    private String label;
    private int resId;

    SortOrder(int code, String label, int resId) {
        this.code = code;
        this.label = label;
        this.resId = resId;
    }

    public int getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

}
