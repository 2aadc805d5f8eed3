/*
 * Gson type token for ArrayList<CorpGroup>, letting loadGroups parse a JSON array into typed
 * groups.
 */
package com.cyrovio.mailapp.corpcontact;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GroupListType extends TypeToken<ArrayList<CorpGroup>>
{
    final CorpContactApi owner;

    GroupListType(CorpContactApi corpContactApi)
    {
        owner = corpContactApi;
    }
}
