/*
 * Scans a QR code from the camera preview and returns its trimmed text to the caller as the
 * "result" extra with RESULT_OK. The surface callbacks and the resume/pause lifecycle both open
 * and release the one camera held in the camera field. startPreview therefore runs only once a
 * surface holder exists, and stopPreview accepts a camera that was never opened. Each preview
 * frame goes through the shared MultiFormatReader, which onCreate limits to QR codes. The first
 * frame that decodes stops the preview and finishes the activity.
 */
package com.renrirex.chargeman.activities;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renrirex.chargeman.R;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：相机预览帧用ZXing解码，解出的文字（充电桩编号）放在extras的"result"里，RESULT_OK返回。
 * Back leaves with the default RESULT_CANCELED.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "MipcaActivityCapture";
	private Camera camera = null;
	private SurfaceHolder surfaceHolder = null;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// With POSSIBLE_FORMATS set to QR_CODE alone, the reader does not try other barcode types
		// on each frame.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The surface survives a pause, so the preview restarts here; the first start waits for
		// surfaceCreated.
		if (surfaceHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		stopPreview();
		super.onPause();
	}

	private void startPreview() {
		try {
			// If setup fails after open, the opened camera stays in the field, and the next
			// stopPreview releases it.
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceHolder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "Camera: " + e.getMessage(), e);
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	private void stopPreview() {
		if (camera != null) {
			// The callback is cleared first so that no more frames reach onPreviewFrame for a
			// camera that is about to be released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the holder cleared, onResume skips startPreview until surfaceCreated supplies a new
		// surface.
		surfaceHolder = null;
		stopPreview();
	}

	/**
	 * Decodes one NV21 frame (its Y plane is the luminance); a frame without a code is skipped
	 * and the next one tried.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop covers the whole frame (left 0, top 0, full width and height) and is not
		// mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;
		} finally {
			// reset runs whether decoding succeeded or not, so per-decode state never carries into
			// the next frame.
			reader.reset();
		}
		String text = result.getText().trim();
		// The preview stops before finish so that later frames cannot deliver a second result.
		stopPreview();
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
