/*
 * Downloads one URL to a local file on a background AsyncTask, with optional HTTP Basic
 * credentials, resume of a partly written file, and progress and completion callbacks. A caller
 * sets the URL, the target path, optional credentials and the listeners, then calls start.
 * doInBackground opens the connection, settles the final file path from the response headers, and
 * streams the body into a RandomAccessFile at the offset the server's Content-Range gives.
 * Progress updates and the result pass through the AsyncTask callbacks, which forward them to the
 * listeners on the outer object.
 */
package ideal.IDE.Connect;

import android.os.AsyncTask;
import android.util.Base64;

import ideal.IDE.Utility.FileTools;
import ideal.IDE.Utility.StringTools;
import ideal.IDE.Utility.TaskTools;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.UUID;

public class DownloadFile {

	private String fileURL;
	/**
	 * Either an existing directory, to which a name from the response is appended, or the full
	 * target file path; the directory form is joined with no separator added, so it must end with
	 * one.
	 */
	private String filePath;
	private String username;
	private String password;
	private Object tag;

	public DownloadFile(String fileURL) {
		this.fileURL = fileURL;
	}

	public DownloadFile(String fileURL, String filePath) {
		this.fileURL = fileURL;
		this.filePath = filePath;
	}

	public DownloadFile(String fileURL, String filePath, Object tag) {
		this.fileURL = fileURL;
		this.filePath = filePath;
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Reads the first byte offset from a Content-Range header, taking the text between the word
	 * bytes plus one space and the first dash: bytes 1024-4095/4096 gives 1024. A null header, or
	 * one without bytes, gives 0, so a plain 200 body is written from the start of the file.
	 */
	private long getStartPosition(String contentRange) {
		String start = "";
		long startPosition = 0;
		if (contentRange != null && contentRange.indexOf("bytes") != -1) {
			start = contentRange.substring(contentRange.indexOf("bytes") + 6,
					contentRange.indexOf("-"));
			startPosition = Long.valueOf(start.trim());
		}
		return startPosition;
	}

	/**
	 * When the target path is an existing directory, appends a name from a Content-Disposition
	 * style value: for attachment; filename="a.pdf" the text after the first = is split at ;,
	 * trimmed and unquoted to a.pdf. With no = or an unusable name, a random UUID is appended
	 * instead. For a file path, only its parent directories are created.
	 */
	private void rematchFilePath(String fileName) {
		File file = new File(getFilePath());
		if (file.isDirectory()) {
			file.mkdirs();
			String name = null;
			if (fileName != null && fileName.indexOf("=") != -1)
				name = baseName(fileName.substring(fileName.indexOf("=") + 1).split(";")[0]
						.trim().replace("\"", ""));
			if (name == null)
				setFilePath(getFilePath() + UUID.randomUUID());
			else
				setFilePath(getFilePath() + name);
		} else {
			file.getParentFile().mkdirs();
		}
	}

	/**
	 * Keeps only the last path segment after turning backslashes into slashes, so ..\docs/x.txt
	 * becomes x.txt; an empty result, . or .. yields null, and the caller then falls back to a
	 * UUID name.
	 */
	private static String baseName(String name) {
		String result = new File(name.replace('\\', '/')).getName();
		if (result.length() == 0 || result.equals(".") || result.equals(".."))
			return null;
		return result;
	}

	public interface OnDownloadProgressListener {
		public void onDownloadProgress(DownloadFile sender, float progressPercent);
	}

	private OnDownloadProgressListener onDownloadProgressListener;

	public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
		this.onDownloadProgressListener = onDownloadProgressListener;
	}

	public interface OnDownloadCompleteListener {
		public void onDownloadComplete(DownloadFile sender, boolean success);
	}

	private OnDownloadCompleteListener onDownloadCompleteListener;

	public void setOnDownloadCompleteListener(OnDownloadCompleteListener onDownloadCompleteListener) {
		this.onDownloadCompleteListener = onDownloadCompleteListener;
	}

	/**
	 * Starts the download on a new background task; progress goes to the listener, 100 at the end,
	 * then whether the file came whole goes to the complete listener.
	 */
	public void start() {
		TaskTools.execute(new Download());
	}

	private class Download extends AsyncTask<Void, Float, Boolean> {
		/**
		 * Runs on the main thread; AsyncTask skips it after a cancel, so a cancelled download
		 * never reaches the complete listener.
		 */
		@Override
		protected void onPostExecute(Boolean success) {
			if (onDownloadCompleteListener != null)
				onDownloadCompleteListener.onDownloadComplete(DownloadFile.this, success);
		}

		@Override
		protected void onProgressUpdate(Float... values) {
			if (onDownloadProgressListener != null)
				onDownloadProgressListener.onDownloadProgress(DownloadFile.this, values[0]);
		}

