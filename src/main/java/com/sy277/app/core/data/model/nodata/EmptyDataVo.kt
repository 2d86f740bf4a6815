package com.sy277.app.core.data.model.nodata

/** The empty-list placeholder item: an image. */
class EmptyDataVo(val imageRes: Int)
