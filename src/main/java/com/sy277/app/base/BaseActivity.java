package com.sy277.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lorvinix.base.BMA;
import com.sy277.app.core.vm.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A BMA page with its view model (the class named by the type argument); its layoutId
 * (getLayoutId() from Java) gives the content layout.
 */
public abstract class BaseActivity<VM extends BaseViewModel<?>> extends BMA {
    protected VM mViewModel;

    /** Key of the page's state events; null: none. */
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mViewModel = newViewModel(new ViewModelProvider(this), getClass());
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    static <VM> VM newViewModel(ViewModelProvider provider, Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    return (VM) provider.get((Class<BaseViewModel<?>>) arg);
                }
            }
        }
        return null;
    }
}
