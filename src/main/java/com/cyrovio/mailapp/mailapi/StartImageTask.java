package com.cyrovio.mailapp.mailapi;

/** The ad service's start-up image download (a hosted service): a plain stand-in that loads nothing. */
public class StartImageTask {
}
