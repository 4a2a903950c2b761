package in.ralsarel.jungletrap;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the more-apps list, one per app in the list's order: icon, name and description. The
 * icon ("app_icon", a URL) is loaded by an ImageLoader. Rows handle no clicks themselves, so the
 * ListView's item clicks reach the screen.
 */
public class LazyAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		data = d;
		inflater = a.getLayoutInflater();
		imageLoader = new ImageLoader(a.getApplicationContext());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null)
			vi = inflater.inflate(R.layout.more_apps, parent, false);
		ImageView appImg = (ImageView) vi.findViewById(R.id.app_img);
		TextView appName = (TextView) vi.findViewById(R.id.app_name);
		TextView appDescrp = (TextView) vi.findViewById(R.id.app_descrp);
		HashMap<String, String> app = data.get(position);
		appName.setText(app.get("app_name"));
		appDescrp.setText(app.get("app_descrp"));
		imageLoader.displayImage(app.get("app_icon"), appImg);
		return vi;
	}
}
