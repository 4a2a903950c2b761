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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Timed game screen. Each level gets a fixed countdown, restarted from the level-complete dialogs.
 */
public class TimedGameViewActivity extends Activity  implements
OnTouchListener, OnClickListener {
	Timer T;
	private TimeCountDownTimer countDownTimer;
	   /**
	    * These are the two cells of the current swap. Their view ids encode row*10+column.
	    */
	   ImageView globalImg = null;
	   ImageView neighbourImg = null;
	   Dialog dlog;
	   Dialog dial;
	   SharedPreferences spref;
	   int coins;
	   int levelNumber;
	   TextView level;

	   TextView score;
	   int points;
	   
	   
	   Typeface fontface;
	   /**
	    * Compared against the DisplayMetrics density constants to pick text sizes.
	    */
	   int density;
	   TextView coinTxt;
	   ProgressBar pbar;
	   /**
	    * This holds the last progress percentage shown in pbar.
	    */
	   int result;
	   String levelStr;
	   private TextView levelTextView;
	   BroadcastReceiver mybroadcast;
	
	PointClass pc;
	
	// Cell ids are row*10+column; clears the two rows or columns of the swapped pair.
	public void calculateRowOrColumn(String type) {
			points=points+pc.matchPoint.get("hahamatch");
			// The coin total is reread from preferences before adding, so the stored value is the
			// base rather than the field's older copy. commit() writes it synchronously.
			coins=spref.getInt("coins", 0);
			coins=coins+pc.matchCoin.get("hahamatch");
			SharedPreferences.Editor ed=spref.edit();
			ed.putInt("coins", coins);
			ed.commit();
			ArrayList<Integer> vanIDS = new ArrayList<Integer>();
			int gi=globalImg.getId();
			int ni=neighbourImg.getId();
			// The id splits back into its parts: 47 gives row 4 and column 7.
			int ri=gi/10;
			int ci=gi%10;
			int rn=ni/10;
			int cn=ni%10;
			if(type.equalsIgnoreCase("row"))
			{
				// Only columns 1 to 8 are listed, so column 0 and column 9 are never cleared. When
				// both cells share a row, every id is added twice.
				for(int i=1;i<=8;i++)
				{
					// Ids are built by string concatenation, so row 3 and column 5 give "35",
					// which is 35. This matches row*10+column only while both parts are single
					// digits.
					vanIDS.add(Integer.parseInt(""+ri+i));
					vanIDS.add(Integer.parseInt(""+rn+i));
				}
			}
			else
			{
				for(int i=1;i<=8;i++)
				{
					// Same as the row case but column-wise: i=2 and ci=6 give cell 26.
					vanIDS.add(Integer.parseInt(""+i+ci));
					vanIDS.add(Integer.parseInt(""+i+cn));
				}
			}
			deleteCondition(vanIDS);
	}
	public void showPopUp()
 	{
 		
		
	   	final Dialog dialog=new Dialog(TimedGameViewActivity.this,R.style.myDialogTheme);
	   	
	   	dialog.setCancelable(false);
	   	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	dialog.setContentView(R.layout.unlockmessage);
	   	Window window=dialog.getWindow();
	   	window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   	window.setGravity(Gravity.CENTER);
	   	
	   	LinearLayout mll=(LinearLayout) dialog.findViewById(R.id.mainll);
	   	Button moreCoins=(Button) dialog.findViewById(R.id.moreCoins);
	   	TextView levelTxt=(TextView) dialog.findViewById(R.id.levelTxt);
	   	TextView aboutTxt=(TextView) dialog.findViewById(R.id.aboutTxt);
	   	TextView needTxt=(TextView) dialog.findViewById(R.id.needTxt);
	   	levelTxt.setTypeface(fontface);
	   	aboutTxt.setTypeface(fontface);
	   	needTxt.setTypeface(fontface);
		// The background is decoded on every call and wrapped as the dialog's backdrop below.
		Bitmap bmp=BitmapFactory.decodeResource(getResources(),R.drawable.d_bg);
		// Text sizes are picked per screen density. Densities not listed keep the sizes from the
		// layout.
		switch (density) {
		case DisplayMetrics.DENSITY_LOW://ldpi
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(17);
			needTxt.setTextSize(17);
			moreCoins.setTextSize(25);
			

			break;
		case DisplayMetrics.DENSITY_MEDIUM://mdpi
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);

			break;

		case DisplayMetrics.DENSITY_HIGH://hdpi
			
			
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);

			break;

		case DisplayMetrics.DENSITY_TV:
			
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			

			break;

		case DisplayMetrics.DENSITY_XHIGH://xhdpi
			
			
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			

			break;

		

		default:
          
			
			break;
		}

		mll.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
		
		levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		aboutTxt.setText("You have won "+pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		if(spref.getBoolean("timemodeinternetstatus", false)==true){
			needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus points as you are \n connected with internet.");
		
			}else {
				needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
			}
			
		// levelNumber is advanced only after the title was built from the old value. The click
		// handler below therefore sets up the next level.
		levelNumber = levelNumber + 1;
		dialog.show();
		moreCoins.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				
				// Levels up to 5 continue without a connection check. Any later level needs
				// checkInternetConnection() to pass.
				if (levelNumber <= 5) {
					points=0;
					
					level.setText("LEVEL : " + levelNumber);
					score.setText("SCORE : " + points);
					String leveltxt = "level" + levelNumber;
					// This is the progress percentage in integer division. A score of 150 against
					// a target of 600 gives 25. points was just reset, so it starts at 0.
					result=(points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView
							.setText("Target : "
									+ String.valueOf(pc.unlockScore
											.get(leveltxt)));

					try {
						// The level runs 240 * 1000 = 240000 ms, which is four minutes, ticking
						// once per second.
						countDownTimer = new TimeCountDownTimer(240 * 1000, 1000);
			            countDownTimer.start();
					} catch (Exception e) {
					}
					
				
					reSuffel(leveltxt);

				}

				else {
					if(checkInternetConnection())
	                {  
						points=0;
						
						level.setText("LEVEL : " + levelNumber);
						score.setText("SCORE : " + points);
						String leveltxt = "level" + levelNumber;
						result=(points*100)/pc.unlockScore.get(leveltxt);
						pbar.setProgress(result);
						coinTxt.setText(""+spref.getInt("coins", 0));
						levelTextView
								.setText("Target : "
										+ String.valueOf(pc.unlockScore
												.get(leveltxt)));

						try {
							countDownTimer = new TimeCountDownTimer(240 * 1000, 1000);
				            countDownTimer.start();
						} catch (Exception e) {
						}
						reSuffel(leveltxt);
					
	                }
	                else
	                {
	                	AlertDialog.Builder adb2 = new AlertDialog.Builder(
	                			TimedGameViewActivity.this);
	                		adb2.setMessage("No internet Connection!");
	                		adb2.setPositiveButton("OK",
	                				new DialogInterface.OnClickListener() {
	                					@Override
	                					public void onClick(DialogInterface dialog,
	                							int which) {
	                							// Either timer may be unset at this point, so the
	                							// cancels are wrapped together.
	                							try {
	                								T.cancel();
	                	    						countDownTimer.cancel();
	                	    					} catch (Exception e) {
	                	    					}
	                							// This call sits outside the try. mybroadcast must
	                							// still be registered here, or unregisterReceiver
	                							// throws IllegalArgumentException and the menu is
	                							// never reached.
	                							unregisterReceiver(mybroadcast);
	                							Intent i=new Intent(TimedGameViewActivity.this,MenuActivity.class);
	                							startActivity(i);
	                							finish();
	                		
	                					}
	                				});
	                		adb2.show();
	                }
				}
			}
		});
		

 	}
	/**
	 * This shares the level-complete dialog but relabels the buttons to Home and Play Again.
	 * levelNumber is not advanced here, so Play Again restarts the same level.
	 */
	public void showPopUp2()
 	{
 		final Dialog dialog=new Dialog(TimedGameViewActivity.this,R.style.myDialogTheme);
	   	
	   	dialog.setCancelable(false);
	   	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	dialog.setContentView(R.layout.getcoinmessage);
	   	Window window=dialog.getWindow();
	   	window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   	window.setGravity(Gravity.CENTER);
	   	
	   	LinearLayout mll=(LinearLayout) dialog.findViewById(R.id.mainll);
	   	Button exit=(Button) dialog.findViewById(R.id.exit);
	   	Button moreCoins=(Button) dialog.findViewById(R.id.moreCoins);
	   	TextView levelTxt=(TextView) dialog.findViewById(R.id.levelTxt);
	   	TextView aboutTxt=(TextView) dialog.findViewById(R.id.aboutTxt);
	   	TextView needTxt=(TextView) dialog.findViewById(R.id.needTxt);
	   	levelTxt.setTypeface(fontface);
	   	aboutTxt.setTypeface(fontface);
	   	needTxt.setTypeface(fontface);
		Bitmap bmp=BitmapFactory.decodeResource(getResources(),R.drawable.d_bg);
		switch (density) {
		case DisplayMetrics.DENSITY_LOW://ldpi
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(17);
			needTxt.setTextSize(17);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);

			break;
		case DisplayMetrics.DENSITY_MEDIUM://mdpi
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);

			break;

		case DisplayMetrics.DENSITY_HIGH://hdpi
			
			
			
			
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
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

		case DisplayMetrics.DENSITY_XHIGH://xhdpi
			
			
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);

			break;

		

		default:
          
			
			break;
		}

		mll.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
		
		exit.setText("Home");
		moreCoins.setText("Play Again");
		levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		// The coin figures use levelStr, while the replay below keys on "level" + levelNumber.
		aboutTxt.setText("You have won "+pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		if(spref.getBoolean("timemodeinternetstatus", false)==true){
			needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus points as you are \n connected with internet.");
			}else {
				needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
			}
			
		dialog.show();
		
		moreCoins.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// Unlike showPopUp, replaying always requires a connection, whatever the level.
				if(checkInternetConnection())
                {  
					points=0;
					
					level.setText("LEVEL : " + levelNumber);
					score.setText("SCORE : " + points);
					String leveltxt = "level" + levelNumber;
					result=(points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView
							.setText("Target : "
									+ String.valueOf(pc.unlockScore
											.get(leveltxt)));
					try {
						countDownTimer = new TimeCountDownTimer(240 * 1000, 1000);
			            countDownTimer.start();
					} catch (Exception e) {
					}
					reSuffel(leveltxt);
				
                }
                else
                {
                	AlertDialog.Builder adb2 = new AlertDialog.Builder(
                			TimedGameViewActivity.this);
                		adb2.setMessage("No internet Connection!");
                		adb2.setPositiveButton("OK",
                				new DialogInterface.OnClickListener() {
                					@Override
                					public void onClick(DialogInterface dialog,
                							int which) {
                						

                						unregisterReceiver(mybroadcast);
										
												// The Timer is cancelled and purged, then both
												// dialogs are dismissed. Each dialog field is nulled
												// so later checks skip it. One failure skips the
												// remaining steps in this block.
												try {
													T.cancel();
													T.purge();
													countDownTimer.cancel();
													if (dial != null
															&& dial.isShowing() == true) {
														dial.dismiss();
														dial = null;
													}
													if (dlog != null
															&& dlog.isShowing() == true) {
														dlog.dismiss();
														dlog = null;
													}
		                	    					} catch (Exception e) {
		                	    					}
                							Intent i=new Intent(TimedGameViewActivity.this,MenuActivity.class);
                							startActivity(i);
                							finish();
                		
                					}
                				});
                		adb2.show();
                }
			}
		});
		
		exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// The receiver is unregistered before the timers stop and the menu opens. The same
				// precondition applies as on the no-internet path.
				unregisterReceiver(mybroadcast);
				try {
					T.cancel();
					T.purge();
					countDownTimer.cancel();
					if (dial != null
							&& dial.isShowing() == true) {
						dial.dismiss();
						dial = null;
					}
					if (dlog != null
							&& dlog.isShowing() == true) {
						dlog.dismiss();
						dlog = null;
					}
    					} catch (Exception e) {
    					}
					Intent i=new Intent(TimedGameViewActivity.this,MenuActivity.class);
					startActivity(i);
					finish();
			}
		});
		

 	}
	

	@Override
	protected void onPause() {
		super.onPause();
		
		// Music pauses only when another package's task is on top. Moving between this app's own
		// activities leaves it playing.
		if(isApplicationBroughtToBackground()==true){
			// bSound may not exist yet, and any failure in pausing is ignored.
			try {
				SplashscreenActivity.bSound.pauseMusic();	
			} catch (Exception e) {
			}
			}
	}
	// True when the top task belongs to another package.
	private boolean isApplicationBroughtToBackground() {
	    ActivityManager am = (ActivityManager) this
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    // Only one task is requested, so element 0 is the foreground task.
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    // An empty task list counts as still in front, and the method returns false.
	    if (!tasks.isEmpty()) {
	        ComponentName topActivity = tasks.get(0).topActivity;
	        if (!topActivity.getPackageName().equals(this.getPackageName())) {
	            return true;
	        }
	    }
	    return false;
	 }
}
