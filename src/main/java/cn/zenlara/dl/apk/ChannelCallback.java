/*
 * Receives one channel string, once it is known, through onResult.
 */
package cn.zenlara.dl.apk;

public interface ChannelCallback {
    void onResult(String channel);
}
