/*
 * Runs an engine scan of the external storage root on this thread and turns the listener callbacks
 * into messages for a ScanResultHandler. Delivery is padded so the UI never sees results too
 * early: found viruses, crashes and the early-risk signal 1013 arrive no sooner than 4200 ms after
 * start, and normal completion no sooner than 9000 ms. The finished flag, shared between run and
 * the listener, blocks later crash, finish and virus messages once a terminal callback or a failed
 * start has been seen. Callers pass the handler and then start the thread; the handler answers
 * MSG_START by starting its progress ticker.
 */
package app.antivirus.update;

import android.content.Context;
import android.os.Environment;
import android.os.Message;

import com.avl.engine.AVLAppInfo;
import com.avl.engine.AVLEngine;
import com.avl.engine.AVLScanListener;
import com.code.app.MainApplication;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 文件夹扫描线程
 */
public final class DirScanThread extends Thread {
	public final ScanResultHandler handler;
	/**
	 * Set by the crash, finish and stop callbacks and by a negative start code; once true, the
	 * listener sends nothing more.
	 */
	public boolean finished = false;
	public ArrayList scanPaths;
	public Context context;

	/**
	 * Codes that ScanResultHandler switches on; crash messages also carry the elapsed milliseconds
	 * in obj.
	 */
	public static Integer MSG_START = 1100;
	public static Integer MSG_SCAN_FINISHED = 1011;
	public static Integer MSG_VIRUS_FOUND = 1012;
	public static Integer MSG_SCAN_CRASH = 1111;


	public DirScanThread(Context paramContext, ScanResultHandler paramHandler) {
		this.context = paramContext;
		this.handler = paramHandler;

		scanPaths = new ArrayList();
		// The only path scanned is the external storage directory.
		String sdcardPath = Environment.getExternalStorageDirectory().toString(); // 读取sdcard目录

		scanPaths.add(sdcardPath);
	}

	public final void run() {
		handler.sendEmptyMessage(MSG_START);

		final long startTime = System.currentTimeMillis();

		// If risks are already recorded, 1013 lets the handler start its result animation early;
		// passTime here is close to 0, so the message lands about 4200 ms after start.
		if (RiskCounter.hasRisks()) {
			long passTime = System.currentTimeMillis() - startTime;

			if (passTime < 4200L) {
				handler.sendEmptyMessageDelayed(1013, 4200L - passTime);
			} else {
				handler.sendEmptyMessage(1013);
			}
		}

		AVLScanListener listener = new AVLScanListener() {
			public void onCrash() {
				long passTime = System.currentTimeMillis() - startTime;

				Message msg = new Message();
				msg.what = DirScanThread.MSG_SCAN_CRASH;
				// The elapsed time travels with the message so the handler can pad the rest of the
				// way to 9000 ms.
				msg.obj = passTime;

				// For example, a crash at 1500 ms is sent with a 2700 ms delay and so arrives at
				// 4200 ms.
				if (passTime < 4200L) {
					if (!finished)
						handler.sendMessageDelayed(msg, 4200L - passTime);
				} else {
					if (!finished)
						handler.sendMessage(msg);
				}
				finished = true;
			}


			public void scanFinished() {
				long passTime = System.currentTimeMillis() - startTime;

				Message msg = new Message();
				msg.what = MSG_SCAN_FINISHED;

				// For example, a finish at 3000 ms is delayed 6000 ms, so completion is reported
				// at the 9000 ms mark.
				if (passTime < 9000L) {
					if (!finished)
						handler.sendMessageDelayed(msg, 9000L - passTime);
				} else {
					if (!finished)
						handler.sendMessage(msg);
				}
				finished = true;
			}

			public void scanSingleIng(String strFilePath, String strPkgName, String strAppName) {}

			@Override
			public void scanSingleEnd(AVLAppInfo paramAVLAppInfo) {
				long passTime = System.currentTimeMillis() - startTime;

				if (!finished) {
					boolean isVirus = false;
					// A hit counts only with danger level above 0, a virus name without "AdWare",
					// and a package other than this app's own.
					if (paramAVLAppInfo.getDangerLevel() > 0) {
						boolean isAdWare = paramAVLAppInfo.getVirusName().contains("AdWare");
						if (!Objects.equals(MainApplication.instance.getPackageName(), paramAVLAppInfo.getPackageName()) && !isAdWare) {
							isVirus = true;
						} else {
							isVirus = false;
						}
					} else {
						isVirus = false;
					}

					if (isVirus) {
						Message msg = new Message();
						msg.what = MSG_VIRUS_FOUND;
						msg.obj = paramAVLAppInfo;
						// Every hit found before 4200 ms is held until that mark, so early hits
						// reach the handler together.
						if (passTime < 4200L) {
							handler.sendMessageDelayed(msg, 4200L - passTime);
						} else {
							handler.sendMessage(msg);
						}
					}

				}
			}

			public void scanStart() {}

			// Stopping only sets the flag; no message is sent.
			public void scanStop() {
				finished = true;
			}

			public void scanCount(int total) {}

		};

		// A negative return is treated like a crash, with the same 4200 ms padding.
		int code = AVLEngine.scanDir(MainApplication.instance, listener, scanPaths);

		if (code < 0) {
			finished = true;
			long passTime = System.currentTimeMillis() - startTime;
			Message msg = new Message();
			msg.what = MSG_SCAN_CRASH;
			msg.obj = passTime;
			if (passTime < 4200L) {
				handler.sendMessageDelayed(msg, 4200L - passTime);
			} else {
				handler.sendMessage(msg);
			}
		}
	}
}
