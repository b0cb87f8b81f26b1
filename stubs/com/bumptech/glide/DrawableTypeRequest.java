// Stand-in for Glide's request builder (DrawableTypeRequest and the builders it turns into; the
// app calls some members by their shrunk names: h() = asBitmap, a() = centerCrop, a(float) =
// thumbnail). into(view) loads the image into the view through Universal Image Loader
// (com.nostra13.universalimageloader.core.ImageLoader): http(s) URLs on a background thread, local paths
// and file:// URIs from the file. GIFs and bitmaps both show as a still bitmap (a GIF's first
// frame); no separate thumbnail is loaded before the image.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DrawableTypeRequest<ModelType> {
	private final ModelType model;
	private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;
	private boolean centerCrop;

	DrawableTypeRequest(ModelType model) {
		this.model = model;
	}

	/** asGif: the GIF shows as its first frame. */
	public DrawableTypeRequest<ModelType> asGif() {
		return this;
	}

	/** asBitmap (shrunk name h): the image shows as a bitmap, which is what every load gives here. */
	public DrawableTypeRequest<ModelType> h() {
		return this;
	}

	public DrawableTypeRequest<ModelType> diskCacheStrategy(DiskCacheStrategy strategy) {
		diskCacheStrategy = strategy;
		return this;
	}

	/** centerCrop (shrunk name a): the image fills the view, cropped at the sides. */
	public DrawableTypeRequest<ModelType> a() {
		centerCrop = true;
		return this;
	}

	/** thumbnail (shrunk name a(float)): no smaller copy is loaded first; the image itself shows when ready. */
	public DrawableTypeRequest<ModelType> a(float sizeMultiplier) {
		return this;
	}

	public void into(ImageView view) {
		if (centerCrop) {
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(diskCacheStrategy != DiskCacheStrategy.NONE)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(model == null ? null : model.toString(), view, options);
	}
}
