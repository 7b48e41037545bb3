/*
 * Static helpers that load images from the app's assets, scale bitmaps and sizes to the current
 * display, measure text and rewrite digits in strings. Screen width and height are read once, from
 * the first Activity passed to Getw or Geth, and cached in W and H, with extraheight added to the
 * height. The fitting methods all read these cached values. Height-based fitting uses an 800-pixel
 * reference and width-based fitting a 1416-pixel reference. Resizing draws the source through a
 * scale matrix centred on a new bitmap and then usually recycles the source. The Context overloads
 * cast to Activity.
 */
package org.weldefen.ar.samples.nftBook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CustomResourceManager {

    private static int mode = 0;

    /**
     * Cached screen width, where zero means not yet read. Once set by Getw or Geth, neither W nor
     * H is refreshed.
     */
    static
	int W = 0;
    static int H = 0;
    /**
     * Added to the display height when H is cached, so a 750-pixel display counts as 800 high.
     */
    public static int extraheight = 50; 
    private static Typeface Font = null;
    /**
     * One Rect shared by TextWidth and TextHeight. It is created on first use and overwritten by
     * every call.
     */
    static Rect Rct = null;
    
    /**
     * Returns null when the asset under Res/ cannot be opened, and the open error is discarded.
     */
    public static Bitmap GetImage(Context c, String FileName){
    	InputStream is =null;
        try {
        	is=c.getAssets().open("Res/" + FileName);
        }catch (Exception ex)
        {            	
        }
        
        if (is==null)
        	return null;
        
        Bitmap bmp = BitmapFactory.decodeStream(is);
        
        try{
            is.close();
        }catch (IOException e) {
        }
        
        return bmp;
    }
                    
    public static int Getw(Context c)
    {
    	// The Context must be an Activity, or the cast throws ClassCastException.
    	return Getw((Activity)c);
    } 
    public static int Getw(Activity c)
    {
    	
    	// Fills both W and H on the first call, so a later Geth does not query the display again.
    	if (W==0)
    	{
    		Display display = c.getWindowManager().getDefaultDisplay();        
    		W = display.getWidth();
    		H = display.getHeight() + extraheight;
    	}
    	return W;
    }
    
    public static int Geth(Context c)
    {
    	return Geth((Activity)c);
    } 
    public static int Geth(Activity c)
    {
    	if (H ==0)
    	{
    		Display display = c.getWindowManager().getDefaultDisplay();
    		W = display.getWidth();
    		H = display.getHeight()+extraheight;
    	}
    	return H;
    }
    
    public static  Bitmap GetFitImage(Context c, String FileName){
    	return GetFitImage((Activity)c, FileName);
    }    
    public static  Bitmap GetFitImage(Activity c, String FileName){
        // A name with no dot gets .png appended, so "cover" opens cover.png at the asset root.
        if (FileName.toLowerCase().indexOf(".")==-1)
    		FileName = FileName + ".png";
    	InputStream is =null;
        
        try {
			is = c.getAssets().open(FileName);
        } catch (Exception ex) {
            return null;
        }

        Bitmap orgimage = BitmapFactory.decodeStream(is);

        try {
            is.close();
        } catch (IOException ex) {
            Logger.getLogger(CustomResourceManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Images are designed for an 800 pixel high screen.
        if (Geth(c) != 800) {

            // This can scale up or down: a cached height of 1330 gives 1.6625, which turns a
            // 100x200 image into 166x332 after truncation.
            double aspect = Geth(c) / 800.0;
            double nw = orgimage.getWidth() * aspect;
            double nh = orgimage.getHeight() * aspect;

            Bitmap scaledBitmap = Bitmap.createBitmap((int) nw, (int) nh, Bitmap.Config.ARGB_8888);

            double middleX = nw / 2;
            double middleY = nh / 2;

            Matrix scaleMatrix = new Matrix();
            // Scaling about the centre, with the source drawn centred on that same point, makes
            // the scaled image fill the new bitmap.
            scaleMatrix.setScale((float) aspect, (float) aspect, (float) middleX, (float) middleY);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(orgimage, (int) (middleX - orgimage.getWidth() / 2), (int) (middleY - orgimage.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
            // The source is recycled, so only the returned bitmap can be used.
            orgimage.recycle();
            return scaledBitmap;
        }
        return orgimage;
    }
    
    public static  Bitmap _GetFitImage(Context c, String FileName){
    	return _GetFitImage((Activity)c, FileName);
    }    
    public static  Bitmap _GetFitImage(Activity c, String FileName){
        if (FileName.toLowerCase().indexOf(".")==-1)
    		FileName = FileName + ".png";
    	InputStream is =null;
        
        try {
			is = c.getAssets().open("floats/" + FileName);
        } catch (Exception ex) {
            return null;
        }

        Bitmap orgimage = BitmapFactory.decodeStream(is);

        try {
            is.close();
        } catch (IOException ex) {
            Logger.getLogger(CustomResourceManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Images are designed for a 1416 pixel wide screen; only shrink, never enlarge.
        if (Getw(c) < 1416) {

            // A cached width of 1080 gives about 0.763, so a 400-wide image becomes 305 wide.
            double aspect = Getw(c) / 1416.0;
            double nw = orgimage.getWidth() * aspect;
            double nh = orgimage.getHeight() * aspect;

            Bitmap scaledBitmap = Bitmap.createBitmap((int) nw, (int) nh, Bitmap.Config.ARGB_8888);

            double middleX = nw / 2;
            double middleY = nh / 2;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale((float) aspect, (float) aspect, (float) middleX, (float) middleY);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(orgimage, (int) (middleX - orgimage.getWidth() / 2), (int) (middleY - orgimage.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
            orgimage.recycle();
            return scaledBitmap;
        }
        return orgimage;
    }
    
    /**
     * Scales to newwidth and keeps the proportions: 400x300 to 200 gives aspect 0.5 and a 200x150
     * result. The input is always recycled.
     */
    public static  Bitmap GetImageWidth(Bitmap img, int newwidth ){
    	double aspect = (double)newwidth / (double)img.getWidth();
    	double nw = newwidth;
    	double nh = (double)img.getHeight() * aspect;

    	Bitmap scaledBitmap = Bitmap.createBitmap ((int)nw, (int)nh, Bitmap.Config.ARGB_8888); 

    	double middleX = nw / 2;
    	double middleY = nh / 2;

    	Matrix scaleMatrix = new Matrix();
    	scaleMatrix.setScale((float)aspect, (float)aspect, (float)middleX, (float)middleY);
    	Canvas canvas = new Canvas(scaledBitmap);
    	canvas.setMatrix(scaleMatrix);

    	canvas.drawBitmap(img, (int)(middleX - img.getWidth()/2), (int)(middleY - img.getHeight()/2), new Paint (Paint.FILTER_BITMAP_FLAG));
    	img.recycle();
    	return scaledBitmap;
    }
    
    /**
     * Null gives null. The target width is the source width times the height factor from GetFit.
     */
    public static  Bitmap GetFittedImage(Bitmap orgimage,Context c){
    	if(orgimage==null)return null;
    	float nw = GetFit(c,orgimage.getWidth());
    	return GetResizedImage(nw, orgimage);
    }
    public static  Bitmap GetResizedImage(float nw, Bitmap orgimage ){
    	Bitmap scaledBitmap;
    	// If the width already matches, the same bitmap is returned and not recycled. Otherwise
    	// the input is recycled and a new bitmap returned.
    	if(orgimage.getWidth()==nw) scaledBitmap = orgimage;
		else
		{
	    	double asp = (double)nw/(double)orgimage.getWidth();
			double nh = (double)orgimage.getHeight() * asp;
			
			scaledBitmap = Bitmap.createBitmap ((int)nw, (int)nh, Bitmap.Config.ARGB_8888); 
			
			double middleX = (double)nw/ 2f;
			double middleY = nh / 2;
			
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale((float)asp, (float)asp, (float)middleX, (float)middleY);
			Canvas canvas = new Canvas(scaledBitmap);
			canvas.setMatrix(scaleMatrix);
			
			canvas.drawBitmap(orgimage, (int)(middleX - orgimage.getWidth()/2), (int)(middleY - orgimage.getHeight()/2), new Paint (Paint.FILTER_BITMAP_FLAG));
			orgimage.recycle();
		}
		return scaledBitmap;
    }
    
    public static  Bitmap GetResizedImage(Activity c, float nw, String FileName ){
    	if (FileName.toLowerCase().indexOf(".")==-1)
    		FileName = FileName + ".png";
    	InputStream is =null;
        
        try
        {
        	// Reads from the floats/ folder, whereas GetFitImage reads the asset root. A missing
        	// asset returns null.
        	is=c.getAssets().open("floats/" + FileName);
        }catch (Exception ex)
        {
        	return null;
        }
        
        Bitmap orgimage = BitmapFactory.decodeStream(is);
        
        try{
            is.close();
        }catch (IOException ex) {
            Logger.getLogger(CustomResourceManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    	
    	Bitmap scaledBitmap;
    	if(orgimage.getWidth()==nw) scaledBitmap = orgimage;
		else
		{
	    	double asp = (double)nw/(double)orgimage.getWidth();
			double nh = (double)orgimage.getHeight() * asp;
			
			scaledBitmap = Bitmap.createBitmap ((int)nw, (int)nh, Bitmap.Config.ARGB_8888); 
			
			double middleX = (double)nw/ 2f;
			double middleY = nh / 2;
			
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale((float)asp, (float)asp, (float)middleX, (float)middleY);
			Canvas canvas = new Canvas(scaledBitmap);
			canvas.setMatrix(scaleMatrix);
			
			canvas.drawBitmap(orgimage, (int)(middleX - orgimage.getWidth()/2), (int)(middleY - orgimage.getHeight()/2), new Paint (Paint.FILTER_BITMAP_FLAG));
			orgimage.recycle();
		}
		return scaledBitmap;
    }
    
    public static  double _GetFit(Context c, double dd){
    	return _GetFit((Activity)c, dd);
    }
    public static  double _GetFit(Activity c, double dd){
    	
    	int w = Getw(c);
    	// Clamping the width at 1416 keeps the factor at 1 or below: a 1080-wide screen maps 100
    	// to about 76.27, while a 1600-wide screen leaves it at 100.
    	if (w>1416)
    		w=1416;
    	
    	double aspect = w / 1416.0;
    	dd = dd * aspect;
    	
        return dd;
    }
    public static  int _GetFiti(Context c, double dd){
    	return _GetFiti((Activity)c, dd);
    }
    public static  int _GetFiti(Activity c, double dd){
    	
    	int w = Getw(c);
    	if (w>1416)
    		w=1416;
    	
    	double aspect = w / 1416.0;
    	dd = dd * aspect;
    	
        // The cast truncates toward zero, so 76.27 becomes 76.
        return (int)dd;
    }

    public static  double GetFit(Context c, double dd){
    	return GetFit((Activity)c, dd);
    }
    public static float GetFit(Context c, float dd){
    	return (float)GetFit((Activity)c, (double)dd);
    }
    public static  double GetFit(Activity c, double dd){
    	// No clamp here: with a cached height of 1330, 100 becomes 166.25.
    	double aspect = Geth(c) / 800.0;
    	dd = dd * aspect;
        return dd;
    }
    public static  int GetFiti(Context c, double dd){
    	return GetFiti((Activity)c, dd);
    }
    public static  int GetFiti(Activity c, double dd){
    	// Unlike _GetFiti, the width is not clamped, so screens wider than 1416 enlarge the value.
    	double aspect = Getw(c) / 1416.0;
    	dd = dd * aspect;
        return (int)dd;
    }
    public static float GetFontSize(Context c, int baseSize) {
    	return GetFontSize((Activity)c, baseSize);
    }
    
    public static float GetFontSize(Activity c, int baseSize)
    {
    	int sz = Getw(c);
    	// Buckets by cached width. Exactly 700 drops to the next bucket and divides by 1.2. At a
    	// width of 500 a base of 24 gives 16, and below 401 it gives 13.
    	if (sz > 700)
    		return baseSize;
    	else if (sz > 550)
    		return (int)(baseSize/1.2f);
    	else if (sz > 400)
    		return (int)(baseSize/1.5f);
    	else
    		return (int)(baseSize/1.8f);
    }
    
    public static String ChangeNums(String v){
    	// A blank or whitespace-only string returns an empty string. A null string throws on trim.
    	if (v.trim().equals(""))
    		return "";
    	// Replaces one escaped letter with another, then each ASCII digit with the escaped
    	// character listed beside it.
    	return  v.replace("\u06cc", "\u064a").replace("0","\u06f0").replace("1","\u06f1").replace("2","\u06f2").replace("3","\u06f3").replace("4","\u06f4").replace("5","\u06f5").replace("6","\u06f6").replace("7","\u06f7").replace("8","\u06f8").replace("9","\u06f9");
    }

    public static Typeface GetFont(Context c) {
        // Loaded from the Traffic.ttf asset once and reused by every later call.
        if (Font==null)
            Font = Typeface.createFromAsset(c.getAssets(),"Traffic.ttf");
    	return Font;
    }

    public static float getMDpi(Activity c)
    {
    	DisplayMetrics dm;
    	dm = new DisplayMetrics();
    	c.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	// densityDpi is an int in DisplayMetrics and is widened to float here.
    	return  dm.densityDpi;
    }
    public static float getMDpi(Context c)
    {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        ((Activity)c).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return  dm.densityDpi;
    }

    public static int TextWidth(Paint P1, String Label1) {
    	if (Rct==null) Rct = new Rect();
		// Measures the whole label into the shared Rect and returns that Rect's width.
		P1.getTextBounds(Label1, 0, Label1.length(), Rct);
		
		return Rct.width();
	}

	public static int TextHeight(Paint P1, String Label1) {
		if (Rct==null) Rct = new Rect();
		P1.getTextBounds(Label1, 0, Label1.length(), Rct);
		
		return Rct.height();
	}


	public static String Farsinum(String s)
	{
		// Unlike ChangeNums, a null input comes back as null. Each ASCII digit is replaced by its
		// escaped counterpart.
		if (s==null)
			return null;
		return s.replace("0", "\u0660").replace("1", "\u0661").replace("2", "\u0662").replace("3", "\u0663").replace("4", "\u0664").replace("5", "\u0665").replace("6", "\u0666").replace("7", "\u0667").replace("8", "\u0668").replace("9", "\u0669");
	}
	
	public static int GenerateRandom(int min, int max) {
        Random r = new Random();

		// Both ends are inclusive: min 3 and max 5 give nextInt(3) plus 3, so the result is 3, 4
		// or 5. If max is below min the bound is not positive, and nextInt throws.
		return r.nextInt(max-min +1)+min;
	}
	
	public static void OpenUrl(String V,Context con)
	{
		try{
			String url = V;
			if (! (url.startsWith("http://")||url.startsWith("https://"))) 
				url="http://"+ url;
			
			Intent browserIntent = new Intent (Intent.ACTION_VIEW, Uri.parse(url));
			con.startActivity(browserIntent);
		}catch (Exception ex){
			Toast.makeText(con, "No Browser Found", Toast.LENGTH_LONG).show();
		}
	}

	public static String[] GetArrayWithStr(Cursor cr,String Fstr)
	{
		// An empty cursor returns null. Otherwise the array has one extra slot, so three rows give
		// {Fstr, row1, row2, row3}, each read from column 0.
		if(cr.moveToFirst()){
			String[] items = new String[cr.getCount()+1];
			items[0]=Fstr;
			int ii=1;
			do{
				items[ii++]=cr.getString(0);	                	
			}while(cr.moveToNext());
        	return items;
		}        	 
    	return null;
	}

	public static boolean[] GeneratePositiveBoolean(int c) {
		boolean[] R = new boolean[c];
		// Java arrays start out false, so each slot is set to true. A negative c throws
		// NegativeArraySizeException.
		for (int i = 0; i < R.length; i++) R[i]=true;
		return R;
	}

	public static void HandleFile(File F, Context con, String Title, View V)
	{
	}
	
	/**
	 * Returns a baseline y that centres text vertically within height. With height 100, a
	 * FontHeight of 40 and an ascent of -30, the top gap is 30 and the baseline is 60.
	 */
	public static float Cen(Paint P,float height){
		float fh=GPainterManager.FontHeight(P);
		float t=(height-fh)/2f;
		return t+Math.abs(P.getFontMetrics().ascent);
	}
       
}
