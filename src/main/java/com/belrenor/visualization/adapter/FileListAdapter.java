/*
 * Turns a list of File objects into list rows or grid cells. The layout is picked by a view-type
 * code, and each entry's icon comes from a coarse file category that getMimeType derives from the
 * path's extension. Directories and most file kinds get a fixed drawable through Universal Image
 * Loader; image and video files load their own content as the icon, with a drawable shown as
 * placeholder. update refills the list in place and redraws. An LRU cache keyed by path backs the
 * video-thumbnail AsyncTask through getBitmapFromMemCache and addBitmapToMemoryCache.
 */
package com.belrenor.visualization.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.ViewType;
import com.belrenor.visualization.widget.SquaredImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter implements Filterable {
	/**
	 * Backs getCount, getItem and getView; it is the same list object the caller passed in, so
	 * update changes the caller's list too.
	 */
	private ArrayList<File> fileList;
	private Context context;
	/**
	 * Bitmaps keyed by file path, with a capacity counted in kilobytes.
	 */
	private LruCache<String, Bitmap> mMemoryCache;
	private final LayoutInflater inflater;
	/**
	 * Compared only against ViewType.ThumbView when a new row is inflated; the constructor always
	 * overwrites this default.
	 */
	private int viewType = ViewType.ListView.getValue();

	public FileListAdapter(Context context, int viewType,
			ArrayList<File> fileList) {
		this.context = context;
		this.viewType = viewType;

		inflater = LayoutInflater.from(context);
		this.fileList = fileList;

		// Get max available VM memory, exceeding this amount will throw an
		// OutOfMemory exception. Stored in kilobytes as LruCache takes an
		// int in its constructor.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 8;

		// Example: a 256 MB heap limit gives 262144 KB, so the cache holds up to 32768 KB.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than
				// number of items.
				File file = new File(key);
				// Weighs an entry by the size of the file on disk, not the bitmap's pixels;
				// integer division truncates, so a 3000-byte file counts as 2 KB.
				return (int) (file.length() / 1024);
			}
		};
	}

	public int getCount() {
		return fileList.size();
	}

	public Object getItem(int position) {
		return fileList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the file once
		// update reorders the list.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder = null;

		// Inflates and looks up child views only when no recycled row is offered; a recycled row
		// reuses the holder stored in its tag.
		if (row == null) {
			if (viewType == ViewType.ThumbView.getValue()) {
				row = inflater.inflate(R.layout.grid_file, parent, false);
			} else {
				row = inflater.inflate(R.layout.list_file, parent, false);
			}

			holder = new ViewHolder();
			// iconType and detail may be missing from a layout, so every later use of them checks
			// for null.
			holder.icon = row.findViewById(R.id.icon);
			holder.iconType = row.findViewById(R.id.iconType);
			holder.title = row.findViewById(R.id.title);
			holder.detail = row.findViewById(R.id.detail);
			row.setTag(holder);
		} else {
			// A recycled row still shows the previous file's state, so each field set below must
			// be set on every call.
			holder = (ViewHolder) row.getTag();
		}

		File file = fileList.get(position);

		// Undoes the black background and CENTER_CROP that an earlier image or video entry may
		// have left on this recycled view.
		holder.icon.setBackgroundColor(Color.TRANSPARENT);
		holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		if (file.isDirectory()) {
			ImageLoader.getInstance().displayImage(
					"drawable://" + R.drawable.ic_file_manager_folder,
					holder.icon,
					new DisplayImageOptions.Builder().cacheInMemory(true)
							.cacheOnDisk(true).build());

			if (holder.iconType != null) {
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.ic_file_manager_folder,
						holder.iconType,
						new DisplayImageOptions.Builder().cacheInMemory(
								true).cacheOnDisk(true).build());
			}
			// file.list() returns null for an unreadable folder, which hides the detail text; a
			// folder with 3 entries shows "3 item".
			if (holder.detail != null) {
				if (file.list() != null) {
					holder.detail.setVisibility(View.VISIBLE);
					holder.detail.setText(file.list().length + " item");
				} else {
					holder.detail.setVisibility(View.GONE);
				}
			}
		} else {
			// Plain files never show the detail line.
			if (holder.detail != null) {
				holder.detail.setVisibility(View.GONE);
			}
			// null means the extension matched neither a special case nor the platform's type map.
			String type = getMimeType(file.getPath());
			if (type == null) {
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.ic_file_manager_file,
						holder.icon,
						new DisplayImageOptions.Builder().cacheInMemory(
								true).cacheOnDisk(true).build());
				if (holder.iconType != null) {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.ic_file_manager_file,
							holder.iconType,
							new DisplayImageOptions.Builder().cacheInMemory(
									true).cacheOnDisk(true).build());
				}
			} else if (type.startsWith("image")) {

				// For images, iconType gets the generic image drawable, while the main icon loads
				// the picture itself.
				if (holder.iconType != null) {
					ImageLoader
							.getInstance()
							.displayImage(
									"drawable://"
											+ R.drawable.ic_file_manager_image,
									holder.iconType,
									new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisk(true).build());
				}
				// The image drawable shows while loading and again on failure, so the icon never
				// stays empty.
				ImageLoader
						.getInstance()
						.displayImage(
								"file://" + file.getPath(),
								holder.icon,
								new DisplayImageOptions.Builder()
										.showImageOnLoading(
												R.drawable.ic_file_manager_image)
										.showImageOnFail(
												R.drawable.ic_file_manager_image)
										.cacheInMemory(true)
										.cacheOnDisk(true).build(),
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri, View view) {

									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										// Switches to CENTER_CROP only when a real bitmap arrives,
										// so the placeholder keeps the CENTER_INSIDE set earlier.
										if (loadedImage != null
												&& view != null) {
											((ImageView) view)
													.setScaleType(ImageView.ScaleType.CENTER_CROP);
										}
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {

									}
								});
				// Set at once, before the async load finishes, so a black backdrop sits behind the
				// placeholder and any cropped picture.
				holder.icon.setBackgroundColor(Color.BLACK);
			} else if (type.startsWith("audio")) {

				ImageLoader
						.getInstance()
						.displayImage(
								"drawable://"
										+ R.drawable.ic_file_manager_audio,
								holder.icon,
								new DisplayImageOptions.Builder()
										.cacheInMemory(true)
										.cacheOnDisk(true).build());
				if (holder.iconType != null) {
					ImageLoader
							.getInstance()
							.displayImage(
									"drawable://"
											+ R.drawable.ic_file_manager_audio,
									holder.iconType,
									new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisk(true).build());
				}

			} else if (type.startsWith("video")) {

				if (holder.iconType != null) {
					ImageLoader
							.getInstance()
							.displayImage(
									"drawable://"
											+ R.drawable.ic_file_manager_video,
									holder.iconType,
									new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisk(true).build());
				}
				ImageLoader
						.getInstance()
						.displayImage(
								Uri.decode(String.valueOf(Uri
										.fromFile(file))),
								holder.icon,
								new DisplayImageOptions.Builder()
										.showImageOnLoading(
												R.drawable.ic_file_manager_video)
										.showImageOnFail(
												R.drawable.ic_file_manager_video)
										.cacheInMemory(true)
										.cacheOnDisk(true).build(),
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri, View view) {

									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										if (loadedImage != null
												&& view != null) {
											((ImageView) view)
													.setScaleType(ImageView.ScaleType.CENTER_CROP);
										}
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {

									}
								});
				holder.icon.setBackgroundColor(Color.BLACK);
			} else if (type.startsWith("archive")) {

				// The "archive" category comes only from the rar and zip cases in getMimeType.
				ImageLoader
						.getInstance()
						.displayImage(
								"drawable://"
										+ R.drawable.ic_file_manager_archive,
								holder.icon,
								new DisplayImageOptions.Builder()
										.cacheInMemory(true)
										.cacheOnDisk(true).build());
				if (holder.iconType != null) {
					ImageLoader
							.getInstance()
							.displayImage(
									"drawable://"
											+ R.drawable.ic_file_manager_archive,
									holder.iconType,
									new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisk(true).build());
				}
			} else if (file.getPath().endsWith(".pdf")) {
				// Reached only when the mime type is known but is not image, audio, video or
				// archive; the test is case-sensitive, so "report.PDF" falls through to the later
				// checks.
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.ic_file_manager_pdf,
						holder.icon,
						new DisplayImageOptions.Builder().cacheInMemory(
								true).cacheOnDisk(true).build());
				if (holder.iconType != null) {
					ImageLoader
							.getInstance()
							.displayImage(
									"drawable://"
											+ R.drawable.ic_file_manager_pdf,
									holder.iconType,
									new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisk(true).build());
				}
			} else if (type.startsWith("text")) {
				// Any "text/..." type, such as plain text or HTML, uses the document drawable.
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.ic_file_manager_document,
						holder.icon,
						new DisplayImageOptions.Builder().cacheInMemory(true)
								.cacheOnDisk(true).build());
				if (holder.iconType != null) {
					ImageLoader
							.getInstance()
							.displayImage(
									"drawable://"
											+ R.drawable.ic_file_manager_document,
									holder.iconType,
									new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisk(true).build());

				}
			} else if (type.startsWith("document")) {

				// Shares the document drawable with the text branch.
				ImageLoader
						.getInstance()
						.displayImage(
								"drawable://"
										+ R.drawable.ic_file_manager_document,
								holder.icon,
								new DisplayImageOptions.Builder()
										.cacheInMemory(true)
										.cacheOnDisk(true).build());
				if (holder.iconType != null) {
					ImageLoader
							.getInstance()
							.displayImage(
									"drawable://"
											+ R.drawable.ic_file_manager_document,
									holder.iconType,
									new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisk(true).build());
				}
			} else {
				// Known mime types with no branch above, such as many "application/..." types, use
				// the generic file drawable.
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.ic_file_manager_file,
						holder.icon,
						new DisplayImageOptions.Builder().cacheInMemory(
								true).cacheOnDisk(true).build());
				if (holder.iconType != null) {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.ic_file_manager_file,
							holder.iconType,
							new DisplayImageOptions.Builder().cacheInMemory(
									true).cacheOnDisk(true).build());
				}
			}

		}
		// Reads the host Activity's intent on every call and defaults to true; the cast requires
		// the constructor's context to be an Activity.
		boolean showTitle = ((Activity) context).getIntent()
				.getBooleanExtra("showFileTitle", true);
		if (showTitle) {
			holder.title.setText(file.getName());
		} else {
			holder.title.setVisibility(View.GONE);
		}
		return row;
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	/**
	 * Caches the child views of one row so findViewById runs once per inflated row.
	 */
	private static class ViewHolder {
		ImageView iconType;
		ImageView icon;
		TextView title;
		TextView detail;
	};

	/**
	 * Clears then refills the list before notifying, so the view never redraws from a half-built
	 * list; an empty input leaves an empty list.
	 */
	public void update(ArrayList<String> filePathList) {
		fileList.clear();
		for (String filePath : filePathList) {
			File file = new File(filePath);
			fileList.add(file);
		}
		notifyDataSetChanged();
	}

	/**
	 * Checks the memory cache and builds a video frame off the main thread, then sets it on the
	 * given ImageView.
	 */
	class LoadThumbnail extends AsyncTask<Void, Void, Bitmap> {
		private ImageView icon;
		private File file;

		public LoadThumbnail(ImageView icon, File file) {
			this.icon = icon;
			this.file = file;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			// Keyed by the full path, the same key addBitmapToMemoryCache uses, so a second task
			// for the same file skips decoding.
			bitmap = getBitmapFromMemCache(file.getPath());
			if (bitmap == null) {
				// createVideoThumbnail returns null when no frame can be read; a null result is
				// not cached, so a later task tries again.
				bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(),
						MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
				if (bitmap != null) {
					addBitmapToMemoryCache(file.getPath(), bitmap);
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// onPostExecute runs on the UI thread, so the bitmap can be set on the view directly.
			if (result != null && icon != null) {
				icon.setImageBitmap(result);
			}
		}
	}

	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// An existing entry for the key is kept, and the new bitmap is not stored.
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	private Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * Finds the MediaStore image row whose DATA column equals the path, then asks for that row's
	 * micro-size thumbnail.
	 */
	private static Bitmap getThumbnail(ContentResolver cr, String path) {

		Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.DATA + "=?", new String[] { path },
				null);
		// moveToFirst is false when no row matches, which leads to the null return below.
		if (ca != null && ca.moveToFirst()) {
			int id = ca.getInt(ca
					.getColumnIndex(MediaStore.MediaColumns._ID));
			// The cursor is closed before the thumbnail query on a match, and after the if-block
			// otherwise, so both paths release it.
			ca.close();
			return MediaStore.Images.Thumbnails.getThumbnail(cr, id,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);
		}

		if (ca != null) {
			ca.close();
		}
		return null;
	}

	private static String getMimeType(final String url) {
		// Takes the text after the last dot; a path with no dot yields the whole path, since
		// lastIndexOf returns -1.
		String extension = url.substring(url.lastIndexOf(".") + 1);
		String type = null;
		// mkv is forced to "video" and rar or zip to "archive"; anything else goes to MimeTypeMap,
		// so "photo.JPG" becomes "jpg" and then "image/jpeg".
		switch (extension.toLowerCase()) {
		case "mkv":
			type = "video";
			break;
		case "rar":
		case "zip":
			type = "archive";
			break;
		default:
			if (extension != null) {
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						extension.toLowerCase());
			}
		}
		return type;
	}
}
