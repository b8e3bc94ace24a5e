/*
 * Layered page view for one picture. It stacks, in order, a hidden full-size gallery image, a
 * placeholder thumbnail, a percentage label and a spinner, so later children draw above earlier
 * ones. setManager and setPicture must be called before loadImage, which builds a high-resolution
 * request, shows the spinner and hands the request to the manager. updateProgress feeds the label,
 * and onImageDownloaded either requests the final image or swaps a cached bitmap into the gallery
 * view. Taps on the image or the thumbnail go to the click listener.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.Artwork;
import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.BaseCallback;
import renterix.me.lib.util.ImageUtil;
import renterix.me.phone.browse.ThumbnailController;

public class FileImageView extends RelativeLayout implements View.OnClickListener {
	protected Context context;

	protected BaseCallback imageManager;

	protected GalleryImageView galleryImage;

	ImageView thumbnail;

	TextView percentText;

	protected ProgressBar loadingBar;

	ThumbnailController item;

	private PictureItem picture;

	protected SimpleCallback clickListener;

	int loadState = 0; // 0: not loaded, 1: loading, 2: image shown

	public FileImageView(Context context, ThumbnailController item) {
		super(context);
		this.context = context;
		this.item = item;
		loadState = 0;

		galleryImage = new GalleryImageView(this.context);
		galleryImage.setOnClickListener(this);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		galleryImage.setLayoutParams(lp1);
		addView(galleryImage);
		galleryImage.setVisibility(INVISIBLE);

		thumbnail = new ImageView(this.context);
		Bitmap b = ImageUtil.loadResource(this.context,
				R.drawable.default_big_image);
		thumbnail.setImageBitmap(b);
		int paddingSize = (int) this.context.getResources().getDimension(
				R.dimen.viewpage_pic_padding);
		// Horizontal padding comes from a dimension resource; vertical padding is a fixed 10 px.
		thumbnail.setPadding(paddingSize, 10, paddingSize, 10);
		thumbnail.setVisibility(VISIBLE);
		thumbnail.setLayoutParams(lp1);
		addView(thumbnail);
		thumbnail.setOnClickListener(this);

		percentText = new TextView(this.context);// 显示下载百分比的文字
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		int textColor = this.context.getResources().getColor(R.color.c_848484);
		percentText.setTextColor(textColor);
		percentText.setLayoutParams(lp2);
		addView(percentText);

		loadingBar = new ProgressBar(this.context, null);
		Drawable drawable = this.context.getResources().getDrawable(
				R.anim.loading);
		loadingBar.setIndeterminateDrawable(drawable);
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingBar.setLayoutParams(lp3);
		loadingBar.setIndeterminate(true);
		addView(loadingBar);

	}

	public final GalleryImageView getGalleryImage() {
		return galleryImage;
	}

	public final void loadImage(int priority) {
		if (picture != null) {

			Artwork downloadPic = null;

			// Local and vidonme pictures are requested as copies with the same fields but an "_HD"
			// type. loadState moves to 1 only from 0, so an image already shown stays at 2.
			if (picture.picType().equals("local_pic")) {
				if (loadState == 0) {
					loadState = 1;

				}
				downloadPic = new PictureItem(picture.getPath(),
						"local_pic_HD", picture.getLocalPath(),
						picture.kind(), picture.getServerId(),
						picture.picPath());
			}
			else if (picture.picType().equals("vidonme_pic")) {
				if (loadState == 0) {
					loadState = 1;

				}
				downloadPic = new PictureItem(picture.getPath(),
						"vidonme_pic_HD", picture.getLocalPath(),
						picture.kind(), picture.getServerId(),
						picture.picPath());
			}
			else if (picture.picType().equals("server_pic_HD")) {
				// A server HD picture is requested as is and always re-enters state 1. Tagging the
				// label with the priority lets updateProgress accept only progress for this
				// request.
				loadState = 1;

				downloadPic = picture;
				percentText.setTag(Integer.valueOf(priority));
			}
			// Once a bitmap has been shown, reloads keep the spinner and label hidden.
			if (loadState != 2) {
				percentText.setVisibility(VISIBLE);
				loadingBar.setVisibility(VISIBLE);

			}
			imageManager.onImageError(new FileImageFallbackLoadCallback(this),
					downloadPic, context, downloadPic.picType(),
					downloadPic.picPath());
		}

	}

	public final void updateProgress(int priority, String name) {
		if (this.percentText != null) {
			Integer tag = (Integer) this.percentText.getTag();
			// Progress is applied only when the priority matches the tag set by loadImage, and
			// "100%" clears the tag so later calls are ignored. Example: after loadImage(3),
			// updateProgress(3, "45%") shows 45%, but updateProgress(2, "60%") changes nothing.
			if (tag != null && tag.intValue() == priority) {
				this.percentText.setText(name);
				if (name.equals("100%")) {
					this.percentText.setTag(null);
				}
			}
		}
	}

	public final void onImageDownloaded(Artwork pic, String key) {
		// A server HD key asks the manager for the final image, with a load callback bound to this
		// view; every other key goes through the cache.
		if ("server_pic_HD".equals(key)) {
			imageManager.onImageDone(new FileImageLoadCallback(this), pic,
					context, pic.picType(), pic.picPath());
		}
		else {
			if (imageManager.isCached(pic) && !"server_pic_HD".equals(key)) {
				Bitmap promisedBmp = imageManager.onBitmap(pic);

				if (promisedBmp != null) {
					// State 2 marks the bitmap as shown, and the overlays and thumbnail are
					// hidden.
					loadState = 2;

					percentText.setVisibility(GONE);
					loadingBar.setVisibility(GONE);
					thumbnail.setVisibility(View.GONE);
					galleryImage.setImageBitmap(promisedBmp);
					galleryImage.setVisibility(VISIBLE);

				}
				// For a vidonme picture the HD copy is still requested afterwards through a
				// FileImageLoadHandler, even when no cached bitmap came back.
				if (this.picture != null
						&& picture.picType().equals("vidonme_pic")) {
					PictureItem downloadPic = new PictureItem(
							picture.getPath(), "vidonme_pic_HD",
							picture.getLocalPath(), picture.kind(),
							picture.getServerId(),
							picture.picPath());
					imageManager.onImageDone(new FileImageLoadHandler(this),
							downloadPic, context, downloadPic.picType(),
							downloadPic.picPath());
				}
			}
		}
	}

	public final void setClickListener(SimpleCallback callback) {
		this.clickListener = callback;
	}

	public final int getLoadState() {
		return this.loadState;
	}

	public final GalleryImageView getGalleryView() {
		return galleryImage;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onComplete();
		}
	}

	public void setManager(BaseCallback imageManager) {
		this.imageManager = imageManager;
	}

	public void setPicture(PictureItem picture) {
		this.picture = picture;
	}

}
