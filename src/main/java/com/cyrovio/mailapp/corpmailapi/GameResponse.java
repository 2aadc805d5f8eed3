/*
 * JSON envelope for game results: an error code, a description and a typed extension payload.
 */
package com.cyrovio.mailapp.corpmailapi;

class GameResponse<T> {
	public int errorCode;
	public String description;
	public T extension;
}
