/*
 * Gson type token for ArrayList<PromoteRecord>, used when the newly created slot list is first
 * written.
 */
package com.cyrovio.mailapp.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RecordListTypeToken extends TypeToken<ArrayList<PromoteRecord>> {
    final ExtraFeatureManager outer;

    RecordListTypeToken(ExtraFeatureManager outer) {
        this.outer = outer;
    }

}
