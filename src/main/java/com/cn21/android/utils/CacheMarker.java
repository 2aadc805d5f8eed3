/*
 * Empty package-private class with no fields or methods.
 */
package com.cn21.android.utils;

class CacheMarker {
}
