/*
 * Callbacks for delivering one or several chosen paths, or opening a folder by category or by
 * path.
 */
package com.belrenor.visualization.data;

public interface FilePickerActivityListener {

    void setResult(String path);
    void setResult(String[] paths);
    void openNewPath(FileCategory dirPair);
    void openNewPath(String path);
}
