package com.cyrovio.mailapp.tariffpackage;

/** Reply of queryGprsAndTariff.do: result code, balance and data used / total. */
public class GprsAndTariffInfo {
	private String resCode;
	private String resMsg;
	private String realTime;
	private String balance;
	private String usedFlow;
	private String totalFlow;

	public String getResCode() { return resCode; }
	public void setResCode(String resCode) { this.resCode = resCode; }
	public void setResMsg(String resMsg) { this.resMsg = resMsg; }
	public String getRealTime() { return realTime; }
	public void setRealTime(String realTime) { this.realTime = realTime; }
	public String getBalance() { return balance; }
	public void setBalance(String balance) { this.balance = balance; }
	public String getUsedFlow() { return usedFlow; }
	public void setUsedFlow(String usedFlow) { this.usedFlow = usedFlow; }
	public String getTotalFlow() { return totalFlow; }
	public void setTotalFlow(String totalFlow) { this.totalFlow = totalFlow; }
}
