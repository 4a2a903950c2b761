package in.ralsarel.jungletrap;

import android.content.Context;

/**
 * Stand-in for the maker's developer console service, which SplashscreenActivity calls once on
 * first run. That service is not rebuilt here: this plain stand-in takes the Context and does nothing.
 */
public class DeveloperConsole {
	public DeveloperConsole(Context context) {
	}
}
