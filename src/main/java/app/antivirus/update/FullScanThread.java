/*
 * Runs an engine scan of the whole device (scanAllEx with argument 1) on this thread and relays
 * its callbacks to a ScanProgressHandler as messages. Each message is held until a fixed time
 * after start: 4200 ms for found viruses, crashes and MSG_DELAY_DONE, and 9000 ms for completion.
 * The finished flag is shared by run and the listener; once a crash, finish, stop or failed start
 * sets it, later crash, finish and virus messages are dropped. The scan-path list built in the
 * constructor is not passed to the engine call here.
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
 * 全盘扫描线程
 */
public final class FullScanThread extends Thread {
	/**
	 * Written by the listener callbacks and by run on a negative start code; read before each
	 * listener send.
	 */
	public boolean finished = false;
	public Context context;
	public final ScanProgressHandler handler;
	public ArrayList scanPaths;
	/**
	 * MSG_SCAN_START and MSG_SCAN_CRASH share their values with DirScanThread's start and crash
	 * codes.
	 */
	public static Integer MSG_SCAN_START = 1100;
	public static Integer MSG_SCAN_FINISHED = 1101;
	public static Integer MSG_VIRUS_FOUND = 1102;
	public static Integer MSG_DELAY_DONE = 1103;
	public static Integer MSG_SCAN_CRASH = 1111;

	public FullScanThread(Context context, ScanProgressHandler handler) {
		this.context = context;
		this.handler = handler;

		scanPaths = new ArrayList();
		// Absolute path of the external storage root.
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath(); // 读取sdcard目录
		scanPaths.add(sdcardPath);
	}

	public final void run() {
		handler.sendEmptyMessage(MSG_SCAN_START);

		final long startTime = System.currentTimeMillis();

		// Risks already on record trigger MSG_DELAY_DONE; passTime is near 0 here, so it arrives
		// about 4200 ms after start.
		if (RiskCounter.hasRisks()) {
			long passTime = System.currentTimeMillis() - startTime;

				if (passTime < 4200L) {
					handler.sendEmptyMessageDelayed(MSG_DELAY_DONE, 4200L - passTime);
				} else {
					handler.sendEmptyMessage(MSG_DELAY_DONE);
				}
		}

		AVLScanListener listener = new AVLScanListener() {
			public void onCrash() {

				long passTime = System.currentTimeMillis() - startTime;

				Message msg = new Message();
				msg.what = MSG_SCAN_CRASH;
				// obj carries elapsed milliseconds for the receiving handler.
				msg.obj = passTime;

				// A crash at 1000 ms, for example, is delayed 3200 ms to land at 4200 ms.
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

				// For example, completion at 10000 ms is already past 9000 ms and is sent at once.
				if (passTime < 9000L) {
					if (!finished)
						handler.sendMessageDelayed(msg, 9000L - passTime);
				} else {
					if (!finished)
						handler.sendMessage(msg);
				}

				finished = true;
			}

			public void scanSingleIng(String apkPath, String packageName, String appName) {}

			public void scanSingleEnd(AVLAppInfo paramAVLAppInfo) {
				long passTime = System.currentTimeMillis() - startTime;

				if (!finished) {
					boolean isVirus = false;
					// Positive danger level, no "AdWare" in the virus name, and not this app's own
					// package are all required.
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
						// Hits before 4200 ms are held until that mark; later hits go out
						// immediately.
						if (passTime < 4200L) {
							handler.sendMessageDelayed(msg, 4200L - passTime);
						} else {
							handler.sendMessage(msg);
						}
					}

				}
			}

			public void scanStart() {}

			// Stopping marks the scan done without sending a message.
			public void scanStop() {
				finished = true;
			}

			public void scanCount(int total) {}
		};

		// A negative result is reported as a crash, padded to 4200 ms.
		int code = AVLEngine.scanAllEx(MainApplication.instance, listener, 1);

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