		@Override
		protected Boolean doInBackground(Void... param) {
			// The Basic header is built up front but sent only on the retry after a 401;
			// credentials that were never set become the literal text null.
			String credention = username + ":" + password;
			String auth = "Basic "
					+ Base64.encodeToString(credention.getBytes(), Base64.NO_WRAP);
			HttpURLConnection httpConn = null;
			boolean isHttps = false;
			HttpURLConnection httpsConn = null;
			try {
				publishProgress(0.0f);
				InputStream inputStream = null;
				int contentLength = 0;
				String headerContentRange = null;
				long startPosition = 0;
				// The HTTPS and HTTP branches take the same steps and differ only in the factory
				// that creates the connection.
				if (getFileURL().toLowerCase().startsWith("https://")) {
					httpsConn = HttpUtility.createHttpsURLConnection(getFileURL());
					isHttps = true;
					httpsConn.connect();
					// The first attempt goes without credentials; a 401 closes it and reopens the
					// connection with the Authorization header.
					if (httpsConn.getResponseCode() == 401) {
						httpsConn.disconnect();
						httpsConn = HttpUtility.createHttpsURLConnection(getFileURL());
						httpsConn.setRequestProperty("Authorization", auth);
						httpsConn.connect();
					}

					// Any final code other than 200 leaves inputStream null, so the task returns
					// false.
					if (httpsConn.getResponseCode() == 200) {
						contentLength = httpsConn.getContentLength();
						String fileName = httpsConn
								.getHeaderField("Content-Disposition");
						if (StringTools.isNullOrWhiteSpace(fileName)) {
							// With no Content-Disposition, the name is taken from the URL and
							// prefixed with filename= so that rematchFilePath finds it after the
							// =.
							fileName = "filename=" + FileTools.getFileName(fileURL);
						}
						rematchFilePath(fileName);
						// resume an existing partial file
						File tempFile = new File(getFilePath());
						// A non-empty file at the path triggers a second request for the rest:
						// with 1000 bytes on disk and a 4096-byte body it asks for
						// bytes=1000-4095. On 206, contentLength becomes the remaining 3096 bytes;
						// if the server answers 200 instead, there is no Content-Range, and the
						// whole body is written from offset 0.
						if (tempFile.exists() && tempFile.length() > 0) {
							httpsConn.disconnect();
							httpsConn = HttpUtility.createHttpsURLConnection(getFileURL());
							httpsConn.setRequestProperty(
									"Range",
									String.format(Locale.US, "bytes=%s-%s",
											tempFile.length(),
											contentLength - 1));
							httpsConn.connect();
							if (httpsConn.getResponseCode() == 206) {
								contentLength = httpsConn.getContentLength();
							}
						}
						headerContentRange = httpsConn
								.getHeaderField("Content-Range");
						inputStream = httpsConn.getInputStream();
					}
				} else {
					httpConn = HttpUtility.createHttpURLConnection(getFileURL());
					httpConn.connect();
					if (httpConn.getResponseCode() == 401) {
						httpConn.disconnect();
						httpConn = HttpUtility.createHttpURLConnection(getFileURL());
						httpConn.setRequestProperty("Authorization", auth);
						httpConn.connect();
					}

					if (httpConn.getResponseCode() == 200) {
						contentLength = httpConn.getContentLength();
						String fileName = httpConn.getHeaderField("Content-Disposition");
						if (StringTools.isNullOrWhiteSpace(fileName)) {
							fileName = "filename=" + FileTools.getFileName(fileURL);
						}
						rematchFilePath(fileName);
						// resume an existing partial file
						File tempFile = new File(getFilePath());
						if (tempFile.exists() && tempFile.length() > 0) {
							httpConn.disconnect();
							httpConn = HttpUtility.createHttpURLConnection(getFileURL());
							httpConn.setRequestProperty(
									"Range",
									String.format(Locale.US, "bytes=%s-%s",
											tempFile.length(),
											contentLength - 1));
							httpConn.connect();
							if (httpConn.getResponseCode() == 206) {
								contentLength = httpConn.getContentLength();
							}
						}
						headerContentRange = httpConn
								.getHeaderField("Content-Range");
						inputStream = httpConn.getInputStream();
					}
				}

				startPosition = getStartPosition(headerContentRange);
				if (inputStream == null)
					return false;

				// Mode rw keeps the existing bytes, so the resumed part lands after them and the
				// file is not truncated.
				try (RandomAccessFile saveFile = new RandomAccessFile(new File(
						getFilePath()), "rw")) {
					saveFile.seek(startPosition);
					int bytesRead = -1;
					long totalBytesRead = 0;
					int bufferSize = 4096;
					byte[] buffer = new byte[bufferSize];

					while ((bytesRead = inputStream.read(buffer)) != -1) {
						saveFile.write(buffer, 0, bytesRead);
						totalBytesRead += bytesRead;
						if (contentLength > 0) {
							// Progress counts only this session's bytes against this response's
							// length, so a resume also runs from 0 to 100: 1548 of 3096 bytes
							// gives 50. An unknown length of -1 skips these updates until the
							// final 100.
							int per = (int) (totalBytesRead * 100 / contentLength);
							publishProgress((float) per);
						}
						// Cancelling returns null rather than a result; the check runs only
						// between reads of up to 4096 bytes.
						if (isCancelled()) {
							inputStream.close();
							return null;
						}
					}
					inputStream.close();
				}

				publishProgress(100.0f);
				return true;
			} catch (Exception ex) {

				// Any I/O or protocol failure is only printed, and the task reports false.
				ex.printStackTrace();
			} finally {
				// Either connection variable may have been replaced along the way; only the latest
				// of each is disconnected here.
				if (httpConn != null) {
					httpConn.disconnect();
				}
				if (isHttps) {
					httpsConn.disconnect();
				}
			}
			return false;
		}
	}
}
