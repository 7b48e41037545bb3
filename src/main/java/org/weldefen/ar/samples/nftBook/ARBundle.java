/*
 * Declares an empty class with no fields or methods.
 */
package org.weldefen.ar.samples.nftBook;

public class ARBundle {}
