package unnamed

/** Other names of the hidden strings' pass-through. */
typealias DecodeUtil = StringHelper
typealias StringDecoder = StringHelper
