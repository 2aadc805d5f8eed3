package com.cyrovio.mailapp.corpmailapi;

import com.cyrovio.mailapp.corpmailapi.model.AccountAvatar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 用于解析名片列表的泛型类型
 */
class HeaderListToken extends TypeToken<ArrayList<AccountAvatar>> {
}
