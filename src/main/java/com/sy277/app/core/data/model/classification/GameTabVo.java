package com.sy277.app.core.data.model.classification;

import java.util.ArrayList;
import java.util.List;

/**
 * One genre tab of the game centre. tab_type says which filter it sets: 1 genre_id, 2 order,
 * 3 kw, 4 has_hd.
 */
public class GameTabVo {
    public int genre_id;
    public String genre_name = "";
    public int type;
    public String order = "";
    public String kw = "";
    public String has_hd = "";
    public int tab_type = 1;
    public final List<String> gameTypes = new ArrayList<>();

    public GameTabVo(int id) {
        this.genre_id = id;
    }

    public GameTabVo(int id, int tab_type) {
        this.genre_id = id;
        this.tab_type = tab_type;
    }

    public void addGameType(String gameType) {
        gameTypes.add(gameType);
    }

    public String getTabTitle() {
        return genre_name;
    }
}
