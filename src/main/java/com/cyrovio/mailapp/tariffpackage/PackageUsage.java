package com.cyrovio.mailapp.tariffpackage;

/** Reply of queryPackageUsage.do: result code and the plan's usage text. */
public class PackageUsage {
	private String resCode;
	private String resMsg;
	private String simple;
	private String item;

	public String getResCode() { return resCode; }
	public void setResCode(String resCode) { this.resCode = resCode; }
	public void setResMsg(String resMsg) { this.resMsg = resMsg; }
	public void setSimple(String simple) { this.simple = simple; }
	public String getItem() { return item; }
	public void setItem(String item) { this.item = item; }
}
