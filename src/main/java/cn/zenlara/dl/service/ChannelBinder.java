/*
 * Returns the owning ChannelService to binding clients so they can call its methods directly.
 */
package cn.zenlara.dl.service;

import android.os.Binder;

public class ChannelBinder extends Binder {

    private final ChannelService service;

    public ChannelBinder(ChannelService service) {
        this.service = service;
    }

    public ChannelService getService() {
        return service;
    }

}
