package com.obbevio.model;

/**
 * A listed .apk; its label and package name are read from the archive after the line is parsed.
 */
public class ApkFile extends FileItem {

    private String label;
    private String packageName;

    protected ApkFile(String parentDir, String line) {
        super(parentDir, line);
    }

    public static ApkFile create(String parentDir, String line) {
        return new ApkFile(parentDir, line);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
