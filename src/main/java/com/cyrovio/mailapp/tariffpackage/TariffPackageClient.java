package com.cyrovio.mailapp.tariffpackage;

import android.content.Context;

import com.cyrovio.mailapp.util.ServerSetting;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Queries the data-plan server; each query returns the XML reply for the caller to parse and close. */
public class TariffPackageClient {
	private static final String BASE_URL = "http://tariff.mailapp.example/tariff/";

	public TariffPackageClient(Context context) {
	}

	public InputStream queryGprsAndTariff(String params) throws IOException {
		return get("queryGprsAndTariff.do?", params);
	}

	public InputStream queryPackageUsage(String params) throws IOException {
		return get("queryPackageUsage.do?", params);
	}

	private InputStream get(String action, String params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.url(BASE_URL + action) + params).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code);
		}
		return conn.getInputStream();
	}
}
