package cn.zenlara.dl.service;

import android.os.Binder;

/**
 * Hands bound clients the FdlService instance itself, for in-process use.
 */
public class FdlBinder extends Binder {

    private final FdlService service;

    public FdlBinder(FdlService service) {
        this.service = service;
    }

    public FdlService getService() {
        return service;
    }
}
