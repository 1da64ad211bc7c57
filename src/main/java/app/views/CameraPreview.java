/*
 * Hosts a single SurfaceView child that shows a Camera preview, and handles that surface's
 * lifecycle through its own SurfaceHolder callback. setCamera stores the camera, reads its
 * supported preview sizes and requests a layout. onMeasure then picks previewSize from that list,
 * and onLayout sizes and centres the child to the preview's proportions. surfaceCreated and
 * surfaceChanged attach the holder to the camera, apply focus mode and preview size, and start the
 * preview. The camera, size list and chosen size are shared fields, so setCamera must run with a
 * camera before a preview can start.
 */
package app.views;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    private Camera camera;
    private Camera.Size previewSize;
    private List<Camera.Size> supportedPreviewSizes;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;

    public CameraPreview(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        this.surfaceView = surfaceView;
        addView(surfaceView);
        SurfaceHolder holder = this.surfaceView.getHolder();
        this.surfaceHolder = holder;
        holder.setType(3);
        // The surface callbacks below all read the camera field, which is still null at this point
        // and stays so until setCamera is called.
        this.surfaceHolder.addCallback(this);
    }

    public final SurfaceHolder getSurfaceHolder() {
        return this.surfaceHolder;
    }

    /**
     * A null camera is stored but leaves the size list and previewSize as they were; a non-null
     * camera replaces the list and requests a layout, so onMeasure can choose a size from it.
     */
    public final void setCamera(Camera camera) {
        this.camera = camera;
        if (camera != null) {
            this.supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
            requestLayout();
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int previewHeight;
        int previewWidth;
        // Nothing moves unless the bounds changed, and only the first child, the SurfaceView, is
        // positioned.
        if (!changed || getChildCount() <= 0) {
            return;
        }
        View childAt = getChildAt(0);
        int width = right - left;
        int height = bottom - top;
        Camera.Size size = this.previewSize;
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        } else {
            previewHeight = width;
            previewWidth = height;
        }
        int scaledWidth = width * previewWidth;
        int scaledHeight = height * previewHeight;
        // The child fills one axis and is stretched on the other by the preview proportions,
        // centred, and may extend past the view. Example: view 1000x1000, preview 1280x720:
        // 1,280,000 is not below 720,000, so childHeight = 1,280,000 / 720 = 1777, laid out from
        // -388 to 1388.
        if (scaledWidth < scaledHeight) {
            int childWidth = scaledHeight / previewWidth;
            childAt.layout((width - childWidth) / 2, 0, (width + childWidth) / 2, height);
            return;
        }
        int childHeight = scaledWidth / previewHeight;
        childAt.layout(0, (height - childHeight) / 2, width, (height + childHeight) / 2);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The view always takes the full size offered by the specs; a preview size is chosen only
        // once a camera has supplied its list, and stays null if that list is empty.
        if (this.supportedPreviewSizes != null) {
            // Prefer a size close to the view's aspect ratio, then the closest height.
            double targetRatio = (double) width / height;
            List<Camera.Size> list = this.supportedPreviewSizes;
            Iterator<Camera.Size> it = list.iterator();
            double minHeightDiff = Double.MAX_VALUE;
            Camera.Size size = null;
            double minMatchingDiff = Double.MAX_VALUE;
            while (it.hasNext()) {
                Camera.Size next = it.next();
                double ratioDiff = Math.abs(((double) next.width / next.height) - targetRatio);
                // The ratio tolerance is 0.1, and the first size wins a tie on height difference.
                // Example: view 1920x1080 (ratio 1.78) with sizes 640x480, 1280x720, 1920x1080:
                // 640x480 is 0.44 off and skipped, and 1920x1080 wins with difference 0.
                if (ratioDiff <= 0.1d) {
                    int heightDiff = Math.abs(next.height - height);
                    if (heightDiff < minMatchingDiff) {
                        size = next;
                        minMatchingDiff = heightDiff;
                    }
                }
            }
            // When no size is within the tolerance, the nearest height wins regardless of ratio.
            if (size == null) {
                for (Camera.Size size2 : this.supportedPreviewSizes) {
                    int heightDiff = Math.abs(size2.height - height);
                    if (heightDiff < minHeightDiff) {
                        size = size2;
                        minHeightDiff = heightDiff;
                    }
                }
            }
            this.previewSize = size;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (this.camera == null) {
            return;
        }
        // It does nothing while no camera is set; otherwise it re-reads the parameters on each
        // surface change and switches to auto focus only when that mode is listed as supported.
        Camera.Parameters parameters = this.camera.getParameters();
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes.contains("auto")) {
            parameters.setFocusMode("auto");
        }
        Camera.Size size = this.previewSize;
        parameters.setPreviewSize(size.width, size.height);
        requestLayout();
        this.camera.setParameters(parameters);
        this.camera.startPreview();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // An IOException from setPreviewDisplay is swallowed, so nothing is reported and the
        // preview does not appear on that surface.
        try {
            Camera camera = this.camera;
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException unused) {
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The callback stays registered so a new surface is attached and the preview restarts.
        // The activity stops and releases the camera, often before this runs.
    }
}
