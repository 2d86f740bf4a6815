package com.sy277.app.core.data.model.game;

/** One game genre of the server's list. */
public class GameNavigationVo {
    public int genre_id;
    public String genre_name;
    public int type;
}
