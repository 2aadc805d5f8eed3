/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): the folder path under its second name. */
package com.cn21.ecloud.folder;

public class FolderStack extends com.cn21.ecloud.navigation.FolderStack {
}
