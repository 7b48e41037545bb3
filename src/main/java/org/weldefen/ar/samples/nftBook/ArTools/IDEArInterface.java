package org.weldefen.ar.samples.nftBook.ArTools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.weldefen.ar.base.WeldeFen;
import org.weldefen.ar.samples.nftBook.nftBookActivity;

/**
 * The targets of an AR book and what is shown on them. RunAR opens the AR screen with this
 * interface as its TargetController, which hands it the screen's touches and its overlay to draw.
 */
public class IDEArInterface {

    final Context context;
    final ArrayList<ArTargets> targets = new ArrayList<ArTargets>();

    public IDEArInterface(Context context) {
        this.context = context;
        // Targets add their markers to the engine, which must be initialised first.
        if (!WeldeFen.getInstance().nativeInitialised())
            WeldeFen.getInstance().initialiseNative(context.getFilesDir().getAbsolutePath());
    }

    public void RunAR() {
        nftBookActivity.TargetController = this;
        context.startActivity(new Intent(context, nftBookActivity.class));
    }

    /**
     * A tap is handed to the topmost item shown under it.
     */
    public void touch(MotionEvent e) {
        if (e.getAction() != MotionEvent.ACTION_UP) return;
        for (int i = targets.size() - 1; i >= 0; i--)
            if (targets.get(i).touch(e.getX(), e.getY())) return;
    }

    /**
     * Draws the items of every target that the engine sees, in the place it sees it.
     */
    public void Draw(Canvas c, Context ctx) {
        float[] projection = WeldeFen.getInstance().getProjectionMatrix();
        for (ArTargets target : targets) target.Draw(c, ctx, projection);
    }
}
