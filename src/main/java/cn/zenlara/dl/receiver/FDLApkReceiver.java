/*
 * Logs package broadcasts under the tag "fdl". Each message is prefixed with a Chinese word for
 * the action: added, removed, replaced, changed, data cleared, restarted or fully removed.
 */
package cn.zenlara.dl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

public class FDLApkReceiver extends BroadcastReceiver {
	private String tag = "fdl";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is ignored, and an action that matches no branch below gets only the raw
		// data log line.
		if (intent != null) {
			String dataString = intent.getDataString();
			Log.d(tag, dataString);
			// Each branch reads the action again; requireNonNull throws a NullPointerException
			// when the intent has no action, so such a broadcast fails here.
			if (Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_ADDED)) {
				Log.d(tag, "添加 " + dataString);
			} else if (Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_REMOVED)) {
				Log.d(tag, "删除 " + dataString);
			} else if (Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_REPLACED)) {
				Log.d(tag, "更新 " + dataString);
			} else if (Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_CHANGED)) {
				Log.d(tag, "修改 " + dataString);
			} else if (Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_DATA_CLEARED)) {
				Log.d(tag, "数据清空 " + dataString);
			} else if (Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_RESTARTED)) {
				Log.d(tag, "重开 " + dataString);
			} else if (Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
				Log.d(tag, "全移除 " + dataString);
			}
		}
	}
}
