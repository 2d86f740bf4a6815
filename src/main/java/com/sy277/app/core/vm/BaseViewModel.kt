package com.sy277.app.core.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sy277.app.core.data.BaseRepository
import java.lang.reflect.ParameterizedType

/**
 * View model of a View page; mRepository is an instance of the repository class named by the
 * subclass's type argument (BaseRepository when it names none).
 */
open class BaseViewModel<R : BaseRepository>(application: Application) : AndroidViewModel(application) {
    @JvmField
    val mRepository: R = newRepository()

    @Suppress("UNCHECKED_CAST")
    private fun newRepository(): R {
        var c: Class<*>? = javaClass
        while (c != null && c != BaseViewModel::class.java) {
            val t = c.genericSuperclass
            if (t is ParameterizedType && t.rawType == BaseViewModel::class.java) {
                val arg = t.actualTypeArguments[0]
                if (arg is Class<*>) return arg.getDeclaredConstructor().newInstance() as R
            }
            c = c.superclass
        }
        return BaseRepository() as R
    }
}
