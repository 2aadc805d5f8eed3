package com.cyrovio.mailapp.cache;

/** The avatar cache under the name this package's callers use. */
public class AvatarCache extends com.cyrovio.mailapp.avatar.AvatarCache {
}
