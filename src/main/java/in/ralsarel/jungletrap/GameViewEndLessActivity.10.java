package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Endless-mode game screen. Each cell view's id encodes its grid position.
 */
public class GameViewEndLessActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

	ImageView globalImg = null;
	ImageView neighbourImg = null;
	SharedPreferences spref;
	int points;
	int coins;
	private TextView levelTextView;
	ProgressBar pbar;
	TextView score;
	PointClass pc;
	int result;
	TextView level, coinTxt;
	Timer T;
	BroadcastReceiver mybroadcast;
	int levelNumber;
	String levelStr;
	Typeface fontface;
	int density;
	
	
	/*
	 * *************Method to calculate Van points for neighbors**************
	 * */
	public void calculateRowColumn() {

		
    	points = points + pc.matchPoint.get("vanmatch");
    	// The coin total is read again from preferences before adding, so the stored value stays
    	// the reference; commit writes it at once.
    	coins = spref.getInt("coins", 0);
        coins = coins + pc.matchCoin.get("vanmatch");
        SharedPreferences.Editor editor = spref.edit();
        editor.putInt("coins", coins);
        editor.commit();
        
		// Ids are added with repeats: the chosen cell's own id goes in twice, and its neighbours'
		// ids fall in both a row and a column. For gid 45 this list holds rows 3, 4 and 5 and
		// columns 4, 5 and 6.
		ArrayList<Integer> vanIDS= new ArrayList<Integer>();
		
		
		int scell=11;
		int ecell=88;
		
		
		int gid = globalImg.getId();
		neighbourImg.getId();

		// cell ids are row*10 + column, rows and columns run from 1 to 8
		int trow= gid/10;
		int tcol= gid%10;
		
		
		int top=gid-10;
		int bottom= gid +10;
		int left= gid-1;
		int right=gid+1;
		
		
		int i=1;
		for(i=1; i<=8; i++)
			{
			// String concatenation gives row*10+column only because both parts are single digits 1
			// to 8; for example row 4 and column 3 give "43", which parses to 43.
			vanIDS.add(Integer.parseInt(""+trow+""+i));
			vanIDS.add(Integer.parseInt(""+i+""+tcol));
			}
		
		
		// top >= 11 means a row exists above, so gid 15 gives top 5 and skips this step. The same
		// holds for bottom <= 88 below, where gid 81 gives 91 and is skipped.
		if(top>=scell){
			trow= top/10;
			tcol=top%10;
			for(i=1; i<=8; i++)
			vanIDS.add(Integer.parseInt(""+trow+""+i));
		}
		
		
		
		if(bottom<=ecell){
			trow= bottom/10;
			tcol=bottom%10;
			for(i=1; i<=8; i++)
			vanIDS.add(Integer.parseInt(""+trow+""+i));
		}

		// A left value ending in 0, such as 40 from gid 41, means the cell is in column 1, so
		// there is no column to its left.
		if(left%10!=0){
			trow= left/10;
			tcol=left%10;
			
			for(i=1; i<=8; i++){
			vanIDS.add(Integer.parseInt(""+i+""+tcol));
		
			}
		}
		
		
		// A right value ending in 9, such as 49 from gid 48, means the cell is in column 8, so
		// there is no column to its right.
		if(right%10!=9){
			trow= right/10;
			tcol=right%10;
			
			for(i=1; i<=8; i++){
			vanIDS.add(Integer.parseInt(""+i+""+tcol));
		
			}
		}
		
		
		
		deleteCondition(vanIDS);
		
	}
		
	
	
	// clears both rows or both columns of the swapped pair
	public void calculateRowOrColumn(String str)
	{
		points = points + pc.matchPoint.get("hahamatch");
		// The total is re-read from preferences before adding, as in calculateRowColumn.
		coins = spref.getInt("coins", 0);
        coins = coins + pc.matchCoin.get("hahamatch");
        SharedPreferences.Editor editor = spref.edit();
        editor.putInt("coins", coins);
        editor.commit();
        
		ArrayList<Integer> vanIDS= new ArrayList<Integer>();
		     
		
		int gid = globalImg.getId();
		int nid = neighbourImg.getId();

		int grow= gid/10;
		int gcol= gid%10;
		
		
		int nrow= nid/10;
		int ncol= nid%10;
		
		int i;
		
		// Any value other than "row", in any case, clears the two columns. When both cells share a
		// row or column, its ids are added twice.
		if(str.equalsIgnoreCase("row")){
			for(i=1; i<=8; i++){
				vanIDS.add(Integer.parseInt(""+grow+""+i));
				vanIDS.add(Integer.parseInt(""+nrow+""+i));
				}
			}
		else
		{
			for(i=1; i<=8; i++){
			vanIDS.add(Integer.parseInt(""+i+""+gcol));
			vanIDS.add(Integer.parseInt(""+i+""+ncol));
		}
		}
		
		deleteCondition(vanIDS);
	}
	

	
	
	
	
	/**
	 * Level-complete dialog: it shows the coins won and total coins, then moves on to the next
	 * level.
	 */
	public void showPopUp()
	{
		
		final Dialog dialog = new Dialog(GameViewEndLessActivity.this, R.style.myDialogTheme);
		  // The dialog cannot be cancelled, so it closes only through its button and the next step
		  // always runs.
		  dialog.setCancelable(false);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.unlockmessage);
		  
		  
		  Window window = dialog.getWindow();
			window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);

			LinearLayout mll=(LinearLayout)(dialog.findViewById(R.id.mainll));
			Button moreCoins = (Button) dialog.findViewById(R.id.moreCoins);
		  TextView levelTxt=(TextView)dialog.findViewById(R.id.levelTxt);
		
		 TextView aboutTxt=(TextView)dialog.findViewById(R.id.aboutTxt);
		
		 TextView needTxt=(TextView)dialog.findViewById(R.id.needTxt);	
		 
		 levelTxt.setTypeface(fontface);
		 aboutTxt.setTypeface(fontface);
		 needTxt.setTypeface(fontface);
			
		 
		 Bitmap bb = BitmapFactory.decodeResource(getResources(),
					R.drawable.d_bg);
			
		
         // setTextSize takes scaled pixels. Densities not listed here keep the sizes set in the
         // layout.
         switch (density) {
			
			case DisplayMetrics.DENSITY_LOW:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(17);
				needTxt.setTextSize(17);
				moreCoins.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(15);
				needTxt.setTextSize(15);
				moreCoins.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_HIGH:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(15);
				needTxt.setTextSize(15);
				moreCoins.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_XHIGH:
				levelTxt.setTextSize(35);
				aboutTxt.setTextSize(20);
				needTxt.setTextSize(20);
				moreCoins.setTextSize(25);
				break;
				
             case DisplayMetrics.DENSITY_TV:
			    levelTxt.setTextSize(35);
				aboutTxt.setTextSize(20);
				needTxt.setTextSize(20);
				moreCoins.setTextSize(25);
				break;
				
		  default:
				break;
				
			}
            
		
			
		
			mll.setBackgroundDrawable(new BitmapDrawable(getResources(),bb));
			
			 levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		 aboutTxt.setText("You have won "+pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		 if(spref.getBoolean("endlessmodeinternetstatus", false))
		 {
			 needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus points as you are \n connected with internet.");
		 }
		 else
		 {
			 needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
		 }
		 
		 // levelNumber is raised only after the dialog text above was built with the finished
		 // level's number. From here on it names the next level, which the click handler loads.
		 levelNumber = levelNumber + 1;
		 dialog.show();
		 
		 moreCoins.setOnClickListener(new View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Levels up to 5 continue without a network check; from level 6 on, the next level
				// starts only with a connection.
				if (levelNumber <= 5) {
					points = 0;
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);

					String leveltxt = "level" + levelNumber;
					// points was just set to 0, so result is always 0 here. unlockScore must hold
					// a nonzero target for "level" plus levelNumber, or the division fails.
					result = (points * 100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(spref.getInt("coins", 0)+"");
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);

					
				} else {
					if (checkInternetConnection()) {
						points = 0;
						level.setText("LEVEL : "+levelNumber);
						score.setText("SCORE : "+points);

						String leveltxt = "level" + levelNumber;
						result = (points * 100)/pc.unlockScore.get(leveltxt);
						pbar.setProgress(result);
						coinTxt.setText(spref.getInt("coins", 0)+"");
						levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
						reSuffel(leveltxt);
						
					} 
					else
					{
						AlertDialog.Builder adb2 = new AlertDialog.Builder(
								GameViewEndLessActivity.this);
						adb2.setMessage("No internet Connection!");
						adb2.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The empty catch lets this exit path go on even when the
										// timer is missing or cannot be cancelled.
										try {
											T.cancel();
										} catch (Exception e) {
										}
									// This call sits outside the try, so mybroadcast must still be
									// registered when it runs, or Android throws.
									unregisterReceiver(mybroadcast);
										Intent i = new Intent(
												GameViewEndLessActivity.this,
												MenuActivity.class);
										startActivity(i);
										GameViewEndLessActivity.this
												.finish();

									}
								});
						adb2.show();
					}
					
				}
				
			}
		});
		 
		 
		
	}
	

	
	
	
	/**
	 * Dialog shown when the run ends. Play Again replays the current level, and Home returns to
	 * the menu.
	 */
	public void showPopUp2()
	{
		final Dialog dialog = new Dialog(GameViewEndLessActivity.this, R.style.myDialogTheme);
		  dialog.setCancelable(false);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.getcoinmessage);
		  
		  
		  Window window = dialog.getWindow();
			window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
			
			
			
			LinearLayout mll=(LinearLayout)(dialog.findViewById(R.id.mainll));
	    Button exit = (Button) dialog.findViewById(R.id.exit);
			Button moreCoins = (Button) dialog.findViewById(R.id.moreCoins);
		  TextView levelTxt=(TextView)dialog.findViewById(R.id.levelTxt);
		
		 TextView aboutTxt=(TextView)dialog.findViewById(R.id.aboutTxt);
		
		 TextView needTxt=(TextView)dialog.findViewById(R.id.needTxt);	
		 
		 levelTxt.setTypeface(fontface);
		 aboutTxt.setTypeface(fontface);
		 needTxt.setTypeface(fontface);
		
		 
		 Bitmap bb = BitmapFactory.decodeResource(getResources(),
					R.drawable.d_bg);
			
		
         switch (density) {
			
			case DisplayMetrics.DENSITY_LOW:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(17);
				needTxt.setTextSize(17);
				moreCoins.setTextSize(25);
				exit.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(15);
				needTxt.setTextSize(15);
				moreCoins.setTextSize(25);
				exit.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_HIGH:
				levelTxt.setTextSize(25);
				aboutTxt.setTextSize(15);
				needTxt.setTextSize(15);
				moreCoins.setTextSize(25);
				exit.setTextSize(25);
				break;

			case DisplayMetrics.DENSITY_XHIGH:
				levelTxt.setTextSize(35);
				aboutTxt.setTextSize(20);
				needTxt.setTextSize(20);
				moreCoins.setTextSize(25);
				exit.setTextSize(25);
				break;
				
             case DisplayMetrics.DENSITY_TV:
			    levelTxt.setTextSize(35);
				aboutTxt.setTextSize(20);
				needTxt.setTextSize(20);
				moreCoins.setTextSize(25);
				exit.setTextSize(25);
				break;
				
		  default:
				break;
				
			}
            
		
			
		
			mll.setBackgroundDrawable(new BitmapDrawable(getResources(),bb));
			
			
		  exit.setText("Home");	
		  moreCoins.setText("Play Again");	
		  levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		  aboutTxt.setText("You have won "+pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		 if(spref.getBoolean("endlessmodeinternetstatus", false))
		 {
			 needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus points as you are \n connected with internet.");
		 }
		 else
		 {
			 needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
		 }
		 dialog.show();
		
		 moreCoins.setOnClickListener(new View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				// This replay always needs a network connection and does not change levelNumber,
				// so Play Again restarts the same level.
				if (checkInternetConnection()) {
					points = 0;
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);

					String leveltxt = "level" + levelNumber;
					result = (points * 100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(spref.getInt("coins", 0)+"");
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);
					
				} 
				else
				{
					AlertDialog.Builder adb2 = new AlertDialog.Builder(
							GameViewEndLessActivity.this);
					adb2.setMessage("No internet Connection!");
					adb2.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										T.cancel();
									} catch (Exception e) {
									}
								unregisterReceiver(mybroadcast);
									Intent i = new Intent(
											GameViewEndLessActivity.this,
											MenuActivity.class);
									startActivity(i);
									GameViewEndLessActivity.this
											.finish();

								}
							});
					adb2.show();
				}
					
				
				
			}
		});
		 
		 exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					T.cancel();
				} catch (Exception e) {
				}
			unregisterReceiver(mybroadcast);
				Intent i = new Intent(
						GameViewEndLessActivity.this,
						MenuActivity.class);
				startActivity(i);
				GameViewEndLessActivity.this
						.finish();
				
			}
		});
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Switching between this app's own screens keeps the music playing; it pauses only when
		// another package's task is on top.
		if(isApplicationBroughtToBackground()) // another app is now on top
		{

			try {

				SplashscreenActivity.bSound.pauseMusic();
				

			} catch (Exception e) {
			}
		}
		
	}
	
	/*
	 * **********Method to check whether app is in foreground or background**************
	 */
	private boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// An empty task list counts as being in the foreground, so the music keeps playing.
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
}
