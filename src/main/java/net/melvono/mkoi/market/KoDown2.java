/*
 * onCreate derives the book's folder parts, chapter count and SD card target from the extras and
 * preferences, shows the progress dialog and starts UpdateThread. The thread downloads each
 * chapter into app-private storage with DownloadImage, copies it to the SD card with copy2, and
 * reports progress through mHandler. On the main thread, the handler updates the bar and, on the
 * final message, leaves for BibleSelect2. mQuit and mFailed are the state the two threads share:
 * Cancel sets the first and the thread sets the second.
 */
package net.melvono.mkoi.market;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

/**
 * Downloads every chapter of one book ("TextIn", zero-based) the way BibleSelectDw downloads one, with a
 * progress bar whose Cancel stops after the current chapter; then BibleSelect2 shows the book again.
 */
public class KoDown2 extends Activity {
	/**
	 * Dialog id used with showDialog and dismissDialog.
	 */
	static final int KO_DOWN = 0;

	/**
	 * Two-digit book number: book index "4" gives 5, which becomes "05". It is used in the paths
	 * and, parsed back, to return to the same book.
	 */
	String strBook;
	String strOldNew;
	String bibleFolder;
	String mSdPath;
	String strIntentEngKor;
	/**
	 * Chapter count from ImageAdapter2.CHAPTERS. It bounds both the download loop and the progress
	 * bar.
	 */
	int iChapters;

	ProgressDialog mProgress;
	UpdateThread mThread;
	/**
	 * Set by Cancel and read by UpdateThread's loop condition.
	 */
	boolean mQuit;
	/**
	 * Set by any chapter whose download or copy fails. The loop keeps going, and the handler shows
	 * a single toast at the end.
	 */
	boolean mFailed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kodown2);

		Intent intent = getIntent();
		// TextIn is zero-based, so index 0 is book 1.
		int iBookno = Integer.parseInt(intent.getStringExtra("TextIn")) + 1;
		strIntentEngKor = intent.getStringExtra("IntentEngKor");
		String strSdCardPath = PreferenceManager.getDefaultSharedPreferences(this).getString("SdCardDir", "");

		if ("Korean".equals(strIntentEngKor)) bibleFolder = "kbible";
		else bibleFolder = "ebible";
		strBook = (iBookno < 10 ? "0" : "") + iBookno;
		// Books 1 to 39 go under "old", and books 40 and up go under "new".
		strOldNew = iBookno < 40 ? "old" : "new";
		// CHAPTERS is indexed from zero, hence iBookno - 1.
		iChapters = Integer.parseInt(ImageAdapter2.CHAPTERS[iBookno - 1]);

		// The target root is the external storage directory plus the SdCardDir preference, which
		// defaults to empty.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + strSdCardPath;
		else
			mSdPath = "unmounted";

		mQuit = false;
		// The dialog is shown before the thread starts, so mProgress exists before the first
		// progress message is handled.
		showDialog(KO_DOWN);
		mThread = new UpdateThread();
		mThread.start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case KO_DOWN:
			mProgress = new ProgressDialog(this);
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgress.setTitle("File Downloading..");
			mProgress.setMessage("Wait...");
			mProgress.setCancelable(false);
			// One progress step per chapter.
			mProgress.setMax(iChapters);
			// With setCancelable(false), this button is the only way to stop. Dismissing here does
			// not end the thread, which still sends its final message.
			mProgress.setButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mQuit = true;
					dismissDialog(KO_DOWN);
				}
			});
			dialog = mProgress;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	// arg1: chapters done so far; what 1 once the thread has ended
	Handler mHandler = new Handler() {
		// Runs on the main thread: what 0 moves the bar, and any other value ends the screen.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mProgress.setProgress(msg.arg1);
				return;
			}
			mProgress.dismiss();
			if (mFailed) Toast.makeText(KoDown2.this, "다운로드에 실패하였습니다", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(KoDown2.this, BibleSelect2.class);
			// Returns the zero-based index: "05" parses to 5 and goes back as "4".
			intent.putExtra("IntentBook", Integer.toString(Integer.parseInt(strBook) - 1));
			intent.putExtra("IntentEngKor", strIntentEngKor);
			startActivity(intent);
			finish();
		}
	};

	class UpdateThread extends Thread {
		public void run() {
			// Folder URL ending in "/"; each chapter's file name is appended to it.
			String url = "http://bible-audio.example/mdata/" + bibleFolder + "/" + strOldNew + "/" + strBook + "/";
			File dir = getFilesDir();
			for (int i = 1; i <= iChapters && !mQuit; i++) {
				// Two-digit name, so chapter 7 is "07.mp3". For book "19", an extra "0" makes
				// chapters below 100 three digits ("007.mp3", "099.mp3"), while 100 and up stay as
				// they are ("100.mp3").
				String mp3Name = (i < 10 ? "0" : "") + i + ".mp3";
				if (strBook.equals("19") && i < 100) mp3Name = "0" + mp3Name;
				// Empties the app's files directory before each chapter, so only the current
				// download is there; any other file stored in it is deleted too.
				File files[] = dir.listFiles();
				if (files != null) {
					for (File file : files) file.delete();
				}
				File fTemp = new File(dir, mp3Name);
				File fTarget = new File(mSdPath + "/" + bibleFolder + "/" + strOldNew + "/" + strBook + "/" + mp3Name);
				// The copy runs only if the download returned true and the temp file exists.
				// Either failure marks mFailed and skips the copy.
				if (DownloadImage(url + mp3Name, mp3Name) && fTemp.exists()) {
					try {
						copy2(fTemp, fTarget);
					} catch (IOException e) {
						e.printStackTrace();
						mFailed = true;
						// A failed copy removes the partial target.
						fTarget.delete();
					}
					fTemp.delete();
				} else mFailed = true;
				// arg1 is the chapter just handled, so the bar reads i of iChapters even when that
				// chapter failed.
				mHandler.sendMessage(mHandler.obtainMessage(0, i, 0));
			}
			// Sent after the loop ends, whether it completed or was cancelled.
			mHandler.sendMessage(mHandler.obtainMessage(1));
		}
	}

	/**
	 * Creates missing parent folders, then copies through file channels. The finally block closes
	 * both streams even when the transfer throws.
	 */
	private void copy2(File fOrg, File fTarget) throws IOException {
		File fParent = fTarget.getParentFile();
		if (!fParent.exists()) fParent.mkdirs();
		FileInputStream inputStream = new FileInputStream(fOrg);
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(fTarget);
			FileChannel fcin = inputStream.getChannel();
			fcin.transferTo(0, fcin.size(), outputStream.getChannel());
		} finally {
			if (outputStream != null) outputStream.close();
			inputStream.close();
		}
	}

	/**
	 * Streams the URL into a private file of that name in 8 KB chunks. It returns true once the
	 * stream ends and false on any exception; an HTTP error status makes getInputStream throw, so
	 * that also gives false.
	 */
	boolean DownloadImage(String Url, String FileName) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Url).openConnection();
			byte[] raster = new byte[8192];
			InputStream is = conn.getInputStream();
			FileOutputStream fos = openFileOutput(FileName, MODE_PRIVATE);
			for (;;) {
				int Read = is.read(raster);
				// read returns -1 at end of stream; 0 is treated the same.
				if (Read <= 0) break;
				fos.write(raster, 0, Read);
			}
			is.close();
			fos.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
