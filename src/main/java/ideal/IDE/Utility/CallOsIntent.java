/*
 * Starts the system photo camera, video recorder or image gallery so that it returns a result.
 * Each action has two overloads, one for an Activity and one for a support Fragment, so the result
 * comes back to whichever one made the call, tagged with the caller's request code. The returned
 * data is read later in that caller's onActivityResult.
 */
package ideal.IDE.Utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

public class CallOsIntent {

    public static void photoCamera(Activity activity, int reqCode, Uri path) {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full-size picture to this Uri. When path is
        // null the extra is left off, and the picture comes back only through the result Intent.
        if (path != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        }
        activity.startActivityForResult(intent, reqCode);
    }

    public static void photoCamera(Fragment fragment, int reqCode, Uri path) {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (path != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        }
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void videoCamera(Activity activity, int reqCode) {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void videoCamera(Fragment fragment, int reqCode) {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void gallery(Activity activity, int reqCode) {
        // ACTION_PICK over the external images content Uri offers only images from shared storage,
        // and the chosen one is returned as a content Uri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void gallery(Fragment fragment, int reqCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, reqCode);
    }

}
