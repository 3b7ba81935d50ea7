/*
 * Declares two search kinds, SEARCH and FILTER, with no attached data.
 */
package com.obbevio.fragment;

public enum SearchType {

    SEARCH, FILTER
}
