/*
 * Shows a list of other apps fetched as JSON over the network, and opens a chosen app's store or
 * web link. onCreate checks connectivity and starts MoreAppTask. That task downloads and filters
 * the feed into mylist on a worker thread, hands the list to a LazyAdapter on the UI thread, then
 * wires item clicks and dismisses the progress dialog. A screen on/off receiver and the pause and
 * resume callbacks drive the shared background music held in SplashscreenActivity.bSound.
 */
package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends Activity {
	SharedPreferences spref = null;
	public Button cigarInfo;
	public ListView app_list;
	/**
	 * Rows built by MoreAppTask, each a map with the keys app_name, app_descrp, app_icon,
	 * app_url_droid and app_url_amazon; the click handler indexes it by list position.
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	LazyAdapter adapter;
	Button back, btn;
	TextView headertext;
	ListView container;
	public ImageLoader imageLoader;
	JSONArray app_details;
	JSONObject app_obj;
	private ProgressDialog progresslevel;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android rejects window feature requests once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_apps_list_show);
		headertext = (TextView) findViewById(R.id.headertext);
		headertext.setText("App List");
		spref = PreferenceManager.getDefaultSharedPreferences(this);
		imageLoader = new ImageLoader(this);
		container = (ListView) findViewById(R.id.list_of_app);
		// Without a connection the task never starts, so the list stays empty and no click handler
		// is attached.
		if(checkInternetConnection())
			new MoreAppTask().execute();
	}

	

	/**
	 * Screen on resumes the music only when sound is enabled, while screen off pauses it
	 * regardless; exceptions, such as from a null shared player, are swallowed.
	 */
	BroadcastReceiver mybroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				if (CommonUtility.soundOn) {
					try{SplashscreenActivity.bSound.resumeMusic();}catch(Exception e){}
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				try{SplashscreenActivity.bSound.pauseMusic();}catch(Exception e){}
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(MoreAppsActivity.this,MoreActivity.class));
		// One unregister call drops every filter of this receiver, so both registrations made in
		// onResume are removed.
		unregisterReceiver(mybroadcast);
		finish();
	}
	
	class MoreAppTask extends AsyncTask<Void, Void, Void> {
		InputStream is = null;
		String result = "";
		/**
		 * These shadow the activity fields of the same names, so parsing never touches the outer
		 * app_obj and app_details.
		 */
		JSONObject app_obj;
		JSONArray app_details;

		@Override
		protected void onPreExecute() {
			// Shown before the worker runs; onPostExecute dismisses it.
			progresslevel = ProgressDialog.show(MoreAppsActivity.this, "",
					"Loading.Please wait...");

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			

			// make connection
            try
            {

                URL url = new URL("http://www.moreapps.example/appjson/app_json.html");

                URLConnection page = url.openConnection();

                BufferedReader in = new BufferedReader(new InputStreamReader(page.getInputStream()));

                StringBuilder sb1 = new StringBuilder();

               // Lines are joined without separators, which leaves the JSON text intact; a failed
               // request leaves result as the empty string.
               while (true)
               {
                   String line = in.readLine();
                   if (line == null)
                       break;
                   sb1.append(line);
               }

                in.close();



                result = sb1.toString(); //Server Response String

            } catch (Exception ex)

            {

            }

			// parsing data
			
			try {
				app_obj = new JSONObject(result);
				app_details = app_obj.getJSONArray("apps");
			} catch (JSONException e1) {

			}

			// app_details stays null when the download or parsing failed
			for (int i = 0; app_details != null && i < app_details.length(); i++) {
				try {
					app_obj = app_details.getJSONObject(i);
					// Only entries with a real link for the configured market are kept: under
					// google an entry whose downloadlink_droid is "#" is skipped, under amazon the
					// same check uses downloadlink_amazon, and any other market value adds
					// nothing. An entry missing any of the five fields throws in getString and is
					// skipped by the catch below, so one bad entry does not stop the loop.
					if (CommonUtility.deploymarket.equals("google")) {
						if (!app_obj.getString("downloadlink_droid").equals(
								"#")) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("app_name", app_obj.getString("name"));
							map.put("app_descrp",
									app_obj.getString("description"));
							map.put("app_icon", app_obj.getString("icon"));
							map.put("app_url_droid",
									app_obj.getString("downloadlink_droid"));
							map.put("app_url_amazon",
									app_obj.getString("downloadlink_amazon"));
							mylist.add(map);
						}
					} else if (CommonUtility.deploymarket.equals("amazon")) {
						if (!app_obj.getString("downloadlink_amazon").equals(
								"#")) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("app_name", app_obj.getString("name"));
							map.put("app_descrp",
									app_obj.getString("description"));
							map.put("app_icon", app_obj.getString("icon"));
							map.put("app_url_droid",
									app_obj.getString("downloadlink_droid"));
							map.put("app_url_amazon",
									app_obj.getString("downloadlink_amazon"));
							mylist.add(map);
						}
					}
				} catch (Exception e) {

				}
			}
			// The adapter is built on the UI thread because views may only be touched there; by
			// this point the loop above has finished filling mylist.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter = new LazyAdapter(MoreAppsActivity.this, mylist);
					container.setAdapter(adapter);
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Attached only after the download, so click positions map onto the filled mylist.
			container.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Uri uri = null;
					if (CommonUtility.deploymarket.equals("google")) {
						uri = Uri.parse(mylist.get(position).get(
								"app_url_droid").toString());
					} else if (CommonUtility.deploymarket.equals("amazon")) {
						uri = Uri.parse(mylist.get(position).get(
								"app_url_amazon").toString());
					}
					// The feed comes over plain http, so only a store or web link is opened.
					if (!uri.toString().equals("#") && uri.getScheme() != null
							&& uri.getScheme().matches("market|https?")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}
			});
			
			// Guarded so a dialog that is missing or already gone is not dismissed again.
			if (progresslevel != null && progresslevel.isShowing())
				progresslevel.dismiss();
			super.onPostExecute(result);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Music pauses only when another package's activity is on top, so moving between this
		// app's screens keeps it playing.
		if (isApplicationBroughtToBackground()) {
			try{SplashscreenActivity.bSound.pauseMusic();}catch(Exception e){}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		if (CommonUtility.soundOn) {
			try{SplashscreenActivity.bSound.resumeMusic();}catch(Exception e){}
		}
	}

	/**
	 * Asks for the single top task and reports true when its top activity belongs to another
	 * package; an empty task list counts as still in front.
	 */
	private boolean isApplicationBroughtToBackground() {

		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

		if (!tasks.isEmpty()) {

			ComponentName topActivity = tasks.get(0).topActivity;

			if (!topActivity.getPackageName().equals(this.getPackageName())) {

				return true;

			}
		}

		return false;

	}
	
	/**
	 * True only when an active network exists and reports itself both available and connected.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			return true;
		}

		else {

			return false;
		}

	}
}
