package org.weldefen.ar.samples.nftBook.ArTools;

/**
 * Holds a native pointer (camera parameters, effect state) that the engine keeps between calls.
 */
public class LongWrapper {
    public long value;
}
