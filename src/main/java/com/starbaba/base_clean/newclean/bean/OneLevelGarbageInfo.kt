package com.starbaba.base_clean.newclean.bean

/** One entry of a junk category's sub list (the cleaner's first level of garbage). */
class OneLevelGarbageInfo
