/*
 * Static helpers for the app: account and device lookups, menu music driven through shared
 * DPResources fields, screen metrics, an OpenGL screenshot saved as a PNG, a running-service
 * check, and number and time formatting. loadMetrics has to run before screenShot, because the
 * capture reads the screen size stored in DPResources and does nothing while either dimension is
 * zero or less. screenShot passes its bitmap to savePNG, which uses checkIfExtists and
 * createDirectory to make the picture folder when it is missing.
 */
package eu.telridor.dragopet.utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.text.DecimalFormat;

import javax.microedition.khronos.opengles.GL10;

public class DPUtil {

	/**
	 * Appended directly to the external storage root, so it starts and ends with a slash, and
	 * savePNG adds the file name with no separator.
	 */
	public static final String FILE_PATH = "/DragoPet/dp_pics/";
	public static final String FILE_NAME = "dp";
	public static final String FILE_EXTENSION = ".png";
	public static final String SERVICE_PATH = "eu.telridor.dragopet.service.DragoPetService";

	public static String getEmail(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account account = getAccount(accountManager);

		if (account == null) {
			return null;
		} else {
			return account.name;
		}
	}

	/**
	 * Picks the first account of type com.google, or null when there is none; getEmail then
	 * returns that account's name or null.
	 */
	private static Account getAccount(AccountManager accountManager) {
		Account[] accounts = accountManager
				.getAccountsByType("com.google");
		Account account;
		if (accounts.length > 0) {
			account = accounts[0];
		} else {
			account = null;
		}
		return account;
	}

	/**
	 * Returns null when the context is null or no telephony manager is available.
	 */
	public static String getImeiNumber(Context context) {
		String mDeviceId = null;
		if (context != null) {
			TelephonyManager mngr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (mngr != null) {
				mDeviceId = mngr.getDeviceId();
			}
		}
		return mDeviceId;
	}

	/**
	 * Loads the menu track on first use and keeps it in DPResources.musicMenu so later calls reuse
	 * it. Nothing happens while music is disabled, and a NullPointerException from loading or
	 * playing is printed and swallowed.
	 */
	public static void resumeMusicMenu(Activity activity) {
		try {
			if (DPResources.isMusicEnabled) {
				if (DPResources.musicMenu == null) {
					DPResources.musicMenu = DUtilsSfx.loadMusic(activity, "music/main_menu.mp3",
							true);
				}
				DUtilsSfx.playMusic(DPResources.musicMenu, DPResources.volumeMusic,
						DPResources.isMusicEnabled);
			}
		} catch (NullPointerException exc) {
			exc.printStackTrace();
		}
	}

