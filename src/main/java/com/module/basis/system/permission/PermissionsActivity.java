/*
 * Acts as a base activity that asks for runtime permissions on Android M and above. A subclass
 * supplies its PermissionItem array by overriding needCheckPermission, or a caller passes one to
 * needAuthPermission. Both paths set isRequireCheck, and autoCheckAuthPermissionResult then runs
 * one check, from onResume or directly. Missing permissions are requested; a full grant ends in
 * authPermissionEnd(false). A denial instead shows a dialog that either quits with
 * authPermissionEnd(true) or opens the app settings, which re-arms the check for the next
 * onResume. In every ending, each item's doCallBack runs.
 */
package com.module.basis.system.permission;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.module.basis.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionsActivity extends AppCompatActivity {

	private static final int PERMISSION_REQUEST_CODE = 0;
	private static final String PACKAGE_URL_SCHEME = "package:";
	private PermissionsChecker mPermissionsChecker;
	/**
	 * This one-shot flag makes onResume check only once per arming; it is cleared after each check
	 * or result.
	 */
	private boolean isRequireCheck;
	private PermissionItem[] mCheckPermissions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mCheckPermissions = needCheckPermission();
			checkPermissionItem();
		}
	}

	private void checkPermissionItem() {
		if (mCheckPermissions == null || mCheckPermissions.length == 0) {
			return;
		}
		getPermissionsChecker();
		// The flag is set only after the checker exists, because autoCheckAuthPermissionResult
		// calls the checker directly.
		isRequireCheck = true;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public PermissionsChecker getPermissionsChecker() {
		if (mPermissionsChecker == null) {
			mPermissionsChecker = new PermissionsChecker(this);
		}
		return mPermissionsChecker;
	}

	public void needAuthPermission(PermissionItem[] permissionItems) {
		mCheckPermissions = permissionItems;
		checkPermissionItem();
		// The check runs immediately here, instead of waiting for the next onResume.
		autoCheckAuthPermissionResult();
	}

	@Override
	protected void onResume() {
		super.onResume();
		autoCheckAuthPermissionResult();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void autoCheckAuthPermissionResult() {
		if (isRequireCheck) {
			// lacksPermissions also sets auth on every granted item, and requestPermissions
			// depends on that to skip them.
			if (mPermissionsChecker.lacksPermissions(mCheckPermissions)) {
				requestPermissions(mCheckPermissions);
			} else {
				authPermissionEnd(false);
			}
			isRequireCheck = false;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void requestPermissions(PermissionItem[] permissionItems) {
		List<String> permissions = new ArrayList<>(permissionItems.length);
		for (int i = 0; i < permissionItems.length; i++) {
			PermissionItem item = permissionItems[i];
			if (!item.auth) {
				permissions.add(item.permission);
			}
		}
		ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_CODE);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
		// Any denial, or a different request code, asks to quit or open the settings.
		if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
			isRequireCheck = false;
			authPermissionEnd(false);
		} else {
			isRequireCheck = false;
			showMissingPermissionDialog();
		}
	}

	private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
		// An empty result array, which is what a cancelled request returns, counts as all granted.
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	private void showMissingPermissionDialog() {
		if(mCheckPermissions==null){
			return;
		}
        String permissions = "";
		for (int i = 0; i < mCheckPermissions.length; i++) {
			PermissionItem item = mCheckPermissions[i];
			// Lists only the items still not marked auth that have a description, each as "-desc"
			// on its own line.
			if(!TextUtils.isEmpty(item.desc)&&!item.auth){
				permissions += "-" + item.desc + "\n";
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.help);
		builder.setMessage(getResources().getString(R.string.string_help_text, permissions));

		builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				authPermissionEnd(true);
			}
		});

		builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startAppSettings();
			}
		});

		// The dialog cannot be cancelled, so the user has to choose either quit or settings.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * The default returns null, so a subclass that does not override it checks nothing on
	 * creation.
	 */
	protected PermissionItem[] needCheckPermission() {
		return null;
	}

	private void authPermissionEnd(boolean isQuite) {
		if (isQuite) {
			Toast.makeText(this, "某些功能可能会无法使用", Toast.LENGTH_SHORT).show();
		} else {
			// Refreshes the auth flags before the callbacks run; on quit, the flags are left as
			// the last check set them.
			getPermissionsChecker().lacksPermissions(mCheckPermissions);
		}
		if (mCheckPermissions != null) {
			for (PermissionItem item : mCheckPermissions) {
				item.doCallBack();
			}
		}
	}

	private void startAppSettings() {
		// Re-arms the check so that, when the user returns from settings, onResume re-evaluates
		// the permissions.
		isRequireCheck = true;
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
		startActivity(intent);
	}
}
