package com.sy277.app1.model.main.recommend

/** A label of a recommended game. */
class RecommendLabel {
    var label_name: String? = null
    var bgcolor: String? = null
}
