/*
 * Serializable folder entry with a display name and a path.
 */
package com.ly.freemusic_new.bean;

import java.io.Serializable;

public class FolderBean implements Serializable {
    public String folderName;
    public String folderPath;
}
