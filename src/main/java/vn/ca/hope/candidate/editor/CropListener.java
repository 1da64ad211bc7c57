/*
 * Receives the result of an asynchronous crop in ImageEditorActivity and hands a successful one to
 * SaveCroppedBitmapTask on a new thread.
 */
package vn.ca.hope.candidate.editor;

import com.canhub.cropper.CropImageView;

import vn.ca.hope.candidate.base.ErrorLogger;

final class CropListener implements CropImageView.OnCropImageCompleteListener {
   /**
    * Shared with SaveCroppedBitmapTask, which reads the activity's avatarMode flag and finishes
    * it.
    */
   final ImageEditorActivity activity;

   CropListener(ImageEditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCropImageComplete(CropImageView view, CropImageView.CropResult res) {
      try {
         // only a crop without error is saved, off the UI thread
         if (res.getError() == null) {
            Thread cropThread = new Thread(new SaveCroppedBitmapTask(this, res));
            cropThread.start();
         }
      } catch (Exception ex) {
         ErrorLogger.log(ex);
      }

   }
}
