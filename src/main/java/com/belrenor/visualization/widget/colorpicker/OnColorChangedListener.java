package com.belrenor.visualization.widget.colorpicker;

/**
 * Interface definition for a callback to be invoked when this color picker changed
 */
public interface OnColorChangedListener {
	/**
	 * Receives the changed color as an int value.
	 */
	public void onColorChanged(int color);
}
