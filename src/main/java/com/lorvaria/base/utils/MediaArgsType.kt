package com.lorvaria.base.utils

import android.net.Uri
import android.provider.MediaStore

/** The kinds of media that MediaQuery reads, each with its MediaStore table. */
enum class MediaArgsType(val uri: Uri) {
    VIDEO(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
}
