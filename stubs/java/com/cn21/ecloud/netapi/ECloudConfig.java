/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): its settings under a second name. */
package com.cn21.ecloud.netapi;

public class ECloudConfig extends AccountWriter {
}
