/*
 * A plain data holder for one game, read and written through getters and setters, with a few
 * derived values for the discount label. showDiscount decides which discount, if any, is shown.
 * currentDiscount picks the matching value, and getDiscountText, getDiscountPercent and
 * isLowDiscount all format that one value, so they always agree on which discount they describe.
 */
package com.sy277.app.core.data.model.game;

import java.util.List;

/**
 * One game as the API gives it (lists, search, detail links, downloads).
 * discount and flash_discount are in 折 (10 = full price, 3.5 = 35% of the price).
 */
public class GameInfoVo {
    private int gameid;
    private String gamename;
    private String gamename_a;
    private String gamename_b;
    private String gameicon;
    private String pic;
    private String genre_str;
    private int game_type;
    private String game_summary;
    private List<GameLabelsBean> game_labels;
    /**
     * 1 means the game has a coupon; see isHasCoupon.
     */
    private int has_coupon;
    /**
     * Defaults to 10 so an unset discount shows no label, because showDiscount needs a value
     * strictly between 0 and 10.
     */
    private float discount = 10f;
    private float flash_discount = 10f;
    /**
     * 1 marks a flash sale; flash_discount counts only when this is 1.
     */
    private int is_flash;
    private int game_accelerator;
    private long online_time;
    private List<NewslistBean> newslist;
    private String game_download_url;
    private String client_package_name;
    private double client_size;
    private int need_split_apk;

    public int getGameid() { return gameid; }
    public void setGameid(int gameid) { this.gameid = gameid; }
    public String getGamename() { return gamename; }
    public void setGamename(String gamename) { this.gamename = gamename; }
    public String getGamename_a() { return gamename_a; }
    public void setGamename_a(String gamename_a) { this.gamename_a = gamename_a; }
    public String getGamename_b() { return gamename_b; }
    public void setGamename_b(String gamename_b) { this.gamename_b = gamename_b; }
    public String getGameicon() { return gameicon; }
    public void setGameicon(String gameicon) { this.gameicon = gameicon; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getGenre_str() { return genre_str; }
    public void setGenre_str(String genre_str) { this.genre_str = genre_str; }
    public int getGame_type() { return game_type; }
    public void setGame_type(int game_type) { this.game_type = game_type; }
    public String getGame_summary() { return game_summary; }
    public void setGame_summary(String game_summary) { this.game_summary = game_summary; }
    public List<GameLabelsBean> getGame_labels() { return game_labels; }
    public void setGame_labels(List<GameLabelsBean> game_labels) { this.game_labels = game_labels; }
    public int getHas_coupon() { return has_coupon; }
    public void setHas_coupon(int has_coupon) { this.has_coupon = has_coupon; }
    public float getDiscount() { return discount; }
    public void setDiscount(float discount) { this.discount = discount; }
    public float getFlash_discount() { return flash_discount; }
    public void setFlash_discount(float flash_discount) { this.flash_discount = flash_discount; }
    public int getIs_flash() { return is_flash; }
    public void setIs_flash(int is_flash) { this.is_flash = is_flash; }
    public int getGame_accelerator() { return game_accelerator; }
    public void setGame_accelerator(int game_accelerator) { this.game_accelerator = game_accelerator; }
    public long getOnline_time() { return online_time; }
    public void setOnline_time(long online_time) { this.online_time = online_time; }
    public List<NewslistBean> getNewslist() { return newslist; }
    public void setNewslist(List<NewslistBean> newslist) { this.newslist = newslist; }
    public String getGame_download_url() { return game_download_url; }
    public void setGame_download_url(String game_download_url) { this.game_download_url = game_download_url; }
    public String getClient_package_name() { return client_package_name; }
    public void setClient_package_name(String client_package_name) { this.client_package_name = client_package_name; }
    public double getClient_size() { return client_size; }
    public void setClient_size(double client_size) { this.client_size = client_size; }
    public int getNeed_split_apk() { return need_split_apk; }
    public void setNeed_split_apk(int need_split_apk) { this.need_split_apk = need_split_apk; }

    public boolean isHasCoupon() {
        // Only exactly 1 counts; any other value reads as no coupon.
        return has_coupon == 1;
    }

    /** 0: no discount label, 1: the normal discount, 2: the flash (limited-time) discount. */
    public int showDiscount() {
        // The flash discount wins over the normal one. Example: is_flash 1, flash_discount 3.5 and
        // discount 6 return 2; with flash_discount 10 the check falls through to the normal
        // discount and returns 1. Values of 0 or below, or of 10 and above, never show.
        if (is_flash == 1 && flash_discount > 0 && flash_discount < 10) return 2;
        if (discount > 0 && discount < 10) return 1;
        return 0;
    }

    private float currentDiscount() {
        // When showDiscount is 0 this still returns discount, for example 10, so the text methods
        // give a value even when no label is shown.
        return showDiscount() == 2 ? flash_discount : discount;
    }

    /** The discount shown, e.g. "3.5" or "5" (折). */
    public String getDiscountText() {
        float d = currentDiscount();
        // Whole values drop the fraction: 5.0 gives "5" and 3.5 gives "3.5".
        return d == (int) d ? String.valueOf((int) d) : String.valueOf(d);
    }

    /** The share taken off in percent, e.g. 35 for 6.5折. */
    public int getDiscountPercent() {
        // Multiplied by ten and rounded first: 6.5 gives 65, so the result is 35; 10 gives 0; 0.1
        // gives 99.
        return 100 - Math.round(currentDiscount() * 10);
    }

    /** Below 1折 (e.g. 0.1折), where a percentage would read oddly. */
    public boolean isLowDiscount() {
        // Both checks use the shown value, so a flash discount of 0.5 counts. When no label is
        // shown this is false, even if discount is 0 or negative.
        return showDiscount() != 0 && currentDiscount() < 1;
    }

    /**
     * One label of the game: its name and background colour as the server sends them.
     */
    public static class GameLabelsBean {
        private String label_name;
        private String bgcolor;

        public String getLabel_name() { return label_name; }
        public void setLabel_name(String label_name) { this.label_name = label_name; }
        public String getBgcolor() { return bgcolor; }
        public void setBgcolor(String bgcolor) { this.bgcolor = bgcolor; }
    }

    /**
     * One news entry attached to the game, with two titles and a link.
     */
    public static class NewslistBean {
        private String id;
        private String title;
        private String title2;
        private String url;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitle2() { return title2; }
        public void setTitle2(String title2) { this.title2 = title2; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
