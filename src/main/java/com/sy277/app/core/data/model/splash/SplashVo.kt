package com.sy277.app.core.data.model.splash

import com.sy277.app.core.data.model.BaseVo

class SplashVo {
    /** The app-style answer: data is the style of the bottom bar, null when the server has none. */
    class AppStyleVo : BaseVo() {
        var data: BottomInfo? = null

        /** Colours ("#RRGGBB") and icon addresses of the five tabs, default and selected. */
        class BottomInfo {
            var button_default_color = ""
            var button_selected_color = ""
            var index_button_default_icon = ""
            var index_button_selected_icon = ""
            var server_button_default_icon = ""
            var server_button_selected_icon = ""
            var center_button_icon = ""
            var center_button_selected_icon = ""
            var type_button_default_icon = ""
            var type_button_selected_icon = ""
            var service_button_default_icon = ""
            var service_button_selected_icon = ""
        }
    }
}
