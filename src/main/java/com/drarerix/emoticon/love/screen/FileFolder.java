package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.safebox.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The safe box files of one folder.
 */
public class FileFolder {
    public String folder;
    public final List<FileInfo> files = new ArrayList<>();
}
