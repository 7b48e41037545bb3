package org.weldefen.ar.samples.nftBook.ArTools;

import java.io.File;

/**
 * A 3D model (an OBJ file and its textures) standing on a page at (x, y); the engine draws it, so
 * it has no part in the flat overlay.
 */
public class ArObject extends ArTargets.Item {

    final File objFile;
    final File[] textures;

    public ArObject(ArTargets target, File objFile, File[] textures, float x, float y) {
        super(target, x, y, 0, 0, 0);
        this.objFile = objFile;
        this.textures = textures;
    }
}
