package com.obbevio.model;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One row of a listing, read from a line of "ls -l" output as Android's toybox prints it:
 * "-rw-rw---- 1 root sdcard_rw 123 2015-01-01 12:00 name". Devices show "1,  3" (major, minor)
 * in the size column, and links end in "name -> target". The getters return what the line said;
 * the size is read through getFile().
 */
public class FileItem {

    /**
     * Permissions (anything GNU ls appends to them, such as '.' or '+', is dropped), link count,
     * owner, group, size or "major, minor", date, and the rest of the line as the name, which may
     * hold spaces.
     */
    private static final Pattern LS_LINE = Pattern.compile(
            "^(\\S{10})\\S*\\s+\\d+\\s+(\\S+)\\s+(\\S+)\\s+\\d+(?:,\\s*\\d+)?\\s+"
                    + "(\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}) (.+)$");

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private static final String LINK_ARROW = " -> ";

    private File file;
    private String name;
    private String permissions;
    private String owner;
    private String group;
    private String date;
    private long lastModified;
    private String linkTarget;
    private boolean selected;
    private ClipboardMode clipboardMode = ClipboardMode.NORMAL;

    /**
     * A name that starts with "/" (ls -d of a bookmark, search output) is the path itself; any
     * other is joined to parentDir. A line that is not a row, such as "total 12", throws
     * IllegalArgumentException.
     */
    protected FileItem(String parentDir, String line) {
        Matcher m = LS_LINE.matcher(line);
        if (!m.matches())
            throw new IllegalArgumentException("Not an ls -l row: " + line);

        permissions = m.group(1);
        owner = m.group(2);
        group = m.group(3);
        date = m.group(4);
        // A new format each time, since listings are parsed on several threads at once.
        lastModified = new SimpleDateFormat(DATE_FORMAT).parse(date, new ParsePosition(0)).getTime();

        name = m.group(5);
        if (isSymbolicLink() && name.contains(LINK_ARROW)) {
            linkTarget = name.substring(name.indexOf(LINK_ARROW) + LINK_ARROW.length());
            name = name.substring(0, name.indexOf(LINK_ARROW));
        }

        if (name.startsWith("/")) {
            file = new File(name);
            name = file.getName();
        } else {
            // "/" and the "dir/" that search headers give already end in a separator.
            file = new File(parentDir.endsWith("/") ? parentDir + name : parentDir + "/" + name);
        }
    }

    public static FileItem create(String parentDir, String line) {
        return new FileItem(parentDir, line);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getPath() {
        return file.getPath();
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The "yyyy-MM-dd HH:mm" text of the line.
     */
    public String getDate() {
        return date;
    }

    /**
     * The date of the line in milliseconds.
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * The ten characters of the line, e.g. "-rwxr-x---".
     */
    public String getPermissions() {
        return permissions;
    }

    public String getOwner() {
        return owner;
    }

    public String getGroup() {
        return group;
    }

    /**
     * The target after " -> " on a link's line, or null.
     */
    public String getLinkTarget() {
        return linkTarget;
    }

    /**
     * Entries in the folder; 0 when it cannot be listed.
     */
    public int getFileCount() {
        String[] names = file.list();
        return names == null ? 0 : names.length;
    }

    /**
     * A folder, or a link whose target is a folder, so that it opens like one.
     */
    public boolean isDirectory() {
        return permissions.charAt(0) == 'd' || (isSymbolicLink() && file.isDirectory());
    }

    /**
     * The line is a symbolic link ('l'), whether or not its target exists.
     */
    public boolean isSymbolicLink() {
        return permissions.charAt(0) == 'l';
    }

    /**
     * A symbolic link whose target exists; a broken link is a symbolic link but not a link.
     */
    public boolean isLink() {
        return isSymbolicLink() && file.exists();
    }

    public boolean ownerCanRead() {
        return Permission.isSet(permissions, Permission.OWNER_R.ordinal());
    }

    public boolean ownerCanWrite() {
        return Permission.isSet(permissions, Permission.OWNER_W.ordinal());
    }

    public boolean ownerCanExecute() {
        return Permission.isSet(permissions, Permission.OWNER_E.ordinal());
    }

    public boolean groupCanRead() {
        return Permission.isSet(permissions, Permission.GROUP_R.ordinal());
    }

    public boolean groupCanWrite() {
        return Permission.isSet(permissions, Permission.GROUP_W.ordinal());
    }

    public boolean groupCanExecute() {
        return Permission.isSet(permissions, Permission.GROUP_E.ordinal());
    }

    public boolean othersCanRead() {
        return Permission.isSet(permissions, Permission.OTHER_R.ordinal());
    }

    public boolean othersCanWrite() {
        return Permission.isSet(permissions, Permission.OTHER_W.ordinal());
    }

    public boolean othersCanExecute() {
        return Permission.isSet(permissions, Permission.OTHER_E.ordinal());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ClipboardMode getClipboardMode() {
        return clipboardMode;
    }

    public void setClipboardMode(ClipboardMode clipboardMode) {
        this.clipboardMode = clipboardMode;
    }
}
