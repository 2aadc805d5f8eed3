package com.cyrovio.mailapp.corpmailapi;

import com.cyrovio.mailapp.corpmailapi.model.ValueEntry;
import com.google.gson.reflect.TypeToken;

/**
 * 用于解析游戏接口返回结果的泛型类型
 */
class GameResultToken extends TypeToken<GameResponse<ValueEntry>> {
}
