package com.obbevio.storage;

/**
 * A single line of the mount table.
 */
public class MountEntry {

  /**
   * @param fs_spec describes block special device or remote filesystem to be mounted
   * @param fs_file describes the mount point for the filesystem
   * @param fs_vfstype describes the type of the filesystem
   * @param fs_mntopts describes the mount options associated with the filesystem
   */
  private String spec, file, vfsType, mountOptions;

  private MountEntry(String spec, String file, String vfsType, String mountOptions) {
    setSpec(spec);
    setFile(file);
    setVfsType(vfsType);
    setMountOptions(mountOptions);
  }

  /**
   * Splits on single spaces, e.g. "tmpfs /dev tmpfs rw,nosuid 0 0" gives spec tmpfs, file /dev,
   * type tmpfs, options rw,nosuid. Fewer than four fields throws ArrayIndexOutOfBoundsException,
   * and repeated spaces yield empty fields.
   */
  public static MountEntry parse(String input) {
    String[] fields = input.split(" ");
    return new MountEntry(fields[0], fields[1], fields[2], fields[3]);
  }

  public String getSpec() {
    return spec;
  }

  public String getFile() {
    return file;
  }

  public void setSpec(String spec) {
    this.spec = spec;
  }

  public String getVfsType() {
    return vfsType;
  }

  public void setFile(String file) {
    this.file = file;
  }

  public String getMountOptions() {
    return mountOptions;
  }

  public void setVfsType(String vfsType) {
    this.vfsType = vfsType;
  }

  public void setMountOptions(String mountOptions) {
    this.mountOptions = mountOptions;
  }

  @Override
  public String toString() {
    return String.format("fs_spec: %s, fs_file: %s, fs_vfstype: %s, fs_mntopts: %s", spec, file,
        vfsType, mountOptions);
  }
}
