/*
 * Stands in for the device camera that the QR scanner (yiqidong.zxing.CaptureActivity) reads. These
 * machines have no camera, so every preview frame is the still image at the path given by the setting
 * (system property) yiqidong.cameraImage, handed over as a camera frame would be: NV21 bytes (the
 * luminance plane first), width and height. With the setting unset or the image unreadable, the camera
 * does not open.
 */
package com.valsavia.yiqidong.zxing.camera;

import android.content.Context;
import android.os.Handler;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public final class CameraManager {

	private byte[] frame;
	private int width;
	private int height;

	public CameraManager(Context context) {
	}

	/** Opens the camera; false if there is none to open. */
	public synchronized boolean openDriver() {
		String path = System.getProperty("yiqidong.cameraImage");
		if (path == null || "".equals(path)) {
			return false;
		}
		try {
			BufferedImage image = ImageIO.read(new File(path));
			if (image == null) {
				return false;
			}
			width = image.getWidth();
			height = image.getHeight();
			byte[] data = new byte[width * height * 3 / 2 + 1];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int rgb = image.getRGB(x, y);
					int r = (rgb >> 16) & 0xff;
					int g = (rgb >> 8) & 0xff;
					int b = rgb & 0xff;
					data[y * width + x] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
				}
			}
			for (int i = width * height; i < data.length; i++) {
				data[i] = (byte) 128;
			}
			frame = data;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Asks for one preview frame; it comes to the handler as message {what: message, arg1: width,
	 * arg2: height, obj: NV21 bytes}.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		if (frame != null && handler != null) {
			handler.obtainMessage(message, width, height, frame).sendToTarget();
		}
	}

	public synchronized void closeDriver() {
		frame = null;
	}
}
