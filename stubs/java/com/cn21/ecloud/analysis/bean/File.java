/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): a file of the drive. */
package com.cn21.ecloud.analysis.bean;

public class File {
    public long _id;
    public String _name;
    public long _size;
    public String _md5;
    public String _createDate;
}
