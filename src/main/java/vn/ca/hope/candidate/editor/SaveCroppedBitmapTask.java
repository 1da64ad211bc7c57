/*
 * Runs on a worker thread to write a finished crop to the app's private files and return its
 * location. It reads the bitmap, scales it down in avatar mode, and compresses it into a fixed
 * file name. Only if that succeeds does it post back to the UI thread to set RESULT_OK with a file
 * URI and finish the editor.
 */
package vn.ca.hope.candidate.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.canhub.cropper.CropImageView;

import java.io.FileOutputStream;

final class SaveCroppedBitmapTask implements Runnable {
   final CropListener owner;
   final CropImageView.CropResult cropResult;

   @Override
   public final void run() {
      try {
         Context appContext = this.owner.activity.getApplicationContext();
         Bitmap croppedBitmap = this.cropResult.getBitmap(appContext);
         boolean isAvatarMode = this.owner.activity.avatarMode;
         // avatars are scaled down to at most 500 px wide
         int targetWidth = 0;
         if (isAvatarMode) {
            targetWidth = 500;
         }

         boolean saveSucceeded = false;

         try (FileOutputStream outputStream = appContext.openFileOutput("temp.png", Context.MODE_PRIVATE)) {
            if (targetWidth > 0 && croppedBitmap.getWidth() > targetWidth) {
               // Keeps the aspect ratio: a 1000 by 800 crop becomes 800 / 1000 * 500 = 400 high,
               // so 500 by 400. Crops 500 wide or narrower, and every non-avatar crop, are left
               // unscaled.
               int scaledHeight = (int)((float)croppedBitmap.getHeight() / (float)croppedBitmap.getWidth() * (float)targetWidth);
               croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, targetWidth, scaledHeight, true);
            }

            // The bytes are JPEG at quality 40 whatever the file name says. MODE_PRIVATE replaces
            // the previous file on each save.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
            saveSucceeded = true;
         } catch (Exception ignored) {
         }

         // On any failure nothing is posted, no result is set, and the editor stays open.
         if (saveSucceeded) {
            // setResult and finish run on the UI thread. The URI points at the same file under
            // getFilesDir.
            this.owner.activity.runOnUiThread(new Runnable() {
               @Override
               public final void run() {
                  Intent resultIntent = new Intent();
                  resultIntent.setData(Uri.parse(new StringBuilder("file:///").append(SaveCroppedBitmapTask.this.owner.activity.getFilesDir().getAbsolutePath()).append("/temp.png").toString()));
                  SaveCroppedBitmapTask.this.owner.activity.setResult(Activity.RESULT_OK, resultIntent);
                  SaveCroppedBitmapTask.this.owner.activity.finish();
               }
            });
         }

      } catch (Exception ignored) {
      }
   }

   SaveCroppedBitmapTask(CropListener owner, CropImageView.CropResult cropResult) {
      super();
      this.owner = owner;
      this.cropResult = cropResult;
   }
}
