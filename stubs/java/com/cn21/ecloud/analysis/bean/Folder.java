/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): a folder of the drive. */
package com.cn21.ecloud.analysis.bean;

public class Folder {
    public long _id;
    public String _name;
}
