/*
 * Creates an instance of T on demand; make may fail with IllegalAccessException or
 * InstantiationException.
 */
package com.belrenor.visualization.widget.ScaleImageView.decoder;

public interface DecoderFactory<T> {
    T make() throws IllegalAccessException, InstantiationException;
}
