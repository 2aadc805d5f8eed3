/*
 * Carries the parsed flow-and-charge info and the package usage from TariffQueryTask's background
 * work to onPostExecute. The task only builds one when both responses returned result code "0000".
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.tariffpackage.GprsAndTariffInfo;
import com.cyrovio.mailapp.tariffpackage.PackageUsage;

class TariffInfoHolder {
    final TariffPackageActivity activity;

	private GprsAndTariffInfo gprsInfo;
	private PackageUsage packageUsage;

	TariffInfoHolder(TariffPackageActivity activity) {
        this.activity = activity;
	}

	public GprsAndTariffInfo getGprsInfo() {
		return gprsInfo;
	}

	public void setGprsInfo(GprsAndTariffInfo gprsInfo) {
		this.gprsInfo = gprsInfo;
	}

	public void setPackageUsage(PackageUsage packageUsage) {
		this.packageUsage = packageUsage;
	}

	public PackageUsage getPackageUsage() {
		return packageUsage;
	}

}
