/*
 * Dispatches on the intent this activity was started with, as soon as it is created, and then
 * finishes. A VIEW action opens the plugin's bookshelf page. Otherwise an int extra picks one
 * action: adding a home-screen shortcut to the concrete subclass, or returning a third-party login
 * token as the activity result. Subclasses enable these actions by overriding the callback
 * getters, which return null by default. haveShortCut checks for an existing shortcut by querying
 * the launcher's favorites provider, whose authority is found by scanning installed packages.
 */
package com.dalralia.plug.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalralia.plug.api.IreaderPlugApi;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.utils.Constants;

import java.util.List;

public abstract class ZYAbsActivity extends Activity {
	
	/**
	 * Compared with the intent action to tell a launcher/desktop start apart from a start that
	 * carries an action extra.
	 */
	public static final String VALUE_FROM_LAUNCH = "android.intent.action.VIEW";
	public static final String VALUE_CATEGORY_LAUNCH = "android.intent.category.LAUNCHER";
	/**
	 * Int extra read only when the action is not VIEW. 300 adds a shortcut and 301 returns a
	 * token. A missing extra reads as 0, so the activity just finishes.
	 */
	private static final String KEY_ACTION = "KEY_ACTION";
	private static final int VALUE_ACTION_CREATE_SHORTCUT = 300;
	private static final int VALUE_ACTION_THIRDPART_LOGIN = 301;
	private static final String KEY_LOGIN_PLATFORM = "KEY_LOGIN_PLATFORM";
	
	public interface OnShortCutCallback {
		
		String getShortCutName();
		
		int getShortCutResId();
		
	}
	
	public interface OnGetThirdPartTokenCallback {
		
		String getThirdPartToken(String loginPlatform);
	}
	
	/**
	 * Override to enable action 300; with the null default, shortcut creation is skipped.
	 */
	protected OnShortCutCallback getOnShortCutCallback() {
		return null;
	}
	
	/**
	 * Override to enable action 301; with the null default no result is set, so the caller gets
	 * Activity's default canceled result.
	 */
	protected OnGetThirdPartTokenCallback getOnThirdPartTokenCallback() {
		return null;
	}

	private void initAction() {
		Intent intent = getIntent();
		LOG.d("launch2 initAction intent null: " + (intent == null));
		if (intent == null) {
			finish();
		}
		
		boolean isFromLaunch = isFromLaunch(intent);
		
		if (isFromLaunch) {
			jump2PlugMainPage();
			finish();
		} else {
			int action = intent.getIntExtra(KEY_ACTION, 0);
			switch (action) {
			case VALUE_ACTION_CREATE_SHORTCUT:
				createShortCut();
				break;
			case VALUE_ACTION_THIRDPART_LOGIN:
				final String loginPlatform = intent.getStringExtra(KEY_LOGIN_PLATFORM);
				handleThirdPartLogin(loginPlatform);
				break;
			default:
				break;
			}
			// When the activity was started for a result, the result set by handleThirdPartLogin
			// is delivered when this finish takes effect.
			finish();
		}
	}
	
	private void handleThirdPartLogin(String loginPlatform) {
		OnGetThirdPartTokenCallback callback = getOnThirdPartTokenCallback();
		if (callback != null) {
			String token = callback.getThirdPartToken(loginPlatform);
			Intent intent = new Intent();
			// The token is passed through as returned, so a null from the callback still yields
			// RESULT_OK with a null "TOKEN" extra.
			intent.putExtra("TOKEN", token);
			setResult(Activity.RESULT_OK, intent);
		}
	}
	
	private void createShortCut() {
		OnShortCutCallback callback = getOnShortCutCallback();
		if (callback != null) {
			String name = callback.getShortCutName();
			// Uses the runtime subclass name, so the shortcut targets the concrete activity rather
			// than this abstract base.
			String className =  this.getClass().getName();
			int iconResource =callback.getShortCutResId();
			LOG.d("launch2 createShortCut shortCutName: " + name + " className: " + className);
			createShortcut(this, name, className, iconResource);
		}
	}
	
	/**
	 * Hook that lets subclasses add extras to the bookshelf intent just before it is started; the
	 * default does nothing.
	 */
	protected void onPostLaunchPlugin(Intent intent) {
		
	}
	
	private boolean isFromLaunch(Intent intent) {
		if (intent == null) {
			return false;
		} else {
			return TextUtils.equals(VALUE_FROM_LAUNCH, intent.getAction());
		}
	}
	
	private void jump2PlugMainPage() {
		Intent intent = IreaderPlugApi.getBookShelfIntent(this, Constants.TYPE_NIGHT_MODE_DEFAULT);
		intent.putExtra("from", "desktop");
		onPostLaunchPlugin(intent);
		startActivity(intent);
	}

	protected void createShortcut(Context context, String name, String className, int iconResource) {
		// Legacy launcher broadcast; the icon resource is resolved against the given context's
		// package.
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context, iconResource);
		Intent intent = new Intent();
		intent.setClassName(context, className);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", name);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
		context.sendBroadcast(addShortcutIntent);
	}
	
	protected boolean haveShortCut(Context context, String name) {
		// The launcher provider authority is looked up at runtime from the permission that guards
		// it, rather than fixed.
		String authority = getAuthorityFromPermission(context, "com.android.launcher.permission.READ_SETTINGS");
		String url = "content://" + authority + "/favorites?notify=true";
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(Uri.parse(url), new String[] { "title", "iconResource" }, "title=?", new String[] { name }, null);
		// True when at least one favorite's title equals name exactly; the cursor is closed before
		// returning either way.
		boolean exists = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return exists;
	}

	/**
	 * Walks the providers of all installed packages in order and returns the authority of the
	 * first one whose read or write permission equals the given string. Returns null when none
	 * matches or permission is null.
	 */
	protected String getAuthorityFromPermission(Context context, String permission) {
		if (permission == null) {
			return null;
		}
		
		List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packInfos != null) {
			for (PackageInfo pi : packInfos) {
				ProviderInfo[] providers = pi.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						if (permission.equals(provider.readPermission)) {
							return provider.authority;
						}
						if (permission.equals(provider.writePermission)) {
							return provider.authority;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the activity is initialized before finish or startActivity
		// is called.
		initAction();
	}
}
