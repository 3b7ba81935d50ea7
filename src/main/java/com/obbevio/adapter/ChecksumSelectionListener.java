package com.obbevio.adapter;

/**
 * Marks a ChecksumDialog that wants its ChecksumAdapter to know about it.
 */
public interface ChecksumSelectionListener {

}
