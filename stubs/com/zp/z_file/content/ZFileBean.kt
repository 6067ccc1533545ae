package com.zp.z_file.content

/** Stand-in for the ZFile library's file entry: the path of the file only. */
class ZFileBean(var filePath: String = "")
