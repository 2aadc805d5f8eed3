/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): the contents of one folder. */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;
import java.util.List;

public class FileList {
    public int _count;
    public List<Folder> _folderList = new ArrayList<Folder>();
    public List<File> _fileList = new ArrayList<File>();
}
