/*
 * Static and instance helpers that read or switch the device's network radios: whether any network
 * is connected, mobile data, Wi-Fi and Bluetooth. Each method gets its system service from the
 * given context, or the default Bluetooth adapter. Every method except isOnline catches exceptions
 * and returns a boolean instead of throwing. Each caught failure stores its message in the shared
 * static Message field, so the latest error from any call, on any instance, overwrites the one
 * before.
 */
package ideal.IDE.Connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ConnectTools {

	/**
	 * Text of the most recent caught failure, or the no-Bluetooth notice; it is static, so all
	 * instances and both static methods write to the same slot.
	 */
	private static String Message;

	public static boolean isOnline(Context context) {
		// True only when an active network exists and reports itself connected; a null active
		// network, as when nothing is connected, gives false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * change mobile state
	 * 
	 * @param context
	 * @param enabled
	 * @return if has error return false<br>
	 *         success return true
	 */
	public boolean setMobileDataEnabled(Context context, boolean enabled) {
		boolean result = true;
		ConnectivityManager dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Reaches the hidden mService field of the ConnectivityManager by reflection, then
			// calls setMobileDataEnabled(boolean) on that object; a missing field or method, or a
			// denied call, lands in the catch and returns false.
			Field dataMtpField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
			dataMtpField.setAccessible(true);

			Object dataMtpControl = dataMtpField.get(dataManager);
			final Class<?> dataMtpControlClass = Class.forName(dataMtpControl.getClass().getName());
			Method setMobileDataEnabledMethod = dataMtpControlClass.getDeclaredMethod(
					"setMobileDataEnabled",
					Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(dataMtpControl, enabled);
		} catch (Exception e) {
			ConnectTools.Message = e.getMessage();
			result = false;
		}
		return result;
	}

	/**
	 * get mobile state
	 * 
	 * @param context
	 * @return if has error return false<br>
	 */
	public boolean getMobileDataEnabled(Context context) {
		boolean result = false;
		ConnectivityManager dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Invokes the ConnectivityManager's own getMobileDataEnabled by reflection; a failure
			// is recorded and reads as disabled, so false can mean either off or unknown.
			Class<?> dataManagerClass = Class.forName(
					dataManager.getClass().getName());
			Method getMobileDataEnabledMethod = dataManagerClass
					.getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);
			result = (Boolean) getMobileDataEnabledMethod.invoke(dataManager);
		} catch (Exception e) {
			ConnectTools.Message = e.getMessage();
			result = false;
		}
		return result;
	}

	/**
	 * change wifi state
	 * 
	 * @param context
	 * @param enabled
	 * @return if has error return false<br>
	 *         success return true
	 */
	public boolean setWifiEnabled(Context context, boolean enabled) {
		boolean result = true;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		try {
			// The boolean that setWifiEnabled returns is not checked, so true here means only that
			// no exception was thrown.
			wifiManager.setWifiEnabled(enabled);
		} catch (Exception e) {
			ConnectTools.Message = e.getMessage();
			result = false;
		}
		return result;
	}

	/**
	 * get wifi state
	 * 
	 * @param context
	 * @return if has error return false<br>
	 */
	public boolean getWifiEnabled(Context context) {
		boolean result = true;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		try {
			// On an exception the result becomes false, the same answer as Wi-Fi being off.
			return wifiManager.isWifiEnabled();
		} catch (Exception e) {
			ConnectTools.Message = e.getMessage();
			result = false;
		}
		return result;
	}

	public boolean setBluetoothEnabled(Context context, boolean enable) {
		boolean result = false;
		try {
			// A null adapter means the device has no Bluetooth; the notice is recorded and false
			// returned without touching the radio.
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				// Device does not support Bluetooth
				ConnectTools.Message = "Device does not support Bluetooth";
			} else {
				if (enable)
					mBluetoothAdapter.enable();
				else
					mBluetoothAdapter.disable();
				// enable and disable return before the radio changes, so true means the request
				// was issued, not that the new state is reached.
				result = true;
			}

		} catch (Exception e) {
			ConnectTools.Message = e.getMessage();
		}
		return result;
	}

	public static boolean getBluetoothEnabled() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		try {
			// With no Bluetooth the adapter is null, this call throws, and the catch turns that
			// into false.
			return mBluetoothAdapter.isEnabled();
		} catch (Exception ex) {
			ConnectTools.Message = ex.getMessage();
			return false;
		}
	}

}
