/*
 * Gson type token for ArrayList<PromoteRecord>, used when the stored records file is parsed back
 * into a list.
 */
package com.cyrovio.mailapp.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StoredListTypeToken extends TypeToken<ArrayList<PromoteRecord>> {
    final ExtraFeatureManager outer;

    StoredListTypeToken(ExtraFeatureManager outer) {
        this.outer = outer;
    }

}
