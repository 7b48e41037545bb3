/*
 * Minimal test activity that shows a white layout and creates an AR interface. It registers one
 * target built from three files on external storage, then starts AR. Any exception is printed and
 * otherwise ignored.
 */
package org.weldefen.ar.samples.nftBook;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;

import java.io.File;

import org.weldefen.ar.samples.nftBook.ArTools.ArTargets;
import org.weldefen.ar.samples.nftBook.ArTools.IDEArInterface;

public class testapp extends Activity
{


    @Override  protected void onCreate(Bundle savedInstanceState) {
        // call superior create function
        super.onCreate(savedInstanceState);


        LinearLayout L=new LinearLayout(this);
        L.setBackgroundColor(Color.WHITE);


        setContentView(L);
        IDEArInterface I=new IDEArInterface(this);

        File sdcard = Environment.getExternalStorageDirectory();

        try {
           // The three files share a base name and differ by extension.
           new ArTargets(I,19,72f,new File(sdcard,"/ArAssets/starrynight.fset"),new File(sdcard,"/ArAssets/starrynight.fset3"),new File(sdcard,"/ArAssets/starrynight.iset"),false);
           // Reached only if the target constructor did not throw.
           I.RunAR();
        } catch (Exception E) {
            E.getMessage();
            E.printStackTrace();
            }

    }
}
