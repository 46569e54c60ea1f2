package com.melneria.mcompressor;

/**
 * The unit of a compression's size limit.
 */
public enum CompressUnit {
    KB, MB
}
