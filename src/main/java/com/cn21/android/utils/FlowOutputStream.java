/*
 * Counts every byte written through to the wrapped stream as upload traffic in the shared
 * StatRegistry instance.
 */
package com.cn21.android.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 用于记录写入的流量
 * */
public class FlowOutputStream extends FilterOutputStream {

	private StatRegistry flowManager;
	
	
	public FlowOutputStream(OutputStream out) {
		super(out);
		flowManager=StatRegistry.getInstance();
	}
	
	
	@Override
	public void flush() throws IOException {
		super.flush();
	}

	@Override
	public void write(int oneByte) throws IOException {
		// The single byte is counted before the write; the array forms count only after the write
		// returns.
		flowManager.addUploadBytes(1);
		super.write(oneByte);
	}
	
	@Override
	public void write(byte[] buffer) throws IOException {
		// Writes straight to out so the bytes are counted only here, and not a second time by the
		// three-argument overload that FilterOutputStream's version would call.
		out.write(buffer);
		flowManager.addUploadBytes(buffer.length);
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		out.write(buffer, offset, length);
		flowManager.addUploadBytes(length);
	}
	
}