	public static boolean supportsMultitouch(Activity activity) {
		if (activity == null) {
			return false;
		}
		return activity.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

	public static void pauseMusicMenu() {
		DUtilsSfx.pauseMusic(DPResources.musicMenu);
	}

	public static void loadMetrics(Activity activity) {
		DisplayMetrics displayMetrics = DUtils.loadScreenMetrics(activity);
		DPResources.screenDensity = displayMetrics.density;
		DPResources.screenWidth = displayMetrics.widthPixels;
		DPResources.screenHeight = displayMetrics.heightPixels;
	}

	public static void screenShot(GL10 gl) {
		try {
			int w = DPResources.screenWidth;
			int h = DPResources.screenHeight;
			if (w > 0 && h > 0) {
				int size = w * h;
				// Four bytes per RGBA pixel, so a 480x800 screen needs 1,536,000 bytes.
				ByteBuffer bb = ByteBuffer.allocateDirect(size * 4);
				bb.order(ByteOrder.nativeOrder());
				gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE,
						bb);
				int pixelsBuffer[] = new int[size];
				bb.asIntBuffer().get(pixelsBuffer);
				Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				// GL rows start at the bottom, so writing begins at the last row (offset size - w)
				// with stride -w, which flips the image vertically. With w = 480 and h = 800, the
				// top bitmap row comes from index 383,520.
				bitmap.setPixels(pixelsBuffer, size - w, -w, 0,
						0, w, h);

				short sBuffer[] = new short[size];
				ShortBuffer sb = ShortBuffer.wrap(sBuffer);
				bitmap.copyPixelsToBuffer(sb);

				// Making created bitmap (from OpenGL points) compatible with
				// Android bitmap
				for (int i = 0; i < sBuffer.length; ++i) {
					short v = sBuffer[i];
					// Swaps the 5-bit fields at bits 0-4 and 11-15 and keeps the 6-bit middle
					// field. On a little-endian device, RGBA bytes read as native-order ints put
					// red where setPixels expects blue. For example, 0xF800 becomes 0x001F.
					sBuffer[i] = (short) (((v & 0x1f) << 11) | (v & 0x7e0) | ((v & 0xf800) >> 11));
				}
				// copyPixelsToBuffer advanced the position, so the buffer is rewound to let
				// copyPixelsFromBuffer read from the first pixel.
				sb.rewind();
				bitmap.copyPixelsFromBuffer(sb);
				savePNG(bitmap);
				sb.clear();
				try {
					// Recycle failures are printed so the garbage collection call still runs.
					bitmap.recycle();
				} catch (Exception exc) {
					exc.printStackTrace();
				} catch (Error err) {
					err.printStackTrace();
				}
				PetUtils.collectGarbage();
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * The file name is dp_ followed by year, month, day, hour, minute and second joined by
	 * underscores, then .png. Two saves in the same second share a name, and the later one
	 * replaces the earlier. Returns false when the output file cannot be opened.
	 */
	public static boolean savePNG(Bitmap bmp) {
		boolean ret = false;
		try {
			Time time = new Time();
			time.set(System.currentTimeMillis());
			FileOutputStream fileouts;
			StringBuilder sb = new StringBuilder();
			sb.append(Environment.getExternalStorageDirectory());
			sb.append(FILE_PATH);
			if (!checkIfExtists(FILE_PATH)) {
				createDirectory(FILE_PATH);
			}
			sb.append(FILE_NAME).append("" + time.format("_%Y_%m_%d_%H_%M_%S"))
					.append(FILE_EXTENSION);
			fileouts = new FileOutputStream(sb.toString());
			// PNG is lossless, so the quality value 90 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, fileouts);
			ret = true;
			try {
				fileouts.flush();
				fileouts.close();
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		} catch (FileNotFoundException exc) {
			exc.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Checks if a folder exists in external storage
	 * 
	 * @param path
	 * @return boolean
	 */
	public static boolean checkIfExtists(String path) {
		// The path is concatenated straight onto the storage root, so it must begin with a slash.
		File mFolder = new File(Environment.getExternalStorageDirectory() + path);
		return mFolder.exists();
	}

	/**
	 * Creates a folder in external storage
	 * 
	 * @param path
	 */
	public static void createDirectory(String path) {
		File mFolder = new File(Environment.getExternalStorageDirectory() + path);
		mFolder.mkdirs();
	}

	/**
	 * True only when a service with class name SERVICE_PATH is listed and started; any exception,
	 * such as from a null context, gives false.
	 */
	public static boolean isServiceRunning(Context context) {
		try {
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager
					.getRunningServices(Integer.MAX_VALUE)) {
				if (SERVICE_PATH.equals(service.service.getClassName())) {
					if (service.started) {
						return true;
					}
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return false;
	}

	public static float getMiddle(float x0, float x1) {
		return (x0 + x1) / 2.0f;
	}

	/**
	 * Math.random lies in [0, 1), so for a positive max the result runs from 0 to max - 1 (max 6
	 * gives 0 to 5), and max 0 always gives 0.
	 */
	public static int randomInt(int max) {
		return (int) (Math.random() * max);
	}

	/**
	 * Groups thousands with the default locale's separator, so 1234567 becomes 1,234,567 in an
	 * English locale.
	 */
	public static @SuppressLint("DefaultLocale")
	String formatNumber(int num) {
		return String.format("%,d", num);
	}

	public static @SuppressLint("DefaultLocale")
	String formatNumber(long num) {
		return String.format("%,d", num);
	}

	/**
	 * Pads to at least five digits: 42 gives 00042, 123456 stays as it is, and -42 gives -0042.
	 */
	public static @SuppressLint("DefaultLocale")
	String addLeadingZeros(int num) {
		return String.format("%05d", num);
	}

	public static @SuppressLint("DefaultLocale")
	String addLeadingZeros(long num) {
		return String.format("%05d", num);
	}

	/**
	 * Transform the distance from the float formats to string. i.e. 123.0
	 * results 123 (without the comma)
	 * 
	 * @param dist
	 *            to be formatted
	 * @return the distance formatted as string
	 */
	public static String formatDistance(float dist) {
		// Uses the default locale's symbols, so 1234.56 gives 1,234.6.
		DecimalFormat myFormatter = new DecimalFormat("###,###.#");
		return myFormatter.format(dist);
	}

	/**
	 * Takes whole seconds and never splits minutes into hours, so 125 gives 2:05 and 3600 gives
	 * 60:00.
	 */
	public static String formatTime(int time) {
		int mins = time / 60;
		int secs = time % 60;
		StringBuilder sb = new StringBuilder();
		sb.append(mins).append(":").append((secs < 10) ? "0" + secs : secs);
		return sb.toString();
	}

	public static String formatTime(long time) {
		long mins = time / 60;
		long secs = time % 60;
		StringBuilder sb = new StringBuilder();
		sb.append(mins).append(":").append((secs < 10) ? "0" + secs : secs);
		return sb.toString();
	}
}
