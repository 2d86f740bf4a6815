package com.sy277.app.core.data.model.game.wx;

import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** A page of mini games with the mini-game categories. */
public class WxGameListVo extends BaseVo {
    public DataBean data;

    public static class DataBean {
        public List<String> category_list;
        public List<GameInfoVo> list;
    }
}
